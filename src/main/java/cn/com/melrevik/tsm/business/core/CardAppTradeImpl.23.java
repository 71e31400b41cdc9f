/*
 * Sends card-application trade requests to a platform and interprets the replies. Each public
 * entry point obtains the logger lazily, validates its arguments, then pulls the message handler,
 * the company code from the configuration and the server name for business code 8861 from the
 * shared cardBusinessBasic. Only after all of these checks succeed does it call businessReady,
 * delegate to a private handler, and then call businessFinish(false). The handlers encode a tagged
 * request, send it through cardBusinessBasic.interaction and treat the first two reply bytes as
 * the platform result code.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.TicketOperateResult;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

/**
 * 应用交易类
 *<br> 所有方法，强制注意：请调用 businessReady() 并且最终调用 businessFinish() 以释放 通道、停止线程
 */
public class CardAppTradeImpl implements CardAppTrade {
    /**
     * Filled lazily from LogFactory by the public entry points; every log call is guarded by a
     * null check, so all paths still run when no logger is available.
     */
    FMLog fmLog = null;
    private final String logTag = CardAppTradeImpl.class.getName();

    /**
     * Supplies the message handler, configuration, server lookup, transport and the
     * businessReady/businessFinish lifecycle; the public methods throw local_business_init_fail
     * when it is null.
     */
    private CardBusinessBasic cardBusinessBasic;

