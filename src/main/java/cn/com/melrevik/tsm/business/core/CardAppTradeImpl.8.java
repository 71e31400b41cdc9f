/*
 * Builds tagged request messages that query business orders on a remote platform, sends them
 * through a shared CardBusinessBasic and turns the tagged reply into BusinessOrder objects. Each
 * public entry point fetches the logger lazily and checks that the business object, its message
 * handler and a server for the request's message id are present. It then brackets the real work
 * between businessReady and businessFinish. The private handlers encode the filters into a
 * message, call interaction, check the two-byte response code prefix, then parse the rest as
 * message 1132 and collect one order per item tag under tag 27. Failures while building, on the
 * response code, or while parsing go to throwExceptionAndClose with a specific error code.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardAppTradeImpl implements CardAppTrade {

    /**
     * All network interaction, server lookup and error closing go through this object. Each public
     * method throws local_business_init_fail before doing anything else if it is null.
     */
    private CardBusinessBasic cardBusinessBasic;
    /**
     * Filled on first use by each public method from LogFactory. It may stay null, so every log
     * call is guarded.
     */
    FMLog fmLog = null;
    private final String logTag = CardAppTradeImpl.class.getName();


    /**
     * 业务订单查询
     *
     * @param orderStatus      若果为空，发送unknown状态
     * @param queryScope,      单词查询订单总数
     * @param cardAppType      若果为空，不携带改过TAG
     * @param businessOrderType 若果为空，不携带改过TAG
     * @param appNoOrSeid      若果为空，不携带改过TAG
     * @throws BusinessException
     */
    private List<BusinessOrder> queryBusinessOrdersHandleVer3( EnumOrderStatus orderStatus, int queryScope,
                                                               EnumCardAppType cardAppType, EnumBusinessOrderType businessOrderType,
                                                               IMessageHandler messageHandler, byte[] appNoOrSeid, String serverName) throws BusinessException {

        // Returned as it is, possibly empty, when the reply has no tag 27 or that tag has no
        // items.
        List<BusinessOrder> recordList = new ArrayList<BusinessOrder>();

        byte[] sendData = null;

        try {
            // Request message id 1133; the reply is decoded as message 1132 further down.
            IMessage sendMsg = messageHandler.createMessage(1133);

            ITag business = null;

            // Tag 21 is sent in both branches: with the given status id, or with
            // EnumOrderStatus.unknown's id when orderStatus is null.
            if (orderStatus != null) {
                business = messageHandler.createTag((byte) 21);
                business.addValue(orderStatus.getId());
                sendMsg.addTag(business);
            }
            else {
                //设置业务订单状态为unknown
                business = messageHandler.createTag((byte) 21);
                business.addValue(EnumOrderStatus.unknown.getId());
                sendMsg.addTag(business);
            }

            // Tag 38 carries the requested count unchanged. Tag 101 below is set to BUSINESS in
            // every request.
            business = messageHandler.createTag((byte) 38);
            business.addValue(queryScope);
            sendMsg.addTag(business);

            if (cardAppType != null) {
                business = messageHandler.createTag((byte) 14);
                business.addValue(cardAppType.getId());
                sendMsg.addTag(business);
            }
            business = messageHandler.createTag((byte) 101);
            business.addValue(EnumOrderType.BUSINESS.getId());
            sendMsg.addTag(business);

            // The identifier is wrapped in a child tag whose id depends on the order type: -79 for
            // ORDER_TYPE_ISSUE and 15 for ORDER_TYPE_RECHARGE. For any other type, a null type, or
            // a null or empty identifier, b4Children stays null and tag -76 is left out.
            ITag b4Children = null;
            if (businessOrderType != null) {
                business = messageHandler.createTag((byte) 72);
                business.addValue(businessOrderType.getId());
                sendMsg.addTag(business);

                //业务订单标识
                if (appNoOrSeid != null && appNoOrSeid.length > 0) {

                    //	发卡
                    if (businessOrderType == EnumBusinessOrderType.ORDER_TYPE_ISSUE) {
                        b4Children = messageHandler.createTag((byte) -79);
                        b4Children.addValue(appNoOrSeid);
                    }

                    //卡片充值
                    if (businessOrderType == EnumBusinessOrderType.ORDER_TYPE_RECHARGE) {
                        b4Children = messageHandler.createTag((byte) 15);
                        b4Children.addValue(appNoOrSeid);
                    }

                }
            }

            // The child tag is nested as the value of tag -76, while the Ver4 handler puts the raw
            // identifier straight into -76.
            if (b4Children != null) {
                business = messageHandler.createTag((byte) -76);
                business.addValue(b4Children);
                sendMsg.addTag(business);
            }


            sendData = sendMsg.toBytes();

        }
        catch (FMCommunicationMessageException ex) {
            if (fmLog != null) {
                fmLog.warn(logTag, "业务订单查询时,构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(ex));
            }
            cardBusinessBasic.throwExceptionAndClose("业务订单查询时,构造平台请求数据出现失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }


        // The reply starts with a two-byte response code, followed by the message body.
        byte[] responseData = cardBusinessBasic.interaction(sendData, "业务订单查询时", false, serverName);

        byte[] respCode = Arrays.copyOf(responseData, 2);

        // A reply whose first two bytes equal SUCESS goes on to parsing. Any other reply is logged
        // in full as hex and reported with an error built from the hex of those two bytes.
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            if (fmLog != null) {
                fmLog.error(logTag, "业务订单查询时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(responseData));
            }
            cardBusinessBasic.throwExceptionAndClose("业务订单查询时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), true);
        }


        try {
            // Skips the two code bytes and decodes the remainder as message 1132; for example, a
            // 50-byte reply yields a 48-byte body.
            IMessage receiveMsg = messageHandler.createMessage(1132, Arrays.copyOfRange(responseData, 2, responseData.length));

            // A missing tag 27 is treated as "no orders" and returns the empty list rather than
            // failing.
            ITag b1A = receiveMsg.getTag4Id(27);
            if (b1A == null) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务订单查询时,平台没有业务订单记录");
                }
                return recordList;
            }

            ITag[] items = b1A.getItemTags();

            if (items == null || items.length < 1) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务订单查询时,平台业务订到集合为空");
                }
                return recordList;
            }


            // Null items, and items for which BusinessOrder.fromTag returns null, are skipped
            // without a log, so the list can be shorter than the item count.
            for (ITag item : items) {
                if (item == null) continue;
                BusinessOrder order = BusinessOrder.fromTag(item);
                if (order != null) {
                    recordList.add(order);
                }
            }
            return recordList;

        }
        catch (FMCommunicationMessageException ex) {
            if (fmLog != null) {
                fmLog.warn(logTag, "业务订单查询时，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(responseData));
            }
            cardBusinessBasic.throwExceptionAndClose("业务订单查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }


        // Reached only if throwExceptionAndClose returns after a parse failure.
        return recordList;

    }

    @Override
    public List<BusinessOrder> queryBusinessOrdersVer4(int queryStart, int queryScope, EnumCardAppType cardAppType, EnumBusinessOrderType businessOrderType, List<EnumOrderStatus> orderStatusList, byte[] appNoOrSeid) throws BusinessException {

        // The logger is fetched once and kept in the field for later calls.
        if (fmLog == null) {
            fmLog = LogFactory.getInstance().getLog();
        }

        if (fmLog != null) {
            fmLog.info(logTag, "业务订单查询(Ver4)...");
        }
        String businessDes = "业务订单查询";

        // These checks run before businessReady and throw BusinessException directly, each with
        // its own error code.
        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, "业务订单查询，业务处理对象为空");
            }
            throw new BusinessException("业务订单查询，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, "业务订单查询，消息处理器为空");
            }
            BusinessException ex = new BusinessException("业务订单查询，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
            throw ex;
        }

        // The server is looked up by 1134, the same message id the Ver4 handler uses for its
        // request.
        String server = cardBusinessBasic.getServer4Business(1134);
        if (server == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, businessDes + "时，获取处理的平台失败");
            }
            throw new BusinessException(businessDes + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
        }


        //业务准备
        cardBusinessBasic.businessReady(businessDes, server);

        // Passes queryStart + queryScope as the count, so the platform is asked for every record
        // from the first up to the end of the page. For example, queryStart 10 and queryScope 20
        // send 30 in tag 38. The start offset itself is not sent.
        List<BusinessOrder> recodList = queryBusinessOrdersHandleVer4(orderStatusList, queryStart + queryScope, cardAppType, businessOrderType, messageHandler, appNoOrSeid, server);

        //业务结束
        cardBusinessBasic.businessFinish(false);

        // The list is returned as the handler built it, with no slicing by queryStart here.
        return recodList;
    }


    /**
     * Same flow as the Ver3 handler, but with message 1134, a multi-status filter and a flat
     * identifier tag.
     */
    private List<BusinessOrder> queryBusinessOrdersHandleVer4(List<EnumOrderStatus> orderStatusList, int queryScope,
                                                              EnumCardAppType cardAppType, EnumBusinessOrderType businessOrderType,
                                                              IMessageHandler messageHandler, byte[] appNoOrSeid, String serverName) throws BusinessException {

        byte[] sendData = null;

        try {
            IMessage sendMsg = messageHandler.createMessage(1134);

            ITag business = null;

            // Statuses go into one byte array in tag 92, one byte per list position; for example,
            // statuses with ids 1 and 3 give the bytes {1, 3}. A null entry is skipped, so its
            // slot keeps the default 0. A null or empty list leaves tag 92 out.
            if (orderStatusList != null && orderStatusList.size() > 0) {
                byte[] orderStatus = new byte[orderStatusList.size()];
                EnumOrderStatus status;
                for (int i = 0; i < orderStatusList.size(); i++) {

                    status = orderStatusList.get(i);

                    if (status == null) continue;

                    // The cast keeps only the low eight bits of the id.
                    orderStatus[i] = (byte) status.getId();
                }

                business = messageHandler.createTag((byte) 92);
                business.addValue(orderStatus);
                sendMsg.addTag(business);
            }


            business = messageHandler.createTag((byte) 38);
            business.addValue(queryScope);
            sendMsg.addTag(business);

            if (cardAppType != null) {
                business = messageHandler.createTag((byte) 14);
                business.addValue(cardAppType.getId());
                sendMsg.addTag(business);
            }

            business = messageHandler.createTag((byte) 101);
            business.addValue(EnumOrderType.BUSINESS.getId());
            sendMsg.addTag(business);

            // Unlike Ver3, the order type is an optional tag here, and the identifier tag does not
            // depend on it.
            if (businessOrderType != null) {
                business = messageHandler.createTag((byte) 72);
                business.addValue(businessOrderType.getId());
                sendMsg.addTag(business);
            }

            //业务订单标识
            if (appNoOrSeid != null && appNoOrSeid.length > 0) {
                // Tag -76 takes the identifier bytes directly whenever they are non-empty,
                // whatever businessOrderType is.
                business = messageHandler.createTag((byte) -76);
                business.addValue(appNoOrSeid);
                sendMsg.addTag(business);
            }

            sendData = sendMsg.toBytes();

        }
        catch (FMCommunicationMessageException ex) {
            if (fmLog != null) {
                fmLog.warn(logTag, "业务订单查询时,构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(ex));
            }
            cardBusinessBasic.throwExceptionAndClose("业务订单查询时,构造平台请求数据出现失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }


        // The reply has the same layout as in Ver3: two code bytes, then a body decoded as message
        // 1132.
        byte[] responseData = cardBusinessBasic.interaction(sendData, "业务订单查询时", false, serverName);

        byte[] respCode = Arrays.copyOf(responseData, 2);

        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            if (fmLog != null) {
                fmLog.error(logTag, "业务订单查询时，平台响应错误响应码: " + FM_Bytes.bytesToHexString(responseData));
            }
            cardBusinessBasic.throwExceptionAndClose("业务订单查询时，平台处理失败", BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), true);
        }

        // Returned empty when tag 27 or its items are absent from the reply.
        List<BusinessOrder> recodList = new ArrayList<>();

        try {

            IMessage receiveMsg = messageHandler.createMessage(1132, Arrays.copyOfRange(responseData, 2, responseData.length));

            ITag b1A = receiveMsg.getTag4Id(27);
            if (b1A == null) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务订单查询时,平台没有业务订单记录");
                }
                return recodList;
            }

            ITag[] items = b1A.getItemTags();

            if (items == null || items.length < 1) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务订单查询时,平台业务订到集合为空");
                }
                return recodList;
            }

            for (ITag item : items) {
                if (item == null) continue;
                // Orders that fromTag cannot build come back as null and are dropped.
                BusinessOrder order = BusinessOrder.fromTag(item);
                if (order != null) {
                    recodList.add(order);
                }
            }

            return recodList;

        }
        catch (FMCommunicationMessageException ex) {
            if (fmLog != null) {
                fmLog.warn(logTag, "业务订单查询时，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(responseData));
            }
            cardBusinessBasic.throwExceptionAndClose("业务订单查询时，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        // Reached only if throwExceptionAndClose returns after a parse failure.
        return recodList;
    }


    /**
     * 业务订单详细查询
     *
     * @throws BusinessException
     */
    @Override
    public BusinessOrder queryBusinessOrder(byte[] orderCode) throws BusinessException {

        String businessDes = "业务订单详细查询时";

        if (fmLog == null) {
            fmLog = LogFactory.getInstance().getLog();
        }

        if (fmLog != null) {
            // The order code is logged as hex so the request can be matched in the log.
            fmLog.info(logTag, "业务订单[" + FM_Bytes.bytesToHexString(orderCode) + "]详细信息查询...");
        }

        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, businessDes + "，业务处理对象为空");
            }
            throw new BusinessException(businessDes + "，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, businessDes + "，消息处理器为空");
            }
            BusinessException ex = new BusinessException("业务订单查询时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
            throw ex;
        }

        //获取服务器
        String server = cardBusinessBasic.getServer4Business(1122);

        // The server is chosen by message id 1122. A null result throws before any business
        // session is started.
        if (server == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, businessDes + "时，获取处理的平台失败");
            }
            throw new BusinessException(businessDes + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        //业务准备
        cardBusinessBasic.businessReady(businessDes, server);


        // Delegates building, sending and parsing the request for this single order code to
        // queryBusinessOrderhandle, between businessReady and businessFinish(false).
        BusinessOrder order = queryBusinessOrderhandle(orderCode, messageHandler, server);

        //业务结束
        cardBusinessBasic.businessFinish(false);

        return order;
    }


}
