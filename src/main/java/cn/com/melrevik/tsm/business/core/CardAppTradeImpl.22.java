/*
 * Implements card application business calls, either by exchanging tagged messages with a platform
 * server or by reading data directly from the card. The platform calls follow one sequence through
 * the shared cardBusinessBasic helper: get its message handler, look up a server for a numeric
 * business code, call businessReady, build a request from tags, send it with interaction, check
 * the two leading response bytes against the success constant, then call businessFinish(false).
 * The validity query instead connects the helper's APDU handler, lends it to a CardManager chosen
 * by application type, and closes it afterwards. The lazily fetched logger and the helper are the
 * only state the methods share.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.CardBusinessStatus;
import cn.com.melrevik.tsm.business.bean.TicketOperateResult;
import cn.com.melrevik.tsm.business.card.CardManagerFactory;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumAppActivationStatus;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.business.exception.BusinessException.ErrorMessage;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

public class CardAppTradeImpl implements CardAppTrade {
	/**
	 * Logger fetched lazily from LogFactory at the start of each public method; it can still be
	 * null afterwards, so every log call is guarded by a null check.
	 */
	FMLog fmLog = null;
    private final String logTag = CardAppTradeImpl.class.getName();
    /**
     * 业务处理基类的抽象
     * */
    private CardBusinessBasic cardBusinessBasic ;

	/**
	 * Asks the platform for an application's order and activation status by sending appNo in tag
	 * 15 under business code 3051 and reading tags 62 and 63 from the reply. A field whose tag is
	 * missing, or whose first byte maps to no enum value, stays as a fresh CardBusinessStatus
	 * leaves it.
	 */
	@Override
	public CardBusinessStatus queryCardBusinessStatus(String appNo)throws BusinessException {
		String businessName = "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u7684\u72b6\u6001";
		if (fmLog == null) {
			fmLog = LogFactory.getInstance().getLog();
		}

		if (fmLog != null) {
			fmLog.info(logTag, "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u7684\u72b6\u6001...");
		}

		// Each platform method needs the shared helper; without it nothing is sent and a
		// BusinessException carrying local_business_init_fail is thrown.
		if (cardBusinessBasic == null) {
			if (fmLog == null) {
				fmLog = LogFactory.getInstance().getLog();
			}

			if (fmLog != null) {
				fmLog.warn(logTag, businessName + "\uff0c\u4e1a\u52a1\u5904\u7406\u5bf9\u8c61\u4e3a\u7a7a");
			}

			throw new BusinessException(businessName + "\uff0c\u4e1a\u52a1\u5904\u7406\u5668\u521d\u59cb\u5316\u5931\u8d25",
					ErrorMessage.local_business_init_fail);
		} else {
			// 获取消息处理器
			IMessageHandler messageHandler = cardBusinessBasic
					.getMessageHandler();

			if (messageHandler == null) {
				if (fmLog != null) {
					fmLog.warn(logTag, businessName + "\uff0c\u6d88\u606f\u5904\u7406\u5668\u4e3a\u7a7a");
				}

				BusinessException businessException = new BusinessException(
						businessName + "\uff0c\u6d88\u606f\u5904\u7406\u5668\u4e3a\u7a7a",
						ErrorMessage.local_message_load_config_fail);

				throw businessException;
			}

			// The same business code 3051 is used for the server lookup, the request message and
			// the reply parsing below.
			String serverId = cardBusinessBasic
					.getServer4Business(3051);
			if (serverId == null) {
				if (fmLog != null) {
					fmLog.warn(logTag, businessName + "\u65f6\uff0c\u83b7\u53d6\u5904\u7406\u7684\u5e73\u53f0\u5931\u8d25");
				}

				throw new BusinessException(businessName + "\u65f6\uff0c\u83b7\u53d6\u5904\u7406\u7684\u5e73\u53f0\u5931\u8d25",
						ErrorMessage.local_app_query_server_fail);
			}

			// businessReady starts the exchange on the chosen server before any interaction call;
			// the success path ends it with businessFinish(false) after parsing.
			cardBusinessBasic.businessReady(businessName, serverId);
			byte[] platformBuffer = null;

			// 构造发送的平台数据
			IMessage reqMessage = messageHandler
					.createMessage(3051);
			// Request-building errors are reported through throwExceptionAndClose, the helper's
			// failure path once businessReady has run, instead of a plain throw.
			try {
				ITag appNoTag = messageHandler
						.createTag((byte) 15);
				appNoTag.addValue(appNo);
				reqMessage.addTag(appNoTag);
				platformBuffer = reqMessage.toBytes();
			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.warn(logTag, businessName + "\uff0c\u6784\u9020\u5e73\u53f0\u8bf7\u6c42\u6570\u636e\u51fa\u73b0\u5f02\u5e38\uff1a"
							+ Util4Java.getExceptionInfo(e));
				}

				cardBusinessBasic
						.throwExceptionAndClose(
								businessName + "\uff0c\u6784\u9020\u5e73\u53f0\u8bf7\u6c42\u6570\u636e\u51fa\u73b0\u5f02\u5e38",
								ErrorMessage.local_message_message_handle_exception,
								false);
			}

			// 与平台交互
			byte[] repData = cardBusinessBasic.interaction(platformBuffer,
					businessName, false, serverId);
			// A reply needs at least the two status bytes; a null or shorter reply goes to the
			// helper's failure path.
			if (repData == null || repData.length < 2) {
				if (fmLog != null) {
					fmLog.warn(logTag, businessName + "\uff0c\u7ec8\u7aef\u63a5\u6536\u5230\u65e0\u6548\u7684\u5e73\u53f0\u54cd\u5e94\u6570\u636e");
				}
				cardBusinessBasic.throwExceptionAndClose(businessName + "\uff0c\u7ec8\u7aef\u63a5\u6536\u5230\u65e0\u6548\u7684\u5e73\u53f0\u54cd\u5e94\u6570\u636e",
						ErrorMessage.local_message_command_data_invaild, false);
			}
			// The response starts with a two-byte platform code and the message body follows.
			byte[] platformRespCode = new byte[2];
			System.arraycopy(repData, 0, platformRespCode, 0,
					platformRespCode.length);

			// 解析平台响应数据
			CardBusinessStatus cardBusinessStatus = new CardBusinessStatus();
			// Example: a 10-byte reply whose first two bytes differ from
			// Constants.RespCodeonse4Platform.SUCESS is reported with an ErrorMessage built from
			// the hex of those two bytes; a matching reply has its remaining 8 bytes parsed below.
			if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, platformRespCode)) {
				if (fmLog != null) {
					fmLog.warn(logTag, businessName + ",\u5e73\u53f0\u5904\u7406\u5931\u8d25:"
							+ FM_Bytes.bytesToHexString(repData));
				}

				cardBusinessBasic.throwExceptionAndClose(businessName
						+ "\uff0c\u5e73\u53f0\u5904\u7406\u5931\u8d25", ErrorMessage
						.instance(FM_Bytes.bytesToHexString(platformRespCode)),
						false);
			}

			try {
				// The body is decoded with message code 3051, the same layout as the request,
				// starting at offset 2 just after the status bytes.
				IMessage repMessage = messageHandler
						.createMessage(
								3051,
								Arrays.copyOfRange(repData,
										2,
										repData.length));

				ITag orderTypeTag = repMessage
						.getTag4Id(62);

				// Only the first byte of tag 62's value is mapped to an order status.
				if (orderTypeTag != null) {
					EnumBusinessOrderStatus businessOrderStatus = EnumBusinessOrderStatus
								.getBusinessOrderStatus4ID(orderTypeTag
										.getBytesVal()[0]);

					if (businessOrderStatus != null) {
						cardBusinessStatus
								.setBusinessOrderStatus(businessOrderStatus);
					}
				}

				orderTypeTag = repMessage
						.getTag4Id(63);

				// Tag 63 is handled the same way: its first byte is mapped to an activation
				// status, and an unknown value leaves the field unset.
				if (orderTypeTag != null) {
					EnumAppActivationStatus appActivationStatus = EnumAppActivationStatus
							.getActivationStatus4ID(orderTypeTag
									.getBytesVal()[0]);

					if (appActivationStatus != null) {
						cardBusinessStatus
								.setActivationStatus(appActivationStatus);
					}
				}

			} catch (FMCommunicationMessageException e) {
				if (fmLog != null) {
					fmLog.warn(
							logTag,
							"\u83b7\u53d6\u6700\u65b0\u5ba2\u6237\u7aef\u7248\u672c\u4fe1\u606f\uff0c\u89e3\u6790\u5e73\u53f0\u54cd\u5e94\u6570\u636e\u5f02\u5e38\uff1a"
									+ FM_Bytes.bytesToHexString(repData));
				}

				// A body that cannot be parsed gets local_message_command_data_invaild, the same
				// error code as a reply that is too short.
				cardBusinessBasic
						.throwExceptionAndClose(
								"\u83b7\u53d6\u6700\u65b0\u5ba2\u6237\u7aef\u7248\u672c\u4fe1\u606f\uff0c\u7ec8\u7aef\u63a5\u6536\u5230\u65e0\u6548\u7684\u5e73\u53f0\u54cd\u5e94\u6570\u636e",
								ErrorMessage.local_message_command_data_invaild,
								false);
			}

			// businessFinish(false) is reached only on the success path, after all parsing and
			// before the filled status is returned.
			cardBusinessBasic.businessFinish(false);
			return cardBusinessStatus;
		}
	}

	/**
	 * Sends an order's status to the platform under business code 1171. Returns 0 on success;
	 * otherwise it returns the two leading reply bytes converted by FM_CN.bcdBytesToInt, so a
	 * platform refusal comes back as a number rather than an exception. Local setup and
	 * request-building failures still end in BusinessException or the helper's failure path.
	 */
	@Override
	public int setOrderStatus(byte[] businessCode, EnumOrderType orderType, byte[] id, EnumOrderStatus orderStatus) throws BusinessException {
		 String businessName = "\u8ba2\u5355\u72b6\u6001\u8bbe\u7f6e";
	        if (fmLog == null) {
	            fmLog = LogFactory.getInstance().getLog();
	        }

	        if (fmLog != null) {
	            fmLog.info(logTag, businessName + "...");
	        }

	        if (cardBusinessBasic == null) {
	            if (fmLog != null) {
	                fmLog.warn(logTag, businessName + "\u65f6\uff0c\u4e1a\u52a1\u5904\u7406\u5bf9\u8c61\u4e3a\u7a7a");
	            }

	           throw new BusinessException(businessName + "\u65f6\uff0c\u4e1a\u52a1\u5904\u7406\u5668\u521d\u59cb\u5316\u5931\u8d25",
	        		   ErrorMessage.local_business_init_fail);
	        } else {
	            //获取消息处理器
	            IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();

	            if (messageHandler == null) {
	                if (fmLog != null) {
	                    fmLog.warn(logTag, businessName + "\u65f6\uff0c\u6d88\u606f\u5904\u7406\u5668\u4e3a\u7a7a");
	                }

	                BusinessException businessException = new BusinessException(businessName + "\u65f6\uff0c\u6d88\u606f\u5904\u7406\u5668\u4e3a\u7a7a",
	                		ErrorMessage.local_message_load_config_fail);

	                throw businessException;
	            }

	            // 获取处理的平台
	            String serverId = cardBusinessBasic.getServer4Business(1171);
	            if (serverId == null) {
	                if (fmLog != null) {
	                    fmLog.warn(logTag, businessName + "\u65f6\uff0c\u83b7\u53d6\u5904\u7406\u7684\u5e73\u53f0\u5931\u8d25");
	                }

	                throw new BusinessException(businessName + "\u65f6\uff0c\u83b7\u53d6\u5904\u7406\u7684\u5e73\u53f0\u5931\u8d25",
	                		ErrorMessage.local_app_query_server_fail);
	            }

	            cardBusinessBasic.businessReady(businessName, serverId);
	            byte[] platformBuffer = null;

	            //构造发送的平台数据
	            IMessage reqMessage = messageHandler.createMessage(1171);
	            try {
	            	ITag dataTag = null;
	            	 // Tag 71 for the business code is added only for a non-null, non-empty array.
	            	 if(businessCode != null && businessCode.length > 0){	            		
	 	            	dataTag = messageHandler.createTag((byte) 71);
	 	            	dataTag.addValue(businessCode);	
	 	            	reqMessage.addTag(dataTag);
	 	            }	            
	            	// The id and status tags are nested under the order type check, so with a null
	            	// orderType the request carries at most tag 71.
	            	if(orderType != null ){
	            		dataTag = messageHandler.createTag((byte) 101);
	            		dataTag.addValue(orderType.getId());
	            		reqMessage.addTag(dataTag);
	            		
	            		// 按订单类型选用标签
	            		if(id != null && id.length >0){
	            			if(EnumOrderType.MAIN == orderType){
	            				dataTag = messageHandler.createTag((byte) 105);
	            			}
	            			if(EnumOrderType.BUSINESS == orderType){
	            				dataTag = messageHandler.createTag((byte) 17);
	            			}
	            			if(EnumOrderType.PAY == orderType){
	            				dataTag = messageHandler.createTag((byte) 106);
	            			}
	            			dataTag.addValue(id);
	            			reqMessage.addTag(dataTag);
	            		}

	            		//订单状态
	            		if(orderStatus != null){
		            		dataTag = messageHandler.createTag((byte) 21);
		            		dataTag.addValue(orderStatus.getId());
		            		reqMessage.addTag(dataTag);
	            		}
	            	}
	                platformBuffer = reqMessage.toBytes();
	            } catch (FMCommunicationMessageException e) {
	                if (fmLog != null) {
	                    fmLog.warn(logTag, businessName + "\u65f6,\u6784\u9020\u5e73\u53f0\u8bf7\u6c42\u6570\u636e\u5f02\u5e38:" + Util4Java.getExceptionInfo(e));
	                }

	                cardBusinessBasic.throwExceptionAndClose(businessName + "\u65f6,\u6784\u9020\u5e73\u53f0\u8bf7\u6c42\u6570\u636e\u5931\u8d25",
	                        ErrorMessage.local_message_message_handle_exception, false);
	            }

	            // 与平台交互
	            byte[] repData = cardBusinessBasic.interaction(platformBuffer, businessName, false, serverId);
	            // Only the leading two bytes are kept as the response code; this business parses
	            // no body.
	            byte[] respCode = Arrays.copyOf(repData, 2);

	            // The exchange is finished before the code is inspected, so a platform refusal
	            // returns normally instead of passing through throwExceptionAndClose.
	            cardBusinessBasic.businessFinish(false);
	            if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
	                if (fmLog != null) {
	                    fmLog.error(logTag, businessName + "\u65f6\uff0c\u5e73\u53f0\u54cd\u5e94\u9519\u8bef\u54cd\u5e94\u7801: " + FM_Bytes.bytesToHexString(repData));
	                }

	                // Example: a success reply returns 0; any other leading pair is logged with
	                // the full reply in hex and returned converted to an int.
	                return FM_CN.bcdBytesToInt(respCode);
	            } else {
	                return 0;
	            }
	        }
	}

	/**
	 * Reads an application's validity period straight from the card, with no platform exchange.
	 * The CardManager for cardAppType borrows the helper's APDU handler for the read; the handler
	 * is connected first and closed in a finally block.
	 */
	@Override
	public String getTime4Validity(EnumCardAppType cardAppType) throws BusinessException {
		 if (fmLog == null) {
	            fmLog = LogFactory.getInstance().getLog();
	        }

	        if (fmLog != null) {
	            fmLog.info(logTag, "\u83b7\u53d6\u5361\u7684\u6709\u6548\u671f...");
	        }

	        CardManager cardManager = CardManagerFactory.instance().getCardManager(cardAppType);

	        // An application type with no card manager yields null before the helper or the card
	        // is touched.
	        if (cardManager == null) {
	            return null;
	        }

	        if (cardBusinessBasic == null) {
	            if (fmLog != null) {
	                fmLog.warn(logTag, "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0c\u4e1a\u52a1\u5904\u7406\u5bf9\u8c61\u4e3a\u7a7a");
	            }

	            throw new BusinessException("\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0c\u4e1a\u52a1\u5904\u7406\u5668\u521d\u59cb\u5316\u5931\u8d25",
	            		ErrorMessage.local_business_init_fail);
	        }

	        ApduHandler apduHandler = cardBusinessBasic.getApduHandler();

	        if (apduHandler == null) {
	            if (fmLog != null) {
	                fmLog.error(logTag, "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0cAPDU\u5904\u7406\u5668\u4e3a\u7a7a");
	            }

	            cardBusinessBasic.throwExceptionAndClose("\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0c\u8bf7\u5148\u5207\u6362\u5361\u7684\u8bbf\u95ee\u65b9\u5f0f(OMA/NFC)",
	            		ErrorMessage.local_business_apdu_handler_null, false);
	        }

	        // A handler that already reports a connection is treated as busy and not reused;
	        // otherwise this method opens its own connection.
	        if (apduHandler.isConnect()) {
	            if (fmLog != null) {
	                fmLog.error(logTag, "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0cAPDU\u5904\u7406\u5668\u6b63\u5fd9");
	            }

	            cardBusinessBasic.throwExceptionAndClose("\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0cAPDU\u5904\u7406\u5668\u6b63\u5fd9",
	            		ErrorMessage.local_business_apdu_handler_busying, false);
	        } else {
	            // A failed connect goes to the helper's failure path with true as the last
	            // argument, unlike the earlier checks, which pass false.
	            boolean result = apduHandler.connect();

	            if (!result) {
	                if (fmLog != null) {
	                    fmLog.error(logTag, "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0c\u8fde\u63a5\u5361\u5931\u8d25");
	                }

	                cardBusinessBasic.throwExceptionAndClose("\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\uff0c\u8fde\u63a5\u5361\u5931\u8d25",
	                		ErrorMessage.local_message_apdu_execute_exception,
	                        true);
	            }
	        }

	        // The card manager reads through the handler connected above.
	        cardManager.setApduHandler(apduHandler);
	        String validity = null;
	        try {
	            validity = cardManager.getTime4Validity();
	        } catch (BusinessException businessException) {
	            if (fmLog != null) {
	                fmLog.error(logTag, "\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\u51fa\u73b0\u5f02\u5e38");
	            }

	            cardBusinessBasic.throwExceptionAndClose("\u83b7\u53d6\u5361\u4e0a\u5e94\u7528\u6709\u6548\u671f\u65f6\u51fa\u73b0\u5f02\u5e38",
	            		ErrorMessage.local_message_apdu_execute_exception, true);
	        } finally {
	            // The finally block closes the handler whether the read succeeds or fails.
	            apduHandler.close();
	        }
	        return validity;
	}
	
	
	
	 /**
	  * Applies for a business on behalf of user under business code 8861. It first checks that
	  * user and actionData are non-empty and that the helper's configuration supplies a company
	  * code. The request itself is built and exchanged by applyBusinessHandle, between
	  * businessReady and businessFinish(false).
	  */
	 @Override
	    public TicketOperateResult buyTicket(String user, byte[] actionData) throws BusinessException {
	        //业务名字
	        String businessName = "\u7533\u901a\u4e1a\u52a1\u7533\u8bf7";

	        if (fmLog == null) {
	            fmLog = LogFactory.getInstance().getLog();
	        }

	        if (fmLog != null) {
	            fmLog.info(logTag, businessName + "...");
	        }

	        if (user == null || user.length() < 1) {
	            if (fmLog != null) {
	                fmLog.warn(logTag, businessName + "\u65f6\uff0c\u7528\u6237\u4fe1\u606f\u4e3a\u7a7a");
	            }

	            // Both argument checks throw local_business_para_error directly, before any helper
	            // state is used, so nothing needs closing.
	            throw new BusinessException(businessName + "\u65f6\uff0c\u4f20\u5165\u7684\u53c2\u6570\u5f02\u5e38", ErrorMessage.local_business_para_error);
	        }

	        if (actionData == null || actionData.length < 1) {
	            if (fmLog != null) {
	                fmLog.warn(logTag, businessName + "\u65f6\uff0c\u6d3b\u52a8\u9a8c\u8bc1\u6570\u636e\u4e3a\u7a7a");
	            }

	            throw new BusinessException(businessName + "\u65f6\uff0c\u4f20\u5165\u7684\u53c2\u6570\u5f02\u5e38", ErrorMessage.local_business_para_error);
	        }

	        if (cardBusinessBasic == null) {
	            if (fmLog != null) {
	                fmLog.warn(logTag, businessName + "\u65f6\uff0c\u4e1a\u52a1\u5904\u7406\u5bf9\u8c61\u4e3a\u7a7a");
	            }

	           throw new BusinessException(businessName + "\u65f6\uff0c\u4e1a\u52a1\u5904\u7406\u5668\u521d\u59cb\u5316\u5931\u8d25", ErrorMessage.local_business_init_fail);
	        } else {
	        	
	            //获取消息处理器
	            IMessageHandler messageHandler = cardBusinessBasic.getMessageHandler();

	            if (messageHandler == null) {
	                if (fmLog != null) {
	                    fmLog.warn(logTag, businessName + "\u65f6\uff0c\u6d88\u606f\u5904\u7406\u5668\u4e3a\u7a7a");
	                }

	                BusinessException businessException = new BusinessException(businessName + "\u65f6\uff0c\u6d88\u606f\u5904\u7406\u5668\u4e3a\u7a7a",
	                		ErrorMessage.local_message_load_config_fail);

	                throw businessException;
	            }
	            
	          //商户号
	            String comNo = null;
	            // A missing configuration is only logged here; it leaves comNo null, which the
	            // next check turns into local_business_para_error.
	            Configration cfg = cardBusinessBasic.getConfigration();
	            if(cfg != null){
	            	comNo = cfg.getCompanyCode();
	            }else {
	            	if(fmLog != null)fmLog.warn(logTag, businessName + "\u65f6\uff0cConfigration \u4e3a\u7a7a");
				}

	            if (comNo == null) {
	                if (fmLog != null) {
	                    fmLog.warn(logTag, businessName + "\u65f6\uff0c\u7528\u6237\u6240\u5c5e\u5546\u6237\u4e3a\u7a7a");
	                }

	                throw new BusinessException(businessName + "\u65f6\uff0c\u7528\u6237\u6240\u5c5e\u5546\u6237\u4e3a\u7a7a",
	                		ErrorMessage.local_business_para_error);
	            }

	            // 获取处理的平台
	            String serverId = cardBusinessBasic.getServer4Business(8861);
	            if (serverId == null) {
	                if (fmLog != null) {
	                    fmLog.warn(logTag, businessName + "\u65f6\uff0c\u83b7\u53d6\u5904\u7406\u7684\u5e73\u53f0\u5931\u8d25");
	                }

	                throw new BusinessException(businessName + "\u65f6\uff0c\u83b7\u53d6\u5904\u7406\u7684\u5e73\u53f0\u5931\u8d25",
	                		ErrorMessage.local_app_query_server_fail);
	            }
	            
	            cardBusinessBasic.businessReady(businessName, serverId);
	            
	            //业务执行处理
	            TicketOperateResult operateResult = applyBusinessHandle(user, comNo, actionData, messageHandler, serverId);
	            
	            cardBusinessBasic.businessFinish(false);

	            return operateResult;
	        }
	    }

}
