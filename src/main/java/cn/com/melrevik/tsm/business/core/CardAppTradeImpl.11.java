/*
 * Runs three terminal-side operations against a platform server through a shared CardBusinessBasic
 * helper: querying doubtful recharge orders, settling an unresolved transaction that may need card
 * APDU exchanges, and submitting a refund request. Each public method checks that the helper and
 * its message handler exist. It then looks up a server name from a numeric business code and calls
 * businessReady before any exchange and businessFinish after it. Requests are tagged messages
 * serialized with toBytes and sent through interaction. The first two bytes of each reply are the
 * result code, compared against platform constants. Only the unresolved-transaction path touches
 * the card, looping while the platform keeps asking for card commands.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.script.bean.ApduReponseList;
import cn.com.melrevik.script.bean.ApduRequestList;
import cn.com.melrevik.script.exception.FMScriptHandleException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;
import java.util.List;

/**
 * 终端业务处理
 */
public class CardAppTradeImpl implements CardAppTrade {
    
    /**
     * Logger used by all methods; each public method fetches it from LogFactory while it is still
     * null, and every log call checks it for null first.
     */
    FMLog fmLog = null;
    /**
     * Tag attached to each log entry, the fully qualified class name.
     */
    private final String logTag = CardAppTradeImpl.class.getName();
    
    /**
     * Helper that supplies the message, APDU and script handlers, the server lookup and the
     * platform exchange, and brackets each operation with businessReady and businessFinish.
     */
    private CardBusinessBasic cardBusinessBasic;
    