    /**
     * 申请交易
     * @param user 一卡通用户 id,必填
     * @param companyCode 用户所属商户，必填
     * @param serviceData 活动验证，必填
     * @param messageHandler 消息处理器，必填
     * @param serverName 服务名称，必填
     * @return 成功返回交易票根
     * @throws BusinessException 交易申请出现异常
     */
    private TicketOperateResult applyBusinessHandle(String user, String companyCode,
                                                  byte[] serviceData, IMessageHandler messageHandler,
                                                  String serverName) throws BusinessException {
        // Used as the prefix of every log line and exception message raised in this handler.
        String busiName = "申通业务申请";
        //1. 封装报文
        byte[] sendMessage = null;
        // Built with 8861, the same business code the public methods pass to getServer4Business to
        // choose the server.
        IMessage message = messageHandler.createMessage(8861);
        try {
            // The request carries four tags in this order: user id under tag 2, company code under
            // tag -119, the constant 91 under tag 58, and the raw service data under tag 71.
            ITag idTag = messageHandler.createTag((byte) 2);
            idTag.addValue(user);
            message.addTag(idTag);

            // The cast keeps the byte value -119, which is 0x89 when read as an unsigned byte.
            ITag server = messageHandler.createTag((byte) -119);
            server.addValue(companyCode);
            message.addTag(server);

            // The return request sends 92 under this same tag; that value is the only difference
            // between the two request bodies built in this class.
            ITag tag = messageHandler.createTag((byte) 58);
            tag.addValue(91);
            message.addTag(tag);

            ITag serviceDataTag = messageHandler.createTag((byte) 71);
            serviceDataTag.addValue(serviceData);
            message.addTag(serviceDataTag);

            // If encoding throws, sendMessage stays null and the catch below reports the failure
            // instead.
            sendMessage = message.toBytes();

        } catch (FMCommunicationMessageException e1) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，消息处理器出现异常："
                ).append(Util4Java.getExceptionInfo(e1)).toString());
            }
            // Reports the failure with the local_message_message_handle_exception code through
            // cardBusinessBasic rather than throwing directly.
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(busiName).append("时，消息处理器出现异常"
            ).toString(), BusinessException.ErrorMessage.local_message_message_handle_exception, false);

        }
        byte[] platformRespnseData = null;
        // The first two bytes of the response are the platform result code, and the message body
        // starts at offset 2.
        platformRespnseData = cardBusinessBasic.interaction(sendMessage, busiName, false,serverName);
        //偏移2个字节为 报文内容
        byte[] byteCode = new byte[2];
        // Checked before the arraycopy below, which would throw IndexOutOfBoundsException on a
        // shorter array; for example, a 1-byte reply is rejected here.
        if (platformRespnseData == null || platformRespnseData.length < 2) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("，终端接收到无效的平台响应数据").toString());
            }
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(busiName).append("，终端接收到无效的平台响应数据"
            ).toString(), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }
        // Copies only the two-byte result code.
        System.arraycopy(platformRespnseData, 0, byteCode, 0, byteCode.length);
        // Arrays.equals compares contents. On any other code, the full reply is logged as hex, and
        // the error code is built from the hex of the two result bytes through
        // ErrorMessage.instance, so the platform's own code reaches the caller.
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS,byteCode)) {

            if (fmLog != null) {
                fmLog.error(logTag, new StringBuilder(busiName).append("时，平台处理失败: "
                ).append(FM_Bytes.bytesToHexString(platformRespnseData)).toString());
            }
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(busiName).append("时，平台处理失败"
            ).toString(), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(byteCode)), false);
        }

        //从平台响应中提取交易票根
        TicketOperateResult ticketOperateResult = null;
        // Created before parsing, so a reply without tag 0x11 still yields a non-null result whose
        // ticket stub is left unset.
        ticketOperateResult = new TicketOperateResult();
        try {
            // Parses only the body after the result code; for example, a 10-byte reply gives
            // copyOfRange(2, 10), an 8-byte body, and a reply of exactly 2 bytes gives an empty
            // body.
            message = messageHandler.createMessage(8861,
                    Arrays.copyOfRange(platformRespnseData,2,platformRespnseData.length));
            // Tag id 0x11 is 17; getTag4Id returning null is treated as "no stub" rather than as
            // an error.
            ITag payBill = message.getTag4Id(0x11);
            if (payBill != null) {
                byte[] value = payBill.getBytesVal();
                ticketOperateResult.setTicketStub(value);
            }
        } catch (FMCommunicationMessageException e) {

            if (fmLog != null) {
                fmLog.error(logTag, new StringBuilder(busiName).append("时，解析平台响应出现异常: "
                ).append(Util4Java.getExceptionInfo(e)).toString());
            }
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(busiName).append("时，解析平台响应失败"
            ).toString(), BusinessException.ErrorMessage.local_message_message_handle_exception, false);

        }

        return ticketOperateResult;

    }

    /**
     * 退票业务
     * @param user 一卡通用户名，必填
     * @param serviceData 活动验证，必填
     * @return 返回 true 成功  false 失败
     * @throws BusinessException 退票处理出现异常
     */
    @Override
    public boolean returnBusiness(String user, byte[] serviceData) throws BusinessException {

        // Every log and exception message of this entry point starts with this name.
        String busiName = "申通退票处理";
        // The logger is obtained on first use and kept in the field for later calls.
        if(fmLog == null){
            fmLog = LogFactory.getInstance().getLog();
        }
        if (fmLog != null) {
            fmLog.info(logTag, new StringBuilder(busiName).append("...").toString());
        }
        //1. 参数检查
        //1.1. 用户名
        if (user == null || user.length() < 1) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，用户信息为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，传入的参数异常").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }

        //1.2 活动验证数据
        if (serviceData == null || serviceData.length < 1) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，活动验证数据为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，传入的参数异常").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }

        //2. 准备工作 ，校验所需数据
        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，业务处理对象为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，业务处理器初始化失败").toString(), BusinessException.ErrorMessage.local_business_init_fail);
        }
        //2.1 获取消息处理器对象
        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        // A missing handler is reported with local_message_load_config_fail, not with the
        // init-fail code used just above.
        if(messageHandler == null){
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，消息处理器为空").toString());
            }
            BusinessException businessException = new BusinessException(
                    new StringBuilder(busiName).append("时，消息处理器为空").toString(),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
            throw businessException;
        }

        String companyCode = null;
        //2.2 获取商户信息
        Configration configration = cardBusinessBasic.getConfigration();
        // A null configuration is only logged here and leaves companyCode null, so the check below
        // throws local_business_para_error for both a missing configuration and a missing company
        // code.
        if(configration != null){
            companyCode = configration.getCompanyCode();
        }else{
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，Configration 为空"
                ).toString());
            }
        }

        if(companyCode == null){
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，用户所属商户为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，用户所属商户为空").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }
        // The server is chosen by business code 8861, the same code placed in the request message;
        // a null result aborts with local_app_query_server_fail.
        String serverName = cardBusinessBasic.getServer4Business(8861);
        if (serverName == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，获取处理的平台失败").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，获取处理的平台失败").toString(), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        //3. 执行业务逻辑
        cardBusinessBasic.businessReady(busiName,serverName);
        // All validation above throws before businessReady is called, so those failures never
        // start the session that businessFinish closes.
        boolean applyFlag = false;
        // Validated arguments are passed through unchanged; the boolean reflects only the platform
        // result code.
        applyFlag = returnBusinessHandle(user,companyCode,serviceData,messageHandler,serverName);

        //5. 收尾工作
        cardBusinessBasic.businessFinish(false);
        // true only when the platform returned the success code.
        return applyFlag;

    }

    /**
     * 退票处理逻辑
     * @param user 一卡通用户 id,必填
     * @param companyCode 用户所属商户，必填
     * @param serviceData 活动验证，必填
     * @param messageHandler 消息处理器，必填
     * @param serverName 服务名称，必填
     * @return 返回 true 成功  false 平台处理失败
     * @throws BusinessException  退票处理出现异常
     */
    private boolean returnBusinessHandle(String user, String companyCode,
                                         byte[] serviceData, IMessageHandler messageHandler,
                                         String serverName) throws BusinessException{
        // Shares the name used by returnBusiness, so both layers label their messages alike.
        String busiName = "申通退票处理";
        //1. 封装报文
        byte[] sendMessage = null;
        // Same business code and same tag layout as the apply request, except for the value placed
        // under tag 58.
        IMessage message = messageHandler.createMessage(8861);
        try {
            ITag idTag = messageHandler.createTag((byte) 2);
            idTag.addValue(user);
            message.addTag(idTag);

            ITag tag = messageHandler.createTag((byte) -119);
            tag.addValue(companyCode);
            message.addTag(tag);

            ITag nameTag = messageHandler.createTag((byte) 58);
            // 92 here, where the apply request places 91 under the same tag.
            nameTag.addValue(92);
            message.addTag(nameTag);

            ITag serviceDataTag = messageHandler.createTag((byte) 71);
            serviceDataTag.addValue(serviceData);
            message.addTag(serviceDataTag);

            sendMessage = message.toBytes();

        } catch (FMCommunicationMessageException e1) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，消息处理器出现异常："
                ).append(Util4Java.getExceptionInfo(e1)).toString());
            }
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(busiName).append("时，消息处理器出现异常"
            ).toString(), BusinessException.ErrorMessage.local_message_message_handle_exception, false);

        }
        byte[] platformRespnseData = null;
        platformRespnseData = cardBusinessBasic.interaction(sendMessage, busiName, false,serverName);

        //偏移2个字节为 报文内容
        byte[] byteCode = new byte[2];
        // Guards the two-byte copy below; a null reply or one shorter than 2 bytes is reported as
        // local_message_command_data_invaild.
        if (platformRespnseData == null || platformRespnseData.length < 2) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("，终端接收到无效的平台响应数据").toString());
            }
            cardBusinessBasic.throwExceptionAndClose(new StringBuilder(busiName).append("，终端接收到无效的平台响应数据"
            ).toString(), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }
        // Only the two-byte result code is read; nothing after offset 2 is parsed in this handler.
        System.arraycopy(platformRespnseData, 0, byteCode, 0, byteCode.length);
        // Unlike the apply handler, a non-success code is logged with the full reply in hex and
        // turned into false instead of an exception.
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS,byteCode)) {

            if (fmLog != null) {
                fmLog.error(logTag, new StringBuilder(busiName).append("时，平台处理失败: "
                ).append(FM_Bytes.bytesToHexString(platformRespnseData)).toString());
            }
            // Platform rejection is an ordinary false result; exceptions are reserved for local
            // encoding, transport or reply-length failures.
            return false;
        }
        // Any reply whose first two bytes equal SUCESS counts as success, whatever follows them.
        return true;
    }

    /**
     * 查询上次操作
     * @param user 一卡通用户 id,必填
     * @param equipmentModel 终端型号规格，必填
     * @param seid 终端 seid ，必填
     * @return 操作结果 TicketOperateResult
     */
    @Override
    public TicketOperateResult queryLastOperate(String user, String equipmentModel,
                                                byte[] seid) throws BusinessException {

        // Uses the same name as the apply handler, so query log lines carry that label.
        String busiName = "申通业务申请";
        if(fmLog == null){
            fmLog = LogFactory.getInstance().getLog();
        }
        if (fmLog != null) {
            fmLog.info(logTag, new StringBuilder(busiName).append("...").toString());
        }
        //1. 参数检查
        //1.1. 用户名
        if (user == null || user.length() < 1) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，用户信息为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，传入的参数异常").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }

        //1.2 终端型号规格
        if (equipmentModel == null || equipmentModel.length() < 1) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，终端型号规格为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，传入的参数异常").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }
        //1.3 eSE标识
        if(seid == null || seid.length < 1){
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，eSE标识为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，传入的参数异常").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }

        //2. 准备工作 ，校验所需数据
        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，业务处理对象为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，业务处理器初始化失败").toString(), BusinessException.ErrorMessage.local_business_init_fail);
        }
        //2.1 获取消息处理器对象
        IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();
        if(messageHandler == null){
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，消息处理器为空").toString());
            }
            BusinessException businessException = new BusinessException(
                    new StringBuilder(busiName).append("时，消息处理器为空").toString(),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
            throw businessException;
        }

        // The company code is taken from the configuration exactly as in returnBusiness; a missing
        // configuration surfaces as the null company code error.
        String companyCode = null;
        //2.2 获取商户信息
        Configration configration = cardBusinessBasic.getConfigration();
        if(configration != null){
            companyCode = configration.getCompanyCode();
        }else{
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，Configration 为空"
                ).toString());
            }
        }

        if(companyCode == null){
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，用户所属商户为空").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，用户所属商户为空").toString(), BusinessException.ErrorMessage.local_business_para_error);
        }
        // Uses the same 8861 server lookup as the return path.
        String serverName = cardBusinessBasic.getServer4Business(8861);
        if (serverName == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, new StringBuilder(busiName).append("时，获取处理的平台失败").toString());
            }
            throw new BusinessException(new StringBuilder(busiName).append("时，获取处理的平台失败").toString(), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        //3. 执行业务逻辑
        cardBusinessBasic.businessReady(busiName,serverName);
        // Besides the values used by the return path, equipmentModel and seid are also passed to
        // the handler.
        TicketOperateResult applyFlag = null;
        applyFlag = queryLastOperateHandle(user,companyCode,equipmentModel,seid,messageHandler,serverName);

        //5. 收尾工作
        cardBusinessBasic.businessFinish(false);
        // Returns whatever queryLastOperateHandle produced, after businessFinish(false) has run.
        return applyFlag;
    }


}
