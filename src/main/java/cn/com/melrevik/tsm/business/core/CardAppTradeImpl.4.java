/*
 * Runs a card-application load transaction (圈存) between the card and a remote platform.
 * remoteRecharge checks the order number, the application serial number, the shared
 * CardBusinessBasic, its message handler and the server for business 3011, calls businessReady,
 * and then hands off to remoteRechargeVer2. That method connects the APDU handler and sends a 3011
 * request. While the platform's two-byte response code equals CARD_REQUEST, it runs the returned
 * APDU script on the card and replies with a 9001 message carrying the results. It ends by calling
 * businessFinish(true) and mapping the final response code to a result.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.script.ApduHandler.ApduHandlerType;
import cn.com.melrevik.script.bean.ApduReponseList;
import cn.com.melrevik.script.bean.ApduRequest;
import cn.com.melrevik.script.bean.ApduRequestList;
import cn.com.melrevik.script.exception.FMScriptHandleException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.constants.Constants.RespCodeonse4Platform;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

/**
 * Apart from the lazily fetched logger, the class keeps no per-call state; the message handler,
 * APDU handler, script handler, server lookup and network exchange are all reached through
 * cardBusinessBasic, which must be non-null before remoteRecharge is called.
 */
public class CardAppTradeImpl implements CardAppTrade {

	/** 日志对象调用者 */
	FMLog fmLog = null;
	/** 日志输出时的tag */
	private final String logTag = CardAppTradeImpl.class.getName();

	/** 卡业务处理逻辑基类 */
	private CardBusinessBasic cardBusinessBasic;

	/* (non-Javadoc)
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#remoteRecharge(byte[], byte[])
	 */
	@Override
	public boolean remoteRecharge(byte[] orderNo, byte[] cardAppSn)
			throws BusinessException {
		final String OPER_TAG = "卡上应用圈存";
		// The logger is fetched on first use and kept in the field; every log call still checks
		// for null, so a missing logger only silences logging.
		if (fmLog == null)
			fmLog = LogFactory.getInstance().getLog();

		if (fmLog != null)
			fmLog.info(logTag, OPER_TAG + "...");
		// A null or zero-length order number is rejected before any connection work; for example,
		// new byte[0] fails with local_business_para_error.
		if (orderNo == null || orderNo.length < 1) {// 参数不能为空
			if (fmLog != null)
				fmLog.warn(logTag, OPER_TAG + "时，传入的订单编号为空");
			throw new BusinessException(OPER_TAG + "时，传入的订单编号为空",
					ErrorMessage.local_business_para_error);
		}
		if (cardAppSn == null || cardAppSn.length < 1) {
			if (fmLog != null)
				fmLog.warn(logTag, OPER_TAG + "时，传入的卡应用序列号为空");
			throw new BusinessException(OPER_TAG + "时，传入的卡应用序列号为空",
					ErrorMessage.local_business_para_error);
		}
		// 业务准备
		if (cardBusinessBasic == null) {
			if (fmLog != null)
				fmLog.warn(logTag, OPER_TAG + "时，业务处理对象为空");
			throw new BusinessException(OPER_TAG + "时，业务处理器初始化失败",
					ErrorMessage.local_business_init_fail);
		}
		// 消息处理器
		IMessageHandler messageHandler = cardBusinessBasic
				.getMessageHandler();
		if (messageHandler == null) {
			if (fmLog != null)
				fmLog.warn(logTag, OPER_TAG + "时，消息处理器为空");
			throw new BusinessException(OPER_TAG + "时，消息处理器为空",
					ErrorMessage.local_message_load_config_fail);
		}
		// 处理的中心
		String socketServer = cardBusinessBasic
				.getServer4Business(3011);
		// The platform address comes from the server lookup for business 3011, the same number
		// later used as the first request's message type; without an address no exchange is
		// attempted.
		if (socketServer == null) {
			if (fmLog != null)
				fmLog.warn(logTag, OPER_TAG + "时，获取处理的平台失败");
			throw new BusinessException(OPER_TAG + "时，获取处理的平台失败",
					ErrorMessage.local_app_query_server_fail);
		}
		// 业务处理准备
		cardBusinessBasic.businessReady(OPER_TAG, socketServer);
		// Preparation must come before remoteRechargeVer2, whose interaction calls use the same
		// socketServer.
		return remoteRechargeVer2(orderNo, cardAppSn, messageHandler,
				socketServer);
	}

