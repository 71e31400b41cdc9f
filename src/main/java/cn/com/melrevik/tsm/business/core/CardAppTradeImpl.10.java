/*
 * Fetches order records from a remote platform for card applications, using the shared
 * CardBusinessBasic object for server lookup, session setup, transport and error handling. Each
 * public query checks that the business object, its message handler and a server for the business
 * code all exist. It then calls businessReady, runs a private handler and ends with
 * businessFinish(false). The handlers build a tagged request, send it through interaction and
 * accept the reply only when its first two bytes equal the platform success code. They then parse
 * the remaining bytes into a PayOrder or BusinessOrder; the log handle is fetched lazily and
 * shared by all methods.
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
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;
import java.util.List;

/**
 * Every query here depends on cardBusinessBasic being set; when it is null each public method
 * throws BusinessException with local_business_init_fail before any message is built.
 */
public class CardAppTradeImpl implements CardAppTrade {

    /**
     * Starts null and is filled from LogFactory on a query's first step; every log call checks it
     * for null because the factory may hand back none.
     */
    FMLog fmLog = null; // Log processing

    /**
     * Fully qualified class name, passed as the tag on every log line.
     */
    private final String logTag = CardAppTradeImpl.class.getName(); // Log identification

    /**
     * Business processing object
     */
    private CardBusinessBasic cardBusinessBasic; // Business processing object

