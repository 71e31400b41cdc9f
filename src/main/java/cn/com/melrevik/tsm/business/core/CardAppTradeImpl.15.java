/*
 * Logs a user in to a remote platform in three request variants and reports the outcome as a
 * LoginInfo. Each method runs the same order: fetch the logger if needed, validate inputs, take
 * the message handler and platform server from cardBusinessBasic, call businessReady, encode the
 * request tags, exchange bytes through interaction, split the reply into a two-byte result code
 * and an optional tag body, then call businessFinish(false). The variants differ in message id
 * (1021, 1022, 1023) and in the extra tags they send. loginVer2 adds the configured company code,
 * and loginVer3 adds the company code plus the platform type and platform id. The userName field
 * is written only when a login succeeds with a reply of exactly two bytes.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumUserPlatformType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

/**
 * Both mutable fields are shared by every login call on an instance, and no call synchronizes on
 * them.
 */
public class CardAppTradeImpl implements CardAppTrade {
    /**
     * Set only on the exact-two-byte success path; a success reply that also carries a tag body
     * leaves it unchanged.
     */
    private String userName;
    /**
     * Fetched from LogFactory by the first login call of any variant and then kept; every log call
     * checks it for null first, so a missing logger only silences logging.
     */
    FMLog fmLog = null;
    private final String logTag = CardAppTradeImpl.class.getName();
    /**
     * Supplies the message handler, server lookup, configuration and the businessReady,
     * interaction and businessFinish steps; while it is null every login variant throws
     * local_business_init_fail before any platform exchange.
     */
    private CardBusinessBasic cardBusinessBasic;

