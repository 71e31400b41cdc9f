/*
 * Card application reads against the card currently reachable through an APDU handler: face
 * number, application number, balance, transaction records, lock state, MOC, validity time and the
 * supported application types. Each public method follows the same sequence. It lazily obtains
 * fmLog and resolves a CardManager, or uses CardManagerFactory directly for type queries. It
 * checks the CardBusinessBasic passed to the constructor, takes its ApduHandler and requires that
 * handler to be idle before connecting. It then gives the handler to the manager or factory,
 * performs the read, and closes the handler in a finally block. The handler must be connected
 * before it is handed over, and it is released even when a read fails.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.CardAppInfo;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.card.CardManagerFactory;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.List;

public class CardAppTradeImpl implements CardAppTrade {
	
	private String userName;
	/**
	 * Supplies the shared ApduHandler and the error path throwExceptionAndClose; every read method
	 * depends on it being set.
	 */
	private CardBusinessBasic cardBusinessBasic;
	
	/**
	 * fmLog may still be null after this call, so each method retries LogFactory before logging.
	 */
	public CardAppTradeImpl(CardBusinessBasic cardBusinessBasic) {
		this.cardBusinessBasic = cardBusinessBasic;
		fmLog = LogFactory.getInstance().getLog();
	}

	/**
	 * 获取卡的卡面号、余额、交易记录等信息
	 * type的各bit位表示需要获取的信息：
	 *   0x01 卡面号和应用序列号，0x02 余额，0x04 交易记录，
	 *   0x08 是否锁定消费，0x10 MOC，0x20 有效期
	 * @param type  需要获取的信息类型
	 * @param cardAppType 卡应用类型
	 * @return CardAppInfo JAVA对象类。
	 * @throws BusinessException 
	 */
	@Override
	public CardAppInfo getCardAppInfo(int type, EnumCardAppType cardAppType) throws BusinessException {
		// Re-fetches the log in case construction ran before LogFactory could supply one; every
		// later log call is still null-guarded.
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		String logMsgTitle = "获取卡的余额和交易记录";
		if (fmLog != null) {
			fmLog.info(logTag, "STPC card info...");
		}
		// Created before any check, so the early return below hands back an object carrying only
		// the title.
		CardAppInfo sptcAppInfo = new CardAppInfo();
		sptcAppInfo.setTitle(logMsgTitle);
		CardManager cardManager = CardManagerFactory.instance().getCardManager(cardAppType);
		// An unsupported cardAppType is not an error here: the method returns the title-only info
		// without touching the card or cardBusinessBasic.
		if (cardManager == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, "获取卡的余额和交易记录时，获取指定卡类型的处理器失败");
			}
			return sptcAppInfo;
		}
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, "获取卡的余额和交易记录时，业务处理对象为空");
			}
			throw new BusinessException("获取卡的余额和交易记录时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		// 获取APDU处理器
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		// Reports through throwExceptionAndClose; the final argument is false for the null and
		// busy checks and true once a connect was attempted or a read failed.
		if(apduHandler == null){
			if (fmLog != null) {
				fmLog.warn(logTag, "获取卡的余额和交易记录，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose("获取卡面号时，请先切换卡的访问方式(OMA/NFC)", BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		// An already connected handler is treated as busy, since another operation owns the
		// session; this method never joins an open connection.
		if(apduHandler.isConnect()){
			if (fmLog != null) {
				fmLog.warn(logTag, "获取卡的余额和交易记录时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose("获取卡的余额和交易记录时，APDU处理器正忙", BusinessException.ErrorMessage.local_business_apdu_handler_busying,false);
		}else{
			// The connection is opened here and closed in the finally block below, so the handler
			// is held only for the duration of this call.
			if(!apduHandler.connect()){
				if (fmLog != null) {
					fmLog.error(logTag, "获取卡的余额和交易记录时，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose("获取卡的余额和交易记录时，连接卡失败", BusinessException.ErrorMessage.local_message_apdu_execute_exception,true);
			}
		}
		// 设置下APDU处理器
		cardManager.setApduHandler(apduHandler);
		
		// Each bit is tested on its own, so flags can combine; for example, type 0x05 (0x01 |
		// 0x04) reads the face number, the app number and the records, and skips balance, lock,
		// MOC and validity; type 0 connects and closes but fills nothing.
		int flags = type;
		try {
			// Bit 0x01 fills two fields from two separate card reads.
			if ((flags & 0x01) != 0) {
				sptcAppInfo.setFaceId(cardManager.getFaceID());
				sptcAppInfo.setCardAppNo(cardManager.getAppNo());
			}
			if ((flags & 0x02) != 0) {
				sptcAppInfo.setBalance(cardManager.queryBalance());
			}
			// Records are appended one by one to sptcAppInfo rather than set as a list.
			if ((flags & 0x04) != 0) {
				List<CardAppRecord> sptcAppRecords = cardManager.readAppRecords();
				for (CardAppRecord sptcAppRecord : sptcAppRecords) {
					sptcAppInfo.addRecord(sptcAppRecord);
				}
			}
			if ((flags & 0x08) != 0) {
				sptcAppInfo.setAppClose(cardManager.isLock4Consume());
			}
			if ((flags & 0x10) != 0) {
				sptcAppInfo.setMoc(cardManager.getMOC());
			}
			if ((flags & 0x20) != 0) {
				sptcAppInfo.setTime4Validity(cardManager.getTime4Validity());
			}
		} catch (BusinessException e) {
			// The caught exception's own message is not passed on; the caller sees the generic
			// message and the apdu_execute_exception code.
			if (fmLog != null){
				fmLog.error(logTag, "获取卡上信息时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose("获取卡上信息时出现异常", BusinessException.ErrorMessage.local_message_apdu_execute_exception,true);
		}finally{
			// Runs after a successful read, after the catch, and when an unchecked exception
			// escapes, so the handler is closed on every exit from the try.
			apduHandler.close();
		}
		
		if (fmLog != null){
			fmLog.info(logTag, "获取卡的余额和交易记录完成");
		}
		return sptcAppInfo;
	}

	/**
	 * 获取交通卡的卡面号。
	 * 
	 * @param cardAppType 卡应用类型
	 * @return 卡面号
	 * @throws BusinessException 
	 */
	@Override
	public String getFaceID(EnumCardAppType cardAppType) throws BusinessException {
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		String logMsgTitle = "获取交通卡的卡面号";
		if (fmLog != null) {
			fmLog.info(logTag, logMsgTitle + "...");
		}
		// Stays null when no manager exists for cardAppType, which is what the early return
		// yields.
		String faceID = null;
		CardManager cardManager = CardManagerFactory.instance().getCardManager(cardAppType);
		if (cardManager == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, "获取卡面号时，获取指定卡类型的处理器失败");
			}
			return faceID;
		}
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, "获取卡面号时，业务处理对象为空");
			}
			throw new BusinessException("获取卡面号时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		// 获取APDU处理器
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		if(apduHandler == null){
			if (fmLog != null) {
				fmLog.error(logTag, "获取卡面号时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose("获取卡面号时，请先切换卡的访问方式(OMA/NFC)", BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		// Only read inside the else branch; the busy branch never assigns it.
		boolean rtv = false;

		if(apduHandler.isConnect()){
			if (fmLog != null) {
				fmLog.error(logTag, "获取卡面号时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose("获取卡面号时，APDU处理器正忙", BusinessException.ErrorMessage.local_business_apdu_handler_busying,false);
		}else{
			rtv = apduHandler.connect();
			if(!rtv){
				if (fmLog != null) {
					fmLog.error(logTag, "获取卡面号时，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose("获取卡面号时，连接卡失败", BusinessException.ErrorMessage.local_message_apdu_execute_exception,true);	
			}
		}
		// 设置下APDU处理器
		cardManager.setApduHandler(apduHandler);
		
		// The manager must already hold the connected handler set just above, or getFaceID has no
		// channel to the card.
		try {
			faceID = cardManager.getFaceID();
		} catch (BusinessException e) {
			if (fmLog != null){
				fmLog.error(logTag, "获取卡面号时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose( "获取卡面号时出现异常", BusinessException.ErrorMessage.local_message_apdu_execute_exception,true);
		}finally{
			// Closing here frees the handler, so a following isConnect check by the next call sees
			// it as idle again.
			apduHandler.close();
		}
		
		return faceID;
	}
	
	/**
	 * 获取应用序列号
	 * 
	 * @param cardAppType 卡应用类型
	 * @return 应用序列号
	 * @throws BusinessException 
	 */
	@Override
	public byte[] getAppNo(EnumCardAppType cardAppType) throws BusinessException {
		if(fmLog == null){
			fmLog = LogFactory.getInstance().getLog();
		}
		String logMsgTitle = "获取应用序列号";
		if (fmLog != null) {
			fmLog.info(logTag, logMsgTitle + "...");
		}
		// Returned as null when the card type has no manager; otherwise holds whatever
		// cardManager.getAppNo returns.
		byte[] appNo = null;
		CardManager cardManager = CardManagerFactory.instance().getCardManager(cardAppType);
		// Unlike the two methods above, the log messages here are built from logMsgTitle plus a
		// suffix.
		if (cardManager == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, logMsgTitle + "时，获取指定卡类型的处理器失败");
			}
			return appNo;
		}
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, logMsgTitle + "时，业务处理对象为空");
			}
			throw new BusinessException(logMsgTitle + "时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		// 获取APDU处理器
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		if(apduHandler == null){
			if (fmLog != null) {
				fmLog.error(logTag, logMsgTitle + "时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "时，请先切换卡的访问方式(OMA/NFC)", BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		boolean rtv = false;
		if(apduHandler.isConnect()){
			if (fmLog != null) {
				fmLog.error(logTag, logMsgTitle + "时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "时，APDU处理器正忙", BusinessException.ErrorMessage.local_business_apdu_handler_busying,false);
		}else{
			rtv = apduHandler.connect();
			if(!rtv){
				if (fmLog != null) {
					fmLog.error(logTag, logMsgTitle + "时，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "时，连接卡失败", BusinessException.ErrorMessage.local_message_apdu_execute_exception,true);	
			}
		}		
		
		// 设置APDU处理器
		cardManager.setApduHandler(apduHandler);
		
		// A BusinessException from the manager is turned into a throwExceptionAndClose call with
		// the apdu_execute_exception code.
		try {
			appNo = cardManager.getAppNo();
		} catch (BusinessException e) {
			if (fmLog != null){
				fmLog.error(logTag,logMsgTitle + "时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "时出现异常", BusinessException.ErrorMessage.local_message_apdu_execute_exception,true);
		}finally{
			apduHandler.close();
		}
		
		return appNo;
	}


	/**
	 * Used as the tag on every log call in this class.
	 */
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Package-private and mutable; each method assigns it lazily when it is still null.
	 */
	FMLog fmLog  = null;


	/**
	 * 获取当前插入的卡的类型
	 * @return 返回当前插入的卡类型
	 * @throws BusinessException 
	 */
	@Override
	public EnumCardAppType getCardAppType() throws BusinessException {
		// The type queries need no CardManager, so the checks begin directly with
		// cardBusinessBasic.
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null){
			fmLog.info(logTag, "获取卡的类型...");
		}
		// Stays null if the factory read fails and the failure path returns instead of throwing.
		EnumCardAppType enumCardAppType = null;
		String logMsgTitle = "获取卡的类型时";
		
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, logMsgTitle + "，业务处理对象为空");
			}
			throw new BusinessException(logMsgTitle + "，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		if (apduHandler == null) {
			if (fmLog != null){
				fmLog.error(logTag,logMsgTitle + "，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "，请先切换卡的访问方式(OMA/NFC)", BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		boolean rtv = false;
		if (apduHandler.isConnect()) {
			if (fmLog != null) {
				fmLog.error(logTag, logMsgTitle + "，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "，APDU处理器正忙", BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			rtv = apduHandler.connect();
			if (!rtv) {
				if (fmLog != null) {
					fmLog.error(logTag, logMsgTitle + "，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "，连接卡失败", BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		// The handler is given to the shared factory instance rather than to a CardManager,
		// because detection runs before a card type, and hence a manager, is known.
		CardManagerFactory.instance().setApduHandler(apduHandler);
		try {
			// The factory reads through the handler just set, which is open at this point and
			// closed in the finally block.
			enumCardAppType = CardManagerFactory.instance().getCardAppType();
		} catch (BusinessException e) {
			if (fmLog != null) {
				fmLog.error(logTag, logMsgTitle +"出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "出现异常", BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}finally {
			apduHandler.close();
		}
		return enumCardAppType;
	}


	/**
	 * 获取当前插入的卡支持的卡类型列表
	 * @return 返回当前插入的卡支持的卡类型列表
	 * @throws BusinessException 
	 */
	@Override
	public List<EnumCardAppType> getCardAppTypes() throws BusinessException {
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null){
			fmLog.info(logTag, "获取卡的类型...");
		}
		// Shares logMsgTitle and the log text with getCardAppType, so log lines from the two
		// methods look the same.
		List<EnumCardAppType> enumCardAppTypes = null;
		String logMsgTitle = "获取卡的类型时";

		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, logMsgTitle + "，业务处理对象为空");
			}
			throw new BusinessException(logMsgTitle + "，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();
		if (apduHandler == null) {
			if (fmLog != null){
				fmLog.error(logTag,logMsgTitle + "，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "，请先切换卡的访问方式(OMA/NFC)", BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}

		boolean rtv = false;
		if (apduHandler.isConnect()) {
			if (fmLog != null) {
				fmLog.error(logTag, logMsgTitle + "，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "，APDU处理器正忙", BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			rtv = apduHandler.connect();
			if (!rtv) {
				if (fmLog != null) {
					fmLog.error(logTag, logMsgTitle + "，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "，连接卡失败", BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		// As in getCardAppType, the factory receives the connected handler before the list query
		// runs.
		CardManagerFactory.instance().setApduHandler(apduHandler);
		try {
			// The factory builds the list; this method returns it as received, or null if the read
			// fails.
			enumCardAppTypes = CardManagerFactory.instance().getCardAppTypes();
		} catch (BusinessException e) {
			if (fmLog != null) {
				fmLog.error(logTag, logMsgTitle +"出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(logMsgTitle + "出现异常", BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}finally {
			apduHandler.close();
		}
		return enumCardAppTypes;
	}

}
