/*
 * Carries out user account operations for the card trade interface: logout, password change and
 * two forms of password retrieval. The work of transport, sessions and server routing is handed to
 * a shared CardBusinessBasic. The three password methods follow the same steps. Each fetches the
 * logger if needed, checks its input, the CardBusinessBasic and the message handler, and looks up
 * a server ID by a numeric business code. It then calls businessReady, builds a tagged request
 * through IMessageHandler and sends it with interaction. Finally it compares the reply's first two
 * bytes with the platform success code before calling businessFinish(false). Logout instead closes
 * the APDU handler and then the session, and disconnects if the close fails.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.PasswordPrompt;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

/**
 * Keeps only the logger, a login name and the CardBusinessBasic between calls, so every operation
 * goes through that one helper for its message handler, server lookup and transport.
 */
public class CardAppTradeImpl implements CardAppTrade {

	/**
	 * Sent as tag 2 by modifyPassword; no method in this class assigns it, and retrievePassword's
	 * parameter of the same name hides it inside that method.
	 */
	private String userName;
	/**
	 * Every public method throws local_business_init_fail when this is null, before any server is
	 * contacted.
	 */
	private CardBusinessBasic cardBusinessBasic;
	/**
	 * Filled lazily at the start of each public method from LogFactory; if the factory returns
	 * null, every log call is skipped by its null guard.
	 */
	FMLog fmLog = null;
	private final String logTag = CardAppTradeImpl.class.getName();
	
	/**
	 * 
	 * 功  能：用户登出<br>
	 * 方法名：logout<br>
	 * @return 0 成功，-1 失败
	 */
	@Override
	public int logout() throws BusinessException {
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog != null)fmLog.info(logTag, "用户登出...");
		if(cardBusinessBasic == null){
			if(fmLog != null)fmLog.warn(logTag, "用户退出时，业务处理对象为空");
			throw new BusinessException("用户退出时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
		}

		// The APDU handler is closed before the server lookup, so it is already closed even when
		// the lookup below throws.
		if(cardBusinessBasic.getApduHandler()!=null){
			cardBusinessBasic.getApduHandler().close();
		}
		
		
		//用户登出消息发送给哪个平台
		int resultCode = 0;
		//获取消息处理的平台
		String serviceID4Business = cardBusinessBasic.getServer4Business(1022);
		// 1022 picks the server for logout; a null result throws before any session close is
		// attempted.
		if(serviceID4Business == null){
			if(fmLog != null)fmLog.warn(logTag, "用户退出时，获取平台信息失败");
			throw new BusinessException("用户退出时，获取平台信息失败", ErrorMessage.local_app_query_server_fail);
		}
		
		// A successful close returns 0; on failure the connection to that server is dropped
		// outright and -1 is returned rather than an exception.
		if(cardBusinessBasic.closeSessionHandle(serviceID4Business)){
			resultCode = 0;
		}else{
			if(fmLog != null)fmLog.warn(logTag, "用户退出时处理失败");
			resultCode = -1;
			//直接把连接断开
			cardBusinessBasic.disconnect(serviceID4Business);
		}
		
		return resultCode;
	}

	/**
	 * 
	 * 功  能：用户修改密码<br>
	 * 方法名：modifyPassword<br>
	 * 参数：oldPassword 以前的密码
	 * 参数：newPassword 新密码
	 */
	@Override
	public int modifyPassword(String oldPassword, String newPassword) throws BusinessException {
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog != null)fmLog.info(logTag, "用户密码修改...");
		
		String businessLongName = "用户密码修改";
		// Empty strings are rejected as well as null ones.
		if (oldPassword == null || oldPassword.length() < 1 || newPassword == null || newPassword.length() < 1) {
			throw new BusinessException(businessLongName+"时，传入的参数异常", ErrorMessage.local_business_para_error);
		}
		
		// Length is counted in characters, not bytes: a 32-character password passes, a
		// 33-character one is rejected.
		if(oldPassword.length() > 32){
			throw new BusinessException(businessLongName+"时，旧密码长度必须小于32", ErrorMessage.local_business_para_error);
		}

		if(newPassword.length() > 32){
			throw new BusinessException(businessLongName+"时，新密码长度必须小于32", ErrorMessage.local_business_para_error);
		}
		