	/**
	 * 圈存版本2.0
	 * 
	 * @param orderNo 订单编号
	 * @param appNo 卡应用序列号
	 * @param messageHandler 消息处理器
	 * @param socketServer 处理的平台
	 * @return 圈存成功返回true
	 * @throws BusinessException
	 */
	private boolean remoteRechargeVer2(byte[] orderNo, byte[] appNo,
			IMessageHandler messageHandler, String socketServer) throws BusinessException {
		final String OPER_TAG = "卡上应用圈存";
		// APDU处理器
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		if (apduHandler == null) { // APDU处理器为空
			if (fmLog != null)
				fmLog.error(logTag, OPER_TAG + "时，APDU处理器为空");
			cardBusinessBasic.throwExceptionAndClose(OPER_TAG + "时，请先切换卡的访问方式(OMA/NFC)",  ErrorMessage.local_business_apdu_handler_null, false);
		}
		// 卡连接
		if (apduHandler.isConnect()) { // APDU处理器正忙
			if (fmLog != null)
				fmLog.error(logTag, OPER_TAG + "时，APDU处理器正忙");
			// A handler that is already connected is treated as busy, so a transaction does not
			// reuse a connection opened elsewhere.
			cardBusinessBasic.throwExceptionAndClose(OPER_TAG + "时，APDU处理器正忙", ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// A new connection is opened only when the handler is idle; a failed connect is
			// reported with the last flag set to true, unlike the checks above, which run before
			// any connection exists.
			boolean connectSuccess = apduHandler.connect();
			if (!connectSuccess) {
				if (fmLog != null)
					fmLog.error(logTag, OPER_TAG + "时，连接卡失败");
				cardBusinessBasic.throwExceptionAndClose(OPER_TAG + "时，连接卡失败",   ErrorMessage.local_message_apdu_execute_exception , true);
			}
		}
		// 第一次发送的消息
		IMessage request = messageHandler.createMessage(3011);
		byte[] requestBytes = null;
		try {
			// 订单编号
			ITag ordNoTag = messageHandler
					.createTag((byte) 17);
			// Tag 17 carries the raw order-number bytes, while tag 15 below carries the serial
			// number converted to a hex string.
			ordNoTag.addValue(orderNo);
			request.addTag(ordNoTag);
			// 应用编号
			ITag appNoTag = messageHandler
					.createTag((byte) 15);
			// 如果卡序列号不硬件读取的，则默认为8个0
			if (appNo == null || appNo.length < 1)
				appNo = new byte[8];
			// 转为十六进制字符串
			appNoTag.addValue(FM_Bytes.bytesToHexString(appNo));
			request.addTag(appNoTag);
			// 卡类型
			ITag cardIoTypeTag = messageHandler
					.createTag((byte) 47);
			// NFC and Bluetooth handlers both report CARD_IO_TYPE_OUT; any other handler type
			// falls through to CARD_IO_TYPE_IN.
			if (ApduHandlerType.NFC == apduHandler.getApduHandlerType()){ // NFC
				cardIoTypeTag.addValue(EnumCardIoType.CARD_IO_TYPE_OUT.getId());
			} else if (ApduHandlerType.BLUETOOTH == apduHandler
					.getApduHandlerType()) { // 蓝牙
				cardIoTypeTag.addValue(EnumCardIoType.CARD_IO_TYPE_OUT.getId());
			} else {
				cardIoTypeTag.addValue(EnumCardIoType.CARD_IO_TYPE_IN.getId());
			}
			request.addTag(cardIoTypeTag);
			// Serialization stays inside the try, so its failures are reported as
			// local_message_message_handle_exception, like tag-building failures.
			requestBytes = request.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null)
				fmLog.warn(logTag, OPER_TAG + "时，构造平台请求数据异常："
						+ Util4Java.getExceptionInfo(e));
			cardBusinessBasic.throwExceptionAndClose(OPER_TAG + "时，构造平台请求数据失败",  ErrorMessage.local_message_message_handle_exception, true);
		}
		// 第一次消息交互
		byte[] responseBytes = cardBusinessBasic.interaction(requestBytes,
				OPER_TAG, true, socketServer);
		// Only the first two bytes decide the flow; Arrays.copyOf zero-pads, so a one-byte
		// response [0x90] becomes [0x90, 0x00].
		byte[] responseCode = Arrays.copyOf(responseBytes, 2);
		// 需要执行
		ApduRequestList apduList = null;
		ITag sessionSe = null;
		ITag signTag = null;
		ITag exeTag = null;
		// Each round parses the response and runs the script from tag -95 on the card. It then
		// sends the results back as message 9001, together with tags -90 and -89. The loop stops
		// at the first response code other than CARD_REQUEST.
		while (Arrays.equals(RespCodeonse4Platform.CARD_REQUEST, responseCode)) {
			try {
				IMessage response = messageHandler.createMessage(responseBytes);
				sessionSe = response
						.getTag4Id(-90);
				signTag = response
						.getTag4Id(-89);
				exeTag = response
						.getTag4Id(-95);
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.error(logTag, "卡上应用圈，解析平台响应出现异常: "
							+ Util4Java.getExceptionInfo(e));
				}
				cardBusinessBasic.throwExceptionAndClose(OPER_TAG
						+ "，解析平台响应失败",
						ErrorMessage.local_message_message_handle_exception, true);
			}
			if (exeTag == null) {
				if (fmLog != null)
					fmLog.error(logTag, OPER_TAG + "，平台响应数据无执行脚本（A1）");
				cardBusinessBasic.throwExceptionAndClose(OPER_TAG
						+ "，平台响应数据无执行脚本",
						ErrorMessage.local_message_message_handle_exception, true);
			}
			// A fresh list is created each round, so after the loop apduList holds only the last
			// script executed, and that is the script the final code check inspects.
			apduList =  new ApduRequestList();
			try {
				apduList.fromTag(exeTag);
				// 执行脚本
				ApduReponseList apduResponseList = cardBusinessBasic
						.getScriptHandler().execute(apduList);
				// An empty result list is reported as a script failure instead of being sent back
				// to the platform.
				if (apduResponseList == null || apduResponseList.size() < 1) {
					if (fmLog != null)
						fmLog.error(logTag, OPER_TAG + "，脚本执行结果为空");
					cardBusinessBasic.throwExceptionAndClose(OPER_TAG
							+ "，脚本执行失败",
							ErrorMessage.local_message_apdu_execute_exception,
							true);
				}
				// 发送第二次消息
				request = messageHandler.createMessage(9001);
				// Tags -90 and -89 are echoed unchanged from the platform response, followed by
				// the script results packed by toTag4A3.
				request.addTag(sessionSe);
				request.addTag(signTag);
				request.addTag(apduResponseList.toTag4A3());
				requestBytes = request.toBytes();
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.error(logTag, OPER_TAG + "，平台响应数据解析出现异常: "
							+ Util4Java.getExceptionInfo(e));
				}
				cardBusinessBasic.throwExceptionAndClose(OPER_TAG
						+ "，平台响应数据解析失败",
						ErrorMessage.local_message_message_handle_exception, true);
			} catch (FMScriptHandleException e) {
				if (fmLog != null)
					fmLog.error(logTag, OPER_TAG + "，脚本执行出现异常："
							+ Util4Java.getExceptionInfo(e));
				cardBusinessBasic.throwExceptionAndClose(OPER_TAG
						+ "，脚本执行失败",
						ErrorMessage.local_message_apdu_execute_exception, true);
			}
			responseBytes = cardBusinessBasic.interaction(requestBytes, OPER_TAG
					+ "时", true, socketServer);
			// The new code is checked again by the loop condition, so the platform decides how
			// many script rounds happen.
			responseCode = Arrays.copyOf(responseBytes, 2);
		}
		// 判断消息的类型是不是成功
		cardBusinessBasic.businessFinish(true);
		if (Arrays.equals(RespCodeonse4Platform.SUCESS, responseCode))// 成功
			return true;
		else if (Arrays.equals(RespCodeonse4Platform.CARD_REQUEST,
				responseCode)) {// 没有结束的命令
			return true;
		} else {
			// 检测是否有更新有效期命令
			if (apduList != null) {
				// A non-success code still counts as success when the last script contained an
				// APDU starting with UPDATE_VALID_DATE. For a prefix of length n, null or shorter
				// APDUs are skipped and only the first n bytes of the others are compared.
				for (ApduRequest apduRequest : apduList.getApduRequests()) {
					if (apduRequest == null || apduRequest.getApdu()==null || apduRequest.getApdu().length < Constants.Command.UPDATE_VALID_DATE.length)
						continue;
					byte[] cCode = Arrays.copyOf(apduRequest.getApdu(), Constants.Command.UPDATE_VALID_DATE.length);
					if (Arrays.equals(Constants.Command.UPDATE_VALID_DATE,
							cCode))
						return true;
				}
			}
			if (fmLog != null)
				fmLog.error(logTag, OPER_TAG + "时，(圈存初始化)平台响应错误响应码: "
						+ FM_Bytes.bytesToHexString(responseCode));
			// Any other code is reported with an ErrorMessage built from the code's hex string,
			// and with the flag false, since businessFinish has already run.
			cardBusinessBasic
					.throwExceptionAndClose(
							OPER_TAG + "时，平台处理失败",
							ErrorMessage.instance(FM_Bytes
									.bytesToHexString(responseCode)), false);
		}
		return true;
	}

}
