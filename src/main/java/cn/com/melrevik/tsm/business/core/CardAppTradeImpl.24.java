/*
 * Queries a remote platform for card-application product data: a filtered product list, a single
 * product's details, and the result and ticket stub of a last operation. Each public query first
 * gets a logger if it has none, checks that cardBusinessBasic and its message handler exist, and
 * looks up a server by a numeric business code. It then calls businessReady, hands the work to a
 * private handler, and calls businessFinish. Each handler builds an IMessage from tags, serializes
 * it, and sends it through cardBusinessBasic.interaction. It requires the first two response bytes
 * to equal the platform success code, then parses the remaining bytes as a message of the same
 * type.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.Product;
import cn.com.melrevik.tsm.business.bean.TicketOperateResult;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardAppTradeImpl implements CardAppTrade {
	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Starts null and is filled from LogFactory on the first public query; every log call checks
	 * for null, so the code runs with logging off if no logger is available.
	 */
	FMLog fmLog=null;
	/**
	 * Handles the platform exchange, server lookup, session start and finish, and error reporting;
	 * the public queries reject a null value with local_business_init_fail before building any
	 * message.
	 */
	private CardBusinessBasic cardBusinessBasic=null;
	
	/**
	 * 向平台查询最近一次操作的结果及票根
	 * @throws BusinessException
	 */
	private TicketOperateResult queryLastOperateHandle(String platformID,
			String companyCode,
			String terminalDevice, 
			byte[] requestID,
			IMessageHandler messageHandler,
			String server) throws BusinessException {
		String message="申通业务申请";
		IMessage sendMsg=null;
		byte[] sendCmd=null;
		
		//构造请求数据
		sendMsg=messageHandler.createMessage(8861);
		// Request type 8861 carries five tags in a fixed order: platform id, company code, the
		// fixed integer 94, request id and terminal device. Because they share one try, a failure
		// in any tag or in toBytes takes the message-handler exception path.
		try {
			ITag tag ;
			tag = messageHandler.createTag((byte) 2);
			tag.addValue(platformID);
			sendMsg.addTag(tag);
			
			//商户代码
			tag = messageHandler.createTag((byte) -119);
			tag.addValue(companyCode);
			sendMsg.addTag(tag);
			
			//商户类型
			tag = messageHandler.createTag((byte) 58);
			tag.addValue(94);
			sendMsg.addTag(tag);
			
			tag = messageHandler.createTag((byte) -79);
			tag.addValue(requestID);
			sendMsg.addTag(tag);
			
			//终端型号
			tag = messageHandler.createTag((byte) 104);
			tag.addValue(terminalDevice);
			sendMsg.addTag(tag);
			
			sendCmd=sendMsg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(fmLog!=null)fmLog.warn(logTag, message+"时，消息处理器出现异常："+Util4Java.getExceptionInfo(e));
			cardBusinessBasic.throwExceptionAndClose(message+"时，消息处理器出现异常",ErrorMessage.local_message_message_handle_exception, false);
		}
		//发送请求数据
		byte[] recData=cardBusinessBasic.interaction(sendCmd, message, false, server);
		//校验结果
		byte[]statusCode=new byte[2];
		// A response shorter than two bytes cannot hold a status code, so it is rejected here;
		// without this check the arraycopy below would throw IndexOutOfBoundsException.
		if(recData==null||recData.length<2){
			if(fmLog!=null)fmLog.warn(logTag, message+"，终端接收到无效的平台响应数据");
			cardBusinessBasic.throwExceptionAndClose(message+"，终端接收到无效的平台响应数据",ErrorMessage.local_message_command_data_invaild, false);
		}
		// The first two bytes of the response are the status code and the rest is the tag body.
		System.arraycopy(recData, 0, statusCode, 0, statusCode.length);
		// The status bytes are compared byte for byte with the success constant. On a mismatch
		// their hex text is passed to ErrorMessage.instance, so each platform code gets its own
		// error.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, statusCode)){
			if(fmLog!=null)fmLog.error(logTag, message+"时，平台处理失败: "+FM_Bytes.bytesToHexString(recData));
			cardBusinessBasic.throwExceptionAndClose(message+"时，平台处理失败",ErrorMessage.instance(FM_Bytes.bytesToHexString(statusCode)), false);
		}
		//解析申请结果
		TicketOperateResult rs = new TicketOperateResult();
		try {
			// The body after the status bytes is parsed with the same message type; for example, a
			// 10-byte response gives an 8-byte body covering indexes 2 to 9.
			IMessage msg=messageHandler.createMessage(8861,Arrays.copyOfRange(recData, 2, recData.length));
			// Tag 21 supplies the integer operate result and tag 17 the raw ticket-stub bytes; a
			// missing tag is reported as a platform business failure.
			ITag itag=msg.getTag4Id(21);
			if(itag!=null){
				rs.setOperateResult(itag.getIntVal());
			}else{
				if(fmLog!=null)fmLog.error(logTag, message+"时，平台响应未包含票根的Tag");
				cardBusinessBasic.throwExceptionAndClose(message+"时，平台处理失败",ErrorMessage.local_message_platform_business_handle_fail, false);
			}
			itag=msg.getTag4Id(17);
			if(itag!=null){
				rs.setTicketStub(itag.getBytesVal());
			}else{
				if(fmLog!=null)fmLog.error(logTag, message+"时，平台响应未包含状态的Tag");
				cardBusinessBasic.throwExceptionAndClose(message+"时，平台处理失败",ErrorMessage.local_message_platform_business_handle_fail, false);
			}
		} catch (FMCommunicationMessageException e) {
			if(fmLog!=null)fmLog.error(logTag, message+"时，解析平台响应出现异常: "+Util4Java.getExceptionInfo(e));
			cardBusinessBasic.throwExceptionAndClose(message+"时，解析平台响应失败", ErrorMessage.local_message_message_handle_exception,false);
		}
		return rs;
	}


	/**
	 * 查询产品记录集合
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public List<Product> queryProducts(String applicationName,EnumCardAppType appType,byte[] operator) throws BusinessException{
		String message="产品信息检索";
		// The logger is fetched once and kept in the field, so later calls reuse it; a null from
		// the factory leaves logging off.
		if(fmLog==null){
			LogFactory logFactory=LogFactory.getInstance();
			fmLog=logFactory.getLog();
		}
		if(fmLog!=null)fmLog.info(logTag,message+"...");
		// These checks run before businessReady, so they throw BusinessException directly instead
		// of going through throwExceptionAndClose.
		if(cardBusinessBasic==null){
			if(fmLog!=null)fmLog.warn(logTag, message+"，业务处理对象为空");
			throw new BusinessException(message+"，业务处理器初始化失败",ErrorMessage.local_business_init_fail); 
		}
		
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if(messageHandler==null){
			if(fmLog!=null)fmLog.warn(logTag, message+"，消息处理器为空");
			BusinessException pbException = new BusinessException(message+"，消息处理器为空",    ErrorMessage.local_message_load_config_fail);
			
			throw pbException;
		}
		//获取处理平台
		String server=cardBusinessBasic.getServer4Business(1132);
		// Business code 1132 selects the server for product lists; a null server ends the call
		// with local_app_query_server_fail.
		if(server==null){
			if(fmLog!=null) fmLog.warn(logTag, message+"时，获取处理的平台失败");
			throw new BusinessException(message+"时，获取处理的平台失败",ErrorMessage.local_app_query_server_fail);
		}
		//判断应用是否通讯就绪
		cardBusinessBasic.businessReady(message, server);
		//处理
		List<Product> rs=queryProductsHandle(applicationName,appType,operator,messageHandler,server);
		//完成终端交易指令处理
		cardBusinessBasic.businessFinish(false);
		// businessFinish runs only when the handler returns normally; there is no finally block,
		// so an exception from the handler skips it.
		return rs;
	}
	

	private List<Product> queryProductsHandle(String applicationName,
			EnumCardAppType appType,
			byte[] operator,
			IMessageHandler messageHandler, String server) throws BusinessException{
		
		String message="产品信息检索";
		
		//构造请求数据
		byte[] sendCmd=null;
		try {
			IMessage sendMsg = messageHandler.createMessage(5011);
			ITag tag_=null;
			// Each filter tag is added only when its argument is present, and for strings and
			// arrays also non-empty; with all three absent, message 5011 is sent with no tags at
			// all.
			if(applicationName!=null&&applicationName.length()>0){//终端型号
				tag_=messageHandler.createTag((byte) 104);
				tag_.addValue(applicationName);
				sendMsg.addTag(tag_);
			}
			if(appType!=null){//产品、应用、卡类型
				tag_=messageHandler.createTag((byte) 14);
				tag_.addValue(appType.getId());
				sendMsg.addTag(tag_);
			}
			//附加信息
			if(operator!=null&&operator.length>0){
				tag_=messageHandler.createTag((byte) -76);
				tag_.addValue(operator);
				sendMsg.addTag(tag_);
			}
			sendCmd=sendMsg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(fmLog!=null)fmLog.warn(logTag, message+",构造平台请求数据出现异常："+Util4Java.getExceptionInfo(e));
			cardBusinessBasic.throwExceptionAndClose(message+",,构造平台请求数据出现失败", ErrorMessage.local_message_message_handle_exception,false);
		}
		//向平台发送请求数据
		byte[] recData=cardBusinessBasic.interaction(sendCmd, message, false, server);
		
		//判断响应码
		byte[] statusCode=Arrays.copyOf(recData, 2);
		// As in the last-operate query, the error is built from the hex status code; this path
		// passes true as the last argument, while the parse failures pass false.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, statusCode)){
			if(fmLog!=null)fmLog.error(logTag, message+"，平台响应错误响应码: "+FM_Bytes.bytesToHexString(recData));
			cardBusinessBasic.throwExceptionAndClose(message+"，平台处理失败", ErrorMessage.instance(FM_Bytes.bytesToHexString(statusCode)),true);
		}
		// The list is created before parsing, so a response without records gives the caller an
		// empty list rather than null.
		List<Product> records=new ArrayList<>();
		//分析获取集合
		try {
			IMessage msg = messageHandler.createMessage(5011,Arrays.copyOfRange(recData, 2, recData.length));
			// Tag -100 is a container whose item tags are each converted with Product.fromTag.
			// Null items and null conversions are skipped, so the list can be shorter than the
			// item count. A missing container or empty items only logs a warning and returns an
			// empty list.
			ITag itag=msg.getTag4Id(-100);
			if(itag!=null){
				ITag[] itags=itag.getItemTags();
				if(itags==null||itags.length<1){
					if(fmLog!=null)fmLog.warn(logTag, message+"，"+"平台业务订到集合为空");
				}else{
					//遍历解析每条记录
					for(ITag tag_:itags){
						if(tag_!=null){
							Product rc=Product.fromTag(tag_);
							if(rc!=null)records.add(rc);
						}
					}
				}
			}else{
				if(fmLog!=null)fmLog.warn(logTag, message+"，平台没有记录");
			}
		} catch (FMCommunicationMessageException e) {
			if(fmLog!=null)fmLog.warn(logTag, message+"，解析平台响应数据异常："+FM_Bytes.bytesToHexString(recData));
			cardBusinessBasic.throwExceptionAndClose(message+"，解析平台响应数据失败", ErrorMessage.local_message_command_data_invaild,false);
		}
		return records;
	}
	/**
	 * 根据产品编号查询产品详细信息
	 * @param productID
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public Product queryProduct(String productID) throws BusinessException {
		String message="产品详细信息查询";
		if(fmLog==null){
			LogFactory logFactory=LogFactory.getInstance();
			fmLog=logFactory.getLog();
		}
		
		// An empty or null product id is rejected before any other check, so no server lookup or
		// session start happens for it.
		if(productID==null||productID.length()<1){
			if(fmLog!=null)fmLog.warn(logTag, message+"，产品标识为空");
			BusinessException pbException = new BusinessException(message+"，消息处理器为空",    ErrorMessage.local_message_load_config_fail);
			
			throw pbException;
		}
		if(cardBusinessBasic==null){
			if(fmLog!=null)fmLog.warn(logTag, message+"，业务处理对象为空");
			throw new BusinessException(message+"，业务处理器初始化失败",ErrorMessage.local_business_init_fail); 
		}
		
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if(messageHandler==null){
			if(fmLog!=null)fmLog.warn(logTag, message+"，消息处理器为空");
			BusinessException pbException = new BusinessException("业务订单查询时，消息处理器为空",    ErrorMessage.local_message_load_config_fail);
			
			throw pbException;
		}
		//获取处理平台
		String server=cardBusinessBasic.getServer4Business(1122);
		// Business code 1122 selects the server for product details; the lookup and the readiness
		// check follow the same order as in queryProducts.
		if(server==null){
			if(fmLog!=null) fmLog.warn(logTag, message+"时，获取处理的平台失败");
			throw new BusinessException(message+"时，获取处理的平台失败",ErrorMessage.local_app_query_server_fail);
		}
		//判断应用是否通讯就绪
		cardBusinessBasic.businessReady(message, server);
		//处理
		Product rs=queryProductHandle(productID,messageHandler,server);
		//完成终端交易指令处理
		cardBusinessBasic.businessFinish(false);
		return rs;
	}


	private Product queryProductHandle(String productID,IMessageHandler messageHandler, String server) throws BusinessException{
		String message="产品详细信息查询";
		//构造请求数据
				byte[] sendCmd=null;
				// Type 5021 carries a single tag 103 holding the product id. createMessage sits
				// outside the try, so only tag building and toBytes are caught here.
				IMessage sendMsg= messageHandler.createMessage(5021);
				try{
					ITag tag=messageHandler.createTag((byte) 103);
					tag.addValue(productID);
					sendMsg.addTag(tag);
					sendCmd=sendMsg.toBytes();
				}catch (FMCommunicationMessageException e) {
					if(fmLog!=null) fmLog.warn(logTag, "业务订单详细查询时，构造平台请求数据出现异常:"+Util4Java.getExceptionInfo(e));
					cardBusinessBasic.throwExceptionAndClose("业务订单详细查询时，构造平台请求数据失败", ErrorMessage.local_message_message_handle_exception,false);
				}
				byte[] recData=cardBusinessBasic.interaction(sendCmd, "业务订单详细查询时", false, server);
				//判断响应码
				byte[] statusCode=Arrays.copyOf(recData, 2);
				// Unlike the list query, a failed status maps to the fixed
				// local_message_platform_business_handle_fail instead of an error derived from the
				// status bytes.
				if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, statusCode)){
					if(fmLog!=null) fmLog.error(logTag, message+"，平台响应错误响应码: "+FM_Bytes.bytesToHexString(recData));
					cardBusinessBasic.throwExceptionAndClose(message+"，平台处理失败", ErrorMessage.local_message_platform_business_handle_fail,true);
				}
				//分析获取记录
				Product rs =null;
				IMessage msg;
				try {
					msg = messageHandler.createMessage(5021,Arrays.copyOfRange(recData, 2, recData.length));
					// Tag -104 holds a single record rather than a list, so its absence is
					// reported as invalid response data instead of being treated as an empty
					// result.
					ITag itag=msg.getTag4Id(-104);
					if(itag!=null){
						//解析记录
						rs=Product.fromTag(itag);
					}else{
						if(fmLog!=null)fmLog.warn(logTag, message+"，平台响应数据没有包含记录信息");
						cardBusinessBasic.throwExceptionAndClose(message+"，,平台响应数据无效",  ErrorMessage.local_message_command_data_invaild,false);
					}
				} catch (FMCommunicationMessageException e) {
					if(fmLog!=null)fmLog.warn(logTag, message+"，解析平台响应数据异常："+FM_Bytes.bytesToHexString(recData));
					cardBusinessBasic.throwExceptionAndClose(message+"，解析平台响应数据失败", ErrorMessage.local_message_command_data_invaild,false);
				}
				// The result is whatever Product.fromTag returned; unlike the list path, there is
				// no null filter before returning.
				return rs;
	}
}
