/*
 * Sends two kinds of request to a remote platform through the message layer that cardBusinessBasic
 * supplies: a metro station list refresh and a short-rent card operation. Each public method
 * fetches the log if it has none yet and checks that the business object and its message handler
 * are present. The station refresh also checks the local data handler. Each then looks up the
 * server name for business code 0x0462 and hands the work to a private helper. Each helper builds
 * a tagged request, exchanges bytes through interaction, checks the two-byte response code, and
 * parses the rest as a message of the same type.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.LocalDataHandler;
import cn.com.melrevik.tsm.business.bean.StationInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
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
	 * Starts null and is filled from LogFactory on the first call to either public method; every
	 * log call below is guarded by a null check.
	 */
	FMLog fmLog = null;
	/**
	 * Supplies the message and local data handlers, server lookup, transport and error handling;
	 * both public methods throw local_business_init_fail while it is null.
	 */
	private CardBusinessBasic cardBusinessBasic;
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
     * 地铁站点信息更新
     */
    @Override
    public int updateStationInfo() throws BusinessException {
        // Label put in front of every log line and exception text in this operation.
        String message = "地铁站点信息更新";

        //检查本地日志是否初始化
        if (fmLog == null) {
            fmLog = LogFactory.getInstance().getLog();
        }

        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，业务处理对象为空");
            }
            // Fails before any handler is touched, so nothing has been sent or stored yet.
            throw new BusinessException(message + "，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
        }

        //4.判断消息处理器是否正常
        IMessageHandler msgHandler = cardBusinessBasic.getMessageHandler();
        if (msgHandler == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，消息处理器为空");
            }
            throw new BusinessException("业务订单查询时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        //5.判断本地数据处理器是否有效
        LocalDataHandler localDataHandler = cardBusinessBasic.getLocalDataHandler();
        if (localDataHandler == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，本地数据处理器为空");
            }
            throw new BusinessException("业务订单查询时，本地数据处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        //6.获取服务名称
        String serverName = null;
        // Both public operations look up the same business code 0x0462, so both are routed to the
        // same server.
        serverName = cardBusinessBasic.getServer4Business((short) 0x0462);
        if (serverName == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "时，获取处理的平台失败");
            }
            throw new BusinessException(message + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        // businessReady and businessFinish(false) run only after the helper returns normally; an
        // exception from the helper skips them.
        int updateCnt = updateStationInfoHandle(msgHandler,serverName,localDataHandler);

        cardBusinessBasic.businessReady(message, serverName);
        cardBusinessBasic.businessFinish(false);

        return updateCnt;
    }
    private int updateStationInfoHandle(IMessageHandler msgHandler,String serverName,LocalDataHandler localDataHandler) throws BusinessException {
        String message = "地铁站点信息更新";

        byte[] request = null;

        // Version of the station data stored locally; null becomes "0", so a device with no stored
        // version still sends a value in the version tag.
        String version = localDataHandler.getVersion4StationInfo();
        if (version == null) {
            version = "0";
        }

        //构造请求数据
        IMessage requestMsg = msgHandler.createMessage((short) 0x0c09);
        try {
            ITag tag = null;

            ///< 站点配置信息版本
            tag = msgHandler.createTag((byte) -68);
            tag.addValue(version);
            requestMsg.addTag(tag);

            //将数据转为字节
            request = requestMsg.toBytes();
        } catch (FMCommunicationMessageException e) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，构造平台请求数据出现异常:" + Util4Java.getExceptionInfo(e));
            }
            // Build failures are passed to throwExceptionAndClose with false as the last argument;
            // the platform response code failure below passes true.
            cardBusinessBasic.throwExceptionAndClose(message + "，，构造平台请求数据失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        //9.和平台交互
        byte[] response = cardBusinessBasic.interaction(request,message,false,serverName);

        //判断响应码
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, Arrays.copyOf(response, 2))) {
            if (fmLog != null) {
                fmLog.error(logTag, message + "，平台响应错误响应码: " + FM_Bytes.bytesToHexString(response));
            }
            cardBusinessBasic.throwExceptionAndClose(message + "，平台处理失败", BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
        }

        int updateCnt = 0;

        //10.结果处理
        try {
            //将响应数据转为消息对象
            IMessage responseMsg = msgHandler.createMessage((short) 0x0c09, Arrays.copyOfRange(response, 2, response.length));
            ITag tag = null;
            tag = responseMsg.getTag4Id((byte) -68);
            if (tag == null) {
                if (fmLog != null) {
                    fmLog.warn(logTag, message + "，平台响应数据没有包含地铁站配置信息版本");
                }
                cardBusinessBasic.throwExceptionAndClose(message + ",平台响应数据无效", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
            }
            String newVersion = tag.getStringVal();

            // Tag -66 holds the station collection, and its item tags each describe one station.
            tag = responseMsg.getTag4Id((byte) -66);
            if (tag == null) {
                if (fmLog != null) {
                    fmLog.warn(logTag, message + "，平台响应数据没有包含地铁站信息集合");
                }
                cardBusinessBasic.throwExceptionAndClose(message + ",平台响应数据无效", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
            }

            List<StationInfo> stationInfoSet = new ArrayList<StationInfo>();///<地铁站信息集合

            ITag[] itemTags = tag.getItemTags();
            if (itemTags != null && itemTags.length > 0) {
                // Null items are skipped, and items for which fromTag returns null are dropped, so
                // the list can be shorter than itemTags or empty.
                for (ITag itemTag : itemTags) {
                    if (itemTag == null) {
                        continue;
                    }
                    StationInfo stationInfo = StationInfo.fromTag(itemTag);
                    if (stationInfo != null) {
                        stationInfoSet.add(stationInfo);
                    }
                }
            }

            //交给本地数据处理器保存
            updateCnt = localDataHandler.updateStationInfo(newVersion, stationInfoSet);
        } catch (FMCommunicationMessageException e) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(response));
            }
            cardBusinessBasic.throwExceptionAndClose(message + "，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }


        // Stays 0 unless updateStationInfo was reached and returned a value.
        return updateCnt;
    }

    /**
     * 短租卡业务操作
     */
    @Override
    public byte[] rentBusinessHandle(int handleType, byte[] infoData) throws BusinessException {
        String message = "短租卡业务操作";

        //检查本地日志是否初始化
        if (fmLog == null) {
            fmLog = LogFactory.getInstance().getLog();
        }

        if (cardBusinessBasic == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，业务处理对象为空");
            }
            throw new BusinessException(message + "，业务处理器初始化失败", BusinessException.ErrorMessage.local_business_init_fail);
        }

        //4.判断消息处理器是否正常
        IMessageHandler msgHandler = cardBusinessBasic.getMessageHandler();
        if (msgHandler == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，消息处理器为空");
            }
            throw new BusinessException("业务订单查询时，消息处理器为空", BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        //5.获取服务名称
        String serverName = null;
        // Same business code 0x0462 as the station refresh.
        serverName = cardBusinessBasic.getServer4Business((short) 0x0462);
        if (serverName == null) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "时，获取处理的平台失败");
            }
            throw new BusinessException(message + "时，获取处理的平台失败", BusinessException.ErrorMessage.local_app_query_server_fail);
        }


        // As in the station refresh, businessReady and businessFinish(false) run only after the
        // helper returns.
        byte[] responseInfoData = rentBusinessHandleHandle(msgHandler, serverName,handleType,infoData);

        cardBusinessBasic.businessReady(message, serverName);
        cardBusinessBasic.businessFinish(false);

        return responseInfoData;
    }
    private byte[] rentBusinessHandleHandle(IMessageHandler msgHandler,String serverName,int handleType,byte[] infoData) throws BusinessException {
        String message = "短租卡业务操作";

        byte[] request = null;

        // Message type 0x0c1d is also used to decode this operation's response body.
        IMessage requestMsg = msgHandler.createMessage((short) 0x0c1d);
        try {
            ITag tag = null;

            ///< 短租卡业务操作类型
            tag = msgHandler.createTag((byte) -62);
            tag.addValue(handleType);
            requestMsg.addTag(tag);

            // Tag -61 is added only when infoData is non-null, so a null infoData sends a request
            // carrying just the operation type.
            if(infoData != null){
                ///< 业务数据
                tag = msgHandler.createTag((byte) -61);
                tag.addValue(infoData);
                requestMsg.addTag(tag);
            }

            //将数据转为字节
            request = requestMsg.toBytes();
        } catch (FMCommunicationMessageException e) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，构造平台请求数据出现异常:" + Util4Java.getExceptionInfo(e));
            }
            cardBusinessBasic.throwExceptionAndClose(message + "，，构造平台请求数据失败", BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        //9.和平台交互
        byte[] response = cardBusinessBasic.interaction(request,message,false,serverName);

        //判断响应码
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, Arrays.copyOf(response, 2))) {
            if (fmLog != null) {
                fmLog.error(logTag, message + "，平台响应错误响应码: " + FM_Bytes.bytesToHexString(response));
            }
            cardBusinessBasic.throwExceptionAndClose(message + "，平台处理失败", BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
        }

        // Default result: a one-byte array holding 0, returned when the response has no data tag.
        byte[] responseInfoData = new byte[1];
        //10.结果处理
        try {
            IMessage responseMsg = msgHandler.createMessage((short) 0x0c1d, Arrays.copyOfRange(response, 2, response.length));
            ITag tag = null;

            // The same tag id -61 carries business data in both directions.
            tag = responseMsg.getTag4Id((byte) -61);
            if (tag == null) {
                if (fmLog != null) {
                    fmLog.warn(logTag, message + "，平台响应无数据");
                }
                // A missing data tag is only logged, not treated as an error, so the caller
                // receives the default one-byte array.
                return responseInfoData;
            }
            // Replaces the default with the raw bytes of the response data tag.
            responseInfoData = tag.getBytesVal();

        } catch (FMCommunicationMessageException e) {
            if (fmLog != null) {
                fmLog.warn(logTag, message + "，解析平台响应数据异常：" + FM_Bytes.bytesToHexString(response));
            }
            // Parse failures are reported with the invalid-command-data code, the same code the
            // station refresh uses for its parse failures.
            cardBusinessBasic.throwExceptionAndClose(message + "，解析平台响应数据失败", BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }
        return responseInfoData;
    }

}
