/*
 * Sends terminal-information requests to a platform and decodes the replies: it reports terminal
 * info, queries feedback entries and deletes one feedback entry. Every method takes the same steps
 * in the same order. It fetches the logger on first use, checks its arguments, and requires
 * cardBusinessBasic and its message handler. It then looks up a server by business code and calls
 * businessReady before building a tagged message and sending it through interaction. The first two
 * reply bytes are compared with the success code, businessFinish is called, and any bytes after
 * the code are parsed. The logger and cardBusinessBasic fields are shared by all three methods.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.TerminalBackInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumResultsSortType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardAppTradeImpl implements CardAppTrade {
	
	/**
	 * Starts null and is fetched from LogFactory on the first call of any method; the code
	 * tolerates a null logger, so every log call is guarded.
	 */
	FMLog fmLog = null;
	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Supplies the message handler, server lookup, session start and finish, the send/receive call
	 * and throwExceptionAndClose; each method fails with local_business_init_fail while it is
	 * null.
	 */
	private CardBusinessBasic cardBusinessBasic;
	
	@Override
	public byte[] terminalInfoReport(int info_type, byte[] info)
			throws BusinessException {

		String businessName = "终端信息上报";
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, businessName + "...");
		}

		// info_type must be positive and info must hold at least one byte; for example, info_type
		// 0 or an empty array is rejected before any platform work.
		if (info_type <= 0 || info == null || info.length < 1) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，传入的参数异常");
			}
			throw new BusinessException(businessName + "，传入的参数异常",
					ErrorMessage.local_business_para_error);
		}

		if (cardBusinessBasic == null) {
			if (fmLog == null) {
				fmLog = LogFactory.getInstance().getLog();
			}
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，业务处理对象为空");
			}
			throw new BusinessException(businessName + "，业务处理器初始化失败",
					ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，消息处理器为空");
			}
			throw new BusinessException(businessName + "，消息处理器为空",
					ErrorMessage.local_message_load_config_fail);
		}
		// Business code 4001 selects the server; the query method uses the same code, while the
		// delete method uses 2122.
		String server = cardBusinessBasic
				.getServer4Business(4001);
		if (server == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "时，获取处理的平台失败");
			}
			throw new BusinessException(businessName + "时，获取处理的平台失败",
					ErrorMessage.local_app_query_server_fail);
		}
		// From here on, the build and parse failures go through throwExceptionAndClose rather than
		// a plain throw, so the session opened here is handed to that call.
		cardBusinessBasic.businessReady(businessName, server);
		
		// 组装发送到平台的请求数据
		byte [] commond = null;
		IMessage message = messageHandler.createMessage(4031);
		try {
			// Tag 0x5d carries info_type as an int and tag 0xb4 carries the raw info bytes.
			ITag tag = messageHandler.createTag((byte)0x5d);
			tag.addValue(info_type);
			message.addTag(tag);
			
			tag = messageHandler.createTag((byte)0xb4);
			tag.addValue(info);
			message.addTag(tag);
			
			commond = message.toBytes();
			
			System.out.println("request:" + FM_Bytes.bytesToHexString(commond));
			
		} catch (FMCommunicationMessageException e) {
			if(fmLog != null) {
				fmLog.warn(logTag, businessName + ",构造平台请求数据异常:" + Util4Java.getExceptionInfo(e));
			}
			// The last flag is false for local build or parse failures and true for a non-success
			// platform code, in all three methods.
			cardBusinessBasic.throwExceptionAndClose(businessName + ",构造平台请求数据失败", 
					ErrorMessage.local_message_message_handle_exception, false);
		}
		
		byte[] response = cardBusinessBasic.interaction(commond,
				businessName, false, server);
		// 校验结果
		byte [] responseMsgCode = Arrays.copyOf(response, 2);
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseMsgCode)) {
			if(fmLog != null) {
				fmLog.error(logTag, businessName + "，平台响应错误响应码: "+FM_Bytes.bytesToHexString(response) );
			}
			cardBusinessBasic.throwExceptionAndClose(businessName + "，平台处理失败", 
					ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		// 业务结束
		cardBusinessBasic.businessFinish(false);
		
		// The default result is one zero byte, returned when the reply is only the two-byte code
		// or carries no 0xb4 tag.
		byte [] back = new byte[1];
		if(response.length > 2) {
			try {
				// Parsing starts at offset 2 to skip the response code, using the same message
				// type 4031 as the request.
				IMessage respMessage = messageHandler.createMessage(4031, Arrays.copyOfRange(response, 2, response.length));
				ITag inforTag = respMessage.getTag4Id((byte)0xb4);
				if(inforTag == null) {
					return back;
				}
				back = inforTag.getBytesVal();
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.warn(logTag, businessName + "，解析平台响应数据异常："
							+ FM_Bytes.bytesToHexString(response));
				}
				cardBusinessBasic.throwExceptionAndClose(businessName
						+ "，解析平台响应数据失败",
						ErrorMessage.local_message_command_data_invaild, false);
			}
		}
		
		return back;
	}

	/**
	 * Returns an empty list, never null, when the platform sends no entries; entries come from tag
	 * 0x54 in the reply.
	 */
	@Override
	public List<TerminalBackInfo> queryTerminalInfoBack(
			byte[] info_type, byte[] startTime,
			int number, EnumResultsSortType resultsSortType)
			throws BusinessException {

		String businessName = "反馈信息查询";
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, businessName);
		}

		// Only a negative count is rejected, so 0 is sent as is; info_type and startTime may be
		// null and just leave out their tags.
		if (number < 0) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "时，查询条数参数不合法");
			}
			throw new BusinessException(businessName + "时，查询条数参数不合法",
					ErrorMessage.local_business_para_error);
		}
		if(resultsSortType == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "时，查询结果排序方式为空");
			}
			throw new BusinessException(businessName + "时，查询结果排序方式为空",
					ErrorMessage.local_business_para_error);
		}

		if (cardBusinessBasic == null) {
			if (fmLog == null) {
				fmLog = LogFactory.getInstance().getLog();
			}
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，业务处理对象为空");
			}
			throw new BusinessException(businessName + "，业务处理器初始化失败",
					ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，消息处理器为空");
			}
			throw new BusinessException(businessName + "，消息处理器为空",
					ErrorMessage.local_message_load_config_fail);
		}
		String server = cardBusinessBasic
				.getServer4Business(4001);
		if (server == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "时，获取处理的平台失败");
			}
			throw new BusinessException(businessName + "时，获取处理的平台失败",
					ErrorMessage.local_app_query_server_fail);
		}
		cardBusinessBasic.businessReady(businessName, server);
		
		// 组装发送到平台的请求数据
		byte [] commond = null;
		IMessage message = messageHandler.createMessage(4011);
		try {
			
			// Tags 0x51 and 0x55 are optional filters added only when given, while the count tag
			// 0x26 and the sort tag 0x56 are always sent.
			if(info_type != null){
				ITag tag = messageHandler.createTag((byte) 0x51);
				tag.addValue(info_type);
				message.addTag(tag);
			}
			
			 if(startTime != null){
				ITag tag = messageHandler.createTag((byte)0x55);
				tag.addValue(startTime);
				message.addTag(tag);
			 }
			 
			 ITag tag = messageHandler.createTag((byte) 0x26);
			 tag.addValue(number);
			 message.addTag(tag);
			
			tag = messageHandler.createTag((byte) 0x56);
			// The sort id is narrowed to one byte, so an id of 256 would be sent as 0 and 300 as
			// 44.
			tag.addValue(new byte[]{(byte) resultsSortType.getId()});
			message.addTag(tag);
			
			commond = message.toBytes();
			
		} catch (FMCommunicationMessageException e) {
			if(fmLog != null) {
				fmLog.warn(logTag, businessName + ",构造平台请求数据异常:" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(businessName + ",构造平台请求数据失败", 
					ErrorMessage.local_message_message_handle_exception, false);
		}
		
		byte[] response = cardBusinessBasic.interaction(commond,
				businessName, false, server);
		// 校验结果
		byte [] responseMsgCode = Arrays.copyOf(response, 2);
		// Unlike the report method, this check also rejects replies shorter than two bytes, so a
		// zero-padded copy cannot pass.
		if(response.length < 2 || !Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseMsgCode)) {
			if(fmLog != null) {
				fmLog.error(logTag, businessName + "，平台响应错误响应码: "+FM_Bytes.bytesToHexString(response) );
			}
			cardBusinessBasic.throwExceptionAndClose(businessName + "，平台处理失败", 
					ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		// 业务结束
		cardBusinessBasic.businessFinish(false);
		
		List<TerminalBackInfo> backInforList = new ArrayList<TerminalBackInfo>();
		
		try {
			// For a reply of exactly two bytes, copyOfRange yields an empty array, which is what
			// createMessage receives.
			IMessage respMessage = messageHandler.createMessage(4011, Arrays.copyOfRange(response, 2, response.length));
			// A missing 0x54 container or one with no item tags gives an empty list, not an error.
			ITag cfgInfosTag = respMessage.getTag4Id(0x54);
			if(cfgInfosTag == null) {
				if (fmLog != null) {
					fmLog.debug(logTag, businessName +",平台响应的活动信息集合为空");
				}
				return backInforList;
			}
			ITag [] itemTags = cfgInfosTag.getItemTags();
			if (itemTags == null || itemTags.length < 1) {
				if (fmLog != null) {
					fmLog.debug(logTag, businessName +",平台响应的活动信息集合为空");
				}
				return backInforList;
			}
			
			// Null item tags and items that fromTag turns into null are skipped, so the list can
			// be shorter than the number of item tags.
			for (ITag cfg : itemTags) {
				if (cfg == null) {
					continue;
				}
				TerminalBackInfo backInfo = TerminalBackInfo.fromTag(cfg);
				if(backInfo != null) {
					backInforList.add(backInfo);
				}
			}
			
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，解析平台响应数据异常："
						+ FM_Bytes.bytesToHexString(response));
			}
			cardBusinessBasic.throwExceptionAndClose(businessName
					+ ",解析平台响应数据失败",
					ErrorMessage.local_message_command_data_invaild, false);
		}
		
		return backInforList;
	}

	@Override
	public int deleteTerminalInfoBack(byte [] info_uuid) throws BusinessException {
		
		String businessName = "删除终端反馈信息";
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, businessName);
		}

		// Only null is rejected here; an empty identifier array is still sent.
		if (info_uuid == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "时,终端反馈信息标识为空");
			}
			throw new BusinessException(businessName + "时，终端反馈信息标识为空",
					ErrorMessage.local_business_para_error);
		}

		if (cardBusinessBasic == null) {
			if (fmLog == null) {
				fmLog = LogFactory.getInstance().getLog();
			}
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，业务处理对象为空");
			}
			throw new BusinessException(businessName + "，业务处理器初始化失败",
					ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "，消息处理器为空");
			}
			throw new BusinessException(businessName + "，消息处理器为空",
					ErrorMessage.local_message_load_config_fail);
		}
		String server = cardBusinessBasic
				.getServer4Business(2122);
		if (server == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "时，获取处理的平台失败");
			}
			throw new BusinessException(businessName + "时，获取处理的平台失败",
					ErrorMessage.local_app_query_server_fail);
		}
		cardBusinessBasic.businessReady(businessName, server);
		
		// 组装发送到平台的请求数据
		byte [] commond = null;
		// The request holds a single tag, 0x51, carrying the identifier bytes.
		IMessage message = messageHandler.createMessage(4021);
		try {
			ITag tag = messageHandler.createTag((byte)0x51);
			tag.addValue(info_uuid);
			message.addTag(tag);
			commond = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(fmLog != null) {
				fmLog.warn(logTag, businessName + "时,构造平台请求数据异常:" + Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(businessName + ",构造平台请求数据失败", 
					ErrorMessage.local_message_message_handle_exception, false);
		}
		
		byte[] response = cardBusinessBasic.interaction(commond,
				businessName, false, server);
		// The code is copied before businessFinish so it can still be checked after the session
		// ends; zero padding applies to short replies as above.
		byte[] responsecode = Arrays.copyOf(response, 2);
		// 业务结束
		cardBusinessBasic.businessFinish(false);
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responsecode)) {
			if(fmLog != null) {
				fmLog.error(logTag, businessName + "时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(response) );
			}
			// A failing code is turned into an int by FM_CN.bcdBytesToInt and given back to the
			// caller, with no exception and no throwExceptionAndClose.
			return FM_CN.bcdBytesToInt(responsecode);
		}
		return 0;
	}

}