		if(cardBusinessBasic == null){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，业务处理对象为空");
			throw new BusinessException(businessLongName + "时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，消息处理器为空");
			BusinessException businessException = new BusinessException(businessLongName+"时，消息处理器为空", ErrorMessage.local_message_load_config_fail);
			throw businessException;
		}
		
		//获取消息处理的平台
		String serverID4Business = this.cardBusinessBasic.getServer4Business(1031);
		// The same code 1031 serves here as the server lookup key and below as the request's
		// message type.
		if(serverID4Business == null){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，获取处理的平台失败");
			throw new BusinessException(businessLongName+"时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);
		}
		
		// Called before the request is built and sent; businessFinish(false) after the reply is
		// its counterpart on the normal path.
		this.cardBusinessBasic.businessReady(businessLongName,serverID4Business);
		
		byte[] messageData = null;
		IMessage iMessage = messageHandler.createMessage(1031);
		
		try{
			ITag itag2 = messageHandler.createTag((byte) 2);
			itag2.addValue(this.userName);//添加商户登陆号
			iMessage.addTag(itag2);
			//旧密码和新密码放在同一个复合标签中
			ITag itag9 = messageHandler.createTag((byte) 9);
			// Both children carry tag 3, so inside tag 9 only their order separates the old
			// password (added first) from the new one (added second); swapping these blocks would
			// swap the passwords.
			ITag itag3 = messageHandler.createTag((byte) 3);//添加旧密码
			itag3.addValue(oldPassword);
			itag9.addValue(itag3);
			
			ITag itag31 = messageHandler.createTag((byte) 3);//添加新密码
			itag31.addValue(newPassword);
			itag9.addValue(itag31);
			iMessage.addTag(itag9);
			messageData = iMessage.toBytes();
		}catch(FMCommunicationMessageException e){//构造失败，则不允许交易
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，构造平台请求数据出现异常："+Util4Java.getExceptionInfo(e));
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"时，构造平台请求数据出现异常", ErrorMessage.local_message_message_handle_exception,false);
		}
		
		// The reply comes back as raw bytes, and its leading two bytes are read below as the
		// result code.
		byte[] responseInfo = this.cardBusinessBasic.interaction(messageData,businessLongName,false,serverID4Business);
		
