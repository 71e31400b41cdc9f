/*
 * Fetches invoice-claim tokens and platform notices from a remote platform through the shared
 * cardBusinessBasic helper. Both methods run the same sequence: check the helper and its message
 * handler, resolve a server by business code, call businessReady, build and send a request with
 * interaction, check the first two response bytes against the success code, parse the remaining
 * bytes as a message of nested tags, and call businessFinish(false). Failures before businessReady
 * throw BusinessException directly; later ones go through throwExceptionAndClose. The lazily
 * created logger is kept in a field that both methods share.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.InvoiceToken;
import cn.com.melrevik.tsm.business.bean.Notice;
import cn.com.melrevik.tsm.business.constants.Constants;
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

    /**
     * Filled lazily from LogFactory. Every log call checks it for null, so logging is skipped
     * while no log is available.
     */
    FMLog fmLog = null;
    private final String logTag = CardAppTradeImpl.class.getName();
    private CardBusinessBasic cardBusinessBasic;

    @Override
    public List<InvoiceToken> getInvoiceTokenVer3()
            throws BusinessException {

        // Only this method fetches the logger on every call. getNotices fetches it only on its
        // null-helper path and otherwise relies on a value set by an earlier call.
        if (fmLog == null) {

            fmLog = LogFactory.getInstance().getLog();
        }

        if(fmLog != null){
            fmLog.info(logTag, "获取订单发票领取凭证集合...");
        }

        String businessName = "获取订单发票领取凭证集合";

        // 校验开始
        if (cardBusinessBasic == null) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "，业务处理对象为空");
            }

            throw new BusinessException(businessName + "，业务处理器初始化失败",
                    ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic
                .getMessageHandler();
        if (messageHandler == null) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "，消息处理器为空");
            }

            throw new BusinessException(businessName + "，消息处理器为空",
                    ErrorMessage.local_message_load_config_fail);
        }

        // 校验结束

        String server = cardBusinessBasic
                .getServer4Business(3062);
        // A null server is reported with a plain BusinessException because businessReady has not
        // yet been called on this path.
        if (server == null) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，获取处理的平台失败");
            }

            throw new BusinessException(businessName + "时，获取处理的平台失败",
                    ErrorMessage.local_app_query_server_fail);
        }
        // Starts the business session on the chosen server. From here on, errors use
        // throwExceptionAndClose and successful exits use businessFinish(false).
        cardBusinessBasic.businessReady(businessName, server);

        byte[] commandDada = null;
        // The request carries no tags, so the serialized message alone forms the request.
        IMessage sendMsg = messageHandler
                .createMessage(3063);

        try {

            // If serialization fails, commandDada stays null and the failure is reported through
            // throwExceptionAndClose.
            commandDada = sendMsg.toBytes();
        } catch (FMCommunicationMessageException e2) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，"
                        + "，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e2));
            }
            cardBusinessBasic.throwExceptionAndClose(businessName
                    + "时，构造平台请求数据出现异常", ErrorMessage.local_message_message_handle_exception,
                    false);
        }
        // 与平台交互.
        byte[] responseCode = null;
        // The raw response holds a two-byte response code followed by the message body.
        byte[] recData = cardBusinessBasic.interaction(commandDada, businessName,
                false, server);

        // Fewer than two bytes cannot hold the response code. This guards the two-byte copy below.
        if (recData == null || recData.length < 2) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，终端接收到无效的平台响应数据");
            }
            cardBusinessBasic
                    .throwExceptionAndClose(businessName + "时，终端接收到无效的平台响应数据",
                            ErrorMessage.local_message_command_data_invaild,
                            false);
        }

        responseCode = new byte[2];
        // For example, a response {0x12, 0x34, 0x9E, ...} gives responseCode {0x12, 0x34}, and the
        // body starts at index 2.
        System.arraycopy(recData, 0, responseCode, 0, responseCode.length);

        // 校验平台处理结果
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {

            // 终端没有产生异常，则平台处理失败.
            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，"
                        + "平台处理失败:" + FM_Bytes.bytesToHexString(recData));
            }
            // The hex form of the platform's own code becomes the ErrorMessage, so callers see the
            // code the platform returned.
            cardBusinessBasic.throwExceptionAndClose(businessName
                    + "时，平台处理失败", ErrorMessage.instance(FM_Bytes.bytesToHexString(responseCode)),
                    false);
        }

        // 解析并保存数据
        List<InvoiceToken> tokenList = new ArrayList<InvoiceToken>();
        try {

            // When the response is exactly two bytes long, this yields an empty body, which is
            // still handed to the message parser.
            byte[] messageData = Arrays.copyOfRange(recData, 2, recData.length);

            IMessage recMeg = messageHandler
                    .createMessage(3063, messageData);

            // -98 is the signed byte 0x9E, the container tag for the token list.
            ITag resultTag = recMeg
                    .getTag4Id(-98);
            // A missing container is treated as "no records". The session is finished and an empty
            // list is returned.
            if (resultTag == null) {
                if (fmLog != null) {
                    fmLog.warn(logTag, businessName
                            + "时，平台响应数据没有包含标签[9E],即平台没有领取发票信息对象集合记录");
                }
                cardBusinessBasic.businessFinish(false);
                return tokenList;
            }

            ITag[] tokenTags = resultTag.getItemTags();
            // A container with no item tags likewise ends the session and returns an empty list.
            if (tokenTags == null || tokenTags.length < 1) {
                if (fmLog != null) {
                    fmLog.warn(logTag, businessName
                            + "时，平台响应数据没有包含标签[9D] Tag,即平台没有领取发票信息对象记录");
                }
                cardBusinessBasic.businessFinish(false);
                return tokenList;
            }

            for (ITag tag : tokenTags) {

                // Each item tag is converted on its own, so the list keeps the platform's order.
                InvoiceToken invoiceToken = InvoiceToken.fromTag(tag);
                tokenList.add(invoiceToken);

            }

        } catch (FMCommunicationMessageException e) {

            if (fmLog != null) {

                // The whole response, code included, is logged as hex to help diagnose the parse
                // failure.
                fmLog.warn(logTag, "获取订单发票领取凭证，解析平台响应数据异常："
                        + FM_Bytes.bytesToHexString(recData));
            }
            cardBusinessBasic
                    .throwExceptionAndClose("获取订单发票领取凭证，终端接收到无效的平台响应数据",
                            ErrorMessage.local_message_command_data_invaild,
                            false);
        }

        // This is the normal exit. Each of the three return paths calls businessFinish(false)
        // once.
        cardBusinessBasic.businessFinish(false);

        return tokenList;
    }

    @Override
    public List<Notice> getNotices(int maxId) throws BusinessException {
        final String businessName = "获取平台通知";

        // 校验开始
        if (cardBusinessBasic == null) {
            // The logger is fetched only on this error path in this method.
            if (fmLog == null) {

                fmLog = LogFactory.getInstance().getLog();
            }

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，业务处理对象为空");
            }

            throw new BusinessException(businessName + "时，业务处理器初始化失败",
                    ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic
                .getMessageHandler();
        if (messageHandler == null) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，消息处理器为空");
            }

            throw new BusinessException(businessName + "时，消息处理器为空",
                    ErrorMessage.local_message_load_config_fail);
        }

        // 校验结束

        String server = cardBusinessBasic
                .getServer4Business(1311);
        // Business code 1311 is used both to pick the server and to create the request and
        // response messages.
        if (server == null) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，获取处理的平台失败");
            }

            throw new BusinessException(businessName + "时，获取处理的平台失败",
                    ErrorMessage.local_app_query_server_fail);
        }
        cardBusinessBasic.businessReady(businessName, server);

        byte[] commandDada = null;
        IMessage sendMsg = messageHandler
                .createMessage(1311);

        try {

            // Tag 49 (0x31) is the request's only tag. It carries maxId encoded as an 8-byte
            // value.
            ITag orderTag = messageHandler
                    .createTag((byte) 49);
            orderTag.addValue(FM_Bytes.intToBytes(maxId, 8));
            sendMsg.addTag(orderTag);

            commandDada = sendMsg.toBytes();
        } catch (FMCommunicationMessageException e2) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，"
                        + "构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(e2));
            }
            cardBusinessBasic.throwExceptionAndClose(businessName
                    + "时，构造平台请求数据出现异常", ErrorMessage.local_message_message_handle_exception,
                    false);
        }
        // 与平台交互.
        byte[] responseCode = null;
        byte[] recData = cardBusinessBasic.interaction(commandDada, businessName,
                false, server);

        if (recData == null || recData.length < 2) {

            if (fmLog != null) {

                fmLog.warn(logTag, businessName + "时，终端接收到无效的平台响应数据");
            }
            cardBusinessBasic
                    .throwExceptionAndClose(businessName + "时，终端接收到无效的平台响应数据",
                            ErrorMessage.local_message_command_data_invaild,
                            false);
        }

        responseCode = new byte[2];
        System.arraycopy(recData, 0, responseCode, 0, responseCode.length);

        // 校验平台处理结果
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {

            // 终端没有产生异常，则平台处理失败.
            if (fmLog != null) {

                fmLog.warn(logTag, businessName + ",平台处理失败:"
                        + FM_Bytes.bytesToHexString(recData));
            }
            cardBusinessBasic.throwExceptionAndClose(businessName
                    + "，平台处理失败",
                    ErrorMessage.instance(FM_Bytes.bytesToHexString(responseCode)), false);
        }

        // 解析并保存数据
        List<Notice> list = new ArrayList<Notice>();
        try {
            byte[] messageData = Arrays.copyOfRange(recData, 2, recData.length);

            IMessage recMeg = messageHandler
                    .createMessage(1311, messageData);

            // -109 is the signed byte 0x93, the notice container. If it is absent, the session
            // ends and an empty list is returned.
            ITag noticeTag = recMeg
                    .getTag4Id(-109);
            if (noticeTag == null) {
                cardBusinessBasic.businessFinish(false);
                return list;
            }

            ITag[] noticelist = noticeTag.getItemTags();
            // Only a null item array returns early. An empty array just runs the loop zero times
            // and reaches the normal finish below.
            if (noticelist == null) {
                cardBusinessBasic.businessFinish(false);
                return list;
            }

            ITag[] contentTags;
            // Each item is dispatched by its tag id. Null items are skipped, so they never produce
            // an empty Notice.
            for (ITag tag : noticelist) {

                if (tag == null) {
                    continue;
                }

                Notice notice = new Notice();
                // 文本通知消息
                if (tag.getId() == -110) {

                    // Tag -110 (0x92) marks a text notice. Its child tags fill the number, title,
                    // content and start and end dates, and any other child ids are ignored.
                    contentTags = tag.getItemTags();
                    notice.setType(Notice.NOTICE_TXT);
                    for (ITag t : contentTags) {

                        switch (t.getId()) {
                            case 49:
                                // The number tag's raw bytes are turned into an int with
                                // bytesToInt.
                                notice.setNo(FM_Bytes.bytesToInt(t.getBytesVal()));
                                break;
                            case 50:
                                notice.setTitle(t.getStringVal());
                                break;
                            case 52:
                                notice.setContent(t.getStringVal());
                                break;
                            case 54:
                                notice.setStartDate(t.getStringVal());
                                break;
                            case 55:
                                notice.setEndDate(t.getStringVal());
                                break;

                            default:
                                break;
                        }

                    }

                }

                // 未解锁通知消息
                else if (tag.getId() == -108) {
                    // Tag -108 (0x94) marks an unsolved notice. Only child tag 17 (0x11) is read,
                    // and its raw bytes become the order. Null children are skipped.
                    contentTags = tag.getItemTags();
                    notice.setType(Notice.NOTICE_UNSOLVED);
                    for (ITag t : contentTags) {
                        if (t != null
                                && t.getId() == 17) {
                            notice.setOrder(t.getBytesVal());
                        }
                    }
                }

                // 其他类型的通知不加入结果
                else {
                    // Items with any other id are dropped, so the result holds only text and
                    // unsolved notices.
                    continue;
                }

                list.add(notice);

            }

        } catch (FMCommunicationMessageException e) {

            if (fmLog != null) {

                // The full response is logged as hex before the error is reported as invalid
                // response data.
                fmLog.warn(logTag, businessName + "时，解析平台响应数据异常："
                        + FM_Bytes.bytesToHexString(recData));
            }
            cardBusinessBasic
                    .throwExceptionAndClose(businessName + "时，终端接收到无效的平台响应数据",
                            ErrorMessage.local_message_command_data_invaild,
                            false);
        }

        // This is the normal exit, reached after all items have been parsed. It ends the session
        // the same way as the early returns.
        cardBusinessBasic.businessFinish(false);

        return list;
    }

}
