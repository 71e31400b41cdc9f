package com.miui.tsmclient.net.request;

import com.miui.tsmclient.common.net.request.SecureRequest;
import com.miui.tsmclient.entity.BulletinResponseInfo;
import com.miui.tsmclient.entity.CardInfo;

import java.util.Map;

/**
 * Fetches the bulletins of a service for the device's secure element (its CPLC) and, when given,
 * a card's type, with the caller's source info added as parameters.
 */
public class BulletinListSyncRequest extends SecureRequest<BulletinResponseInfo> {

    public BulletinListSyncRequest(String serviceId, CardInfo cardInfo, String cplc, Map<String, String> sourceInfo) {
        super(0, "api/bulletin/list", BulletinResponseInfo.class, null);
        addParams("serviceId", serviceId).addParams("cplc", cplc);
        if (cardInfo != null) {
            addParams("cardType", cardInfo.getCardType());
        }
        if (sourceInfo != null) {
            for (Map.Entry<String, String> entry : sourceInfo.entrySet()) {
                addParams(entry.getKey(), entry.getValue());
            }
        }
    }
}