		byte[] resposeCode = new byte[2];
		// A reply of 0 or 1 byte cannot hold a result code. For example, a 1-byte reply is refused
		// here, while a 2-byte reply passes with an empty body.
		if(responseInfo == null || responseInfo.length < 2){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"，终端接收到无效的平台响应数据");
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"，终端接收到无效的平台响应数据", ErrorMessage.local_message_command_data_invaild,false);
		}
		// The first two bytes of the platform response are its result code; the rest is the
		// message body.
		System.arraycopy(responseInfo, 0, resposeCode, 0, resposeCode.length);
		
		// The exchange is finished before the result code is examined, so the success path and the
		// platform-error path both leave it finished.
		this.cardBusinessBasic.businessFinish(false);
		
		// Success maps to 0. Any other code is not thrown but returned as the int
		// FM_CN.bcdBytesToInt makes from the two code bytes, so callers must treat every nonzero
		// value as a platform error.
		if(Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, resposeCode)){
			return 0;
		}else{
			if(fmLog != null)fmLog.warn(logTag, businessLongName+",平台处理失败，:" + FM_Bytes.bytesToHexString(responseInfo));
			return FM_CN.bcdBytesToInt(resposeCode);//平台返回的错误码
		}
	}
	
	/**
	 * 
	 * 功  能：用户密码找回<br>
	 * 方法名：retrievePassword<br>
	 * 参数：userName 用户名
	 */
	@Override
	public PasswordPrompt retrievePassword(String userName)throws BusinessException{
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		if(fmLog != null)fmLog.info(logTag, "用户密码找回...");
		
		String businessLongName = "用户密码找回";
		
		// This parameter, not the userName field, is what gets sent in tag 2.
		if (userName == null || userName.length() < 1) {
			throw new BusinessException(businessLongName+"时，传入的参数异常", ErrorMessage.local_business_para_error);
		}
		
		if(cardBusinessBasic == null){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，业务处理对象为空");
			throw new BusinessException(businessLongName+"时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，消息处理器为空");
			BusinessException businessException = new BusinessException(businessLongName+"时，消息处理器为空", ErrorMessage.local_message_load_config_fail);
			throw businessException;
		}

		
		//获取消息处理的平台
		String serverID4Business = this.cardBusinessBasic.getServer4Business(1041);
		if(serverID4Business == null){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，获取处理的平台失败");
			throw new BusinessException(businessLongName+"时，获取处理的平台失败" , ErrorMessage.local_app_query_server_fail);
		}
		
		this.cardBusinessBasic.businessReady(businessLongName,serverID4Business);
		
		byte[] messageData = null;
		// The request carries only tag 2 with the given name, under the same code 1041 used for
		// the server lookup.
		IMessage requestMsg = messageHandler.createMessage(1041);
		try{
			ITag itag2 = messageHandler.createTag((byte) 2);
			itag2.addValue(userName);//添加商户登陆号
			requestMsg.addTag(itag2);
			messageData = requestMsg.toBytes();
		}catch(FMCommunicationMessageException e){//构造失败，则不允许交易
			if(fmLog != null)fmLog.warn(logTag,businessLongName+"时，构造平台请求数据出现异常："+Util4Java.getExceptionInfo(e));
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"时，构造平台请求数据出现异常", ErrorMessage.local_message_message_handle_exception,false);
		}
		
		byte[] responseInfo = this.cardBusinessBasic.interaction(messageData,businessLongName,false,serverID4Business);
		
		byte[] resposeCode = new byte[2];
		if(responseInfo == null || responseInfo.length < 2){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"，终端接收到无效的平台响应数据");
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"，终端接收到无效的平台响应数据", ErrorMessage.local_message_command_data_invaild,false);
		}
		System.arraycopy(responseInfo, 0, resposeCode, 0, resposeCode.length);
		
		PasswordPrompt passwordPrompt = null;
		if(Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, resposeCode)){
			try {
				// The body is the reply after its two code bytes. A 5-byte reply gives a 3-byte
				// body from offsets 2 to 4, and a reply of exactly 2 bytes gives an empty body.
				IMessage responseMsg = messageHandler.createMessage(1041,Arrays.copyOfRange(responseInfo, 2, responseInfo.length));
				// Tag 10 is optional. If it is absent, or if parsing throws (which is only
				// logged), a success reply still ends with null returned, so callers must handle a
				// null prompt.
				ITag itag = responseMsg.getTag4Id(10);
				if(itag != null){
					passwordPrompt = PasswordPrompt.fromTag(itag);
				}
			} catch (FMCommunicationMessageException e) {
				if(fmLog != null){
					fmLog.warn(logTag, "用户登录时，解析平台响应数据出现异常:"+Util4Java.getExceptionInfo(e));
				}
			}
		}else{
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，处理失败："+FM_Bytes.bytesToHexString(responseInfo));
			// Unlike modifyPassword, a non-success code is not returned. It is handed to
			// throwExceptionAndClose with the whole reply in hex and a fixed local error code.
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"时，处理失败，平台响应结果: " + FM_Bytes.bytesToHexString(responseInfo), ErrorMessage.local_message_message_handle_exception,false);
		}
		
		// Runs after parsing, so a parse failure still reaches the normal finish of the exchange.
		this.cardBusinessBasic.businessFinish(false);
		
		return passwordPrompt;
	}
	
	/**
	 * 
	 * 功  能：用户密码找回（第二版）<br>
	 * 方法名：retrievePasswordVer2<br>
	 * 参数：userName 用户名
	 * 参数：verificationCodeNo 验证码编号
	 * 参数：verificationCode 验证码
	 */
	@Override
	public PasswordPrompt retrievePasswordVer2(String userName,byte[] verificationCodeNo,String verificationCode) throws BusinessException{
		if (this.fmLog == null) {
			this.fmLog = LogFactory.getInstance().getLog();
		}
		if (this.fmLog != null) {
			this.fmLog.info(logTag, "用户密码找回...");
		}
		
		String businessLongName = "用户密码找回";
		if (userName == null || userName.length() < 1) {
			throw new BusinessException(businessLongName+"时，传入的参数异常", ErrorMessage.local_business_para_error);
		}
		
		if(cardBusinessBasic == null){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，业务处理对象为空");
			throw new BusinessException(businessLongName+"时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，消息处理器为空");
			BusinessException businessException = new BusinessException(businessLongName+"时，消息处理器为空", ErrorMessage.local_message_load_config_fail);
			throw businessException;
		}

		//获取消息处理的平台
		String serverID4Business = this.cardBusinessBasic.getServer4Business(1041);
		if(serverID4Business == null){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，获取处理的平台失败");
			throw new BusinessException(businessLongName+"时，获取处理的平台失败" , ErrorMessage.local_app_query_server_fail);
		}
		
		// The merchant code comes from the Configration's company code. A missing Configration is
		// only logged, but a null code then throws before businessReady, so no exchange is opened.
		String merchantgCode = null;
		Configration configration = this.cardBusinessBasic.getConfigration();
		if(configration != null){
			merchantgCode = configration.getCompanyCode();
		}else{
			if(fmLog != null)fmLog.warn(logTag, "用户找回密码时，Configration 为空");
		}
		
		if(merchantgCode == null){
			if(fmLog != null)fmLog.warn(logTag, "用户找回密码时，用户所属商户为空");
			throw new BusinessException("用户登录时，用户所属商户为空", ErrorMessage.local_business_para_error);
		}
		
		this.cardBusinessBasic.businessReady(businessLongName,serverID4Business);
		
		byte[] messageData = null;
		// Built as message type 1043 with tag 2 for the login name, tag -119 for the merchant
		// code, and the optional verification tags below.
		IMessage requestMsg = messageHandler.createMessage(1043);
		try{
			ITag itag2 = messageHandler.createTag((byte) 2);
			itag2.addValue(userName);//添加商户登陆号
			requestMsg.addTag(itag2);
			
			itag2 = messageHandler.createTag((byte) -119);
			itag2.addValue(merchantgCode);//添加商户号
			requestMsg.addTag(itag2);
			
			// The verification code and its number are each added only when non-empty, so a null
			// or empty value leaves its tag out instead of sending an empty one.
			if(verificationCode!=null && verificationCode.length()>0){
				itag2 = messageHandler.createTag((byte) 12);
				itag2.addValue(verificationCode);
				requestMsg.addTag(itag2);
			}
			
			if(verificationCodeNo!=null && verificationCodeNo.length>0){
				itag2 = messageHandler.createTag((byte) 64);
				itag2.addValue(verificationCodeNo);
				requestMsg.addTag(itag2);
			}
			
			
			messageData = requestMsg.toBytes();
		}catch(FMCommunicationMessageException e){//构造失败，则不允许交易
			if(fmLog != null)fmLog.warn(logTag,businessLongName+"时，构造平台请求数据出现异常："+Util4Java.getExceptionInfo(e));
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"时，构造平台请求数据出现异常", ErrorMessage.local_message_message_handle_exception,false);
		}
		
		byte[] responseInfo = this.cardBusinessBasic.interaction(messageData,businessLongName,false,serverID4Business);
		byte[] resposeCode = new byte[2];
		if(responseInfo == null || responseInfo.length < 2){
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"，终端接收到无效的平台响应数据");
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"，终端接收到无效的平台响应数据", ErrorMessage.local_message_command_data_invaild,false);
		}
		System.arraycopy(responseInfo, 0, resposeCode, 0, resposeCode.length);
		
		PasswordPrompt passwordPrompt = null;
		if(Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, resposeCode)){
			try {
				// The success reply is parsed the same way as in retrievePassword: message type
				// 1041 over the body after the two code bytes, with tag 10 as the optional prompt.
				IMessage responseMsg = messageHandler.createMessage(1041,Arrays.copyOfRange(responseInfo, 2, responseInfo.length));
				ITag itag = responseMsg.getTag4Id(10);
				if(itag != null){
					passwordPrompt = PasswordPrompt.fromTag(itag);
				}
			} catch (FMCommunicationMessageException e) {
				if(fmLog != null){
					fmLog.warn(logTag, "用户登录时，解析平台响应数据出现异常:"+Util4Java.getExceptionInfo(e));
				}
			}
		}else{
			if(fmLog != null)fmLog.warn(logTag, businessLongName+"时，处理失败："+FM_Bytes.bytesToHexString(responseInfo));
			// Here the error passed on is built with ErrorMessage.instance from the hex form of
			// the two code bytes, so the platform's own code is carried instead of a fixed local
			// one.
			this.cardBusinessBasic.throwExceptionAndClose(businessLongName+"时，平台处理失败", ErrorMessage.instance(FM_Bytes.bytesToHexString(resposeCode)),false);
		}
		
		this.cardBusinessBasic.businessFinish(false);
		
		return passwordPrompt;
	}
	
}
