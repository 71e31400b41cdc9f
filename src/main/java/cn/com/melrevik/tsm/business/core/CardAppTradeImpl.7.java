package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs platform order queries for card applications: each query builds a tagged request message,
 * sends it through cardBusinessBasic to a named server, checks the 2-byte response code at the
 * front of the reply, and parses the rest of the reply into order beans.
 */
public class CardAppTradeImpl implements CardAppTrade {

	/**
	 * Filled lazily from LogFactory by the public query methods, so it can still be null inside
	 * the private helpers; every log call is guarded with a null check for that reason.
	 */
	FMLog fmLog = null;
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * The public methods reject a null value with local_business_init_fail before any request is
	 * built.
	 */
	private CardBusinessBasic cardBusinessBasic;

	/**
	 * Sends message 1122 with the given id under tag 105 and the MAIN order type under tag 101. It
	 * returns null when the reply has no tag 96, and otherwise the order built by
	 * MainOrder.fromTag.
	 */
	private MainOrder queryMainOrderHandle(byte[] id, IMessageHandler messageHandler, String serverName) throws BusinessException{
		byte[] request = null;
		try{
			IMessage sendMsg = messageHandler.createMessage(1122);
			ITag tag = messageHandler.createTag((byte) 105);
			tag.addValue(id);
			sendMsg.addTag(tag);
			tag = messageHandler.createTag((byte) 101);
			tag.addValue(EnumOrderType.MAIN.getId());
			sendMsg.addTag(tag);
			request = sendMsg.toBytes();
		}catch(FMCommunicationMessageException e){
			if(fmLog != null){
				fmLog.warn(logTag,"主订单信息查询时,构造平台请求数据出现异常："+Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose("主订单信息查查询时,构造平台请求数据出现失败", BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}

		byte[] response = cardBusinessBasic.interaction(request, "主订单信息查询时", false, serverName);

		// Arrays.copyOf pads with zero bytes when the reply is shorter than 2 bytes, so a 1-byte
		// reply {0x90} is compared as {0x90, 0x00} instead of raising an index error.
		byte[] code = Arrays.copyOf(response, 2);
		MainOrder mainOrder = null;
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)){
			if(fmLog != null){
				fmLog.error(logTag,"主订单信息查询时，平台响应错误响应码: "+FM_Bytes.bytesToHexString(response));
			}
			// The platform's own 2-byte code is passed on as a hex string through
			// ErrorMessage.instance, so the caller sees the platform's error rather than a local
			// one.
			cardBusinessBasic.throwExceptionAndClose("主订单信息查询时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}
		
		try{
			// the message body follows the 2-byte response code
			IMessage receiveMsg = messageHandler.createMessage(1132, Arrays.copyOfRange(response, 2, response.length));
			// A missing tag 96 is treated as "no main order on the platform", not as a parse
			// error, so the method returns null instead of raising an exception.
			ITag tag = receiveMsg.getTag4Id(96);
			if(tag == null){
				if(fmLog != null){
					fmLog.warn(logTag, "主订单信息查询时,平台响应数据没有包含标签[61],即平台没有主订单记录");
				}
				return mainOrder;
			}
			mainOrder = MainOrder.fromTag(tag);
		}catch(FMCommunicationMessageException e){
			if(fmLog != null){
				fmLog.warn(logTag,"主订单信息查询时，解析平台响应数据异常："+FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose("主订单信息查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		return mainOrder;
	}

	/**
	 * Checks its dependencies in a fixed order (processor, message handler, server for message
	 * 1132), raising a distinct error for each missing one. It then brackets the query between
	 * businessReady and businessFinish(false). The handler is passed start + queryScope as the
	 * scope, so start 10 and queryScope 20 send 30. Very large ints wrap when added.
	 */
	@Override
	public List<BusinessOrder> queryBusinessOrders(final int start, final int queryScope, final EnumCardAppType cardAppType, final EnumBusinessOrderType businessOrderType, final EnumOrderStatus orderStatus) throws BusinessException {
		final String message = "业务订单查询";
		if(fmLog == null)
			fmLog = LogFactory.getInstance().getLog();
		if (fmLog != null) {
			fmLog.info(logTag, message+"...");
		}
		if(cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, message+"，业务处理对象为空");
			}
			throw new BusinessException(message+"，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();

		if(messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, message+"，消息处理器为空");
			}
			throw new BusinessException(message+"，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		String serverName = cardBusinessBasic.getServer4Business(1132);
		if(serverName == null){
			if(fmLog != null){
				fmLog.warn(logTag, message+"时，获取处理的平台失败");
			}
			throw new BusinessException(message+"时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// businessReady has to run before the exchange. businessFinish is outside any finally
		// block, so it runs only when the handler returns normally and is skipped if a
		// BusinessException propagates.
		cardBusinessBasic.businessReady(message, serverName);
		List<BusinessOrder> list = queryBusinessOrdersHandle(orderStatus, start + queryScope, cardAppType, businessOrderType,messageHandler, serverName);
		cardBusinessBasic.businessFinish(false);
		return list;
	}

	/**
	 * Builds message 1132. Tags 38 (scope) and 101 (BUSINESS order type) are always added. Tags
	 * 21, 14 and 72 are added only for a non-null status, card app type and business order type,
	 * so a null filter leaves that criterion out of the request entirely.
	 */
	private List<BusinessOrder> queryBusinessOrdersHandle(final EnumOrderStatus orderStatus, final int scope, final EnumCardAppType cardAppType, final EnumBusinessOrderType businessOrderType, IMessageHandler messageHandler,String serverName) throws BusinessException {
		byte[] request = null;
		try{
			IMessage sendMsg = messageHandler.createMessage(1132);
			ITag tag;
			if(orderStatus != null) {
				tag = messageHandler.createTag((byte) 21);
				tag.addValue(orderStatus.getId());
				sendMsg.addTag(tag);
			}

			tag = messageHandler.createTag((byte) 38);
			tag.addValue(scope);
			sendMsg.addTag(tag);

			if(cardAppType != null) {
				tag = messageHandler.createTag((byte) 14);
				tag.addValue(cardAppType.getId());
				sendMsg.addTag(tag);
			}

			tag = messageHandler.createTag((byte) 101);
			tag.addValue(EnumOrderType.BUSINESS.getId());
			sendMsg.addTag(tag);

			if(businessOrderType != null) {
				tag = messageHandler.createTag((byte) 72);
				tag.addValue(businessOrderType.getId());
				sendMsg.addTag(tag);
			}

			request = sendMsg.toBytes();
		}catch(FMCommunicationMessageException e){
			if(fmLog != null){
				fmLog.warn(logTag,"业务订单查询时,构造平台请求数据出现异常："+Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose("业务订单查询时,构造平台请求数据出现失败", BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}

		byte[] response = cardBusinessBasic.interaction(request, "业务订单查询时", false, serverName);

		// This check is the same as the one in queryMainOrderHandle: anything other than the
		// success code is reported together with the full response in hex.
		byte[] code = Arrays.copyOf(response, 2);
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)){
			if(fmLog != null){
				fmLog.error(logTag,"业务订单查询时，平台响应错误响应码: "+FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose("业务订单查询时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}

		// Every return path in this method hands back this list, so callers get an empty list
		// rather than null when there are no records.
		List<BusinessOrder> recordList = new ArrayList<BusinessOrder>();
		ITag[] tags1A;
		try{
			// the message body follows the 2-byte response code
			IMessage receiveMsg = messageHandler.createMessage(1132, Arrays.copyOfRange(response, 2, response.length));
			// Tag 27 is a container whose item tags are individual business orders. If it is
			// absent, an empty list is returned.
			ITag tag = receiveMsg.getTag4Id(27);
			if(tag == null){
				if(fmLog != null){
					fmLog.warn(logTag, "业务订单查询时,平台没有业务订单记录");
				}
				return recordList;
			}
			tags1A = tag.getItemTags();
			if(tags1A != null && tags1A.length >= 1){
				// Null item tags and items that BusinessOrder.fromTag turns into null are skipped
				// silently. For example, three items with one unparsable entry produce a list of
				// two.
				for(ITag tag1A : tags1A){
					if(tag1A != null){
						BusinessOrder businessOrder = BusinessOrder.fromTag(tag1A);
						if(businessOrder != null)
							recordList.add(businessOrder);
					}
				}
				return recordList;
			}else{
				if(fmLog != null){
					fmLog.warn(logTag, "业务订单查询时,平台业务订到集合为空");
				}
				return recordList;
			}
		}catch(FMCommunicationMessageException e){
			if(fmLog != null){
				fmLog.warn(logTag,"业务订单查询时，解析平台响应数据异常："+FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose("业务订单查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		return recordList;
	}

	/**
	 * Follows the same flow as queryBusinessOrders, but it resolves the server for message 1133
	 * and also hands appNoOrSeid to the Ver3 handler. The start message is logged before the
	 * message text is defined, which is why it is written out separately.
	 */
	@Override
	public List<BusinessOrder> queryBusinessOrdersVer3(final int start, final int queryScope, final EnumCardAppType cardAppType, final EnumBusinessOrderType businessOrderType, final EnumOrderStatus orderStatus, final byte[] appNoOrSeid) throws BusinessException{
		if(fmLog == null)
			fmLog = LogFactory.getInstance().getLog();
		if (fmLog != null) {
			fmLog.info(logTag, "业务订单查询(Ver3)...");
		}
		final String message = "业务订单查询";
		if(cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, message+"，业务处理对象为空");
			}
			throw new BusinessException(message+"，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();

		if(messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, message+"，消息处理器为空");
			}
			throw new BusinessException(message+"，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		String serverName = cardBusinessBasic.getServer4Business(1133);
		if(serverName == null){
			if(fmLog != null){
				fmLog.warn(logTag, message+"时，获取处理的平台失败");
			}
			throw new BusinessException(message+"时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		cardBusinessBasic.businessReady(message, serverName);
		// The scope passed here is again start + queryScope, the same as in the non-Ver3 path.
		List<BusinessOrder> list = queryBusinessOrdersHandleVer3(orderStatus, start + queryScope, cardAppType, businessOrderType,messageHandler, appNoOrSeid, serverName);
		cardBusinessBasic.businessFinish(false);
		return list;
	}

}
