/*
 * Defines a secured request to api/geography/queryMyInfo whose response is parsed into
 * MyPositionInfo and handed to the given listener. Both constructors use method code 0 and set the
 * request type to NORMAL; one of them also sends coordinates.
 */
package com.miui.tsmclient.net.request;

import com.miui.tsmclient.common.net.ResponseListener;
import com.miui.tsmclient.common.net.request.BaseRequest;
import com.miui.tsmclient.common.net.request.SecureRequest;
import com.miui.tsmclient.entity.MyPositionInfo;

public class MyPositionInfoRequest extends SecureRequest<MyPositionInfo> {
    public MyPositionInfoRequest(ResponseListener<MyPositionInfo> listener, double latitude, double longitude) {
        super(0, "api/geography/queryMyInfo", MyPositionInfo.class, listener);
        // Coordinates are sent as decimal strings under la and lo; for example, latitude 39.9
        // becomes the parameter la=39.9.
        addParams("la", String.valueOf(latitude)).addParams("lo", String.valueOf(longitude));
        mRequestType = BaseRequest.RequestType.NORMAL;
    }

    /**
     * Variant that adds no la or lo parameters, so the request carries no coordinates.
     */
    public MyPositionInfoRequest(ResponseListener<MyPositionInfo> listener) {
        super(0, "api/geography/queryMyInfo", MyPositionInfo.class, listener);
        mRequestType = BaseRequest.RequestType.NORMAL;
    }
}
