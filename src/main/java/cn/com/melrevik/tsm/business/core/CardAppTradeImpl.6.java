/*
 * Queries main orders from a remote platform, either as a filtered list or as one order by id.
 * Each public method fetches a logger if it has none yet, checks the shared cardBusinessBasic and
 * its message handler, and looks up a server for its business code. It then wraps the work between
 * businessReady and businessFinish and hands off to a private handler. The list handlers encode
 * filter tags into a request, send it through cardBusinessBasic.interaction and check a two-byte
 * result code at the head of the response. They then decode the remaining bytes into MainOrder
 * objects, and failures are routed through cardBusinessBasic.throwExceptionAndClose.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The logger and the business helper are instance fields, so every query on one instance shares
 * the same helper and cached logger.
 */
public class CardAppTradeImpl implements CardAppTrade{
	
	/**
	 * 日志调用对象
	 */
	FMLog fmLog = null;	
	
	/**
	 * The fully qualified class name is passed as the tag with every log entry.
	 */
	private final String logTag = CardAppTradeImpl.class.getName();
	
	/**
	 * This helper supplies the message handler, server lookup, session bracketing, transport and
	 * error handling; while it is null every public query fails with local_business_init_fail.
	 */
	private CardBusinessBasic cardBusinessBasic;



	@Override
	public List<MainOrder> queryMainOrders(int start, int queryScope, EnumOrderStatus orderStatus,
			EnumCardAppType cardAppType) throws BusinessException {
		// The logger is fetched on the first call and cached; the factory may still return null,
		// which is why every log call below is guarded.
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog != null){
			fmLog.info(logTag, "主订单信息查询...");
		}
		// A null status is replaced with unknown, so on this path the handler's null check always
		// passes and a status tag is always sent.
		if(orderStatus == null){
			orderStatus = EnumOrderStatus.unknown;
		}
		
