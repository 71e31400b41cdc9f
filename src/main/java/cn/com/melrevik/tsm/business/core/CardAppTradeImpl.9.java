/*
 * Fetches payment orders, and can fetch a single business order, from a platform server by
 * building tagged request messages, exchanging them through the shared cardBusinessBasic, checking
 * a two-byte response code and parsing tagged records from the rest of the reply. Each public
 * query first fetches the log if it is missing, then checks that cardBusinessBasic and its message
 * handler exist and picks a server for its message id. It then calls businessReady, delegates to a
 * private handler, and calls businessFinish(false) once the handler returns. Build, exchange and
 * parse failures go to throwExceptionAndClose.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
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

public class CardAppTradeImpl implements CardAppTrade {
	
	/**
	 * Filled in by the public query methods when null; every use is null-checked because the log
	 * factory's result is checked for null.
	 */
	FMLog fmLog = null;
	
	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Must be set before a public query runs, otherwise the query throws local_business_init_fail
	 * before any message is built.
	 */
	private CardBusinessBasic cardBusinessBasic;
	
	/**
	 * 单条查询
	 * @param order
	 * @param messageHandler
	 * @param serverName
	 * @return
	 * @throws BusinessException
	 */
	private BusinessOrder queryBusinessOrderhandle(byte[] order 
			, IMessageHandler messageHandler, final String serverName) throws BusinessException{
	
		// Sends request 1122 carrying the order bytes in tag 17 and the business order type in tag
		// 101, then returns the BusinessOrder read from tag 26 of the reply.
		IMessage sendMsg = messageHandler.createMessage(1122);
		byte[] sendBytes = null;
		try {
			ITag tag = null;
			tag =messageHandler.createTag((byte) 17);
			tag.addValue(order);
			sendMsg.addTag(tag);
			
			tag = messageHandler.createTag((byte) 101);
			tag.addValue(EnumOrderType.BUSINESS.getId());
			sendMsg.addTag(tag);
		
			sendBytes = sendMsg.toBytes();
		} catch (FMCommunicationMessageException e) {			
			if(fmLog!=null){
				fmLog.warn(logTag, "业务订单详细查询时，构造平台请求数据出现异常:" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose("业务订单详细查询时，构造平台请求数据失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		
		//send and receive message
		byte[] reseponseBytes = cardBusinessBasic.interaction(sendBytes, "业务订单详细查询时", false, serverName);
		// Only the first two bytes are the result code; a reply shorter than two bytes is
		// zero-padded by copyOf before the comparison. This path reports a fixed error rather than
		// the platform's code.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, Arrays.copyOf(reseponseBytes, 2))){
			if(fmLog!=null){
				fmLog.error(logTag, "业务订单详细查询时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(reseponseBytes));
			}
			cardBusinessBasic.throwExceptionAndClose("业务订单详细查询时，平台处理失败", BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		BusinessOrder businessOrder = null;
		try{
			// Strips the two code bytes so the message parser sees only the tag data.
			IMessage receivedMsg = messageHandler.createMessage(1122, Arrays.copyOfRange(reseponseBytes, 2, reseponseBytes.length));
			ITag itemTag = null;
			itemTag = receivedMsg.getTag4Id(26);
			// Tag 26 (0x1A, the "1A Tag" in the log text) holds the order record; without it there
			// is nothing to build.
			if(itemTag ==null){
				if(fmLog!=null){
					fmLog.warn(logTag, "单笔订单查询时,平台响应数据没有包含1A Tag");
				}
				cardBusinessBasic.throwExceptionAndClose("单笔订单查询时,平台响应数据无效", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
			}
			businessOrder = BusinessOrder.fromTag(itemTag);
		}catch(FMCommunicationMessageException e){
			if(fmLog!=null){
				fmLog.warn(logTag, "单条记录查询时，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(reseponseBytes));
			}
			cardBusinessBasic.throwExceptionAndClose("单条记录查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return businessOrder;
	}
	
	/**
	 * Validates the environment, then asks the platform for the first start + queryScope orders of
	 * any status, optionally limited to one card application type.
	 */
	@Override
	public  List<PayOrder> queryPayOrders(final int start,
			final int queryScope, final EnumCardAppType cardAppType
			) throws BusinessException {
		final String failedMsg = "支付订单查询";
		// Fetching the log here means the later null checks only skip logging when the factory
		// itself yields no log.
		if(fmLog==null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog!=null){
			fmLog.debug(logTag, "支付订单查询...");
		}
		if(cardBusinessBasic==null){
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询，业务处理对象为空");
			}
			throw new BusinessException("支付订单查询，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		//check message handler
		if(messageHandler == null){
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询，消息处理器为空");
			}
			throw new BusinessException("支付订单查询，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		//get available server
		String serverName = cardBusinessBasic.getServer4Business(1132);
		if(serverName ==null){
			if(fmLog!=null){
				fmLog.warn(logTag, failedMsg + "时，获取处理的平台失败");
			}
			throw new BusinessException(failedMsg + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		//prepare for network
		cardBusinessBasic.businessReady(failedMsg, serverName);		
		// The scope sent is a sum, not a window: start 10 with queryScope 20 requests 30 records.
		// The unknown status id is always sent in tag 92.
		List<PayOrder> orders = queryPayOrdersHandle(EnumOrderStatus.unknown.getId(), start + queryScope, cardAppType, messageHandler, serverName);
		//finish business process
		cardBusinessBasic.businessFinish(false);	
		return orders;
	}
	
	/**
	 * 支付订单查询
	 * @param orderStatus
	 * @param scope
	 * @param cardAppType null 时忽略相应的条件
	 * @param messageHandler
	 * @param serverName
	 * @return
	 */
	private List<PayOrder> queryPayOrdersHandle(final int orderStatus ,
			final int scope, final EnumCardAppType cardAppType,	
			IMessageHandler messageHandler, final String serverName
		) throws BusinessException{
		IMessage message = null;
		ITag itemTag = null;
		byte[] sendBytes = null;
		try {
			// Tag order in the request is 92 (status), 38 (scope), optional 14 (card app type),
			// then 101 (pay order type).
			message = messageHandler.createMessage(1132);
			itemTag =messageHandler.createTag((byte) 92);		
			itemTag.addValue(orderStatus);
			message.addTag(itemTag);			
			
			itemTag =messageHandler.createTag((byte) 38);		
			itemTag.addValue(scope);
			message.addTag(itemTag);
			
			// With a null cardAppType, tag 14 is omitted and the request is not filtered by
			// application type.
			if(cardAppType!=null){
				itemTag =messageHandler.createTag((byte) 14);		
				itemTag.addValue(cardAppType.getId());
				message.addTag(itemTag);
			}
			
			itemTag = messageHandler.createTag((byte) 101);
			itemTag.addValue(EnumOrderType.PAY.getId());
			message.addTag(itemTag);
			
			sendBytes = message.toBytes();
		} catch (FMCommunicationMessageException e) {			
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询时,构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose("支付订单查询时,构造平台请求数据出现失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		
		//send and receive
		byte[] reseponseBytes = cardBusinessBasic.interaction(sendBytes, "支付订单查询时", false, serverName);
				
		//check response code
		byte[] code = Arrays.copyOf(reseponseBytes, 2);
		// Unlike the single-order query, the failure carries the platform's own code as a hex
		// string through ErrorMessage.instance, so callers can tell platform errors apart.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)){
			if(fmLog!=null){
				fmLog.error(logTag, "支付订单查询时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(reseponseBytes));
			}
			cardBusinessBasic.throwExceptionAndClose("支付订单查询时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}	
		// Created before parsing so both the no-record exits and the normal path return a list,
		// never null.
		List<PayOrder> orderAppRecordList = new ArrayList<PayOrder>();
		
		//parse order list
		try{
			message = messageHandler.createMessage(1132, Arrays.copyOfRange(reseponseBytes, 2, reseponseBytes.length));
			// A missing tag 100 means no orders and yields an empty list, not an error.
			itemTag = message.getTag4Id(100);
			if(itemTag == null){
				if(fmLog!=null){
					fmLog.warn(logTag, "支付订单查询时,平台没有支付订单记录");
				}
				return orderAppRecordList;
			}
			ITag[] tags = itemTag.getItemTags();
			if(tags==null || tags.length<1 ){
				if(fmLog!=null){
					fmLog.warn(logTag, "支付订单查询时,平台响应为空");
				}
				return orderAppRecordList;
			}
			PayOrder oAppRecord = null;
			// Null item tags are skipped and records that PayOrder.fromTag cannot build (null) are
			// dropped, so the list can be shorter than the tag array.
			for(ITag tag : tags){
				if(tag==null)
					continue;
				oAppRecord = PayOrder.fromTag(tag);
				if(oAppRecord!=null){
					orderAppRecordList.add(oAppRecord);
				}
			}
		}catch(FMCommunicationMessageException e){
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询时，解析平台响应数据异常："+FM_Bytes.bytesToHexString(reseponseBytes));
			}
			cardBusinessBasic.throwExceptionAndClose("支付订单查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return orderAppRecordList;	
	}

	/**
	 * Same flow as queryPayOrders but uses message id 1134 and sends no status filter.
	 */
	@Override
	public List<PayOrder> queryPayOrdersVer4(int start, int queryScope,
			EnumCardAppType cardAppType) throws BusinessException {
		final String failedMsg = "支付订单查询";
		if(fmLog==null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog!=null){
			fmLog.info(logTag, "支付订单查询...");
		}
		if(cardBusinessBasic==null){
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询，业务处理对象为空");
			}
			throw new BusinessException("支付订单查询，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		//check message handler
		if(messageHandler == null){
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询，消息处理器为空");
			}
			throw new BusinessException("支付订单查询，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		//get available server
		String serverName = cardBusinessBasic.getServer4Business(1134);
		if(serverName ==null){
			if(fmLog!=null){
				fmLog.warn(logTag, failedMsg + "时，获取处理的平台失败");
			}
			throw new BusinessException(failedMsg + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		//prepare for network
		cardBusinessBasic.businessReady(failedMsg, serverName);		
		// Passing null for orderStatus makes the handler leave out tag 92 entirely, whereas
		// queryPayOrders always sends the unknown status.
		List<PayOrder> orders = queryPayOrdersHandleVer4(null, start + queryScope, cardAppType, messageHandler, serverName);
		//finish business process
		cardBusinessBasic.businessFinish(false);	
		return orders;
	}
	
	/**
	 * 支付订单查询
	 * @param orderStatus null 时忽略相应的条件
	 * @param scope
	 * @param cardAppType null 时忽略相应的条件
	 * @param messageHandler
	 * @param serverName
	 * @return
	 * @throws BusinessException
	 */
	private List<PayOrder> queryPayOrdersHandleVer4(final EnumOrderStatus orderStatus ,
			final int scope, final EnumCardAppType cardAppType,	
			IMessageHandler messageHandler, final String serverName
		) throws BusinessException{
		IMessage message = null;
		ITag itemTag = null;
		byte[] sendBytes = null;
		try {
			message = messageHandler.createMessage(1134);
			// Status is optional here; when present its id is narrowed to one byte, so only the
			// low eight bits are sent (an id of 0x1FF would go out as 0xFF).
			if(orderStatus!=null){
				itemTag =messageHandler.createTag((byte) 92);		
				itemTag.addValue(new byte[]{(byte) orderStatus.getId()});
				message.addTag(itemTag);	
			}
					
			
			itemTag =messageHandler.createTag((byte) 38);		
			// Scope is still the combined start + queryScope count from the caller.
			itemTag.addValue(scope);
			message.addTag(itemTag);
			
			if(cardAppType!=null){
				itemTag =messageHandler.createTag((byte) 14);		
				itemTag.addValue(cardAppType.getId());
				message.addTag(itemTag);
			}
			
			itemTag = messageHandler.createTag((byte) 101);
			itemTag.addValue(EnumOrderType.PAY.getId());
			message.addTag(itemTag);
			
			sendBytes = message.toBytes();
		} catch (FMCommunicationMessageException e) {			
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询时,构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose("支付订单查询时,构造平台请求数据出现失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		
		//send and receive
		byte[] reseponseBytes = cardBusinessBasic.interaction(sendBytes, "支付订单查询时", false, serverName);
				
		//check response code
		byte[] code = Arrays.copyOf(reseponseBytes, 2);
		// Same two-byte check as the other handler; any mismatch is reported with the platform's
		// own code.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)){
			if(fmLog!=null){
				fmLog.error(logTag, "支付订单查询时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(reseponseBytes));
			}
			cardBusinessBasic.throwExceptionAndClose("支付订单查询时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}	
		List<PayOrder> orderAppRecordList = new ArrayList<PayOrder>();
		
		//parse order list
		try{
			// The reply is parsed as a 1132 message even though the request was built as 1134, so
			// its tag layout is read the same way as in queryPayOrdersHandle.
			message = messageHandler.createMessage(1132, Arrays.copyOfRange(reseponseBytes, 2, reseponseBytes.length));
			itemTag = message.getTag4Id(100);
			if(itemTag == null){
				if(fmLog!=null){
					fmLog.warn(logTag, "支付订单查询时,平台没有支付订单记录");
				}
				return orderAppRecordList;
			}
			ITag[] tags = itemTag.getItemTags();
			if(tags==null || tags.length<1 ){
				if(fmLog!=null){
					fmLog.warn(logTag, "支付订单查询时,平台响应为空");
				}
				return orderAppRecordList;
			}
			PayOrder oAppRecord = null;
			// As in the first handler, null tags and unbuildable records are silently left out of
			// the result.
			for(ITag tag : tags){
				if(tag==null)
					continue;
				oAppRecord = PayOrder.fromTag(tag);
				if(oAppRecord!=null){
					orderAppRecordList.add(oAppRecord);
				}
			}
		}catch(FMCommunicationMessageException e){
			if(fmLog!=null){
				fmLog.warn(logTag, "支付订单查询时，解析平台响应数据异常："+FM_Bytes.bytesToHexString(reseponseBytes));
			}
			cardBusinessBasic.throwExceptionAndClose("支付订单查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return orderAppRecordList;	
	}
	
}
