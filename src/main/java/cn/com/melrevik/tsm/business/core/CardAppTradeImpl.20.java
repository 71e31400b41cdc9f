/*
 * Runs three platform queries over one shared CardBusinessBasic: the latest client version,
 * whether the system is enabled, and the activity list for a card application type. Each query
 * first checks that the business object and its message handler exist, then resolves a data
 * channel for a message id and calls businessReady. It then builds and serializes a tagged
 * request, sends it through interaction, and compares the first two reply bytes with the success
 * code. On success it parses the rest of the reply as a tagged message and ends with
 * businessFinish(false). Failures before businessReady throw BusinessException directly; later
 * ones go through throwExceptionAndClose.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.Activity;
import cn.com.melrevik.tsm.business.bean.VersionInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Apart from the logger, it keeps no state between calls, so every public method depends only on
 * cardBusinessBasic and its arguments.
 */
public class CardAppTradeImpl implements CardAppTrade {


	/**
	 * Starts null and is fetched from LogFactory only on certain paths; every log call is guarded,
	 * so a missing logger only suppresses logging and never stops a query.
	 */
	FMLog fmLog = null;
	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Supplies the message handler, configuration, channel lookup, session start and finish, and
	 * the exchange itself; when it is null, every public method throws local_business_init_fail
	 * before doing anything else.
	 */
	private CardBusinessBasic cardBusinessBasic;
  /** 获取最新客户端版本信息
	 */
  @Override
	public VersionInfo queryVersion()
	      throws BusinessException {
	  // Used as the prefix of every log line and exception text in this method.
	  String messagePrex = "获取最新客户端版本信息";

		// The logger is fetched only inside this branch, so if the business object is present and
		// fmLog is still null, the warnings further down are skipped.
		if (this.cardBusinessBasic == null) {
			if (this.fmLog == null) {
				this.fmLog = LogFactory.getInstance().getLog();
			}
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，业务处理对象为空");
			}
			throw new BusinessException(messagePrex + "时，业务处理器初始化失败",
			    BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();

		if (messageHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，消息处理器为空");
			}
			throw new BusinessException(messagePrex + "，消息处理器为空",
			    BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// The channel is looked up under the same id, 1211, that is used to build the request and
		// to parse the reply.
		String dataChannelId = this.cardBusinessBasic.getServer4Business(1211);

		if (dataChannelId == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，获取处理的平台失败");
			}
			throw new BusinessException(messagePrex + "时，获取处理的平台失败",
			    BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// Every step after businessReady reports errors through throwExceptionAndClose instead of
		// a plain throw.
		cardBusinessBasic.businessReady(messagePrex, dataChannelId);

		IMessage sendMsg;
		byte[] sendMsgContent = null;
		sendMsg = messageHandler.createMessage(1211);
		try {
			// The request is message 1211 with no tags added.
			sendMsgContent = sendMsg.toBytes();
		} catch (FMCommunicationMessageException e1) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e1));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "，构造平台请求数据出现异常",
			    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		byte[] rlt = cardBusinessBasic.interaction(sendMsgContent, messagePrex, false, dataChannelId);

		byte[] respCode = new byte[2];
		// A valid reply holds a two-byte response code followed by the message body, so anything
		// shorter than two bytes is rejected.
		if (rlt == null || rlt.length < 2) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，终端接收到无效的平台响应数据");
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "，终端接收到无效的平台响应数据",
			    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		// For a 10-byte reply, bytes 0–1 become respCode and bytes 2–9 are later parsed as the
		// body.
		System.arraycopy(rlt, 0, respCode, 0, respCode.length);
		VersionInfo vi = new VersionInfo();
		// Any code other than SUCESS becomes an error whose message is built from the hex of those
		// two bytes.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + ",平台处理失败:" + FM_Bytes.bytesToHexString(rlt));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "，平台处理失败",
			    BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), false);
		}

		// 解析平台数据
		IMessage rltMsg;
		try {
			// The body, without the two code bytes, is parsed again as message 1211.
			rltMsg = messageHandler.createMessage(1211, Arrays.copyOfRange(rlt, 2, rlt.length));

			// Tag -0x70 is a container; its item tags carry the fields. Null items are skipped and
			// unknown ids are ignored, so the matching VersionInfo fields keep their defaults.
			ITag versionTag = rltMsg.getTag4Id((byte) -0x70);

			ITag[] items = versionTag.getItemTags();
			for (ITag item : items) {
				if (item == null) {
					continue;
				}
				// 28：下载地址，44：版本号，45：是否需要更新
				switch (item.getId()) {
				case 44:
					vi.setViersion(item.getStringVal());
					break;
				case 28:
					vi.setUrl(item.getStringVal());
					break;
				case 45:
					// The update flag is true only when the value is exactly 1; 0 or any other
					// value gives false.
					vi.setUpdate(item.getIntVal() == 1);
					break;
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(rlt));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "，终端接收到无效的平台响应数据",
			    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}

		// Reached only on the success path; the failure paths above end in throwExceptionAndClose
		// instead.
		cardBusinessBasic.businessFinish(false);
		return vi;
	}

	/** 系统启用状态查询
	 */
  @Override
	public boolean isRun4plateform()
	      throws BusinessException {
	  String messagePrex = "系统启用状态查询";
		// Stays 0 when there is no configuration or the order source is not set, and 0 is still
		// sent in tag 30.
		int orderSource = 0;

		if (this.cardBusinessBasic == null) {
			if (this.fmLog == null) {
				this.fmLog = LogFactory.getInstance().getLog();
			}
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，业务处理对象为空");
			}
			throw new BusinessException(messagePrex + "时，业务处理器初始化失败",
			    BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，消息处理器为空");
			}
			throw new BusinessException(messagePrex + "时，消息处理器为空",
			    BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// 从配置文件中获取订单来源，未设置时只记录警告
		Configration c = this.cardBusinessBasic.getConfigration();
		if (c != null) {
			orderSource = c.getOrderSource();
			if (orderSource == 0) {
				if (this.fmLog != null) {
					this.fmLog.warn(this.logTag, messagePrex + "时，订单来源在配置文件中未定义");
				}
			}
		} else {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，未找到配置文件");
			}
		}

		String dataChannelId = this.cardBusinessBasic.getServer4Business(1211);

		if (dataChannelId == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，获取处理的平台失败");
			}
			throw new BusinessException(messagePrex + "时，获取处理的平台失败",
			    BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		cardBusinessBasic.businessReady(messagePrex, dataChannelId);

		IMessage sendMsg;
		byte[] sendMsgContent = null;

		// 查询指令
		sendMsg = messageHandler.createMessage(1221);
		// 添加订单来源
		try {
			// Tag 30 carries the order source, which is the only field of the request.
			ITag orderSourceTag = messageHandler.createTag((byte) 30);
			orderSourceTag.addValue(orderSource);
			sendMsg.addTag(orderSourceTag);
			sendMsgContent = sendMsg.toBytes();
		} catch (FMCommunicationMessageException e1) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e1));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "时，构造平台请求数据出现异常",
			    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		byte[] rlt = cardBusinessBasic.interaction(sendMsgContent, messagePrex, false, dataChannelId);

		byte[] respCode = new byte[2];
		if (rlt == null || rlt.length < 2) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，终端接收到无效的平台响应数据");
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "，终端接收到无效的平台响应数据",
			    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		System.arraycopy(rlt, 0, respCode, 0, respCode.length);
		// A non-success code is not raised as an error: the session is finished and false is
		// returned. Only an empty or short reply, or a request-building failure, raises an
		// exception. The reply body is never read.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，平台处理失败:" + FM_Bytes.bytesToHexString(rlt));
			}
			cardBusinessBasic.businessFinish(false);
			return false;
		} else {
			cardBusinessBasic.businessFinish(false);
			return true;
		}
	}

	/** 活动信息查询
	 */
  @Override
	public List<Activity> queryActivities(EnumCardAppType cardtype)
	      throws BusinessException {
	  String messagePrex = "活动信息查询";

		// Unlike the other two queries, this one always obtains the logger first, so all its
		// warnings can be logged.
		if (this.fmLog == null) {
			this.fmLog = LogFactory.getInstance().getLog();
		}
		if (this.fmLog != null) {
			this.fmLog.info(this.logTag, "活动信息查询...");
		}
		if (this.cardBusinessBasic == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，业务处理对象为空");
			}
			throw new BusinessException(messagePrex + "，业务处理器初始化失败",
			    BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();

		if (messageHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，消息处理器为空");
			}
			throw new BusinessException(messagePrex + "，消息处理器为空",
			    BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// A null card type is rejected before the channel lookup, so businessReady is never called
		// for it.
		if (cardtype == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，没有传入卡上应用的类型");
			}
			throw new BusinessException(messagePrex + "，没有传入卡上应用的类型",
			    BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		String compCode = null;
		Configration c = this.cardBusinessBasic.getConfigration();
		if (c != null) {
			// compCode stays null when there is no configuration and is still added to the request
			// as tag -0x77.
			compCode = c.getCompanyCode();
		} else {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，Configration 为空");
			}
		}

		// This query uses message id 1151 for the channel lookup and the request.
		String dataChannelId = this.cardBusinessBasic.getServer4Business(1151);
		if (dataChannelId == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "时，获取处理的平台失败");
			}
			throw new BusinessException(messagePrex + "时，获取处理的平台失败",
			    BusinessException.ErrorMessage.local_app_query_server_fail);

		}

		cardBusinessBasic.businessReady(messagePrex, dataChannelId);

		// businessFinish is reached only if the helper returns normally, and that includes an
		// empty result.
		List<Activity> rltActivities = queryActivitiesHandle(cardtype, compCode, messageHandler, dataChannelId);

		cardBusinessBasic.businessFinish(false);
		return rltActivities;
	}

	/** 活动信息查询
	 * @param cardtype
	 * @param compCode
	 * @param messageHandler
	 * @param dataChannelId
	 */
	private List<Activity> queryActivitiesHandle(EnumCardAppType cardtype, String compCode,
	      IMessageHandler messageHandler, String dataChannelId)
	      throws BusinessException {
	  String messagePrex = "活动信息查询";
		// The request is message 1151 carrying tag 14, the card type id, and tag -0x77, the
		// company code.
		byte[] sendMsgConten = null;
		try {
			IMessage sendMsg = messageHandler.createMessage(1151);
			ITag cardTypeTag = messageHandler.createTag((byte) 14);
			cardTypeTag.addValue(cardtype.getId());
			sendMsg.addTag(cardTypeTag);
			// 公司编号
			cardTypeTag = messageHandler.createTag((byte) -0x77);
			cardTypeTag.addValue(compCode);
			sendMsg.addTag(cardTypeTag);
			// 生成指令内容
			sendMsgConten = sendMsg.toBytes();
		} catch (FMCommunicationMessageException e1) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + ",构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e1));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + ",构造平台请求数据出现失败",
			    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		// 交互处理
		byte[] responseContent = cardBusinessBasic.interaction(sendMsgConten, messagePrex, false, dataChannelId);

		// 获取指令响应结果
		byte[] responseCode = Arrays.copyOf(responseContent, 2);
		// The first two bytes are compared with SUCESS; on failure this path passes true as the
		// final flag, while the other error paths here pass false.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {
			if (this.fmLog != null) {
				this.fmLog.error(this.logTag, messagePrex + "，平台响应错误响应码: " + FM_Bytes.bytesToHexString(responseContent));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + "，平台处理失败",
			    BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(responseCode)), true);
		}

		List<Activity> rlt = new ArrayList<Activity>();
		IMessage rltMsg;
		try {
			// The body, after the two code bytes, is parsed as message 1132, not 1151.
			rltMsg = messageHandler.createMessage(1132,
			    Arrays.copyOfRange(responseContent, 2, responseContent.length));

			// A missing container tag -0x80 yields an empty list rather than an error.
			ITag activitiesTag = rltMsg.getTag4Id((byte) -0x80);
			if (activitiesTag == null) {
				if (this.fmLog != null) {
					this.fmLog.debug(this.logTag, messagePrex + ",平台响应的活动信息集合为空");
				}
				return rlt;
			}
			ITag[] activityItemTags = activitiesTag.getItemTags();
			// An empty or null item array also yields an empty list.
			if (activityItemTags == null || activityItemTags.length < 1) {
				if (this.fmLog != null) {
					this.fmLog.debug(this.logTag, messagePrex + ",平台响应的活动信息集合为空");
				}
				return rlt;
			}

			for (ITag tag : activityItemTags) {
				if (tag == null) {
					continue;
				}
				// fromTag may return null; such entries are dropped, so the list can be shorter
				// than the number of items.
				Activity activity = Activity.fromTag(tag);
				if (activity != null) {
					rlt.add(activity);
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (this.fmLog != null) {
				this.fmLog.warn(this.logTag, messagePrex + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(responseContent));
			}
			cardBusinessBasic.throwExceptionAndClose(messagePrex + ",解析平台响应数据失败",
			    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		// Activities are returned in the order their item tags appear in the reply.
		return rlt;
	}
}