    /**
     * Gets the platform's details for one payment order; business code 1122 selects both the
     * server here and the message layout in the handler, so the two values must stay equal. The
     * checks run in order (business object, message handler, server name), and each failure throws
     * before businessReady, so nothing is prepared for a request that cannot be sent.
     */
    @Override
    public PayOrder queryPayOrder(byte[] order) throws BusinessException {

        final String message = "支付订单详细查询时"; // Business identification
        if (this.fmLog == null) {
            // Get log
            this.fmLog = LogFactory.getInstance().getLog();
        }
        if (this.fmLog != null) {
            this.fmLog.info(logTag, "支付订单[" + FM_Bytes.bytesToHexString(order) + "]详细信息查询...");
        }

        // Check if business processing objects are empty
        if (this.cardBusinessBasic == null) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, "支付订单详细查询时，业务处理对象为空");
            }
            throw new BusinessException("支付订单详细查询时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
        }
        // Check if message processor is empty
        IMessageHandler messageHandler = this.cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, "支付订单详细查询时，消息处理器为空");
            }
            throw new BusinessException("支付订单查询时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        // Get platform information
        String serverName = this.cardBusinessBasic.getServer4Business(1122);
        if (serverName == null) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, message + "时，获取处理的平台失败");
            }
            throw new BusinessException(message + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        // Processing preparation work
        this.cardBusinessBasic.businessReady(message, serverName);

        // Handle business issues
        PayOrder payOrder = queryPayOrderhandle(order, messageHandler, serverName);

        // Processing business issues resolved
        this.cardBusinessBasic.businessFinish(false);

        return payOrder;
    }

    /**
     * Builds and sends the 1122 request and turns the reply into a PayOrder; the request carries
     * two tags, the raw order number under id 106 and the PAY order-type id under id 101.
     */
    private PayOrder queryPayOrderhandle(byte[] order, IMessageHandler messageHandler, String serverName) throws BusinessException {
        final String message = "支付订单详细查询时"; // Business identification
        byte[] request = null; // Communication platform application data
        byte[] response = null; // Response data of the communication platform
        PayOrder payOrder = null; // Pay order

        // The message is created outside the try, so only tag building and serialisation errors
        // are turned into local_message_message_handle_exception below.
        IMessage sendMsg = messageHandler.createMessage(1122);

        try {

            // Create Tag
            ITag tag = null;

            // Order number
            tag = messageHandler.createTag((byte) 106);
            tag.addValue(order);
            sendMsg.addTag(tag); // Add to command

            // Order type
            tag = messageHandler.createTag((byte) 101);
            tag.addValue(EnumOrderType.PAY.getId());
            sendMsg.addTag(tag);

            request = sendMsg.toBytes(); // Generate final application data
        } catch (FMCommunicationMessageException e) {
            // Building platform request data exception fails.
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, message + "，构造平台请求数据出现异常:" + Util4Java.getExceptionInfo(e));
            }
            this.cardBusinessBasic.throwExceptionAndClose(message + "，构造平台请求数据失败",
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        // ===============
        // Communication platform interaction
        // ===============
        response = this.cardBusinessBasic.interaction(request, message, false, serverName);

        // ===============
        // Platform response processing
        // ===============

        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, Arrays.copyOf(response, 2))) {
            // Abnormal response
            if (this.fmLog != null) {
                // The whole reply, status bytes included, is logged in hex; the handlers pass true
                // to throwExceptionAndClose only for failures reported by the platform, and false
                // for local building and parsing errors.
                this.fmLog.error(logTag, message + "，平台响应错误响应码: " + FM_Bytes.bytesToHexString(response));
            }
            this.cardBusinessBasic.throwExceptionAndClose(message + "，平台处理失败",
                    BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true); // Business exception
        }
        // Command was successfully executed
        try {
            // The reply is two status bytes followed by the message body; for a 5-byte reply the
            // first two were compared with the success code and copyOfRange(response, 2, 5) hands
            // the remaining three bytes to createMessage. A reply shorter than two bytes is
            // zero-padded by Arrays.copyOf for the status check.
            IMessage receiveMsg = messageHandler.createMessage(1122, Arrays.copyOfRange(response, 2, response.length));
            ITag tag = null;
            // Order basic data
            tag = receiveMsg.getTag4Id(99);
            if (tag == null) {
                if (this.fmLog != null) {
                    this.fmLog.warn(logTag, "单笔订单查询时,平台响应数据没有包含63 Tag");
                }
                this.cardBusinessBasic.throwExceptionAndClose("单笔订单查询时,平台响应数据无效",
                        BusinessException.ErrorMessage.local_message_command_data_invaild, false);
            }

            payOrder = PayOrder.fromTag(tag);
        } catch (FMCommunicationMessageException e) {
            // Parsing failures log the raw reply in hex and are reported as invalid command data,
            // the same code used when the tag is missing.
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, "单条记录查询时，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(response));
            }
            this.cardBusinessBasic.throwExceptionAndClose("单条记录查询时，解析平台响应数据失败",
                    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        return payOrder;
    }

    /**
     * Gets one business order by number under business code 1121, following the same check,
     * businessReady, handle and businessFinish(false) sequence as queryPayOrder. Unlike that
     * method it logs at debug level and leaves the order bytes out of the log.
     */
    public BusinessOrder queryOrder(byte[] order) throws BusinessException {
        final String message = "单笔订单查询"; // Business identification
        if (this.fmLog == null) {
            // Get log
            this.fmLog = LogFactory.getInstance().getLog();
        }
        if (this.fmLog != null) {
            this.fmLog.debug(logTag, "业务订单详细信息查询...");
        }

        // Check if business processing objects are empty
        if (this.cardBusinessBasic == null) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, "单笔订单查询时，业务处理对象为空");
            }
            throw new BusinessException("单笔订单查询时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
        }
        // Check if message processor is empty
        IMessageHandler messageHandler = this.cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, "单笔订单查询时，消息处理器为空");
            }
            throw new BusinessException("单笔订单查询时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        // Get platform information
        String serverName = this.cardBusinessBasic.getServer4Business(1121);
        if (serverName == null) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, message + "时，获取处理的平台失败");
            }
            throw new BusinessException(message + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        // Processing preparation work
        this.cardBusinessBasic.businessReady(message, serverName);

        // Handle business issues
        BusinessOrder rechargeRecord = queryOrderhandle(order, messageHandler, serverName);

        // Processing business issues resolved
        this.cardBusinessBasic.businessFinish(false);

        return rechargeRecord;
    }

    /**
     * Sends the order number alone under tag id 17 and rebuilds a BusinessOrder field by field
     * from the items in the reply.
     */
    private BusinessOrder queryOrderhandle(byte[] order, IMessageHandler messageHandler, String serverName) throws BusinessException {
        final String message = "单笔订单查询"; // Business identification
        byte[] request = null; // Communication platform application data
        byte[] response = null; // Response data of the communication platform
        BusinessOrder rechargeRecord = null; // To charge record

        IMessage sendMsg = messageHandler.createMessage(1121);

        try {

            // Create Tag
            ITag tag = null;

            // Order number
            tag = messageHandler.createTag((byte) 17);

            tag.addValue(order);
            sendMsg.addTag(tag); // Add to command

            request = sendMsg.toBytes(); // Generate final application data
        } catch (FMCommunicationMessageException e) {
            // Building platform request data exception fails.
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, message + "时，构造平台请求数据出现异常:" + Util4Java.getExceptionInfo(e));
            }
            this.cardBusinessBasic.throwExceptionAndClose("单笔订单查询时，构造平台请求数据失败",
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        // ===============
        // Communication platform interaction
        // ===============
        response = this.cardBusinessBasic.interaction(request, message + "时", false, serverName);

        // ===============
        // Platform response processing
        // ===============

        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, Arrays.copyOf(response, 2))) {
            // Abnormal response
            if (this.fmLog != null) {
                this.fmLog.error(logTag, message + "时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(response));
            }
            this.cardBusinessBasic.throwExceptionAndClose(message + "，平台处理失败",
                    BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true); // Business exception
        }
        // Command was successfully executed
        try {
            IMessage receiveMsg = messageHandler.createMessage(1121,
                    Arrays.copyOfRange(response, 2, response.length));
            ITag tag = null;
            // Order data
            tag = receiveMsg.getTag4Id(26);
            if (tag == null) {
                if (this.fmLog != null) {
                    this.fmLog.warn(logTag, "单笔订单查询时,平台响应数据没有包含1A Tag");
                }
                this.cardBusinessBasic.throwExceptionAndClose(message + "时,平台响应数据无效",
                        BusinessException.ErrorMessage.local_message_command_data_invaild, false);
            }
            ITag[] itemTags = tag.getItemTags();
            if (itemTags == null || itemTags.length < 1) {
                if (this.fmLog != null) {
                    this.fmLog.warn(logTag, "单笔订单查询时,平台响应数据A1 Tag无数据");
                }
                this.cardBusinessBasic.throwExceptionAndClose(message + "时,平台响应数据无效",
                        BusinessException.ErrorMessage.local_message_command_data_invaild, false);
            }
            // A fresh order is filled only from the items present, so fields whose ids never
            // appear keep the bean's defaults.
            rechargeRecord = new BusinessOrder();
            // Null items are skipped and ids not listed below are ignored; if an id repeats, the
            // later item overwrites the earlier value.
            for (ITag itemTag : itemTags) {

                if (itemTag == null) {
                    continue;
                }
                switch (itemTag.getId()) {
                    case 22: // Serial number
                        // Serial number and amount come from the item's raw bytes through
                        // bytesToInt, while pay channel, invoice status, order status and card
                        // in/out type use the tag's own integer value.
                        rechargeRecord.setSerialNo(FM_Bytes.bytesToInt(itemTag.getBytesVal()));
                        break;
                    case 17: // Order id
                        rechargeRecord.setOrder(itemTag.getBytesVal());
                        break;
                    case 15: // Card number
                        // Card and terminal numbers arrive as hex strings and are stored as bytes,
                        // so a value "0A1B" becomes the two bytes 0x0A and 0x1B.
                        rechargeRecord.setCardNo(FM_Bytes.hexStringToBytes(itemTag.getStringVal()));
                        break;
                    case 16: // Recharge amount
                        rechargeRecord.setAmount(FM_Bytes.bytesToInt(itemTag.getBytesVal()));
                        break;
                    case 19: // Transaction Date
                        rechargeRecord.setTradeDate(itemTag.getStringVal());
                        break;
                    case 20: // Transaction hour
                        rechargeRecord.setTradeTime(itemTag.getStringVal());
                        break;
                    case 23: // Terminal identification
                        rechargeRecord.setTerminalNo(FM_Bytes.hexStringToBytes(itemTag.getStringVal()));
                        break;
                    case 13: // Pay channel
                        rechargeRecord.setPayChannel(itemTag.getIntVal());
                        break;
                    case 24: // Invoice status
                        rechargeRecord.setInvoiceStatus(itemTag.getIntVal());
                        break;
                    case 21:
                        // The integer status is mapped through EnumOrderStatus; what comes back
                        // for an id that enum does not know is decided by that lookup.
                        rechargeRecord.setTradeState(EnumOrderStatus.getOrderStatus4ID(itemTag.getIntVal())); // Order Status
                        break;
                    case 47:
                        // Falling through to default only reaches its break, so this case ends
                        // like the others.
                        rechargeRecord.setCardIoType(EnumCardIoType.getCardIoType(itemTag.getIntVal())); // Card in and out type
                    default:

                        break;
                }
            }
        } catch (FMCommunicationMessageException e) {
            if (this.fmLog != null) {
                this.fmLog.warn(logTag, "单条记录查询时，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(response));
            }
            this.cardBusinessBasic.throwExceptionAndClose("单条记录查询时，解析平台响应数据失败",
                    BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        return rechargeRecord;
    }

    /**
     * Collects pending recharge orders for one card application type by asking the platform three
     * times under business code 1132, for unsettled, paid and failed orders. Each call passes 10
     * and the recharge order type, and all three run inside one businessReady and businessFinish
     * pair.
     */
    @Override
	public List<BusinessOrder> queryUnsolvedOrder(EnumCardAppType cardAppType) throws BusinessException {
		
		final String message = " 未决交易查询" ; //  Business identification
		// The log handle is fetched here only when the business object is missing, so later
		// warnings in this method are written only if an earlier call already obtained it.
		if (this.cardBusinessBasic == null) {
			//  Check if business processing objects are empty
			if (this.fmLog == null) {
				//  Get log
				this.fmLog = LogFactory.getInstance().getLog();
			}
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "未决交易查询时，业务处理对象为空");
			}
			throw new BusinessException("未决交易查询时，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
		}
		//  Check if message processor is empty
		IMessageHandler messageHandler = this.cardBusinessBasic.getMessageHandler();
		if (messageHandler == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, "未决交易查询时，消息处理器为空");
			}
			throw new BusinessException("未决交易查询时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		//  Get platform information
		String serverName = this.cardBusinessBasic.getServer4Business(1132);
		if (serverName == null) {
			if (this.fmLog != null) {
				this.fmLog.warn(logTag, message + "时，获取处理的平台失败");
			}
			throw new BusinessException(message + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		List<BusinessOrder> rechargeRecords = null;

		//  Processing preparation work
		this.cardBusinessBasic.businessReady(message, serverName);
		
		//  Handle business issues: unsettled, paid and failed recharge orders
		List<BusinessOrder> rechargeRecords1 = queryBusinessOrdersHandle(EnumOrderStatus.unsettled, 10, cardAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, messageHandler, serverName);
		List<BusinessOrder> rechargeRecords2 = queryBusinessOrdersHandle(EnumOrderStatus.hasPaid, 10, cardAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, messageHandler, serverName);
		List<BusinessOrder> rechargeRecords3 = queryBusinessOrdersHandle(EnumOrderStatus.failure, 10, cardAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, messageHandler, serverName);
		
		// merge
		rechargeRecords = rechargeRecords1;
		// Merging appends into the first list, so the result holds unsettled orders first, then
		// paid, then failed, each group in its own list's order; an order present in two groups is
		// kept twice.
		for (BusinessOrder order : rechargeRecords2) {
			rechargeRecords.add(order);
		}
		
		for (BusinessOrder order : rechargeRecords3) {
			rechargeRecords.add(order);
		}
		//  Processing business issues resolved
		this.cardBusinessBasic.businessFinish(false);
		// The returned list is the same object the unsettled-order query produced, now extended
		// with the other two groups.
		return rechargeRecords;
	}

}
