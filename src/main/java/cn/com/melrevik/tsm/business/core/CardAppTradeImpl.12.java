/*
 * Sends two kinds of request to a platform through a shared CardBusinessBasic helper: a user
 * registration and a terminal information report. Each method checks its input and finds the
 * server for a fixed business id. It then calls businessReady, builds a tagged message with the
 * helper's IMessageHandler, sends the bytes with interaction and calls businessFinish. The first
 * two bytes of the reply decide the result: 0 when they match the success code, otherwise that
 * code converted to an int. A null cardBusinessBasic makes both methods throw
 * local_business_init_fail before any request is built.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.TerminalBackInfo;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

public class CardAppTradeImpl implements CardAppTrade{
	/**
	 * The logger is fetched lazily on the first call of either method and may stay null, so every
	 * log call checks it first.
	 */
	FMLog fmLog=null;
	private final String logTag=CardAppTradeImpl.class.getName();
	
	/**
	 * Supplies the message handler, server lookup, readiness check, transport and finish step that
	 * both methods use.
	 */
	private CardBusinessBasic cardBusinessBasic;
	

	@Override
	public int register(UserInfo userInfo)throws BusinessException {
		// Used as the prefix of log and exception messages, so each failure names the operation
		// that raised it.
		final String errInfo="用户注册";
		if(fmLog==null){
			fmLog=LogFactory.getInstance().getLog();
		}
		
		if(fmLog!=null){
			fmLog.info(logTag, "用户注册...");
		}
		// Checks run in this order: user info, name, password presence, password length of at most
		// 32 characters, then the helper and the message handler. The first failure throws and
		// nothing is sent.
		if(userInfo==null){
			throw new BusinessException("用户注册时，传入的用户信息为空",BusinessException.ErrorMessage.local_business_para_error); 
		}		
		
		if(userInfo.getUserName()==null||userInfo.getUserName().length()<1){
			if(fmLog!=null){
				fmLog.warn(logTag, "用户注册时，传入的用户账号为空");
			}
			throw new BusinessException("用户注册时，传入的用户账号为空",BusinessException.ErrorMessage.local_business_para_error); 
		}
		if(userInfo.getPassword()==null||userInfo.getPassword().length()<1){
			if(fmLog!=null){
				fmLog.warn(logTag, "用户注册时，传入的用户密码为空");
			}
			throw new BusinessException("用户注册时，传入的用户密码为空",BusinessException.ErrorMessage.local_business_para_error); 
		}		
		if(userInfo.getPassword().length()>32){
			throw new BusinessException("用户注册时，用户密钥长度必须小于32",BusinessException.ErrorMessage.local_business_para_error); 
		}
		
		if(this.cardBusinessBasic==null){
			if(fmLog!=null){
				fmLog.warn(logTag, "用户注册时，业务处理对象为空");
			}
			throw new BusinessException("用户注册时，业务处理器初始化失败",BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler=cardBusinessBasic.getMessageHandler();
		if(messageHandler==null){
			if(fmLog!=null){
				fmLog.warn(logTag, "用户注册时，消息处理器为空");
			}
			BusinessException e=new BusinessException("处理未决交易时，消息处理器为空",BusinessException.ErrorMessage.local_message_load_config_fail);
			throw e;	
		}
		
		//  1、查询处理该业务的服务器地址
		final int busId=1001;
		// A null server ends the call with local_app_query_server_fail before businessReady, so no
		// business step has started yet.
		String server=cardBusinessBasic.getServer4Business(busId);
		if(server==null){
			if(fmLog!=null){
				fmLog.warn(logTag, errInfo+"时，获取处理的平台失败");
			}
			throw new BusinessException(errInfo+"时，获取处理的平台失败",BusinessException.ErrorMessage.local_app_query_server_fail);
		}	
		cardBusinessBasic.businessReady(errInfo, server);	
		
		
		
		byte[] sendData=null;
		
		// Tags 1 to 3 (user type, name, password) are always added, while tags 4 to 8 are added
		// only when their values are present.
		IMessage sendMsg=messageHandler.createMessage(busId);
		ITag tag;
		try {
			tag=messageHandler.createTag((byte)1);
			tag.addValue(userInfo.getUserType());
			sendMsg.addTag(tag);
			
			
			tag=messageHandler.createTag((byte)2);
			tag.addValue(userInfo.getUserName());
			sendMsg.addTag(tag);
			// 用户密码
			tag=messageHandler.createTag((byte)3);
			tag.addValue(userInfo.getPassword());
			sendMsg.addTag(tag);

	
			// 个人用户添加的values
			if(userInfo.getMail()!=null&&userInfo.getMail().length()>1){
				tag=messageHandler.createTag((byte)4);
				tag.addValue(userInfo.getMail());
				sendMsg.addTag(tag);
			}
			if(userInfo.getPhone()!=null&&userInfo.getPhone().length()>1){
				tag=messageHandler.createTag((byte)5);
				tag.addValue(userInfo.getPhone());
				sendMsg.addTag(tag);
			}
			if(userInfo.getRealName()!=null&&userInfo.getRealName().length()>1){
				tag=messageHandler.createTag((byte)6);
				tag.addValue(userInfo.getRealName());
				sendMsg.addTag(tag);
			}
			// A cert type of -1 marks it as absent; any other value, including 0, is sent as tag
			// 7.
			if(userInfo.getCertType()!=-1){
				tag=messageHandler.createTag((byte)7);
				tag.addValue(userInfo.getCertType());
				sendMsg.addTag(tag);
			}
			if(userInfo.getCertNo()!=null&&userInfo.getCertNo().length()>1){
				tag=messageHandler.createTag((byte)8);
				tag.addValue(userInfo.getCertNo());
				sendMsg.addTag(tag);
			}
		
			// sendData is assigned only here, so it stays null if creating or encoding a tag
			// throws.
			sendData=sendMsg.toBytes();
			
		} catch (FMCommunicationMessageException e) {
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+",构造平台请求数据异常:"+Util4Java.getExceptionInfo(e));
			}
			cardBusinessBasic.throwExceptionAndClose(errInfo+",构造平台请求数据失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}	
		// The code copies the first two bytes of the reply, and Arrays.copyOf pads with zero bytes
		// when the reply is shorter than two. businessFinish(false) runs before the check, so it
		// is reached on both the success path and the error-code path.
		byte[] dataResponse=cardBusinessBasic.interaction(sendData, errInfo, false, server);		
		// 检验平台是否成功响应
		byte[] code=Arrays.copyOf(dataResponse, 2);
		// 交易结束。
		cardBusinessBasic.businessFinish(false);
		// A reply that starts with the success code returns 0. Any other first two bytes are
		// logged with the whole reply in hex and returned as the int from FM_CN.bcdBytesToInt.
		// Callers must therefore treat a non-zero result as a platform error, since no exception
		// is thrown for it.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)){
			if(fmLog!=null){
				fmLog.error(logTag,errInfo+"，平台响应错误响应码: "+FM_Bytes.bytesToHexString(dataResponse));
			}
			return FM_CN.bcdBytesToInt(code);
		}
		return 0;
	}
	
	@Override
	public int terminalInfoBack(TerminalBackInfo terminalBackInfo)throws BusinessException {
		final String errInfo="终端信息反馈";
		if(fmLog==null){
			fmLog=LogFactory.getInstance().getLog();
		}
		if(fmLog!=null){
			fmLog.info(logTag,errInfo+"...");
		}
		// Title and info type are both required. The info type must not be null because its id is
		// read without a guard when tag 67 is built.
		if(terminalBackInfo==null){
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+"，传入的参数异常");
			}
			throw new BusinessException(errInfo+"，传入的参数异常",BusinessException.ErrorMessage.local_business_para_error); 
		}
		if(terminalBackInfo.getTitle()==null||terminalBackInfo.getInfoType()==null){
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+"，传入的参数异常");
			}
			throw new BusinessException(errInfo+"，传入的参数异常",BusinessException.ErrorMessage.local_business_para_error);
		}
		if(this.cardBusinessBasic==null){
			if(fmLog==null){
				fmLog=LogFactory.getInstance().getLog();
			}
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+"，业务处理对象为空");
			}
			throw new BusinessException(errInfo+"，业务处理器初始化失败",BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler=cardBusinessBasic.getMessageHandler();
		if(messageHandler==null){
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+"，消息处理器为空");
			}
			BusinessException e=new BusinessException(errInfo+"，消息处理器为空",BusinessException.ErrorMessage.local_message_load_config_fail);
			throw e;	
		}
		//  1、查询处理该业务的服务器地址
		final int busId=4001;
		// Uses business id 4001 instead of the registration id 1001, so the lookup can route this
		// request to a different server.
		String server=cardBusinessBasic.getServer4Business(busId);
		if(server==null){
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+"时，获取处理的平台失败");
			}
			throw new BusinessException(errInfo+"时，获取处理的平台失败",BusinessException.ErrorMessage.local_app_query_server_fail);
		}			
		//  2、检查业务处理前置条件
		cardBusinessBasic.businessReady(errInfo, server);	
		
		byte[] sendData=null;
		IMessage sendMsg=messageHandler.createMessage(busId);
		ITag tag;		
		
		try {
			// Tags 65 and 67 are always sent, and tag 68 is sent for any non-empty OS version.
			// Model number, baseband version and app version (tags 69, 70 and 44) need at least
			// two characters.
			tag=messageHandler.createTag((byte)65);
			tag.addValue(terminalBackInfo.getTitle());
			sendMsg.addTag(tag);
			
			tag=messageHandler.createTag((byte)67);
			// getInfoType() must not be null. It is checked above with the title.
			tag.addValue(terminalBackInfo.getInfoType().getId());
			sendMsg.addTag(tag);		
			
			if(terminalBackInfo.getOsVersion()!=null&&terminalBackInfo.getOsVersion().length()>0){
				tag=messageHandler.createTag((byte)68);
				tag.addValue(terminalBackInfo.getOsVersion());
				sendMsg.addTag(tag);
			}
			
			
			
			if(terminalBackInfo.getModelNumber()!=null&&terminalBackInfo.getModelNumber().length()>1){
				tag=messageHandler.createTag((byte)69);
				tag.addValue(terminalBackInfo.getModelNumber());
				sendMsg.addTag(tag);
			}
			if(terminalBackInfo.getBasebandVersion()!=null&&terminalBackInfo.getBasebandVersion().length()>1){
				tag=messageHandler.createTag((byte)70);
				tag.addValue(terminalBackInfo.getBasebandVersion());
				sendMsg.addTag(tag);
			}
			if(terminalBackInfo.getAppVersion()!=null&&terminalBackInfo.getAppVersion().length()>1){
				tag=messageHandler.createTag((byte)44);
				tag.addValue(terminalBackInfo.getAppVersion());
				sendMsg.addTag(tag);
			}
			
			
			// The id is a byte array and is sent as tag 81 only when it holds at least two bytes,
			// so an empty or single-byte id is dropped.
			if(terminalBackInfo.getId()!=null&&terminalBackInfo.getId().length>1){
				tag=messageHandler.createTag((byte)81);
				tag.addValue(terminalBackInfo.getId());
				sendMsg.addTag(tag);
			}		
			
			
			sendData=sendMsg.toBytes();
			
		} catch (FMCommunicationMessageException e) {
			if(fmLog!=null){
				fmLog.warn(logTag,errInfo+",构造平台请求数据异常");
			}
			cardBusinessBasic.throwExceptionAndClose(errInfo+",构造平台请求数据失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}	
		//  3、请求与平台的交互，处理获取的结果
		byte[] dataResponse=cardBusinessBasic.interaction(sendData, errInfo, false, server);		
		// 检验平台是否成功响应
		byte[] code=Arrays.copyOf(dataResponse, 2);
		// 交易结束。
		cardBusinessBasic.businessFinish(false);
		// Same result rule as registration: 0 on the success code, otherwise the converted
		// two-byte platform code.
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)){
			if(fmLog!=null){
				fmLog.error(logTag,errInfo+",，平台响应错误响应码: "+FM_Bytes.bytesToHexString(dataResponse));
			}
			return FM_CN.bcdBytesToInt(code);
		}
		return 0;
	}

}