		//2、获取消息处理对象
		String businessDesc = "主订单信息查询";
		if(cardBusinessBasic == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc + "，"+"业务处理对象为空");
			}
			throw new BusinessException( businessDesc +"，业务处理器初始化失败", ErrorMessage.local_business_init_fail);			
		}
		//获取消息处理器
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();		
		if(messageHandler == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc+ "，"+ "消息处理器为空");
			}
			throw new BusinessException(businessDesc+"，"+ "消息处理器为空", ErrorMessage.local_message_load_config_fail);			
		}		
				
		//获取处理的平台
		String serverName = cardBusinessBasic.getServer4Business(1132);
		if(serverName == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc +"时，获取处理的平台失败");
			}
			throw new BusinessException(businessDesc +"时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);			
		}
		
		// businessReady must come before the exchange; businessFinish(false) is only reached on a
		// normal return, not when the handler throws.
		cardBusinessBasic.businessReady(businessDesc,serverName);
		// The count sent is start plus queryScope: start 10 with queryScope 20 asks for 30
		// records, and no offset is applied to the returned list.
		List<MainOrder> result = queryMainOrdersHandle(orderStatus, start+queryScope, cardAppType, messageHandler,serverName);
		
		cardBusinessBasic.businessFinish(false);
		
		return result;		
	}
	
	
	/**
	 * 查询订单记录
	 * @param orderStatus
	 * @param scope
	 * @param cardAppType
	 * @param messageHandler
	 * @param serverName
	 * @return
	 * @throws BusinessException
	 */
	private List<MainOrder> queryMainOrdersHandle(EnumOrderStatus orderStatus,int scope,EnumCardAppType cardAppType,IMessageHandler messageHandler,String serverName) throws BusinessException{

		byte[] iccInfoBytes = null;
		String businessDesc = "主订单信息查询"; 
		//3、构造消息体
		try {
			// Tags are appended in a fixed order: count 38, application type 14, order type 101
			// fixed to MAIN, then status 21. cardAppType must be non-null because getId is called
			// on it.
			IMessage sendMsg = messageHandler.createMessage(1132);
			
			//数量
			ITag tag = messageHandler.createTag((byte) 38);
			tag.addValue(scope);
			sendMsg.addTag(tag);
			
			//按应用类型
			tag = messageHandler.createTag((byte) 14);
			tag.addValue(cardAppType.getId());
			sendMsg.addTag(tag);
			
			//按订单类型
			tag = messageHandler.createTag((byte) 101);
			tag.addValue(EnumOrderType.MAIN.getId());
			sendMsg.addTag(tag);
			
			//按订单状态
			if(orderStatus != null){
				tag = messageHandler.createTag((byte) 21);
				tag.addValue(orderStatus.getId());
				sendMsg.addTag(tag);
			}
				
			iccInfoBytes = sendMsg.toBytes();
		} catch (FMCommunicationMessageException e) {

			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc+ "时,构造平台请求数据出现异常："+ Util4Java.getExceptionInfo(e));
			}
			// If this call returns instead of throwing, iccInfoBytes stays null and is still
			// passed to interaction below.
			cardBusinessBasic.throwExceptionAndClose(businessDesc+"时,构造平台请求数据出现失败", ErrorMessage.local_message_message_handle_exception,false);

		}
		
		//4、平台交互
		byte[] response = null;
		// The response starts with a two-byte result code, compared with
		// Constants.RespCodeonse4Platform.SUCESS, and the body follows; a 7-byte response gives a
		// 2-byte code and a 5-byte body.
		response = cardBusinessBasic.interaction(iccInfoBytes, businessDesc,false, serverName);
				
		//5、解析结果
		//获取请求头返回码
		byte[] headerCode = Arrays.copyOf(response, 2);

		//判断请求返回码
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, headerCode)){//请求失败				
			if(fmLog != null){				
				fmLog.error(logTag, businessDesc+ "时，平台响应错误响应码: "+ FM_Bytes.bytesToHexString(response));
			}						
			// The hex form of the two code bytes selects the ErrorMessage, while the log line
			// above records the whole response in hex.
			cardBusinessBasic.throwExceptionAndClose(businessDesc+ "时，平台处理失败", ErrorMessage.instance(FM_Bytes.bytesToHexString(headerCode)),true);

		}

		List<MainOrder> recordList = new ArrayList<MainOrder>();
		try {
			// The body is decoded starting after the two code bytes, using the same message type
			// 1132 as the request.
			IMessage receiveMsg = messageHandler.createMessage(1132, Arrays.copyOfRange(response, 2, response.length));	
			//获取是否存在标签[61]-订单对象列表
			ITag tag = receiveMsg.getTag4Id(97);				
			// A missing list tag 97, or a list with no item tags, is treated as "no orders" and
			// returns an empty list rather than an error.
			if(tag==null) {//错误
				if(fmLog != null){					
					fmLog.warn(logTag, businessDesc+ "时，平台响应数据没有包含标签[61],即平台没有主订单记录");
				}
				return recordList;
			}
						
			//获取标签[60]-订单对象
			ITag[] endArray = tag.getItemTags();
			
			if(endArray==null || endArray.length < 1){//错误
				if(fmLog != null){				
					fmLog.warn(logTag, businessDesc+ "时，平台响应数据没有包含标签[60] Tag,即平台没有订单记录");
				}								
				return recordList;
			}
			
			for(ITag orderT : endArray){
				// Each item tag is converted on its own and added in the order the platform sent
				// it.
				MainOrder mainOrder = MainOrder.fromTag(orderT);
				recordList.add(mainOrder);
			}
			
			return recordList;
			
		} catch (FMCommunicationMessageException e) {
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc+ "时，解析平台响应数据异常：" 
			+ FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose(businessDesc+ "时，解析平台响应数据失败", ErrorMessage.local_message_command_data_invaild, false);
			
		}
		
		// This is reached only when throwExceptionAndClose returns without throwing, and it yields
		// the empty list.
		return recordList;
	}	

	
	@Override
	public MainOrder queryMainOrder(byte[] id) throws BusinessException{
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog != null){
			fmLog.info(logTag, "主订单详细查询...");
		}
		
		//2、获取消息处理对象
		String businessDesc = "主订单信息查询";
		if(cardBusinessBasic == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc + "，"+"业务处理对象为空");
			}
			throw new BusinessException( businessDesc +"，业务处理器初始化失败", ErrorMessage.local_business_init_fail);			
		}
		//获取消息处理器
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();		
		if(messageHandler == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc+ "，"+ "消息处理器为空");
			}
			throw new BusinessException(businessDesc+"，"+ "消息处理器为空", ErrorMessage.local_message_load_config_fail);			
		}
		
		//获取处理的平台
		String serverName = cardBusinessBasic.getServer4Business(1122);
		if(serverName == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc +"时，获取处理的平台失败");
			}
			throw new BusinessException(businessDesc +"时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);
		}
		
		cardBusinessBasic.businessReady(businessDesc,serverName);
		
		// The same bracketing applies: businessFinish runs only if the handler returns normally.
		MainOrder result = queryMainOrderHandle(id, messageHandler, serverName);
		
		cardBusinessBasic.businessFinish(false);
		
		return result;
	}


	@Override
	public List<MainOrder> queryMainOrdersVer4(int start, int queryScope, List<EnumOrderStatus> orderStatus,
			EnumCardAppType cardAppType) throws BusinessException {
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog != null){
			fmLog.info(logTag, "主订单信息查询(Ver4)...");
		}

		//2、获取消息处理对象
		String businessDesc = "主订单信息查询";
		if(cardBusinessBasic == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc + "，"+"业务处理对象为空");
			}
			throw new BusinessException( businessDesc +"，业务处理器初始化失败", ErrorMessage.local_business_init_fail);			
		}
		//获取消息处理器
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();		
		if(messageHandler == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc+ "，"+ "消息处理器为空");
			}
			throw new BusinessException(businessDesc+"，"+ "消息处理器为空", ErrorMessage.local_message_load_config_fail);			
		}
				
		//获取处理的平台
		String serverName = cardBusinessBasic.getServer4Business(1134);
		if(serverName == null){
			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc +"时，获取处理的平台失败");
			}
			throw new BusinessException(businessDesc +"时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);			
		}
		
		cardBusinessBasic.businessReady(businessDesc,serverName);
		// As in the non-Ver4 query, the count sent is start plus queryScope.
		List<MainOrder> result = queryMainOrdersHandleVer4(orderStatus, start+queryScope, cardAppType, messageHandler,serverName);
		
		cardBusinessBasic.businessFinish(false);
		
		return result;		
	}
	
	
	/**
	 * 查询订单记录-Ver4
	 * @param orderStatus
	 * @param scope
	 * @param cardAppType
	 * @param messageHandler
	 * @param serverName
	 * @return
	 * @throws BusinessException
	 */
	private List<MainOrder> queryMainOrdersHandleVer4(List<EnumOrderStatus> orderStatus,int scope,EnumCardAppType cardAppType,IMessageHandler messageHandler,String serverName) throws BusinessException{

		byte[] iccInfoBytes = null;
		String businessDesc = "主订单信息查询"; 
		//3、构造消息体
		try {
			IMessage sendMsg = messageHandler.createMessage(1134);
			
			//数量
			ITag tag = messageHandler.createTag((byte) 38);
			tag.addValue(scope);
			sendMsg.addTag(tag);
			
			//按应用类型
			tag = messageHandler.createTag((byte) 14);
			tag.addValue(cardAppType.getId());
			sendMsg.addTag(tag);
			
			//按订单类型
			tag = messageHandler.createTag((byte) 101);
			tag.addValue(EnumOrderType.MAIN.getId());
			sendMsg.addTag(tag);
			
			//按订单状态
			if(orderStatus != null && orderStatus.size() > 0){
				//所有状态保存在一个byte数组
				byte[] orderStatusAry = new byte[orderStatus.size()];
				// Each status id is narrowed to one byte at the same index. A null entry is
				// skipped and its slot keeps its default zero, so [A, null, B] still yields three
				// bytes with a zero in the middle.
				for(int i = 0;i < orderStatus.size();i++){
					EnumOrderStatus orderStatu = orderStatus.get(i);
					if(orderStatu == null){
						continue;
					}
					orderStatusAry[i] = (byte)orderStatu.getId();
				}
				// All statuses travel together as one byte array in tag 92 rather than tag 21; a
				// null or empty list sends no status tag at all.
				tag = messageHandler.createTag((byte) 92);
				tag.addValue(orderStatusAry);
				sendMsg.addTag(tag);
			}
				
			iccInfoBytes = sendMsg.toBytes();
		} catch (FMCommunicationMessageException e) {

			if(fmLog != null){				
				fmLog.warn(logTag, businessDesc+ "时,构造平台请求数据出现异常："+ Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(businessDesc+"时,构造平台请求数据出现失败", ErrorMessage.local_message_message_handle_exception,false);

		}
		
		//4、平台交互
		byte[] response = null;
		response = cardBusinessBasic.interaction(iccInfoBytes, businessDesc,false, serverName);
				
		//5、解析结果
		//获取请求头返回码
		byte[] headerCode = Arrays.copyOf(response, 2);

		//判断请求返回码
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, headerCode)){//请求失败				
			if(fmLog != null){				
				fmLog.error(logTag, businessDesc+ "时,平台响应错误响应码: "+ FM_Bytes.bytesToHexString(response));
			}						
			// As in the non-Ver4 handler, the hex of the two code bytes selects the ErrorMessage
			// reported to the caller.
			cardBusinessBasic.throwExceptionAndClose("主订单记录查询时，平台处理失败", ErrorMessage.instance(FM_Bytes.bytesToHexString(headerCode)),true);

		}

		List<MainOrder> recordList = new ArrayList<MainOrder>();
		try {
			IMessage receiveMsg = messageHandler.createMessage(1132, Arrays.copyOfRange(response, 2, response.length));	
			//获取是否存在标签[61]-订单对象列表
			ITag tag = receiveMsg.getTag4Id(97);				
			// The empty-result rule is the same: no tag 97 or no item tags returns an empty list.
			if(tag==null) {//错误
				if(fmLog != null){					
					fmLog.warn(logTag, "主订单记录查询时,平台响应数据没有包含标签[61],即平台没有主订单记录");
				}
				return recordList;
			}
						
			//获取标签[60]-订单对象
			ITag[] endArray = tag.getItemTags();
			
			if(endArray==null || endArray.length < 1){//错误
				if(fmLog != null){				
					fmLog.warn(logTag, "主订单记录查询时,平台响应数据没有包含标签[60] Tag,即平台没有订单记录");
				}								
				return recordList;
			}
			
			for(ITag orderT : endArray){
				MainOrder mainOrder = MainOrder.fromTag(orderT);
				recordList.add(mainOrder);
			}
			
			return recordList;
			
		} catch (FMCommunicationMessageException e) {
			if(fmLog != null){				
				fmLog.warn(logTag, "主订单记录查询时，解析平台响应数据异常：" 
			+ FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose("主订单记录查询时，解析平台响应数据失败", ErrorMessage.local_message_command_data_invaild, false);
			
		}
		
		// This is reached only if throwExceptionAndClose returns after a parse failure, and it
		// yields the empty list.
		return recordList;
	}	
}
