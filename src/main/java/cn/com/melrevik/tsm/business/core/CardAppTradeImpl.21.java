/*
 * Queries the platform for pre-deposit information about an on-card application and returns it
 * either as one record or as a list. Each public method lazily obtains the logger, checks that the
 * business helper, its message handler and the card type are present, reads the company code from
 * configuration, and looks up a server for its message id. It then brackets the exchange between
 * businessReady and businessFinish(false). The private handlers build a request with tags 0x0e and
 * 0x89 and send it through interaction. They require the first two response bytes to match the
 * success code and parse the remaining bytes as a message of the same id. The logger and helper
 * are instance fields shared by both paths.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.PreDepositInfo;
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

/**
 * 卡上应用业务实现类
 *
 */
public class CardAppTradeImpl implements CardAppTrade {
	/**
	 * Null until the first public call fetches it. Every later log call is guarded because the
	 * factory may hand back null, and the private handlers rely on the public method having
	 * already tried to set it.
	 */
	FMLog fmLog =null;
	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Supplies the message handler, configuration, server lookup, network exchange and error path.
	 * Both public methods throw local_business_init_fail while it is null.
	 */
	private CardBusinessBasic cardBusinessBasic;
	/**
	 * Checks run in a fixed order: helper, then message handler, then card type. A missing helper
	 * is therefore reported first even if the card type is also null.
	 */
	@Override
	public PreDepositInfo queryPreDeposit(EnumCardAppType cardtype)
			throws BusinessException {
		String function = "预置金信息查询";
		// 获取日志
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, function+"...");
		}
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，业务处理对象为空");
			}
			throw new BusinessException(function+"，业务处理器初始化失败",
					ErrorMessage.local_business_init_fail);
		}

		IMessageHandler msgHandler = cardBusinessBasic.getMessageHandler();
		if (msgHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，消息处理器为空");
			}
			throw new BusinessException(function + "，消息处理器为空",
					ErrorMessage.local_message_load_config_fail);
		}
		
		if(cardtype == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，没有传入卡上应用的类型");
			}
			throw new BusinessException(function + "，没有传入卡上应用的类型",
					ErrorMessage.local_message_load_config_fail);	
		}
		
		// A missing configuration is only logged. In that case companyCode stays null and is still
		// placed in tag 0x89 of the request.
		String companyCode = null;
		// 公司号
		Configration config = cardBusinessBasic.getConfigration();
		if (config != null) {
			companyCode = config.getCompanyCode();
		} else if (fmLog != null) {
			fmLog.warn(logTag, function + "，Configration 为空");
		}

		// 获取处理的服务器
		String server = cardBusinessBasic
				.getServer4Business(1161);
		if (server == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "时，获取处理的平台失败");
			}
			throw new BusinessException(function + "时，获取处理的平台失败",
					ErrorMessage.local_app_query_server_fail);
		}
		
		// businessReady runs only after every check has passed. businessFinish(false) is reached
		// only when the handler returns normally, because handler failures are routed through
		// throwExceptionAndClose instead.
		cardBusinessBasic.businessReady(function, server);
		PreDepositInfo preDeposit = queryPreDepositHandle( cardtype,companyCode, msgHandler, server);
		cardBusinessBasic.businessFinish(false);
		
		return preDeposit;
	}

	/**
	 * 发起对平台预置金信息查询
	 * @param companyCode 公司号
	 * @param msgHandler 消息处理器 
	 * @param server 平台地址
	 * @return 返回平台解析后数据
	 * @throws BusinessException 当出现异常时抛出此异常， 参考：BusinessException.ErrorMessage
	 */
	private PreDepositInfo queryPreDepositHandle(EnumCardAppType cardtype, String companyCode,
			IMessageHandler msgHandler, String server)throws BusinessException {
		String function = "预置金信息查询";
		// Created before the exchange, so a response lacking tag 0x5a or 0x5b returns this object
		// with that field left as construction set it.
		PreDepositInfo preDeposit = new PreDepositInfo();
		byte[] bSend = null;
		try {
			// 消息构造
			IMessage message = msgHandler.createMessage(1161);
			// Tag 0x0e carries the card type id and tag 0x89 the company code, both added to a
			// message built for id 1161.
			ITag tag = msgHandler.createTag((byte) 0x0e);
			tag.addValue(cardtype.getId());
			message.addTag(tag);

			tag = msgHandler.createTag((byte) 0x89);
			tag.addValue(companyCode);
			message.addTag(tag);

			bSend = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null)
				fmLog.warn(logTag, function + ",构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e));
			// Construction failures are logged with the exception details and then passed to
			// throwExceptionAndClose with false as the third argument.
			cardBusinessBasic.throwExceptionAndClose(function + ",构造平台请求数据出现失败", 
					ErrorMessage.local_message_message_handle_exception, false);
		}
		//发送接收
		byte[] bRev = cardBusinessBasic.interaction(bSend, function, false, server);
		// The first two bytes are the platform response code. Arrays.copyOf pads with zeros when
		// fewer than two bytes arrived, so the comparison still runs.
		byte[] bRespCode = Arrays.copyOf(bRev, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, bRespCode)) {
			if (fmLog != null) {
				fmLog.error(logTag, function + "，平台响应错误响应码: " + FM_Bytes.bytesToHexString(bRev));
			}
			// On a non-success code, the two code bytes rendered as hex select the ErrorMessage.
			// The third argument is true here, unlike the local failures, which pass false.
			cardBusinessBasic.throwExceptionAndClose(function + "，平台处理失败",
					ErrorMessage.instance(FM_Bytes.bytesToHexString(bRespCode)), true);
		}
        // The body after the code is parsed on its own; for example, a 10-byte reply gives bytes 2
        // to 9, an 8-byte body.
        byte[] bRes = Arrays.copyOfRange(bRev, 2, bRev.length);
		try {
			IMessage message = msgHandler.createMessage(1161, bRes);
			ITag tag = message.getTag4Id((byte) 0x5a);
			if (tag != null) {
				// Both amounts come from bytesToInt on the raw tag bytes: 0x5a gives the total and
				// 0x5b the balance.
				preDeposit.setTotal(FM_Bytes.bytesToInt(tag.getBytesVal()));
			} else if (fmLog != null) {
				fmLog.warn(logTag, function + ",时，未包含预置金总额");
			}
			tag = message.getTag4Id((byte) 0x5b);
			if (tag != null) {
				preDeposit.setBlance(FM_Bytes.bytesToInt(tag.getBytesVal()));
			} else if (fmLog != null) {
				fmLog.warn(logTag, function + ",时，未包含预置金余额");
			}
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(bRev));
			}
			cardBusinessBasic.throwExceptionAndClose(function + ",解析平台响应数据失败",
					ErrorMessage.local_message_command_data_invaild, false);
		}
		return preDeposit;
	}
	
	
	/**
	 * Uses the same checks and call order as queryPreDeposit, but looks up the server for id 1162
	 * and returns a list.
	 */
	@Override
	public List<PreDepositInfo> queryPreDepositVer2(EnumCardAppType cardtype)
			throws BusinessException {
		String function = "预置金信息查询";
		// 获取日志
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}
		if (fmLog != null) {
			fmLog.info(logTag, function+"...");
		}
		if (cardBusinessBasic == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，业务处理对象为空");
			}
			throw new BusinessException(function+"，业务处理器初始化失败",
					ErrorMessage.local_business_init_fail);
		}

		IMessageHandler msgHandler = cardBusinessBasic.getMessageHandler();
		if (msgHandler == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，消息处理器为空");
			}
			throw new BusinessException(function + "，消息处理器为空",
					ErrorMessage.local_message_load_config_fail);
		}
		
		if(cardtype == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，没有传入卡上应用的类型");
			}
			throw new BusinessException(function + "，没有传入卡上应用的类型",
					ErrorMessage.local_message_load_config_fail);	
		}
		
		String companyCode = null;
		// 公司号
		Configration config = cardBusinessBasic.getConfigration();
		if (config != null) {
			companyCode = config.getCompanyCode();
		} else if (fmLog != null) {
			fmLog.warn(logTag, function + "，Configration 为空");
		}

		// 获取处理的服务器
		String server = cardBusinessBasic
				.getServer4Business(1162);
		if (server == null) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "时，获取处理的平台失败");
			}
			throw new BusinessException(function + "时，获取处理的平台失败",
					ErrorMessage.local_app_query_server_fail);
		}
		
		cardBusinessBasic.businessReady(function, server);
		List<PreDepositInfo> preDeposits = queryPreDepositVer2Handle( cardtype,companyCode, msgHandler, server);
		cardBusinessBasic.businessFinish(false);
		
		return preDeposits;
	}
	
	/**
	 * 发起对平台预置金信息查询，支持列表查询
	 * @param companyCode 公司号
	 * @param msgHandler 消息处理器 
	 * @param server 平台地址
	 * @return 返回平台解析后数据
	 * @throws BusinessException 当出现异常时抛出此异常， 参考：BusinessException.ErrorMessage
	 */
	private List<PreDepositInfo> queryPreDepositVer2Handle(EnumCardAppType cardtype, String companyCode,
			IMessageHandler msgHandler, String server)throws BusinessException {
		String function = "预置金信息查询";
		byte[] bSend = null;
		try {
			// 消息构造
			IMessage message = msgHandler.createMessage(1162);
			// The request carries the same two tags as the single-record query; only the message
			// id 1162 differs.
			ITag tag = msgHandler.createTag((byte) 0x0e);
			tag.addValue(cardtype.getId());
			message.addTag(tag);

			tag = msgHandler.createTag((byte) 0x89);
			tag.addValue(companyCode);
			message.addTag(tag);

			bSend = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null)
				fmLog.warn(logTag, function + ",构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e));
			cardBusinessBasic.throwExceptionAndClose(function + ",构造平台请求数据出现失败", 
					ErrorMessage.local_message_message_handle_exception, false);
		}
		//发送接收
		byte[] bRev = cardBusinessBasic.interaction(bSend, function, false, server);
		//解析是否成功
		byte[] bRespCode = Arrays.copyOf(bRev, 2);
		// Follows the same response-code rule as the single-record query: the first two bytes must
		// equal the success code, otherwise the hex of those bytes picks the error.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, bRespCode)) {
			if (fmLog != null) {
				fmLog.error(logTag, function + "，平台响应错误响应码: " + FM_Bytes.bytesToHexString(bRev));
			}
			cardBusinessBasic.throwExceptionAndClose(function + "，平台处理失败",
					ErrorMessage.instance(FM_Bytes.bytesToHexString(bRespCode)), true);
		}
        byte[] bRes = Arrays.copyOfRange(bRev, 2, bRev.length);
        // Returned empty, not null, when the reply has no 0x97 tag or that tag has no items.
        List<PreDepositInfo> preDepositList = new ArrayList<PreDepositInfo>();
		try {
			IMessage message = msgHandler.createMessage(1162, bRes);
			// Tag 0x97 holds the records as nested item tags, and each one is turned into one
			// PreDepositInfo.
			ITag tag = message.getTag4Id((byte) 0x97);
			if (tag == null) {
				if(fmLog != null) {
					fmLog.debug(logTag, function+",没有对应的额度信息");
				}
				return preDepositList;
			}
			ITag[] tag96s = tag.getItemTags();
			if(tag96s == null || tag96s.length < 1){
				if (fmLog != null) {
					fmLog.warn(logTag, function + ",额度信息集合为空");
				}
				return preDepositList;
			}
			// Null items are skipped, as are items for which PreDepositInfo.fromTag returns null.
			// A reply of three items with one unreadable therefore yields a list of two.
			for(ITag tag96:tag96s) {
				if(tag96 == null) {
					continue;
				}
				PreDepositInfo info = PreDepositInfo.fromTag(tag96);
				if(info != null) {
					preDepositList.add(info);
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (fmLog != null) {
				fmLog.warn(logTag, function + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(bRev));
			}
			// Parse failures log the whole raw reply in hex, code bytes included, before calling
			// throwExceptionAndClose.
			cardBusinessBasic.throwExceptionAndClose(function + ",解析平台响应数据失败",
					ErrorMessage.local_message_command_data_invaild, false);
		}
		return preDepositList;
	}
	
}