    /**
     * 用户登录
     * 平台响应中可能带有登录失败次数和用户锁定时间
     */
    @Override
    public LoginInfo login(String userName, String password)
            throws BusinessException {

        // Used in log text and passed to businessReady and interaction as the operation label.
        String optName = "用户登录";

        //检查参数有效性
        if (this.fmLog == null) {
            this.fmLog = LogFactory.getInstance().getLog();
        }
        if (this.fmLog != null)
            fmLog.info(logTag, "用户登录...");
        // Empty strings are rejected as well as null. This check runs before the cardBusinessBasic
        // check, so bad arguments are reported even when no business object exists.
        if (userName == null || "".equals(userName) || password == null || "".equals(password)) {
            throw new BusinessException("用户登录时，传入的参数异常", ErrorMessage.local_business_para_error);
        }
        if (this.cardBusinessBasic == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，业务处理对象为空");
            throw new BusinessException("用户登录时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = this.cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (this.fmLog != null) {
                fmLog.warn(logTag, "用户登录时，消息处理器为空");
            }
            BusinessException businessException = new BusinessException("用户登录时，消息处理器为空",
                    ErrorMessage.local_message_load_config_fail);
            throw businessException;
        }

        // The message id 1021 also selects the server; a null result stops the login before
        // businessReady is reached.
        String platServer = this.cardBusinessBasic.getServer4Business(1021);
        if (platServer == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, optName + "时，获取处理的平台失败");
            throw new BusinessException(optName + "时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);
        }

		/*
         * 检查业务是否可以开始
		 */
        this.cardBusinessBasic.businessReady(optName, platServer);

        // Stays null if tag encoding fails, in which case control goes to throwExceptionAndClose
        // in the catch block.
        byte[] requestPlatform = null;
        IMessage requestMsg4Platform = messageHandler.createMessage(1021);
        try {

            // Tag 2 carries the user name and tag 3 the password, added in that order before
            // toBytes encodes the whole message.
            ITag userName4Platform = messageHandler.createTag((byte) 2);
            ITag password4Platform = messageHandler.createTag((byte) 3);
            userName4Platform.addValue(userName);
            requestMsg4Platform.addTag(userName4Platform);

            password4Platform.addValue(password);
            requestMsg4Platform.addTag(password4Platform);
            requestPlatform = requestMsg4Platform.toBytes();
        } catch (FMCommunicationMessageException fmCommunicationMessageException) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(fmCommunicationMessageException));
            // This failure happens after businessReady, so it is reported through
            // cardBusinessBasic instead of by a direct throw like the checks above.
            this.cardBusinessBasic.throwExceptionAndClose("用户登录时，构造平台请求数据出现异常",
                    ErrorMessage.local_message_message_handle_exception, false);
        }

		/*
		 * 开始与平台交互
		 */
        byte[] responsePlatform = this.cardBusinessBasic.interaction(requestPlatform, optName, false, platServer);

        //取平台响应码
        byte[] byteResultCodePlat = new byte[2];
        // A reply shorter than two bytes cannot hold the result code that the arraycopy below
        // reads.
        if (responsePlatform == null || responsePlatform.length < 2) {
            if (this.fmLog != null) {
                fmLog.warn(logTag, optName + "，终端接收到无效的平台响应数据");
            }
            this.cardBusinessBasic.throwExceptionAndClose(optName + "，终端接收到无效的平台响应数据",
                    ErrorMessage.local_message_command_data_invaild, false);
        }
        // Copies bytes 0 and 1 as the result code; any bytes after them form the tag body.
        System.arraycopy(responsePlatform, 0, byteResultCodePlat, 0, byteResultCodePlat.length);

        LoginInfo loginInfo = new LoginInfo();
        // Exactly two bytes means a bare result code. A code equal to SUCESS gives result 0 and
        // records the user name, and any other code is decoded from its BCD digits into the
        // result.
        if (responsePlatform.length == 2) {
            if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, byteResultCodePlat)) {
                this.userName = userName;
                loginInfo.setResult(0);
            } else {
                loginInfo.setResult(FM_CN.bcdBytesToInt(byteResultCodePlat));
            }
        } else {
            try {
                // The body starts at index 2, so a 5-byte reply yields a 3-byte body from
                // copyOfRange(responsePlatform, 2, 5), which is parsed as message 1021.
                IMessage responseMsg4Plat = messageHandler.createMessage(1021, Arrays.copyOfRange(responsePlatform, 2, responsePlatform.length));
                // On this path the result is always taken from the decoded code text, even for a
                // success code, and userName is not updated.
                loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(byteResultCodePlat), 1001));
                // Tags 36 and 43 are optional; when either is absent, the failure count or lock
                // time keeps its LoginInfo default.
                ITag failureNum = responseMsg4Plat.getTag4Id(36);
                if (failureNum != null) {
                    loginInfo.setFailureNum(failureNum.getIntVal());
                }
                ITag locktimeTag = responseMsg4Plat.getTag4Id(43);
                if (locktimeTag != null) {
                    loginInfo.setUserLockTime(locktimeTag.getIntVal());
                }
            } catch (FMCommunicationMessageException messageException) {
                // A parse error is only logged. The method still finishes the business and returns
                // the LoginInfo with whatever fields were set before the error.
                if (this.fmLog != null) {
                    fmLog.warn(logTag, "用户登录时，解析平台响应数据出现异常:" + Util4Java.getExceptionInfo(messageException));
                }
            }
        }

		/*
		 * 业务完成
		 */
        this.cardBusinessBasic.businessFinish(false);

        return loginInfo;
    }

    /**
     * 用户登录(Ver2)
     * 用于登录必须加入商户代码的场景
     */
    @Override
    public LoginInfo loginVer2(String userName, String password) throws BusinessException {
        String optName = "用户登录";

        //检查参数有效性
        if (this.fmLog == null) {
            this.fmLog = LogFactory.getInstance().getLog();
        }
        if (this.fmLog != null)
            fmLog.info(logTag, "用户登录（Ver2）...");
        if (userName == null || "".equals(userName) || password == null || "".equals(password)) {
            throw new BusinessException("用户登录时，传入的用户名或者密码为空", ErrorMessage.local_business_para_error);
        }
        if (this.cardBusinessBasic == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，业务处理对象为空");
            throw new BusinessException("用户登录时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = this.cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (this.fmLog != null) {
                fmLog.warn(logTag, "用户登录时，消息处理器为空");
            }
            BusinessException businessException = new BusinessException("用户登录时，消息处理器为空",
                    ErrorMessage.local_message_load_config_fail);
            throw businessException;
        }

        // The company code comes only from the Configration held by cardBusinessBasic. A missing
        // Configration is just logged, which leaves the code null, so both cases end in the
        // local_business_para_error throw below.
        String companyCode = null;
        Configration configration = this.cardBusinessBasic.getConfigration();
        if (configration != null) {
            companyCode = configration.getCompanyCode();
        } else {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，Configration 为空");
        }
        if (companyCode == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，用户所属商户为空");
            throw new BusinessException("用户登录时，用户所属商户为空", ErrorMessage.local_business_para_error);
        }

        // Message id 1022 selects both the server and the request type for this variant.
        String platServer = this.cardBusinessBasic.getServer4Business(1022);
        if (platServer == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, optName + "时，获取处理的平台失败");
            throw new BusinessException(optName + "时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);
        }

		/*
		 * 检查业务是否可以开始
		 */
        this.cardBusinessBasic.businessReady(optName, platServer);

        byte[] requestPlatform = null;
        IMessage requestMsg4Platform = messageHandler.createMessage(1022);
        try {

            ITag userName4Platform = messageHandler.createTag((byte) 2);
            ITag password4Platform = messageHandler.createTag((byte) 3);
            userName4Platform.addValue(userName);
            requestMsg4Platform.addTag(userName4Platform);

            password4Platform.addValue(password);
            requestMsg4Platform.addTag(password4Platform);

            // (byte) -119 is the tag byte 0x89, since tag ids above 0x7F are written as negative
            // byte literals. The company code tag follows the user name and password in the
            // encoded message.
            ITag companyCodeTag = messageHandler.createTag((byte) -119);
            companyCodeTag.addValue(companyCode);
            requestMsg4Platform.addTag(companyCodeTag);
            requestPlatform = requestMsg4Platform.toBytes();
        } catch (FMCommunicationMessageException fmCommunicationMessageException) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(fmCommunicationMessageException));
            this.cardBusinessBasic.throwExceptionAndClose("用户登录时，构造平台请求数据出现异常",
                    ErrorMessage.local_message_message_handle_exception, false);
        }

		/*
		 * 开始与平台交互
		 */
        byte[] responsePlatform = this.cardBusinessBasic.interaction(requestPlatform, optName, false, platServer);

        //取平台响应码
        byte[] byteResultCodePlat = new byte[2];
        if (responsePlatform == null || responsePlatform.length < 2) {
            if (this.fmLog != null) {
                fmLog.warn(logTag, optName + "，终端接收到无效的平台响应数据");
            }
            this.cardBusinessBasic.throwExceptionAndClose(optName + "，终端接收到无效的平台响应数据",
                    ErrorMessage.local_message_command_data_invaild, false);
        }
        System.arraycopy(responsePlatform, 0, byteResultCodePlat, 0, byteResultCodePlat.length);

        LoginInfo loginInfo = new LoginInfo();
        // Same two-byte handling as login: a bare SUCESS code gives result 0 and records userName.
        if (responsePlatform.length == 2) {
            if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, byteResultCodePlat)) {
                this.userName = userName;
                loginInfo.setResult(0);
            } else {
                loginInfo.setResult(FM_CN.bcdBytesToInt(byteResultCodePlat));
            }
        } else {
            try {
                // The body is parsed with message id 1021, not the 1022 used for the request, so
                // it is read with the same layout as in login.
                IMessage responseMsg4Plat = messageHandler.createMessage(1021, Arrays.copyOfRange(responsePlatform, 2, responsePlatform.length));
                // As in login, a reply with a body sets the result from the decoded code even when
                // that code is the success code.
                loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(byteResultCodePlat), 1001));
                ITag failureNum = responseMsg4Plat.getTag4Id(36);
                if (failureNum != null) {
                    loginInfo.setFailureNum(failureNum.getIntVal());
                }
                ITag locktimeTag = responseMsg4Plat.getTag4Id(43);
                if (locktimeTag != null) {
                    loginInfo.setUserLockTime(locktimeTag.getIntVal());
                }
            } catch (FMCommunicationMessageException messageException) {
                if (this.fmLog != null) {
                    fmLog.warn(logTag, "用户登录时，解析平台响应数据出现异常:" + Util4Java.getExceptionInfo(messageException));
                }
            }
        }

		/*
		 * 业务完成
		 */
        this.cardBusinessBasic.businessFinish(false);

        return loginInfo;
    }

    /**
     * 用户登录(Ver3)
     * 用于登录必须加入商户代码/用户所属平台信息的场景
     */
    @Override
    public LoginInfo loginVer3(String userName, String password, EnumUserPlatformType platformType, String platformId) throws BusinessException {
        String optName = "用户登录";

        //检查参数有效性
        if (this.fmLog == null) {
            this.fmLog = LogFactory.getInstance().getLog();
        }
        if (this.fmLog != null)
            fmLog.info(logTag, "用户登录（Ver3）...");
        if (userName == null || "".equals(userName) || password == null || "".equals(password)) {
            throw new BusinessException("用户登录时，传入的用户名或者密码为空", ErrorMessage.local_business_para_error);
        }
        // Only platformType is required here; platformId is not checked and reaches addValue as
        // passed, null included.
        if (platformType == null) {
            throw new BusinessException("用户登录时，传入的用户所属平台类型为空", ErrorMessage.local_business_para_error);
        }
        if (this.cardBusinessBasic == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，业务处理对象为空");
            throw new BusinessException("用户登录时，业务处理器初始化失败", ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = this.cardBusinessBasic.getMessageHandler();
        if (messageHandler == null) {
            if (this.fmLog != null) {
                fmLog.warn(logTag, "用户登录时，消息处理器为空");
            }
            BusinessException businessException = new BusinessException("用户登录时，消息处理器为空",
                    ErrorMessage.local_message_load_config_fail);
            throw businessException;
        }

        String companyCode = null;
        Configration configration = this.cardBusinessBasic.getConfigration();
        if (configration != null) {
            companyCode = configration.getCompanyCode();
        } else {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，Configration 为空");
        }
        if (companyCode == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，用户所属商户为空");
            throw new BusinessException("用户登录时，用户所属商户为空", ErrorMessage.local_business_para_error);
        }

        // Message id 1023 selects the server and the request type for this variant.
        String platServer = this.cardBusinessBasic.getServer4Business(1023);
        if (platServer == null) {
            if (this.fmLog != null)
                fmLog.warn(logTag, optName + "时，获取处理的平台失败");
            throw new BusinessException(optName + "时，获取处理的平台失败", ErrorMessage.local_app_query_server_fail);
        }

		/*
		 * 检查业务是否可以开始
		 */
        this.cardBusinessBasic.businessReady(optName, platServer);

        byte[] requestPlatform = null;
        IMessage requestMsg4Platform = messageHandler.createMessage(1023);
        try {

            ITag userName4Platform = messageHandler.createTag((byte) 2);
            ITag password4Platform = messageHandler.createTag((byte) 3);
            userName4Platform.addValue(userName);
            requestMsg4Platform.addTag(userName4Platform);

            password4Platform.addValue(password);
            requestMsg4Platform.addTag(password4Platform);

            ITag companyCodeTag = messageHandler.createTag((byte) -119);
            companyCodeTag.addValue(companyCode);
            requestMsg4Platform.addTag(companyCodeTag);

            // (byte) -60 and (byte) -59 are tag bytes 0xC4 and 0xC5. They carry the platform type
            // id and the platform id, encoded after the company code.
            ITag platformTypeTag = messageHandler.createTag((byte) -60);
            platformTypeTag.addValue(platformType.getId());
            requestMsg4Platform.addTag(platformTypeTag);

            ITag platformIdTag = messageHandler.createTag((byte) -59);
            platformIdTag.addValue(platformId);
            requestMsg4Platform.addTag(platformIdTag);

            requestPlatform = requestMsg4Platform.toBytes();
        } catch (FMCommunicationMessageException fmCommunicationMessageException) {
            if (this.fmLog != null)
                fmLog.warn(logTag, "用户登录时，构造平台请求数据出现异常：" + Util4Java.getExceptionInfo(fmCommunicationMessageException));
            this.cardBusinessBasic.throwExceptionAndClose("用户登录时，构造平台请求数据出现异常",
                    ErrorMessage.local_message_message_handle_exception, false);
        }

		/*
		 * 开始与平台交互
		 */
        byte[] responsePlatform = this.cardBusinessBasic.interaction(requestPlatform, optName, false, platServer);

        //取平台响应码
        byte[] byteResultCodePlat = new byte[2];
        if (responsePlatform == null || responsePlatform.length < 2) {
            if (this.fmLog != null) {
                fmLog.warn(logTag, optName + "，终端接收到无效的平台响应数据");
            }
            this.cardBusinessBasic.throwExceptionAndClose(optName + "，终端接收到无效的平台响应数据",
                    ErrorMessage.local_message_command_data_invaild, false);
        }
        System.arraycopy(responsePlatform, 0, byteResultCodePlat, 0, byteResultCodePlat.length);

        LoginInfo loginInfo = new LoginInfo();
        if (responsePlatform.length == 2) {
            if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, byteResultCodePlat)) {
                this.userName = userName;
                loginInfo.setResult(0);
            } else {
                loginInfo.setResult(FM_CN.bcdBytesToInt(byteResultCodePlat));
            }
        } else {
            try {
                // The body is again parsed as message 1021, as in the other two variants.
                IMessage responseMsg4Plat = messageHandler.createMessage(1021, Arrays.copyOfRange(responsePlatform, 2, responsePlatform.length));
                // Unlike login and loginVer2, a reply that carries a body and the SUCESS code
                // yields result 0. Other codes still go through the decoded code text, and
                // userName is still set only on the two-byte path.
                if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, byteResultCodePlat)) {
                    loginInfo.setResult(0);
                } else {
                    loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(byteResultCodePlat), 1001));
                }

                ITag failureNum = responseMsg4Plat.getTag4Id(36);
                if (failureNum != null) {
                    loginInfo.setFailureNum(failureNum.getIntVal());
                }
                ITag locktimeTag = responseMsg4Plat.getTag4Id(43);
                if (locktimeTag != null) {
                    loginInfo.setUserLockTime(locktimeTag.getIntVal());
                }
                // Tag -76 is read as raw bytes into patchData; this is the only reply field that
                // this variant reads and the other two do not.
                ITag patchTag = responseMsg4Plat.getTag4Id(-76);
                if (patchTag != null) {
                    loginInfo.setPatchData(patchTag.getBytesVal());
                }
            } catch (FMCommunicationMessageException messageException) {
                if (this.fmLog != null) {
                    fmLog.warn(logTag, "用户登录时，解析平台响应数据出现异常:" + Util4Java.getExceptionInfo(messageException));
                }
            }
        }

		/*
		 * 业务完成
		 */
        this.cardBusinessBasic.businessFinish(false);

        // After a swallowed parse error, the returned object may hold only some of its fields, so
        // the result alone does not show whether the body was read.
        return loginInfo;
    }

}
