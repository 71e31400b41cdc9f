/*
 * Runs three user-account requests against a remote platform: two lookups of a user's profile and
 * one update of it. Each method checks its input and the shared cardBusinessBasic collaborator,
 * asks that collaborator which platform serves the business code, and calls businessReady. It then
 * builds a tagged request message, sends it with interaction, and checks the two-byte response
 * code. The lookups copy the tags of the response body into a UserInfo, and the update returns a
 * numeric result instead. Every method relies on the same cardBusinessBasic and fmLog fields and
 * calls businessFinish(false) once the exchange is over.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

/**
 * The class holds no per-request state; each call builds its own message and reads its own
 * response.
 */
public class CardAppTradeImpl implements CardAppTrade {

	/**
	 * Obtained lazily from LogFactory, and only on some error paths or in modifyUserInfo, so
	 * warnings elsewhere are written only once an earlier call has set it; every use is guarded by
	 * a null check.
	 */
	FMLog fmLog = null;

	/**
	 * Tag passed with every log entry so that entries from this class can be grouped.
	 */
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Supplies the message handler, platform lookup, configuration, transport and the ready/finish
	 * steps; every method rejects a null value with local_business_init_fail before using it.
	 */
	private CardBusinessBasic cardBusinessBasic;


	/**
	 * Sends the user name as tag 2 in a message with business code 1051, then maps response tags 1
	 * and 4 to 8 onto a new UserInfo.
	 */
	@Override
	public UserInfo queryUserInfo(String userName) throws BusinessException {

		final String strBusinessInfo = "用户信息查询";

		// A null or empty name is rejected before any platform work, so no session is opened for
		// bad input.
		if (userName == null || "".equals(userName)) {
			throw new BusinessException("用户信息查询时，传入的参数异常",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (this.cardBusinessBasic == null) {
			if (this.fmLog == null) {
				this.fmLog = LogFactory.getInstance().getLog();
			}
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，业务处理对象为空");
			}
			throw new BusinessException("用户信息查询时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler msgHandler = this.cardBusinessBasic.getMessageHandler();
		if (msgHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，消息处理器为空");
			}
			BusinessException ex = new BusinessException("用户信息查询时，消息处理器为空",BusinessException.ErrorMessage.local_message_load_config_fail);
			throw ex;
		}

		// The same business code picks both the platform and the message type below; a null
		// platform ends the call before businessReady, so nothing needs finishing.
		String platName = this.cardBusinessBasic
				.getServer4Business(1051);
		if (platName == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, strBusinessInfo + "时，获取处理的平台失败");
			}
			throw new BusinessException(strBusinessInfo
					+ "时，获取处理的平台失败",
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}


		// Must come before interaction, because it prepares the exchange with the chosen platform.
		this.cardBusinessBasic.businessReady(strBusinessInfo, platName);

		byte[] request = null;
		IMessage reqMessage = msgHandler
				.createMessage(1051);
		try {

			// The caller's string goes in unchanged, with no trimming or length check.
			ITag tag = msgHandler.createTag((byte) 2);
			tag.addValue(userName);
			reqMessage.addTag(tag);

			request = reqMessage.toBytes();

		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {

				this.fmLog.warn(logTag, "用户信息查询时，构造平台请求数据出现异常："

				+ Util4Java.getExceptionInfo(e));

			}

			this.cardBusinessBasic
					.throwExceptionAndClose(
							"用户信息查询时时，构造平台请求数据出现异常",
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		// The request is sent with the flag false, the same flag given to the close and finish
		// calls throughout this class.
		byte[] response = this.cardBusinessBasic
				.interaction(request, strBusinessInfo, false, platName);

		// the first two bytes of the platform response are the response code
		byte[] respCode = new byte[2];

		// A response shorter than two bytes cannot hold a response code, so it is handled as
		// invalid data rather than as a platform failure.
		if (response == null || response.length < 2) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, strBusinessInfo + "，终端接收到无效的平台响应数据");
			}
			this.cardBusinessBasic.throwExceptionAndClose(strBusinessInfo + "，终端接收到无效的平台响应数据",
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		// Only the first two bytes are compared, and the rest of the response is left for parsing.
		System.arraycopy(response, 0, respCode, 0, respCode.length);

		// On any code other than SUCESS, the whole response is logged in hex, and the two-byte
		// code, as a hex string, picks the ErrorMessage passed on.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {

			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，平台处理失败："
						+ FM_Bytes.bytesToHexString(response));
			}

			this.cardBusinessBasic.throwExceptionAndClose("用户信息查询时，平台处理失败",
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),
					false);

		}

		UserInfo userInfoRo = new UserInfo();

		try {
			// Arrays.copyOfRange drops the two code bytes; a response of exactly two bytes gives
			// an empty body, and then no tag is found.
			IMessage respMessage = msgHandler.createMessage(
					1051, Arrays
							.copyOfRange(response, 2, response.length));

			ITag tag = respMessage
					.getTag4Id(1);
			// Each tag is optional, and a missing tag leaves that UserInfo field at its default,
			// so callers cannot tell an absent value from a default one.
			if (tag != null) {
				userInfoRo.setUserType(tag.getIntVal());
			}
			tag = respMessage
					.getTag4Id(4);
			if (tag != null) {
				userInfoRo.setMail(tag.getStringVal());
			}
			tag = respMessage
					.getTag4Id(5);
			if (tag != null) {
				userInfoRo.setPhone((tag.getStringVal()));
			}
			tag = respMessage
					.getTag4Id(6);
			if (tag != null) {
				userInfoRo.setRealName(tag.getStringVal());
			}
			tag = respMessage
					.getTag4Id(7);
			if (tag != null) {
				userInfoRo.setCertType(tag.getIntVal());
			}
			tag = respMessage
					.getTag4Id(8);
			if (tag != null) {
				userInfoRo.setCertNo(tag.getStringVal());
			}

		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，解析平台响应数据异常："
						+ Util4Java.getExceptionInfo(e));
			}
			this.cardBusinessBasic
					.throwExceptionAndClose(
							"用户信息查询时，终端接收到无效的平台响应数据",
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		// Reached only on the path where building, sending and parsing all went through; the
		// failure paths above go to throwExceptionAndClose instead.
		this.cardBusinessBasic.businessFinish(false);

		return userInfoRo;
	}


	/**
	 * Same flow as queryUserInfo, but the request uses business code 1052 and also carries the
	 * company code from the configuration, which makes the configuration a precondition.
	 */
	@Override
	public UserInfo queryUserInfoVer2(String userName) throws BusinessException {
		final String strBusinessInfo = "用户信息查询";

		if (userName == null || "".equals(userName)) {
			throw new BusinessException("用户信息查询时，传入的参数异常",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (this.cardBusinessBasic == null) {
			if (this.fmLog == null) {
				this.fmLog = LogFactory.getInstance().getLog();
			}
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，业务处理对象为空");
			}
			throw new BusinessException("用户信息查询时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		String companyCode = null;

		// A null configuration is only logged here; the missing company code below is what ends
		// the call.
		Configration config = this.cardBusinessBasic.getConfigration();
		if (config != null) {
			companyCode = config.getCompanyCode();
		} else {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户注册时，Configration 为空");
			}
		}

		// Checked before the message handler and the platform lookup, so a missing company code
		// fails with local_business_para_error even when the platform could be reached.
		if (companyCode == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户注册时，配置文件中未包含厂商编码");
			}
			throw new BusinessException("用户注册时，用户所属商户为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		IMessageHandler msgHandler = this.cardBusinessBasic.getMessageHandler();
		if (msgHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，消息处理器为空");
			}
			BusinessException ex = new BusinessException("用户信息查询时，消息处理器为空",BusinessException.ErrorMessage.local_message_load_config_fail);
			throw ex;
		}

		// Platform selection uses 1052, matching the request message type created below.
		String platName = this.cardBusinessBasic
				.getServer4Business(1052);
		if (platName == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, strBusinessInfo + "时，获取处理的平台失败");
			}
			throw new BusinessException(strBusinessInfo
					+ "时，获取处理的平台失败",
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}


		this.cardBusinessBasic.businessReady(strBusinessInfo, platName);

		byte[] request = null;
		IMessage reqMessage = msgHandler
				.createMessage(1052);
		try {

			ITag tag = msgHandler.createTag((byte) 2);
			tag.addValue(userName);
			reqMessage.addTag(tag);

			// tag carrying the company code from the configuration
			tag = msgHandler.createTag((byte) -119);
			tag.addValue(companyCode);
			reqMessage.addTag(tag);

			request = reqMessage.toBytes();

		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {

				this.fmLog.warn(logTag, "用户信息查询时，构造平台请求数据出现异常："

				+ Util4Java.getExceptionInfo(e));

			}

			this.cardBusinessBasic
					.throwExceptionAndClose(
							"用户信息查询时时，构造平台请求数据出现异常",
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		byte[] response = this.cardBusinessBasic
				.interaction(request, strBusinessInfo, false, platName);

		// the first two bytes of the platform response are the response code
		byte[] respCode = new byte[2];

		if (response == null || response.length < 2) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, strBusinessInfo + "，终端接收到无效的平台响应数据");
			}
			this.cardBusinessBasic.throwExceptionAndClose(strBusinessInfo + "，终端接收到无效的平台响应数据",
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		System.arraycopy(response, 0, respCode, 0, respCode.length);

		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {

			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，平台处理失败："
						+ FM_Bytes.bytesToHexString(response));
			}

			this.cardBusinessBasic.throwExceptionAndClose("用户信息查询时，平台处理失败",
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),
					false);

		}

		UserInfo userInfoRo = new UserInfo();

		try {
			// The response body is parsed with message type 1051, and its tags are read by the
			// same ids and setters as in queryUserInfo.
			IMessage respMessage = msgHandler.createMessage(
					1051, Arrays
							.copyOfRange(response, 2, response.length));

			ITag tag = respMessage
					.getTag4Id(1);
			if (tag != null) {
				userInfoRo.setUserType(tag.getIntVal());
			}
			tag = respMessage
					.getTag4Id(4);
			if (tag != null) {
				userInfoRo.setMail(tag.getStringVal());
			}
			tag = respMessage
					.getTag4Id(5);
			if (tag != null) {
				userInfoRo.setPhone((tag.getStringVal()));
			}
			tag = respMessage
					.getTag4Id(6);
			if (tag != null) {
				userInfoRo.setRealName(tag.getStringVal());
			}
			tag = respMessage
					.getTag4Id(7);
			if (tag != null) {
				userInfoRo.setCertType(tag.getIntVal());
			}
			tag = respMessage
					.getTag4Id(8);
			if (tag != null) {
				userInfoRo.setCertNo(tag.getStringVal());
			}

		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息查询时，解析平台响应数据异常："
						+ Util4Java.getExceptionInfo(e));
			}
			this.cardBusinessBasic
					.throwExceptionAndClose(
							"用户信息查询时，终端接收到无效的平台响应数据",
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		this.cardBusinessBasic.businessFinish(false);

		return userInfoRo;
	}


	/**
	 * Sends a user's details under business code 1011 and returns 0 on success, or a number
	 * derived from the platform's response code, instead of throwing for a platform-side
	 * rejection.
	 */
	@Override
	public int modifyUserInfo(UserInfo userInfo) throws BusinessException {
		final String strBusinessInfo = "用户信息修改";

		// Unlike the lookups, the logger is fetched at the start, so every later warning in this
		// method can be written.
		if (this.fmLog == null) {
			this.fmLog = LogFactory.getInstance().getLog();
		}
		if (this.fmLog != null) {
			fmLog.info(logTag, "用户信息修改" + "...");
		}

		// Only a null object is rejected; the name and password are sent as they are, even if null
		// or empty.
		if (userInfo == null) {
			throw new BusinessException("用户信息修改时，传入的参数异常",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (this.cardBusinessBasic == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息修改时，业务处理对象为空");
			}
			throw new BusinessException("用户信息修改时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler msgHandler = this.cardBusinessBasic.getMessageHandler();
		if (msgHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息修改时，消息处理器为空");
			}
			BusinessException ex = new BusinessException("用户信息修改时，消息处理器为空",BusinessException.ErrorMessage.local_message_load_config_fail);
			throw ex;
		}

		String platName = this.cardBusinessBasic
				.getServer4Business(1011);
		if (platName == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, strBusinessInfo + "时，获取处理的平台失败");
			}
			throw new BusinessException(strBusinessInfo
					+ "时，获取处理的平台失败",
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}


		this.cardBusinessBasic.businessReady(strBusinessInfo, platName);

		byte[] request = null;
		IMessage reqMessage = msgHandler
				.createMessage(1011);
		try {

			// The user type is narrowed to a byte, so only its low eight bits are sent; for
			// example, 257 is sent as 1.
			ITag tag = msgHandler.createTag((byte) 1);
			tag.addValue((byte) userInfo.getUserType());
			reqMessage.addTag(tag);

			tag = msgHandler.createTag((byte) 2);
			tag.addValue(userInfo.getUserName());
			reqMessage.addTag(tag);

			tag = msgHandler.createTag((byte) 3);
			tag.addValue(userInfo.getPassword());
			reqMessage.addTag(tag);

			// Mail, phone, real name and certificate number are added only when longer than one
			// character; for example, a one-character phone "5" is left out of the request.
			if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
				tag = msgHandler.createTag((byte) 4);
				tag.addValue(userInfo.getMail());
				reqMessage.addTag(tag);
			}

			if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
				tag = msgHandler.createTag((byte) 5);
				tag.addValue(userInfo.getPhone());
				reqMessage.addTag(tag);
			}

			if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
				tag = msgHandler.createTag((byte) 6);
				tag.addValue(userInfo.getRealName());
				reqMessage.addTag(tag);
			}

			// A certificate type of -1 means "not given" and leaves tag 7 out; any other value,
			// including 0, is sent.
			if (userInfo.getCertType() != -1) {
				tag = msgHandler.createTag((byte) 7);
				tag.addValue(userInfo.getCertType());
				reqMessage.addTag(tag);
			}

			if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
				tag = msgHandler.createTag((byte) 8);
				tag.addValue(userInfo.getCertNo());
				reqMessage.addTag(tag);
			}

			request = reqMessage.toBytes();

		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {

				this.fmLog.warn(logTag, "用户信息修改时，构造平台请求数据出现异常："

				+ Util4Java.getExceptionInfo(e));

			}

			this.cardBusinessBasic
					.throwExceptionAndClose(
							"用户信息修改时，构造平台请求数据出现异常",
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		byte[] response = this.cardBusinessBasic
				.interaction(request, strBusinessInfo, false, platName);

		// the first two bytes of the platform response are the response code
		byte[] respCode = new byte[2];

		if (response == null || response.length < 2) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, strBusinessInfo + "，终端接收到无效的平台响应数据");
			}
			this.cardBusinessBasic.throwExceptionAndClose(strBusinessInfo + "，终端接收到无效的平台响应数据",
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		System.arraycopy(response, 0, respCode, 0, respCode.length);

		// The session is finished before the result is checked, so it is closed for both success
		// and platform-side failure.
		this.cardBusinessBasic.businessFinish(false);

		// 0 is returned only for the SUCESS code; the failure branch returns the code as converted
		// by FM_CN.bcdBytesToInt, so callers must tell results apart by value.
		if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
			return 0;
		} else{
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "用户信息修改:"
						+ FM_Bytes.bytesToHexString(response));
			}

			// The whole response is logged in hex above, but only its first two bytes make up the
			// returned value.
			return FM_CN.bcdBytesToInt(respCode);
		}

	}

}
