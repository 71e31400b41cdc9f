/*
 * Runs two card-application trades against a platform server: submitting changed user details and
 * fetching an invoice pickup token for an order. Both methods follow the same sequence. They check
 * their input, then require the shared CardBusinessBasic and its message handler. Next they look
 * up the server for a business code and call businessReady. They then build a tagged message, send
 * it through interaction, read the first two response bytes as a status and call businessFinish.
 * The lazily fetched logger and the CardBusinessBasic instance are fields both methods share.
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

public class CardAppTradeImpl implements CardAppTrade {

	/**
	 * Fetched from LogFactory on first use in either method; while it stays null, every logging
	 * call is skipped rather than failing.
	 */
	FMLog fmLog = null;

	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Provides the message handler, the server lookup, session setup and teardown, and the
	 * exchange itself; both methods throw local_business_init_fail while it is null.
	 */
	private CardBusinessBasic cardBusinessBasic;
	
	/**
	 * 修改用户信息
	 * @return 0 修改成功，否则为平台返回的响应码
	 * @throws BusinessException
	 */
	@Override
	public int modifyUserInfoVer2(UserInfo userInfo) throws BusinessException {
		String bussinessDesc = "用户信息修改";
		// 日志开关处理
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, bussinessDesc + "...");
		}
		if (userInfo == null) {
			throw new BusinessException(bussinessDesc + "时，传入的参数异常", BusinessException.ErrorMessage.local_business_para_error);
		}

		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "时，业务处理对象为空");
			}
			throw new BusinessException(bussinessDesc + "时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler handler = cardBusinessBasic.getMessageHandler();
		if (handler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "时，消息处理器为空");
			}
			BusinessException businessException = new BusinessException(bussinessDesc + "时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
			throw businessException;
		}

		// The server is looked up under code 1011, while the request below is created as message
		// type 1012; a null lookup aborts before businessReady runs.
		String serverToHandle = cardBusinessBasic.getServer4Business(1011);
		if (serverToHandle == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "时，获取处理的平台失败");
			}
			throw new BusinessException(bussinessDesc + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 业务标准预处理
		cardBusinessBasic.businessReady(bussinessDesc, serverToHandle);
		// 操作开始

		// 构造发送数据
		byte[] cmdData = null;
		IMessage userInfoMsg = handler.createMessage(1012);
		try {
			// Tags 1 to 3 are sent whatever their contents; the user type is narrowed to a single
			// byte, so a value of 300 would go out as 44.
			ITag tag = handler.createTag((byte) 1);
			tag.addValue((byte) userInfo.getUserType());
			userInfoMsg.addTag(tag);
			tag = handler.createTag((byte) 2);
			tag.addValue(userInfo.getUserName());
			userInfoMsg.addTag(tag);
			tag = handler.createTag((byte) 3);
			tag.addValue(userInfo.getPassword());
			userInfoMsg.addTag(tag);

			// 以下为可选字段，有值时才发送
			if(userInfo.getMail() != null && userInfo.getMail().length() > 1){
				tag = handler.createTag((byte) 4);
				tag.addValue(userInfo.getMail());
				userInfoMsg.addTag(tag);
			}
			if(userInfo.getPhone() != null && userInfo.getPhone().length() > 1){
				tag = handler.createTag((byte) 5);
				tag.addValue(userInfo.getPhone());
				userInfoMsg.addTag(tag);
			}
			if(userInfo.getRealName() != null && userInfo.getRealName().length() > 1){
				tag = handler.createTag((byte) 6);
				tag.addValue(userInfo.getRealName());
				userInfoMsg.addTag(tag);
			}
			// -1 marks an absent certificate type; any other value, including 0, is sent as tag 7.
			if(userInfo.getCertType() != -1){
				tag = handler.createTag((byte) 7);
				tag.addValue(userInfo.getCertType());
				userInfoMsg.addTag(tag);
			}
			if(userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1){
				tag = handler.createTag((byte) 8);
				tag.addValue(userInfo.getCertNo());
				userInfoMsg.addTag(tag);
			}

			// 构造成发送的数据
			cmdData = userInfoMsg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "时，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(bussinessDesc + "时，构造平台请求数据出现异常",
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		// 与平台交互
		byte[] response = cardBusinessBasic.interaction(cmdData, bussinessDesc, false,
				serverToHandle);
		// 检测返回数据
		if (response == null || response.length < 2) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，终端接收到无效的平台响应数据");
			}
			cardBusinessBasic.throwExceptionAndClose(bussinessDesc + "，终端接收到无效的平台响应数据",
                    BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		// 构造返回
		int iResult = 0;
		// Only the first two bytes are taken as the status; for a five-byte response, bytes 2 to 4
		// are ignored by this method.
		byte[] result = new byte[2];
		System.arraycopy(response, 0, result, 0, result.length);

		// On a match the method returns 0; otherwise the two status bytes are decoded by
		// FM_CN.bcdBytesToInt and returned, so callers receive the platform's code as an int
		// instead of an exception.
		if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, result)) {
			iResult = 0;
		} else {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + ":" + FM_Bytes.bytesToHexString(response));
			}
			iResult = FM_CN.bcdBytesToInt(result);
		}
		// Reached only after a status has been read; exceptions thrown earlier in this method skip
		// it.
		cardBusinessBasic.businessFinish(false);
		return iResult;
	}
	
	/**
	 * 获取订单发票领取凭证
	 * 
	 * @param orderNo
	 *            订单编号
	 * @return 领票凭证token
	 * @throws BusinessException
	 */
	@Override
	public String getInvoiceToken(byte[] orderNo) throws BusinessException {
		// 日志开关处理
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, "获取订单发票领取凭证" + "...");
		}

		// 名称
		String bussinessDesc = "获取订单发票领取凭证";

		// A null or zero-length order number is rejected before any server work begins.
		if (orderNo == null || orderNo.length < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，传入的订单编号为空");
			}

			throw new BusinessException(bussinessDesc + "，传入的订单编号为空", BusinessException.ErrorMessage.local_business_para_error);
		}

		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，业务处理对象为空");
			}
			throw new BusinessException(bussinessDesc + "，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler handler = cardBusinessBasic.getMessageHandler();
		if (handler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，消息处理器为空");
			}
			BusinessException businessException = new BusinessException(bussinessDesc + "，消息处理器为空",
					BusinessException.ErrorMessage.local_message_load_config_fail);
			throw businessException;
		}

		// Unlike in modifyUserInfoVer2, the same code 3062 is used for the server lookup, the
		// request message and the parsing of the response.
		String serverToHandle = cardBusinessBasic.getServer4Business(3062);
		if (serverToHandle == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "时，获取处理的平台失败");
			}
			throw new BusinessException(bussinessDesc + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 业务标准预处理
		cardBusinessBasic.businessReady(bussinessDesc, serverToHandle);
		// 操作开始

		// 构造发送数据
		byte[] cmdData = null;
		IMessage userInfoMsg = handler.createMessage(3062);
		try {
			// The order number is the request's only field, carried as raw bytes in tag 105.
			ITag tag = handler.createTag((byte) 105);
			tag.addValue(orderNo);
			userInfoMsg.addTag(tag);

			// 构造成发送的数据
			cmdData = userInfoMsg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(bussinessDesc + "，构造平台请求数据出现异常",
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		// 与平台交互
		byte[] response = cardBusinessBasic.interaction(cmdData, bussinessDesc, false,
				serverToHandle);

		// 检测返回数据
		if (response == null || response.length < 2) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，终端接收到无效的平台响应数据");
			}
			cardBusinessBasic.throwExceptionAndClose(bussinessDesc + "，终端接收到无效的平台响应数据",
                    BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		byte[] result = new byte[2];
		System.arraycopy(response, 0, result, 0, result.length);

		// A non-success status is passed to throwExceptionAndClose with an error built from the
		// status in hex, instead of being returned as a code the way modifyUserInfoVer2 does.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, result)) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + ",平台处理失败:" + FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose(bussinessDesc + "，平台处理失败",
                    BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(result)), false);
		}

		// 构造返回
		String iResult = null;
		// 解析出返回的凭证
		try {
			// The body after the two status bytes is parsed as a type 3062 message; a 20-byte
			// response yields an 18-byte body.
			IMessage message = handler.createMessage(3062,
                        Arrays.copyOfRange(response,
                                2,
                                response.length));
			// The token is tag 66 rendered as hex, two characters per byte, so a 16-byte value
			// becomes a 32-character string; if the tag is absent the method returns null.
			ITag tag = message.getTag4Id(66);
			if (tag != null) {
				byte[] temp = tag.getBytesVal();
				iResult = FM_Bytes.bytesToHexString(temp);
			}
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessDesc + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose(bussinessDesc + "，终端接收到无效的平台响应数据",
                    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		cardBusinessBasic.businessFinish(false);
		return iResult;
	}
}
