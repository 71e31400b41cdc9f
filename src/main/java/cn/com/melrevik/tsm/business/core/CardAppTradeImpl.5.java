/*
 * Runs a remote top-up of a card application as a series of platform exchanges, relaying platform
 * scripts to the card in between. A 3011 request opens the exchange. Each reply's first two bytes
 * decide the next step: SUCESS finishes, CARD_REQUEST carries an A1 script that is run on the card
 * and answered with a 9001 message, and any other code is an error. There are up to three script
 * rounds before a final exchange. All card access, platform calls, finishing and error closing go
 * through the shared cardBusinessBasic. The card must be connected before the first request is
 * built.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.script.bean.ApduReponseList;
import cn.com.melrevik.script.bean.ApduRequestList;
import cn.com.melrevik.script.exception.FMScriptHandleException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import java.util.Arrays;

public class CardAppTradeImpl implements CardAppTrade {

	/**
	 * Optional logger; every use in this class checks it for null first, so leaving it null only
	 * turns logging off.
	 */
	FMLog fmLog = null;
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Supplies the APDU handler, script handler, platform interaction, businessFinish and
	 * throwExceptionAndClose calls that every step of remoteRecharge depends on.
	 */
	private CardBusinessBasic cardBusinessBasic;

	/**
	 * Returns true when the first or third reply is SUCESS, when the last round stops early, or
	 * when the final exchange succeeds. Returns false only when the third reply carries a code
	 * other than SUCESS or CARD_REQUEST. Every other failure is handed to throwExceptionAndClose.
	 */
	private boolean remoteRecharge(byte[] order4Platform, byte[] appNo,
			IMessageHandler messageHandler, String serverCode)
			throws BusinessException {
		try {
			/*
			 * 1.初始化
			 * 2.充值购买
			 * 3.完成
			 */
			String message = "卡上应用圈存";
			// The handler has to exist and be idle, and the card is connected here, before any
			// platform message is built.
			ApduHandler apduHandler = this.cardBusinessBasic.getApduHandler();
			// APDU处理器为空
			if (apduHandler == null) {
				if (fmLog != null) {
					fmLog.error(logTag, message + "时，APDU处理器为空");
				}
				this.cardBusinessBasic.throwExceptionAndClose(message + "时，请先切换卡的访问方式(OMA/NFC)",BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
			}
			// 连接卡
			if (apduHandler.isConnect()) {
				if (fmLog != null) {
					fmLog.error(logTag, message + "时，APDU处理器正忙");
				}
				this.cardBusinessBasic.throwExceptionAndClose(message + "时，APDU处理器正忙", BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
			}else{
				boolean isConnect = apduHandler.connect();
				if (!isConnect) {
					if (fmLog != null) {
						fmLog.error(logTag, message + "时，连接卡失败");
					}
					this.cardBusinessBasic.throwExceptionAndClose(message
							+ "时，连接卡失败", BusinessException.ErrorMessage.local_message_apdu_execute_exception,
							true);
				}
			}
			// 初始化请求
			byte[] request = null;
			// The opening 3011 message carries three tags: the platform order (17), the
			// application number as hex text (15) and the card IO type (47).
			IMessage sendMsg = messageHandler
					.createMessage(3011);
			try {
				ITag tag = messageHandler
						.createTag((byte) 17);
				tag.addValue(order4Platform);
				sendMsg.addTag(tag);
				tag = messageHandler
						.createTag((byte) 15);
				// A null or empty application number is replaced by eight zero bytes, so tag 15
				// always gets a value.
				if (appNo == null || appNo.length < 1) {
					appNo = new byte[8];
				}
				tag.addValue(FM_Bytes.bytesToHexString(appNo));
				sendMsg.addTag(tag);
				tag = messageHandler
						.createTag((byte) 47);
				// NFC and Bluetooth handlers both report the external IO type; any other handler
				// type, including a null one, reports the internal type.
				if (ApduHandler.ApduHandlerType.NFC == apduHandler.getApduHandlerType()) {
					tag.addValue(EnumCardIoType.CARD_IO_TYPE_OUT.getId());
				} else if (ApduHandler.ApduHandlerType.BLUETOOTH == apduHandler.getApduHandlerType()) {
					tag.addValue(EnumCardIoType.CARD_IO_TYPE_OUT.getId());
				} else {
					tag.addValue(EnumCardIoType.CARD_IO_TYPE_IN.getId());
				}
				sendMsg.addTag(tag);
				request = sendMsg.toBytes();
			} catch (FMCommunicationMessageException fcme) {
				if (fmLog != null) {
					fmLog.warn(logTag, message + "时，构造平台请求数据异常："
							+ Util4Java.getExceptionInfo(fcme));
				}
				this.cardBusinessBasic.throwExceptionAndClose(message
						+ "时，构造平台请求数据失败", BusinessException.ErrorMessage.local_message_message_handle_exception,
						true);
			}

			// 与平台交互
			byte[] response = this.cardBusinessBasic.interaction(request,
					message, true, serverCode);
			// Only the first two bytes of a reply form the response code, and Arrays.copyOf pads a
			// shorter reply with zeros before the comparison.
			byte[] respCode = Arrays.copyOf(response, 2);
			// SUCESS on the first reply means no card script is needed. It finishes the business
			// and returns true.
			if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {//成功
				this.cardBusinessBasic
						.businessFinish(true);
				return true;
			} else if (!Arrays
					.equals(Constants.RespCodeonse4Platform.CARD_REQUEST,
							respCode)) {// 平台处理失败
				if (fmLog != null) {
					fmLog.error(logTag, message + "时，(圈存初始化)平台响应错误响应码: "
							+ FM_Bytes.bytesToHexString(respCode));
				}
				// Any code that is neither SUCESS nor CARD_REQUEST is turned into an error message
				// by looking up its hex text.
				this.cardBusinessBasic.throwExceptionAndClose(message
						+ "时，平台处理失败", BusinessException.ErrorMessage
						.instance(FM_Bytes.bytesToHexString(respCode)), true);
			}
			// 解析平台响应数据
			ITag msgFlowNo = null;
			ITag terminalRandomNo = null;
			ITag apduRequest = null;
			try {
				// A CARD_REQUEST reply is parsed for the flow number (0xA6), the terminal random
				// (0xA7) and the card script (0xA1). The first two are sent back unchanged in the
				// 9001 reply.
				IMessage recMsg = messageHandler.createMessage(response);
				msgFlowNo = recMsg
						.getTag4Id((byte) 0xA6);
				terminalRandomNo = recMsg
						.getTag4Id((byte) 0xA7);
				apduRequest = recMsg
						.getTag4Id((byte) 0xA1);
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存初始化，解析平台响应出现异常: "
							+ Util4Java.getExceptionInfo(e));
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，解析平台响应失败",
						BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			}
			if (apduRequest == null) {// 无脚本
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存初始化，平台响应数据无执行脚本（A1）");
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，平台响应数据无执行脚本", BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			}
			// 执行命令集
			ApduRequestList apduRequestList = new ApduRequestList();
			ApduReponseList apduReponseList = null;
			try {
				// The script tag is decoded into APDU commands and run on the card. A null or
				// empty result list counts as a failure, just like an exception.
				apduRequestList.fromTag(apduRequest);
				apduReponseList = this.cardBusinessBasic.getScriptHandler().execute(
						apduRequestList);
				if (apduReponseList == null || apduReponseList.size() < 1) {
					if (fmLog != null) {
						fmLog.error(logTag, "卡上应用圈存初始化，脚本执行结果为空");
					}
					this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，脚本执行失败",
							BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
				}
				// 回送脚本执行结果
				sendMsg = messageHandler
						.createMessage(9001);
				// The 9001 reply echoes the A6 and A7 tags from the platform's message and packs
				// the card responses as tag A3, which ties the results to the script that produced
				// them.
				sendMsg.addTag(msgFlowNo);
				sendMsg.addTag(terminalRandomNo);
				sendMsg.addTag(apduReponseList.toTag4A3());
				request = sendMsg.toBytes();
			}catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存初始化，平台响应数据解析出现异常: "
							+ Util4Java.getExceptionInfo(e));
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，平台响应数据解析失败", BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			}catch (FMScriptHandleException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存初始化，脚本执行出现异常："
							+ Util4Java.getExceptionInfo(e));
				}
				// Only an open-mobile transmit failure gets its own error. Every other script
				// exception, including one with no type, maps to the APDU execute error.
				if (e.getType() != null
						&& FMScriptHandleException.ScriptHandleExceptionType.OPENMOBILE_TRANSMIT_EXCEPTION == e
								.getType()) {
					this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，脚本执行失败",
							BusinessException.ErrorMessage.local_message_open_mobile_exception, true);
				} else {
					this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，脚本执行失败",
							BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
				}
			}
			// In the second round the platform has to answer with CARD_REQUEST again. A SUCESS
			// code here goes to the error path, unlike the first and third replies.
			response = this.cardBusinessBasic.interaction(request, "卡上应用圈存初始化", true,
					serverCode);
			respCode = Arrays.copyOf(response, 2);
			// 平台处理失败
			if (!Arrays.equals(Constants.RespCodeonse4Platform.CARD_REQUEST,
					respCode)) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存初始化，(圈存)平台响应错误响应码: "
							+ FM_Bytes.bytesToHexString(respCode));
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存初始化，平台处理失败", BusinessException.ErrorMessage
								.instance(FM_Bytes.bytesToHexString(respCode)),
						true);
			}
			try {
				IMessage recMsg = messageHandler.createMessage(response);
				msgFlowNo = recMsg
						.getTag4Id((byte) 0xA6);
				terminalRandomNo = recMsg
						.getTag4Id((byte) 0xA7);
				apduRequest = recMsg
						.getTag4Id((byte) 0xA1);
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存时，解析平台响应出现异常: "
							+ Util4Java.getExceptionInfo(e));
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存时，平台响应解析失败",
						BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			}
			if (apduRequest == null) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存时，平台响应数据无执行脚本（A1）");
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存时，平台响应数据无执行脚本", BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			}
			// 执行命令集
			apduRequestList = new ApduRequestList();
			try {
				apduRequestList.fromTag(apduRequest);
				apduReponseList = this.cardBusinessBasic.getScriptHandler().execute(
						apduRequestList);
				if (apduReponseList == null || apduReponseList.size() < 1) {
					if (fmLog != null) {
						fmLog.error(logTag, "卡上应用圈存时，脚本执行结果为空");
					}
					this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存时，脚本执行出现异常",
							BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
				}
				// 回送脚本执行结果
				sendMsg = messageHandler
						.createMessage(9001);
				sendMsg.addTag(msgFlowNo);
				sendMsg.addTag(terminalRandomNo);
				sendMsg.addTag(apduReponseList.toTag4A3());
				request = sendMsg.toBytes();
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存时，平台响应数据解析出现异常: "
							+ Util4Java.getExceptionInfo(e));
				}
				this.cardBusinessBasic.throwExceptionAndClose("卡上应用圈存时，平台响应数据解析出现异常",
						BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			} catch (FMScriptHandleException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存时，脚本执行出现异常："
							+ Util4Java.getExceptionInfo(e));
				}
				// Unlike the first round, this round maps every script exception, open-mobile or
				// not, to the APDU execute error.
				this.cardBusinessBasic.throwExceptionAndClose("上卡上应用圈存时，脚本执行出现异常",
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
			response = this.cardBusinessBasic.interaction(request, "卡上应用圈存时",
					true, serverCode);
			// The third reply decides the outcome. SUCESS finishes and returns true. Any other
			// non-CARD_REQUEST code finishes and returns false without raising an error.
			// CARD_REQUEST starts one last script round.
			respCode = Arrays.copyOf(response, 2);
			if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
				this.cardBusinessBasic
						.businessFinish(true);
				return true;
			} else if (!Arrays.equals(
					Constants.RespCodeonse4Platform.CARD_REQUEST, respCode)) {// 平台处理失败
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈存失败，平台响应错误响应码: "
							+ FM_Bytes.bytesToHexString(respCode));
				}
				this.cardBusinessBasic
						.businessFinish(true);
				return false;
			} else {// 执行脚本
				if (fmLog != null) {
					fmLog.debug(logTag, message + "完成");
				}
				
				// In this last round a missing script, an empty result, a script error or a failure
				// to build the 9001 reply is only logged, and the method returns true without
				// sending anything. Only a reply that fails to parse goes to
				// throwExceptionAndClose.
				try {
					IMessage recMsg = messageHandler.createMessage(response);
					msgFlowNo = recMsg
							.getTag4Id((byte) 0xA6);
					terminalRandomNo = recMsg
							.getTag4Id((byte) 0xA7);
					apduRequest = recMsg
							.getTag4Id((byte) 0xA1);
				} catch (FMCommunicationMessageException e) {
					if (fmLog != null) {
						fmLog.error(logTag, message + "完成,更新有效期，解析平台响应出现异常: "
								+ Util4Java.getExceptionInfo(e));
					}
					this.cardBusinessBasic.throwExceptionAndClose(message + "完成,更新有效期，解析平台响应出现异常",
							BusinessException.ErrorMessage.local_message_message_handle_exception, true);
					return true;
				}
				if (apduRequest == null) {
					if (fmLog != null) {
						fmLog.error(logTag, message
								+ "完成,更新有效期，平台响应数据无执行脚本（A1）");
					}
					this.cardBusinessBasic
							.businessFinish(true);
					return true;
				}
				// 执行命令集
				apduRequestList = new ApduRequestList();
				try {
					apduRequestList.fromTag(apduRequest);
					apduReponseList = this.cardBusinessBasic.getScriptHandler().execute(
							apduRequestList);
					if (apduReponseList == null || apduReponseList.size() < 1) {
						if (fmLog != null) {
							fmLog.error(logTag, message
									+ "完成,更新有效期时，脚本执行结果为空");
						}
						this.cardBusinessBasic
								.businessFinish(true);
						return true;
					}
					sendMsg = messageHandler
							.createMessage(9001);
					sendMsg.addTag(msgFlowNo);
					sendMsg.addTag(terminalRandomNo);
					sendMsg.addTag(apduReponseList.toTag4A3());
					request = sendMsg.toBytes();
				} catch (FMCommunicationMessageException e) {
					if (fmLog != null) {
						fmLog.error(logTag, message
								+ "完成，更新有效期时，平台响应数据解析出现异常: "
								+ Util4Java.getExceptionInfo(e));
					}
					return true;
				} catch (FMScriptHandleException e) {
					if (fmLog != null) {
						fmLog.error(logTag, message + "完成，更新有效期时，脚本执行出现异常："
								+ Util4Java.getExceptionInfo(e));
					}
					return true;
				} finally {
					// businessFinish runs on every exit from this try, including the two caught
					// exceptions, which log and return true.
					this.cardBusinessBasic
							.businessFinish(true);
				}
			}

			// 与平台交互
			response = this.cardBusinessBasic.interaction(request, message
					+ "完成,更新有效期", false, serverCode);
			// Reached only when the last script ran and its 9001 reply was built. By this point
			// the finally block above has already called businessFinish, so this final exchange
			// happens after it.
			respCode = Arrays.copyOf(response, 2);
			if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {// 平台处理失败
				if (fmLog != null) {
					fmLog.warn(logTag, message + "完成,更新有效期，平台响应错误响应码: "
							+ FM_Bytes.bytesToHexString(respCode));
				}
				// If the lookup by hex code yields null, trade_fail is used instead, so the error
				// call always receives a message.
				BusinessException.ErrorMessage em = BusinessException.ErrorMessage
						.instance(FM_Bytes.bytesToHexString(respCode));
				if(em == null) {
					em = BusinessException.ErrorMessage.trade_fail;
				}
				this.cardBusinessBasic.throwExceptionAndClose(message
						+ "时,构造平台请求数据出现失败", em, false);
			} else {
				if (fmLog != null) {
					fmLog.debug(logTag, message + "完成");
				}
			}
			// Reached when the final reply is SUCESS; the business was already finished in the
			// finally block above.
			return true;
		} catch (Throwable undeclared$) {
			// Every Throwable from the body, including any BusinessException raised above, is
			// passed to rethrow$, and whatever it returns is thrown.
			throw rethrow$(undeclared$);
		}
	}

}
