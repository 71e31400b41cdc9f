/*
 * Builds two kinds of order request for the platform, a top-up order and an activity order, and
 * turns the platform's reply into a MainOrder. Each public method checks its arguments and pulls
 * the message handler, configuration and target server from the shared cardBusinessBasic. It then
 * calls businessReady, hands off to its private handle method, and calls businessFinish(false)
 * when that returns. Each handle method encodes tags into a message, sends it through
 * cardBusinessBasic.interaction, checks the first two reply bytes against the success code, and
 * parses the remaining bytes for tag 96.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

public class CardAppTradeImpl implements CardAppTrade {

    /**
     * The logger is fetched from LogFactory on the first call to either public method. Every later
     * use checks it for null, so logging is simply skipped if the factory yields no logger.
     */
    FMLog fmLog = null;
    private final String logTag = CardAppTradeImpl.class.getName();
    
    /**
     * Shared helper that supplies the handlers, the configuration and the server lookup. It also
     * runs the platform round trip and raises the error-and-close exceptions. Both flows need it
     * to be non-null before they run, or they stop with an init-failure BusinessException.
     */
    private CardBusinessBasic cardBusinessBasic;

  //充值
    @Override
    public MainOrder apply4Pay(int money, int payWay, byte[] certBindNo, EnumCardAppType cardAppType) throws BusinessException{
    	String operName = "订单申请";
    	if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.debug(logTag, operName+"...");
		}
    	// Only negative values are rejected, so money 0 or payWay 0 passes. certBindNo is not
    	// checked here because apply4PayHandle treats it as optional.
    	if (money < 0 || payWay < 0 || cardAppType == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，传入的参数异常");
			}
			throw new BusinessException(operName+"时，传入的参数异常", BusinessException.ErrorMessage.local_business_para_error);
		}
    	if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，业务处理对象为空");
			}
			throw new BusinessException(operName+"时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		if (apduHandler == null) {
			if (fmLog != null) {
				fmLog.error(logTag, operName+"时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(operName+"时，请先切换卡的访问方式(OMA/NFC)", BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，消息处理器为空");
			}
			throw new BusinessException(operName+"时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
	    // orderSource stays 0 when no configuration exists. A 0 value only logs a warning and is
	    // still sent in tag 30. This differs from applyAct4Pay, which throws when the
	    // configuration is missing.
	    int orderSource = 0;
	    Configration configration = cardBusinessBasic.getConfigration();
	    if (configration != null) {
			orderSource = configration.getOrderSource();
			if (orderSource == 0 ) {
				if (fmLog != null) {
					fmLog.warn(logTag, operName+"时，订单来源在配置文件中未定义");
				}
			}
		}else {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，未找到配置文件");
			}
		}
		// The server is looked up with the same message id, 0x0458, that apply4PayHandle uses to
		// build the request, so the request goes to the platform registered for that id.
		String platformInfo = cardBusinessBasic.getServer4Business(0x0458);
		if (platformInfo == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，获取处理的平台失败");
			}
			throw new BusinessException(operName+"时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		// businessReady runs only after every check has passed, so rejected arguments never open a
		// business session.
		cardBusinessBasic.businessReady(operName, platformInfo);
		
		MainOrder mainOrder = apply4PayHandle(orderSource, money, payWay, cardAppType.getId(), certBindNo,messageHandler,apduHandler,platformInfo);
		// 关闭安全工作
		cardBusinessBasic.businessFinish(false);
		return mainOrder;
	}
    
  // 订单申请 (充值申请)
    private MainOrder apply4PayHandle(int orderSource,int money, int payWay, int cardAppType, byte[] certBindNo,IMessageHandler messageHandler,ApduHandler apduHandler,String platFormInfo) throws BusinessException{
    	String operName = "订单申请";
    	byte[] msg = null;
		// Each value goes into its own tag, created by id and added to the outgoing message. The
		// message is serialized to bytes only after all tags are present.
		IMessage msgSend = messageHandler.createMessage(0x0458);
		try {
			ITag orderSourceTag = messageHandler.createTag((byte) 30);
			orderSourceTag.addValue(orderSource);
			msgSend.addTag(orderSourceTag);
			ITag payWayTag = messageHandler.createTag((byte) 13);
			payWayTag.addValue(payWay);
			msgSend.addTag(payWayTag);
			ITag orderTypeTag = messageHandler.createTag((byte) 14);
			orderTypeTag.addValue(cardAppType);
			msgSend.addTag(orderTypeTag);
			// The cert binding number is optional: tag 15 is added only for a non-empty array, and
			// it is sent as the hex string of its bytes rather than as raw bytes.
			if (certBindNo != null && certBindNo.length > 0) {
				ITag certBindNoTage = messageHandler.createTag((byte) 15);
				certBindNoTage.addValue(FM_Bytes.bytesToHexString(certBindNo));
				msgSend.addTag(certBindNoTage);
			}
			ITag moneyTag = messageHandler.createTag((byte) 16);
			// money is encoded as a fixed 4-byte array by intToBytes rather than passed as an int
			// value like the other numeric tags.
			moneyTag.addValue(FM_Bytes.intToBytes(money,4));
			msgSend.addTag(moneyTag);
			
			// The card I/O type follows the APDU handler in use. NFC and Bluetooth both give
			// CARD_IO_TYPE_OUT, and every other handler type gives CARD_IO_TYPE_IN.
			ITag cardIoTypeTag = messageHandler.createTag((byte) 47);
			if (ApduHandler.ApduHandlerType.NFC == apduHandler.getApduHandlerType()) {
				cardIoTypeTag.addValue(EnumCardIoType.CARD_IO_TYPE_OUT.getId());
			}else if(ApduHandler.ApduHandlerType.BLUETOOTH == apduHandler.getApduHandlerType()){
				cardIoTypeTag.addValue(EnumCardIoType.CARD_IO_TYPE_OUT.getId());
			}else {
				cardIoTypeTag.addValue(EnumCardIoType.CARD_IO_TYPE_IN.getId());
			}
			msgSend.addTag(cardIoTypeTag);
			
			msg = msgSend.toBytes();
		} catch (FMCommunicationMessageException e) {
			//记录日志
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，消息处理器出现异常："+Util4Java.getExceptionInfo(e));;
			}
			cardBusinessBasic.throwExceptionAndClose(operName+"时，消息处理器出现异常", BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		 // 4. 交互 
    	byte[] resultByte = this.cardBusinessBasic.interaction(msg, operName, false, platFormInfo);
		// 5.解析返回消息 
		byte[] registCodeByte = new byte[2];
    	// The reply starts with a two-byte response code followed by the message body. Anything
    	// shorter than two bytes cannot hold a code and is reported as invalid data.
    	if (resultByte == null || resultByte.length < 2) {
    		if (fmLog != null) {
    			fmLog.warn(logTag, operName+"，终端接收到无效的平台响应数据");
    		}
    		this.cardBusinessBasic.throwExceptionAndClose(operName+"，终端接收到无效的平台响应数据", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
    	}
    	System.arraycopy(resultByte, 0, registCodeByte, 0, registCodeByte.length);
    	// Any code other than the success constant becomes an error whose message is built from
    	// the code's hex string. For example, code bytes 0x12 0x34 give
    	// ErrorMessage.instance("1234"), so the caller sees the platform's own code.
    	if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, registCodeByte)) {
    		if (fmLog != null) {
    			fmLog.error(logTag, operName+"时，平台处理失败: "+FM_Bytes.bytesToHexString(resultByte));
    		}
    		this.cardBusinessBasic.throwExceptionAndClose(operName+"时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(registCodeByte)), false);
        }
    	// 6.解析主订单申请响应报文
    	MainOrder mainOrder = null;
    	try {
    		// The body after the two code bytes is parsed as a message and only tag 96 is read. If
    		// that tag is absent, the method returns null rather than throwing, so callers must
    		// allow for a null MainOrder.
    		byte[] tmpBt = Arrays.copyOfRange(resultByte, 2, resultByte.length);
			IMessage msgRec = messageHandler.createMessage(0x0458, tmpBt);
			ITag mainOrderTag = msgRec.getTag4Id(96);
			if (mainOrderTag != null) {
				mainOrder = MainOrder.fromTag(mainOrderTag);
			}
		} catch (FMCommunicationMessageException e) {
    		if (fmLog != null) {
    			fmLog.error(logTag, operName+"时，解析平台响应出现异常: "+Util4Java.getExceptionInfo(e));
    		}
    		cardBusinessBasic.throwExceptionAndClose(operName+"时，解析平台响应失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		return mainOrder;
    }
    
    
// 活动主订单申请接口
    @Override
    public MainOrder applyAct4Pay(byte[] actCode,EnumCardAppType cardAppType,byte[] attachData) throws BusinessException {
    	String operName = "活动订单申请";
    	if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, operName+"...");
		}
		// Both the activity code and the attach data must be non-empty; cardAppType must be
		// non-null.
		if (cardAppType == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，未传入卡应用类型");
			}
			throw new BusinessException(operName+"时，传入的参数异常", BusinessException.ErrorMessage.local_business_para_error);
		}
		if (actCode == null || actCode.length < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，未传入活动编码");
			}
			throw new BusinessException(operName+"时，传入的参数异常", BusinessException.ErrorMessage.local_business_para_error);
		}
		if (attachData == null || attachData.length < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，未传入活动附加数据");
			}
			throw new BusinessException(operName+"时，传入的参数异常", BusinessException.ErrorMessage.local_business_para_error);
		}
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，业务处理对象为空");
			}
			throw new BusinessException(operName+"时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，消息处理器为空");
			}
			throw new BusinessException(operName+"时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// Unlike apply4Pay, a missing configuration is an error here. An orderSource of 0 read
		// from it still only logs a warning and is sent as is.
		Configration configration = cardBusinessBasic.getConfigration();
		if (configration == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，配置信息对象为空");
			}
			throw new BusinessException(operName+"时，配置信息对象为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		int orderSource = configration.getOrderSource();
		if (orderSource == 0) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，订单来源在配置文件中未定义");
			}
		}
		// The activity flow uses message id 0x0476 both for the server lookup and for the request.
		// No APDU handler is fetched or checked, because this request carries no card I/O type
		// tag.
		String platFormInfo = cardBusinessBasic.getServer4Business(0x0476);
		if (platFormInfo == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，获取处理的平台失败");
			}
			throw new BusinessException(operName+"时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		// The session opened here is closed by businessFinish(false) once applyAct4PayHandle
		// returns its order.
		cardBusinessBasic.businessReady(operName, platFormInfo);
		
		MainOrder mainOrder = applyAct4PayHandle(orderSource,cardAppType.getId(),actCode,attachData,messageHandler,platFormInfo);
		cardBusinessBasic.businessFinish(false);
		return mainOrder;
    }
    
    /**
     * Builds and sends the activity order request, then parses the reply the same way as
     * apply4PayHandle. The response code is checked first, and tag 96 is then read from the body.
     */
    private MainOrder applyAct4PayHandle(int orderSource,int cardAppType,byte[] actCode,byte[] attachData,IMessageHandler messageHandler,String platFormInfo) throws BusinessException {
    	String operName = "活动订单申请";
    	byte[] msg = null;
		IMessage msgSend = messageHandler.createMessage(0x0476);
		try {
			
			// Order source and card application type use the same tag ids, 30 and 14, as the
			// top-up request. This request has no pay way, money, cert binding or I/O type tags.
			ITag actOrderSourceTag = messageHandler.createTag((byte) 30);
			actOrderSourceTag.addValue(orderSource);
			msgSend.addTag(actOrderSourceTag);
			ITag actOrderTypeTag = messageHandler.createTag((byte) 14);
			actOrderTypeTag.addValue(cardAppType);
			msgSend.addTag(actOrderTypeTag);
			if (actCode != null && actCode.length > 0) {
				// The activity code is sent as raw bytes in tag 71, not converted to a hex string
				// as certBindNo is in the top-up request.
				ITag actCodeTage = messageHandler.createTag((byte) 71);
				actCodeTage.addValue(actCode);
				msgSend.addTag(actCodeTage);
			}
			// The cast gives tag id 0xB4 as an unsigned byte. The attach data always goes in,
			// since applyAct4Pay rejects a null or empty array.
			ITag actAttachTag = messageHandler.createTag((byte) -76);
			actAttachTag.addValue(attachData);
			msgSend.addTag(actAttachTag);
			
			msg = msgSend.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, operName+"时，消息处理器出现异常："+Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(operName+"时，消息处理器出现异常", BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
    	byte[] resultByte = this.cardBusinessBasic.interaction(msg, operName, false, platFormInfo);
		byte[] registCodeByte = new byte[2];
    	// The same two-byte response-code rule applies: a short or null reply is reported as
    	// invalid before any bytes are copied.
    	if (resultByte == null || resultByte.length < 2) {
    		if (fmLog != null) {
    			fmLog.warn(logTag, operName+"，终端接收到无效的平台响应数据");
    		}
    		this.cardBusinessBasic.throwExceptionAndClose(operName+"，终端接收到无效的平台响应数据", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
    	}
    	System.arraycopy(resultByte, 0, registCodeByte, 0, registCodeByte.length);
    	if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, registCodeByte)) {
    		if (fmLog != null) {
    			fmLog.error(logTag, operName+"时，平台处理失败: "+FM_Bytes.bytesToHexString(resultByte));
    		}
    		this.cardBusinessBasic.throwExceptionAndClose(operName+"时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(registCodeByte)), false);
        }
    	MainOrder mainOrder = null;
    	try {
    		// The body is parsed with message id 0x0458, and tag 96 is read into the MainOrder. A
    		// missing tag leaves the result null.
    		byte[] tmpBt = Arrays.copyOfRange(resultByte, 2, resultByte.length);
			IMessage msgRec = messageHandler.createMessage(0x0458, tmpBt);
			ITag mainOrderTag = msgRec.getTag4Id(96);
			if (mainOrderTag != null) {
				mainOrder = MainOrder.fromTag(mainOrderTag);
			}
		} catch (FMCommunicationMessageException e) {
    		if (fmLog != null) {
    			fmLog.error(logTag, operName+"时，解析平台响应出现异常: "+Util4Java.getExceptionInfo(e));
    		}
    		cardBusinessBasic.throwExceptionAndClose(operName+"时，解析平台响应失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		return mainOrder;
    }
    
}