    /**
     * Returns doubtful recharge orders for the given card application type, using the server
     * chosen for code 1132. Setup failures throw BusinessException directly. The query is
     * delegated to queryBusinessOrdersHandle with status dubious and the value 10, and
     * businessFinish(false) runs only when that call returns normally.
     */
    @Override
    public List<BusinessOrder> queryConfirmDoubtOrder(EnumCardAppType cardAppType) throws BusinessException{
        
        String exTipMsg = " 确认可疑订单查询";
        // The logger is fetched here only on this failure path, so a successful call leaves fmLog
        // as it was.
        if (null == cardBusinessBasic)
        {
            if (fmLog == null)
            {
            	 fmLog = LogFactory.getInstance().getLog();
            }
            
            if (fmLog != null)
            {
                fmLog.warn(logTag, "确认可疑订单查询，业务处理对象为空");
                
            }
            throw new BusinessException("确认可疑订单查询，业务处理器初始化失败", 
                    BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        if (null == messageHandler)
        {
            if (fmLog != null)
            {
                fmLog.warn(logTag, "确认可疑订单查询，消息处理器为空");
            }
            throw new BusinessException("确认可疑订单查询，消息处理器为空", 
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        
        // A null server name ends the query before businessReady is called, so no ready/finish
        // pair is started.
        String serverName = cardBusinessBasic.getServer4Business(1132);
        if (null == serverName)
        {
            if (fmLog != null)
            {
                fmLog.warn(logTag, new StringBuilder(exTipMsg).append("时，获取处理的平台失败").toString());
            }
            throw new BusinessException(new StringBuilder(exTipMsg).append("时，获取处理的平台失败").toString(), 
                                        BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        
        // businessReady must come before the query and businessFinish after it; an exception from
        // the query skips businessFinish because there is no finally block.
        cardBusinessBasic.businessReady(exTipMsg, serverName);
        
        List<BusinessOrder> returnVal = queryBusinessOrdersHandle(EnumOrderStatus.dubious, 10, 
        		cardAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, messageHandler, serverName);

        cardBusinessBasic.businessFinish(false);
        return returnVal;
    }
    
    /**
     * 未决交易处理
     *
     * @param order  订单
     * @param appNo  应用标识
     * @return 成功时为0，否则为平台响应码
     * @throws BusinessException
     */
    @Override
    public int doUnsolvedOrder(byte[] order, byte[] appNo) throws BusinessException {
    	 // This log runs before the logger is fetched below, so on a first call with fmLog still
    	 // null it is skipped.
    	 if (fmLog != null)
         {
             fmLog.warn(logTag, "doUnsolvedOrder start....");
             
         }
        String exTipMsg = "处理未决交易";
        if (fmLog == null) {
        	fmLog = LogFactory.getInstance().getLog();
        }

        if (fmLog != null) {
            fmLog.info(logTag, "处理未决交易...");
        }

        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, "处理未决交易时，业务处理对象为空");
            }
            throw new BusinessException("处理未决交易时，业务处理器初始化失败",
                    BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        if (null == messageHandler) {
            if (fmLog != null) {
                fmLog.warn(logTag, "处理未决交易时，消息处理器为空");
            }
            throw new BusinessException("处理未决交易时，消息处理器为空",
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        //判断ApduHandler状态
        ApduHandler oApduHandler = cardBusinessBasic.getApduHandler();
        // The card must be reachable through an APDU handler before anything is sent, because the
        // platform's replies may carry card commands to run.
        if (null == oApduHandler) {
            if (fmLog != null) {
                fmLog.warn(logTag, "处理未决交易时，apdu指令处理器为空");
            }
            throw new BusinessException("上海交通卡空中充值时，请先切换卡的访问方式(OMA/NFC)",
                    BusinessException.ErrorMessage.local_business_apdu_handler_null);
        }
        // An already open connection is reported as busy; otherwise the card is connected here, so
        // the card session is open before businessReady.
        if (oApduHandler.isConnect()) {
            if (fmLog != null) {
                fmLog.error(logTag, "处理未决交易时，APDU处理器正忙");
            }
            cardBusinessBasic.throwExceptionAndClose("处理未决交易时，APDU处理器正忙",
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            //连接卡
            boolean connSate =oApduHandler.connect();
            if(!connSate){
            	if (fmLog != null) {
                    fmLog.error(logTag, "处理未决交易时，连接卡失败");
                }
                 cardBusinessBasic.throwExceptionAndClose("处理未决交易时，连接卡失败",
                         BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }
        
        // Code 3021 selects the server and is also used below as the request message code.
        String serverName = cardBusinessBasic.getServer4Business(3021);
        if (null == serverName) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(exTipMsg).append("时，获取处理的平台失败").toString());
            }
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(exTipMsg).append("时，获取处理的平台失败").toString(),
                    BusinessException.ErrorMessage.local_app_query_server_fail, true);
        }
        // From here the operation is bracketed: businessFinish(true) is reached only after the
        // command loop ends.
        cardBusinessBasic.businessReady(exTipMsg, serverName);

        // The order bytes travel as the single value of tag 17 inside message 3021.
        byte[] request = null;
        IMessage asynIMessage = messageHandler.createMessage(3021);
        try {
            ITag tag = messageHandler.createTag((byte) 17);
            tag.addValue(order);
            asynIMessage.addTag(tag);
            request = asynIMessage.toBytes();
        }catch (FMCommunicationMessageException e) {
            if (fmLog != null) {
                fmLog.warn(logTag, "未决交易处理,构造平台请求数据异常：" + Util4Java.getExceptionInfo(e));
            }
            cardBusinessBasic.throwExceptionAndClose("未决交易处理,构造平台请求数据失败",
                    BusinessException.ErrorMessage.local_message_message_handle_exception, true);
        }

        // The first two bytes of the reply are the result code; Arrays.copyOf pads with zeros, so
        // a one-byte reply {0x90} yields {0x90, 0x00}.
        byte[] response = cardBusinessBasic.interaction(request, "未决交易处理", true, serverName);
        byte[] resultCode = Arrays.copyOf(response, 2);
        ApduReponseList reponse4List = null;
        IMessage send2Server = null;

        // Records which command tag the current round came from: false for A0, true for A1. It
        // later selects A2 or A3 for the answer.
        boolean isSomeTime = false;

        IMessage fromServerIMessage = null;
        // Each round decodes the platform reply, runs its card commands, sends the card answers
        // back and reads the new result code; the loop ends on the first code other than
        // CARD_REQUEST.
        while (Arrays.equals(Constants.RespCodeonse4Platform.CARD_REQUEST, resultCode)) {
            ApduRequestList request4List = new ApduRequestList();
            ITag tag = null;
            ITag tag4A0 = null;
            ITag tag4A1 = null;
            ITag tag4A6 = null;
            ITag tag4A7 = null;
            byte[] repones =null;

            //解析平台响应数据
            try {
                // The casts give tag ids 0xA0, 0xA1, 0xA6 and 0xA7 ((byte) -96 is 0xA0, and so
                // on). A6 and A7 are copied unchanged into reply message 9001, which is rebuilt
                // every round.
                fromServerIMessage = messageHandler.createMessage(response);
                tag4A0 = fromServerIMessage.getTag4Id((byte) -96);
                tag4A1 = fromServerIMessage.getTag4Id((byte) -95);
                tag4A6 = fromServerIMessage.getTag4Id((byte) -90);
                tag4A7 = fromServerIMessage.getTag4Id((byte) -89);

                send2Server = messageHandler.createMessage(9001);
                send2Server.addTag(tag4A6);
                send2Server.addTag(tag4A7);
            } catch (FMCommunicationMessageException e) {
                if (fmLog != null) {
                    fmLog.warn(logTag, new StringBuilder(exTipMsg)
                            .append("解析平台响应数据出现异常:")
                            .append(Util4Java.getExceptionInfo(e)).toString());
                }
                cardBusinessBasic.throwExceptionAndClose("解析平台响应数据失败",
                        BusinessException.ErrorMessage.local_message_command_data_invaild, true);
            }

            //放到ApduRequestList做统一处理
            if (tag4A0 != null) {
                // If both A0 and A1 are present, the A1 check runs second and wins, so the round
                // is answered with A3.
                tag = tag4A0;
                isSomeTime = false;
            }
            if (tag4A1 != null) {
                tag = tag4A1;
                isSomeTime = true;
            }

            try {
                // Both parse exception types are reported with the same invalid-response error.
                request4List.fromTag(tag);
            } catch (FMCommunicationMessageException e) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务处理时，平台响应的数据解析异常："
                            + Util4Java.getExceptionInfo(e));
                }
                cardBusinessBasic.throwExceptionAndClose("平台响应的数据解析失败",
                        BusinessException.ErrorMessage.local_communication_invalid_response, true);
            } catch (FMScriptHandleException e) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务处理时，平台响应的数据解析异常"
                            + Util4Java.getExceptionInfo(e));
                }
                cardBusinessBasic.throwExceptionAndClose("平台响应的数据解析失败",
                        BusinessException.ErrorMessage.local_communication_invalid_response, true);
            }

            try {
                // A STOPED script error maps to the cancel error; every other script failure maps
                // to the APDU execution error.
                reponse4List = cardBusinessBasic.getScriptHandler().execute(request4List);
            } catch (FMScriptHandleException e1) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务处理时，脚本执行出现异常");
                }
                if (FMScriptHandleException.ScriptHandleExceptionType.STOPED == e1.getType()) {
                    cardBusinessBasic.throwExceptionAndClose("业务处理被取消",
                            BusinessException.ErrorMessage.local_business_cancel, true);
                } else {
                    cardBusinessBasic.throwExceptionAndClose("本地执行执行失败",
                            BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
                }

            }

            // An empty result list counts as a failed execution, since there is no card answer to
            // return.
            if (null == reponse4List || reponse4List.size() < 1) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务处理时，响应结果为空");
                }
                cardBusinessBasic.throwExceptionAndClose("本地执行执行失败",
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }

