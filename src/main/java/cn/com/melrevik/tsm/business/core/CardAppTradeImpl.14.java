/*
 * Sends a user-registration request to the platform and returns the platform's result code. Each
 * method checks the UserInfo fields and the cardBusinessBasic collaborator, and reads the company
 * code from its configuration. It then builds a tagged message with the handler, serializes it and
 * exchanges it with the chosen server. The call order is businessReady, then createMessage and tag
 * building, then interaction, then businessFinish. Both methods share the lazily created fmLog and
 * the cardBusinessBasic field.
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
	 * 写日志对象
	 */
	FMLog fmLog = null;

	// 日志的 TAG
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Source of configuration, message handler, server lookup and transport for both registration
	 * methods. When it is null, each method throws local_business_init_fail before any message is
	 * built.
	 */
	private CardBusinessBasic cardBusinessBasic;

	/**
	 * Version 2 registration. It validates the input, then builds and sends a message of type
	 * 1002. It returns 0 when the platform's two-byte code matches SUCESS, and otherwise returns
	 * the decoded code. Local problems are thrown as BusinessException rather than returned.
	 */
	@Override
	public int registerVer2(UserInfo userInfo) throws BusinessException {
		// 业务名称
		String bussinessName = "用户注册";
		// The logger is fetched on first use and kept in the field. LogFactory may still give
		// null, so every later log call is guarded with a null check.
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, bussinessName + "（Ver2）...");
		}

		// 参数校验
		if (userInfo == null) {
			throw new BusinessException("用户注册时，传入的用户信息为空",
					cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage.local_business_para_error);
		}
		// The account and password are the required strings. A null or empty value in either one
		// stops the call here with local_business_para_error.
		if (userInfo.getUserName() == null || userInfo.getUserName().length() < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，传入的用户账号为空");
			}
			throw new BusinessException(bussinessName + "时，传入的用户账号为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (userInfo.getPassword() == null || userInfo.getPassword().length() < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，传入的用户密码为空");
			}
			throw new BusinessException(bussinessName + "时，传入的用户密码为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}
		// Only the upper bound is checked here. A password of 32 characters passes, and one of 33
		// is rejected.
		if (userInfo.getPassword().length() > 32) {
			throw new BusinessException(bussinessName + "时，用户密钥长度必须小于32",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		// 1. 开始注册业务
		if (this.cardBusinessBasic == null) {
			if (fmLog == null) {
				fmLog = LogFactory.getInstance().getLog();
			}
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，业务处理对象为空");
			}
			throw new BusinessException(bussinessName + "时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 商户编码 必填
		String companyCode = null;

		// A missing configuration is only logged at this point. It leaves companyCode null, so the
		// check below still rejects the call.
		Configration config = this.cardBusinessBasic.getConfigration();
		if (config != null) {
			companyCode = config.getCompanyCode();
		} else {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，Configration 为空");
			}
		}

		if (companyCode == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，配置文件中未包含厂商编码");
			}
			throw new BusinessException("用户注册时，用户所属商户为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}
		
		// Without a handler no message can be created. The error code used here is
		// local_message_load_config_fail.
		IMessageHandler handler = this.cardBusinessBasic.getMessageHandler();

		if (handler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，消息处理器为空");
			}
			cn.com.melrevik.tsm.business.exception.BusinessException exception = new cn.com.melrevik.tsm.business.exception.BusinessException(bussinessName
					+ "时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
			throw exception;
		}

		// 2. 构造平台请求协议
		byte[] reqdatas = null;
		IMessage message = null;
		String serverName = null;

		// 获取同处理的平台
		serverName = this.cardBusinessBasic.getServer4Business(1002);
		// The server is looked up by business number 1002. A null result means no platform handles
		// this business, and the call ends before businessReady is reached.
		if (serverName == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，获取处理的平台失败");
			}
			throw new BusinessException(bussinessName + "时，获取处理的平台失败",
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// This runs only after every local check has passed, so none of the earlier throws need
		// any cleanup. The matching businessFinish call comes after the exchange.
		this.cardBusinessBasic.businessReady(bussinessName, serverName);
		message = handler
				.createMessage(1002);
		try {

			ITag tag = null;
			// 用户类型 必填
			tag = handler.createTag((byte) 1);
			// The tags are added in a fixed order: 1 to 3 are required, 4 to 8 are optional, and
			// the company tag goes last.
			tag.addValue(userInfo.getUserType());
			message.addTag(tag);

			// 用户账号 必填
			tag = handler
					.createTag((byte) 2);
			tag.addValue(userInfo.getUserName());
			message.addTag(tag);

			// 用户密码 必填
			tag = handler
					.createTag((byte) 3);
			tag.addValue(userInfo.getPassword());
			message.addTag(tag);

			// 用户邮箱 非必填
			if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
				tag = handler
						.createTag((byte) 4);
				tag.addValue(userInfo.getMail());
				message.addTag(tag);
			}
			
			// 用户手机号 非必填
			if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
				tag = handler
						.createTag((byte) 5);
				tag.addValue(userInfo.getPhone());
				message.addTag(tag);
			}
			
			// 用户真实姓名 非必填
			if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
				tag = handler
						.createTag((byte) 6);
				tag.addValue(userInfo.getRealName());
				message.addTag(tag);
			}
			
			// 证件类型
			if (userInfo.getCertType() != -1) {
				tag = handler
						.createTag((byte) 7);
				tag.addValue(userInfo.getCertType());
				message.addTag(tag);
			}
			
			// 证件号码 非必填
			if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
				tag = handler
						.createTag((byte) 8);
				tag.addValue(userInfo.getCertNo());
				message.addTag(tag);
			}


			// 厂商（标签0x89） 必填
			tag = handler
					.createTag((byte) -119);
			// This is the company code taken from the configuration, which was already confirmed
			// to be non-null above.
			tag.addValue(companyCode);
			message.addTag(tag);

			// 序列化
			reqdatas = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + ",构造平台请求数据异常:" + Util4Java.getExceptionInfo(e));
			}
			// A serialization failure is reported through cardBusinessBasic with the
			// local_message_message_handle_exception code and the flag false.
			this.cardBusinessBasic
					.throwExceptionAndClose(
							bussinessName + ",构造平台请求数据失败",
							BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		// 3. 发送请求到平台
		byte[] respdatas = this.cardBusinessBasic.interaction(reqdatas,
				bussinessName, false, serverName);

		// The first two response bytes hold the result code. Arrays.copyOf pads with zero bytes
		// when the response is shorter, so a one-byte reply gives that byte followed by 0x00.
		byte[] code = Arrays.copyOf(respdatas, 2);
		// This closes the business opened by businessReady. It runs before the result is examined,
		// so it is reached on both the success and failure branches.
		this.cardBusinessBasic.businessFinish(false);

		// Any code other than SUCESS is logged together with the full response in hex. The two
		// bytes are then converted to an int by FM_CN.bcdBytesToInt and returned to the caller.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)) {
			if (fmLog != null) {
				fmLog.error(logTag, bussinessName + "，平台响应错误响应码: "
						+ FM_Bytes.bytesToHexString(respdatas));
			}
			return FM_CN.bcdBytesToInt(code);
		} else {
			// Success maps to 0 whatever the rest of the response contains.
			return 0;
		}
	}

	/**
	 * Version 3 registration. It runs the same checks and the same server lookup by number 1002 as
	 * version 2. It differs by creating a message of type 1003 and by adding the optional
	 * verification-code tags 64 and 12 before the company tag.
	 */
	@Override
	public int registerVer3(UserInfo userInfo) throws BusinessException {
		// 业务名称
		String bussinessName = "用户注册";
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, bussinessName + "（Ver3）...");
		}

		// 参数校验
		if (userInfo == null) {
			throw new BusinessException("用户注册时，传入的用户信息为空",
					cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage.local_business_para_error);
		}
		if (userInfo.getUserName() == null || userInfo.getUserName().length() < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，传入的用户账号为空");
			}
			throw new BusinessException(bussinessName + "时，传入的用户账号为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (userInfo.getPassword() == null || userInfo.getPassword().length() < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，传入的用户密码为空");
			}
			throw new BusinessException(bussinessName + "时，传入的用户密码为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}
		if (userInfo.getPassword().length() > 32) {
			throw new BusinessException(bussinessName + "时，用户密钥长度必须小于32",
					BusinessException.ErrorMessage.local_business_para_error);
		}

		// 1. 开始注册业务
		if (this.cardBusinessBasic == null) {
			if (fmLog == null) {
				fmLog = LogFactory.getInstance().getLog();
			}
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，业务处理对象为空");
			}
			throw new BusinessException(bussinessName + "时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 商户编码 必填
		String companyCode = null;

		Configration config = this.cardBusinessBasic.getConfigration();
		if (config != null) {
			companyCode = config.getCompanyCode();
		} else {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，Configration 为空");
			}
		}

		if (companyCode == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，配置文件中未包含厂商编码");
			}
			throw new BusinessException("用户注册时，用户所属商户为空",
					BusinessException.ErrorMessage.local_business_para_error);
		}
		
		IMessageHandler handler = this.cardBusinessBasic.getMessageHandler();

		if (handler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，消息处理器为空");
			}
			cn.com.melrevik.tsm.business.exception.BusinessException exception = new cn.com.melrevik.tsm.business.exception.BusinessException(bussinessName
					+ "时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
			throw exception;
		}

		// 2. 构造平台请求协议
		byte[] reqdatas = null;
		IMessage message = null;
		String serverName = null;

		// 获取同处理的平台
		serverName = this.cardBusinessBasic.getServer4Business(1002);
		if (serverName == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + "时，获取处理的平台失败");
			}
			throw new BusinessException(bussinessName + "时，获取处理的平台失败",
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		this.cardBusinessBasic.businessReady(bussinessName, serverName);
		// The message type is 1003, while the server above was chosen by business number 1002.
		message = handler
				.createMessage(1003);
		try {

			ITag tag = null;
			// 用户类型 必填
			tag = handler.createTag((byte) 1);
			tag.addValue(userInfo.getUserType());
			message.addTag(tag);

			// 用户账号 必填
			tag = handler
					.createTag((byte) 2);
			tag.addValue(userInfo.getUserName());
			message.addTag(tag);

			// 用户密码 必填
			tag = handler
					.createTag((byte) 3);
			tag.addValue(userInfo.getPassword());
			message.addTag(tag);

			// 用户邮箱 非必填
			if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
				tag = handler
						.createTag((byte) 4);
				tag.addValue(userInfo.getMail());
				message.addTag(tag);
			}
			
			// 用户手机号 非必填
			if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
				tag = handler
						.createTag((byte) 5);
				tag.addValue(userInfo.getPhone());
				message.addTag(tag);
			}
			
			// 用户真实姓名 非必填
			if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
				tag = handler
						.createTag((byte) 6);
				tag.addValue(userInfo.getRealName());
				message.addTag(tag);
			}
			
			// 证件类型
			if (userInfo.getCertType() != -1) {
				tag = handler
						.createTag((byte) 7);
				tag.addValue(userInfo.getCertType());
				message.addTag(tag);
			}
			
			// 证件号码 非必填
			if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
				tag = handler
						.createTag((byte) 8);
				tag.addValue(userInfo.getCertNo());
				message.addTag(tag);
			}


			// 验证码编号
			if (userInfo.getVerificationCodeNo() != null && userInfo.getVerificationCodeNo().length > 1) {
				tag = handler
						.createTag((byte) 64);
				tag.addValue(userInfo.getVerificationCodeNo());
				message.addTag(tag);
			}

			// 验证码
			if (userInfo.getVerificationCode() != null && userInfo.getVerificationCode().length() > 1) {
				// The verification code follows the string rule: it is sent in tag 12 only when it
				// is non-null and longer than one character.
				tag = handler
						.createTag((byte) 12);
				tag.addValue(userInfo.getVerificationCode());
				message.addTag(tag);
			}

			// 厂商（标签0x89） 必填
			tag = handler
					.createTag((byte) -119);
			tag.addValue(companyCode);
			message.addTag(tag);

			// 序列化
			reqdatas = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, bussinessName + ",构造平台请求数据异常:" + Util4Java.getExceptionInfo(e));
			}
			this.cardBusinessBasic
					.throwExceptionAndClose(
							bussinessName + ",构造平台请求数据失败",
							BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		// 3. 发送请求到平台
		byte[] respdatas = this.cardBusinessBasic.interaction(reqdatas,
				bussinessName, false, serverName);

		byte[] code = Arrays.copyOf(respdatas, 2);
		this.cardBusinessBasic.businessFinish(false);

		// Same result mapping as version 2. A non-SUCESS code is logged with the full response and
		// returned as decoded by bcdBytesToInt, and success returns 0.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)) {
			if (fmLog != null) {
				fmLog.error(logTag, bussinessName + "，平台响应错误响应码: "
						+ FM_Bytes.bytesToHexString(respdatas));
			}
			return FM_CN.bcdBytesToInt(code);
		} else {
			return 0;
		}
	}

}
