/*
 * Reads one value from a contactless card application, chosen by its EnumCardAppType: a MOC
 * string, the balance, the transaction records, or whether loading or consuming is locked. Each
 * public method runs the same pipeline: it fetches the process log lazily, gets a CardManager from
 * the CardManagerFactory singleton, gets the shared ApduHandler from cardBusinessBasic, and opens
 * a connection. It then passes the handler to the card manager, runs a single query and closes the
 * handler in a finally block. The fmLog and cardBusinessBasic fields are shared by all the
 * methods.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.card.CardManagerFactory;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.List;

/**
 * Card application trade operations that read the card's MOC, balance,
 * transaction records and the load and consume lock states, each with the
 * same connection and error handling.
 */
public class CardAppTradeImpl implements CardAppTrade {

	/**
	 * Filled on first use by each public method from LogFactory; it may still be null afterwards,
	 * so every log call is guarded by a null check.
	 */
	FMLog fmLog = null;

	/**
	 * The fully qualified class name, passed as the tag on every log entry.
	 */
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Supplies the ApduHandler and throwExceptionAndClose; when it is null, every public method
	 * throws BusinessException with local_business_init_fail before it touches the card.
	 */
	private CardBusinessBasic cardBusinessBasic;

	/**
	 * Returns null without throwing when no CardManager exists for cardType; any failure after
	 * that point is reported through throwExceptionAndClose.
	 */
	@Override
	public String getMOC(EnumCardAppType cardType) throws BusinessException {

		// The log is fetched here, not at construction, so a logger that becomes available later
		// is still picked up on a later call.
		if (null == fmLog) {
			// 获取流程日志
			fmLog = LogFactory.getInstance().getLog();
		}

		if (null != fmLog) {
			fmLog.info(logTag, "获取交通卡住建部认证码...");
		}

		// 根据卡类型获取卡管理对象

		CardManagerFactory cardManagerFactory = CardManagerFactory.instance();
		// In this method and the next two, an unknown card type returns null quietly, while the
		// lock-state methods report the same case as an error.
		CardManager cardManager = cardManagerFactory.getCardManager(cardType);

		if (null == cardManager) {
			if (null != fmLog) {
				fmLog.warn(logTag, "获取交通卡住建部认证码时，获取指定卡类型的处理器失败");
			}
			return null;
		}

		// Here this check runs after the card manager lookup, so an unknown card type returns null
		// even when the business object is missing.
		if (null == cardBusinessBasic) {
			if (null != fmLog) {
				fmLog.warn(logTag, "获取住建部认证码时，业务处理对象为空");
			}
			throw new BusinessException("获取住建部认证码时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 检测APDU处理器，准备动作

		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();

		if (null == apduHandler) {
			if (null != fmLog) {
				fmLog.error(logTag, "获取住建部认证码时，APDU处理器为空");
			}
			// Errors raised before a connection attempt pass false as the last argument; errors
			// after connect has been called pass true.
			cardBusinessBasic.throwExceptionAndClose(
					"获取住建部认证码时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}

		// A handler that already reports a connection is treated as busy and is not reused for
		// this call.
		if (apduHandler.isConnect()) {
			if (null != fmLog) {
				fmLog.error(logTag, "获取住建部认证码时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(
					"获取住建部认证码时，APDU处理器正忙",
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// The connection is opened only on this branch, and it is the connection closed in the
			// finally block below.
			boolean connect = apduHandler.connect();
			if (!connect) {
				if (null != fmLog) {
					fmLog.error(logTag, "获取住建部认证码时，连接卡失败");
				}
				// Passes true because connect has already been attempted on the handler.
				cardBusinessBasic.throwExceptionAndClose(
						"获取住建部认证码时，连接卡失败",
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		// The card manager sends its commands through this handler, so it must be set after the
		// connection is open and before the query.
		cardManager.setApduHandler(apduHandler);

		try {
			String moc = cardManager.getMOC();
			return moc;
		} catch (BusinessException e) {
			if (null != fmLog) {
				fmLog.error(logTag, "获取住建部认证码时时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(
					"获取住建部认证码时出现异常",
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		} finally {
			// Runs on success and on failure alike, so the handler is closed even when the catch
			// branch raises an exception.
			apduHandler.close();
		}

		// Reached only if the catch branch finishes without throwing.
		return null;
	}

	/**
	 * Same pipeline as getMOC, but it returns the Integer from queryBalance; a null balance from
	 * the card manager is passed on unchanged.
	 */
	@Override
	public Integer getBalance(EnumCardAppType cardType) throws BusinessException {

		if (null == fmLog) {
			// 获取流程日志
			fmLog = LogFactory.getInstance().getLog();
		}

		if (null != fmLog) {
			fmLog.info(logTag, "获取交通卡的余额...");
		}

		// Each log and exception message in this method is built from this prefix plus a suffix,
		// for example prefix + "时出现异常".
		String exceptionPrefix = "获取交通卡的余额";

		CardManagerFactory cardManagerFactory = CardManagerFactory.instance();
		CardManager cardManager = cardManagerFactory.getCardManager(cardType);

		if (null == cardManager) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "，获取指定卡类型的处理器失败");
			}
			return null;
		}

		if (null == cardBusinessBasic) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "时，业务处理对象为空");
			}
			throw new BusinessException(exceptionPrefix + "时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 检测APDU处理器，准备动作

		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();

		if (null == apduHandler) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}

		if (apduHandler.isConnect()) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，APDU处理器正忙",
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			boolean connect = apduHandler.connect();
			if (!connect) {
				if (null != fmLog) {
					fmLog.error(logTag, exceptionPrefix + "，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(
						exceptionPrefix + "时，连接卡失败",
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		cardManager.setApduHandler(apduHandler);

		try {
			// A BusinessException from the card query is replaced by
			// local_message_apdu_execute_exception, so the caller does not see the original error
			// code.
			Integer balance = cardManager.queryBalance();
			return balance;
		} catch (BusinessException e) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时出现异常",
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		} finally {
			apduHandler.close();
		}

		return null;
	}

	/**
	 * Same pipeline as getBalance; the list returned by readAppRecords is passed back as is,
	 * without copying or filtering.
	 */
	@Override
	public List<CardAppRecord> getCardAppRecords(EnumCardAppType cardType) throws BusinessException {

		if (null == fmLog) {
			// 获取流程日志
			fmLog = LogFactory.getInstance().getLog();
		}

		if (null != fmLog) {
			fmLog.info(logTag, "获取卡的交易记录...");
		}

		String exceptionPrefix = "获取卡的交易记录";

		CardManagerFactory cardManagerFactory = CardManagerFactory.instance();
		CardManager cardManager = cardManagerFactory.getCardManager(cardType);

		if (null == cardManager) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "，获取指定卡类型的处理器失败");
			}
			// Returns null rather than an empty list, so callers must tell a null result apart
			// from an empty record list.
			return null;
		}

		if (null == cardBusinessBasic) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "时，业务处理对象为空");
			}
			throw new BusinessException(exceptionPrefix + "时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 检测APDU处理器，准备动作

		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();

		if (null == apduHandler) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}

		if (apduHandler.isConnect()) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，APDU处理器正忙",
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			boolean connect = apduHandler.connect();
			if (!connect) {
				if (null != fmLog) {
					fmLog.error(logTag, exceptionPrefix + "时，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(
						exceptionPrefix + "时，连接卡失败",
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		cardManager.setApduHandler(apduHandler);

		try {
			List<CardAppRecord> cardAppRecords = cardManager.readAppRecords();
			return cardAppRecords;
		} catch (BusinessException e) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时出现异常",
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		} finally {
			apduHandler.close();
		}

		return null;
	}

	/**
	 * Unlike the three read methods above, this one checks cardBusinessBasic first. A missing card
	 * manager is then reported through throwExceptionAndClose with local_business_no_card_app_type
	 * instead of returning null.
	 */
	@Override
	public boolean isLock4Load(EnumCardAppType cardType) throws BusinessException {

		// Stays false if the query's catch branch finishes without throwing, and that false is
		// then returned.
		boolean locked =false;

		if (null == fmLog) {
			// 获取流程日志
			fmLog = LogFactory.getInstance().getLog();
		}

		if (null != fmLog) {
			fmLog.info(logTag, "获取交通卡圈存功能锁定状态...");
		}

		String exceptionPrefix = "获取交通卡圈存功能锁定状态";

		// This must run before the card manager lookup because the missing-manager branch below
		// calls cardBusinessBasic.
		if (null == cardBusinessBasic) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "时，业务处理对象为空");
			}
			throw new BusinessException(exceptionPrefix + "时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		CardManagerFactory cardManagerFactory = CardManagerFactory.instance();
		CardManager cardManager = cardManagerFactory.getCardManager(cardType);

		if (null == cardManager) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "时，传如的卡类型无效");
			}
			// Passes false because no connection has been opened at this point.
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_no_card_app_type, false);
		}

		// 检测APDU处理器，准备动作

		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();

		if (null == apduHandler) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}