            try {
                // Answers go back in A2 for commands that came in A0, and in A3 for commands that
                // came in A1, next to the echoed A6 and A7 tags.
                if (!isSomeTime) {
                    send2Server.addTag(reponse4List.toTag4A2());
                } else {
                    send2Server.addTag(reponse4List.toTag4A3());
                }
                repones = send2Server.toBytes();
            } catch (FMCommunicationMessageException e) {
                if (fmLog != null) {
                    fmLog.warn(logTag, "业务处理时，构造终端响应数据出现异常");
                }
                cardBusinessBasic.throwExceptionAndClose("构造平台请求数据失败",
                        BusinessException.ErrorMessage.local_message_message_handle_exception, true);
            }

            if (fmLog != null) {
                fmLog.debug(logTag, "执行完成 repones:" +FM_Bytes.bytesToHexString(repones) );
            }

            if (fmLog != null) {
                fmLog.debug(logTag, "终端处理完成，发送处理结果给平台...");
            }
            // The reply to the card answers becomes the next response, and its first two bytes
            // decide whether another round follows.
            response = cardBusinessBasic.interaction(repones, exTipMsg, true, serverName);
            resultCode = Arrays.copyOf(response, 2);
        }
        // businessFinish runs once after the loop, whatever code other than CARD_REQUEST ended it.
        cardBusinessBasic.businessFinish(true);

        // Only SUCESS yields 0; any other code is logged with the full reply and returned through
        // bcdBytesToInt, so callers test the result against 0.
        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, resultCode)) {
            return 0;
        } else {
            if (fmLog != null) {
                fmLog.warn(logTag, "未决交易处理，平台响应错误响应码: " +
                        FM_Bytes.bytesToHexString(response));
            }
            return FM_CN.bcdBytesToInt(resultCode);
        }
    }
    
    /**
     * 退款申请
     *
     * @param order 订单
     * @return 成功时为0，否则为平台响应码
     * @throws BusinessException
     */
    @Override
    public int doRefund(byte[] order) throws BusinessException {
        // The refund needs no card: one request carrying the order as tag 105 in message 2122, one
        // reply, and no command loop.
        String exTipMsg = "退款申请";
        if (fmLog == null) {
        	fmLog = LogFactory.getInstance().getLog();
        }

        if (fmLog != null) {
            fmLog.info(logTag, "退款申请...");
        }

        // Setup failures here throw directly, before businessReady. The message-building failure
        // below goes through the helper instead.
        if (cardBusinessBasic == null) {
            if (fmLog == null) {
            	fmLog = LogFactory.getInstance().getLog();
            }
            if (fmLog != null) {
                fmLog.warn(logTag, "退款申请时，业务处理对象为空");
            }
            throw new BusinessException("退款申请时，业务处理器初始化失败",
                    BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        if (null == messageHandler) {
            if (fmLog != null) {
                fmLog.warn(logTag, "退款申请时，消息处理器为空");
            }
            throw new BusinessException("退款申请时，消息处理器为空",
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        // The same code 2122 serves as the server lookup key and as the message code.
        String serverName = cardBusinessBasic.getServer4Business(2122);
        if (null == serverName) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(exTipMsg).append("时，获取处理的平台失败").toString());
            }
            throw new BusinessException(new StringBuilder(exTipMsg).append("时，获取处理的平台失败").toString(),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        cardBusinessBasic.businessReady(exTipMsg, serverName);
        byte[] request = null;
        IMessage asynIMessage = messageHandler.createMessage(2122);
        try {
            ITag tag = messageHandler.createTag((byte) 105);
            tag.addValue(order);
            asynIMessage.addTag(tag);
            request = asynIMessage.toBytes();
        } catch (FMCommunicationMessageException e) {
            if (fmLog != null) {
                fmLog.warn(logTag, "退款申请时,构造平台请求数据异常:" + Util4Java.getExceptionInfo(e));
            }
            cardBusinessBasic.throwExceptionAndClose("退款申请时,构造平台请求数据失败",
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        byte[] response = cardBusinessBasic.interaction(request, exTipMsg, false, serverName);
        byte[] resultCode = Arrays.copyOf(response, 2);

        // businessFinish(false) runs before the result check, so it happens for success and error
        // codes alike.
        cardBusinessBasic.businessFinish(false);
        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, resultCode)) {
            return 0;
        } else {
            if (fmLog != null) {
                fmLog.error(logTag, "退款申请时，平台响应错误响应码: " +
                        FM_Bytes.bytesToHexString(response));
            }
            // Non-success codes are logged with the full reply and returned as an int through
            // bcdBytesToInt.
            return FM_CN.bcdBytesToInt(resultCode);
        }
    }
    
}