		if (apduHandler.isConnect()) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，APDU处理器正忙",
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			boolean connect = apduHandler.connect();
			if (!connect) {
				if (null != fmLog) {
					fmLog.error(logTag, exceptionPrefix + "时，连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(
						exceptionPrefix + "时，连接卡失败",
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		// Reached with a connected handler once each earlier check has passed.
		cardManager.setApduHandler(apduHandler);

		try {
			// The query result goes into locked instead of being returned here, so the single
			// return after the finally block covers both the success and failure paths.
			locked = cardManager.isLock4Load();
		} catch (BusinessException e) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时出现异常",
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		} finally {
			apduHandler.close();
		}

		return locked;
	}

	/**
	 * Same order of checks as isLock4Load, but the query is isLock4Consume on the card manager.
	 */
	@Override
	public boolean isLock4Consume(EnumCardAppType cardType) throws BusinessException {

		// Like the load variant, false is the result when the catch branch does not throw.
		boolean locked = false;
		
		if (null == fmLog) {
			// 获取流程日志
			fmLog = LogFactory.getInstance().getLog();
		}

		if (null != fmLog) {
			fmLog.info(logTag, "获取交通卡消费功能是锁定状态...");
		}

		String exceptionPrefix = "获取交通卡圈存功能锁定状态";

		if (null == cardBusinessBasic) {
			if (null != fmLog) {
				fmLog.warn(logTag, exceptionPrefix + "时，业务处理对象为空");
			}
			throw new BusinessException(exceptionPrefix + "时，业务处理器初始化失败",
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		CardManagerFactory cardManagerFactory = CardManagerFactory.instance();
		// An unknown card type goes to throwExceptionAndClose with local_business_no_card_app_type
		// rather than returning false.
		CardManager cardManager = cardManagerFactory.getCardManager(cardType);

		if (null == cardManager) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，传如的卡类型无效");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_no_card_app_type, false);
		}

		// 检测APDU处理器，准备动作

		ApduHandler apduHandler = cardBusinessBasic.getApduHandler();

		if (null == apduHandler) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器为空");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，请先切换卡的访问方式(OMA/NFC)",
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}

		if (apduHandler.isConnect()) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时，APDU处理器正忙");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时，APDU处理器正忙",
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			boolean connect = apduHandler.connect();
			if (!connect) {
				if (null != fmLog) {
					fmLog.error(logTag, exceptionPrefix + "时，APDU处理器连接卡失败");
				}
				cardBusinessBasic.throwExceptionAndClose(
						exceptionPrefix + "时，APDU处理器连接卡失败",
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}

		cardManager.setApduHandler(apduHandler);

		try {
			// Any BusinessException here becomes local_message_apdu_execute_exception with true as
			// the last argument, since the connection was already opened above.
			locked = cardManager.isLock4Consume();
		} catch (BusinessException e) {
			if (null != fmLog) {
				fmLog.error(logTag, exceptionPrefix + "时出现异常");
			}
			cardBusinessBasic.throwExceptionAndClose(
					exceptionPrefix + "时出现异常",
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		} finally {
			// Closes the connection opened by connect in this call, whether the lock query
			// succeeded or failed.
			apduHandler.close();
		}

		// A true result comes only from a successful isLock4Consume query on the card manager.
		return locked;
	}

}
