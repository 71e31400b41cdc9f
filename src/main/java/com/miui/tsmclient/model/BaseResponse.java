/*
 * Carries a numeric result code, an optional message and payload objects; code 0 counts as success
 * and 2003 is what isNotExist reports.
 */
package com.miui.tsmclient.model;

public class BaseResponse {
    /**
     * Starts at -1, so a response built with the no-argument constructor is never a success.
     */
    public int mResultCode = -1;
    public String mMsg;
    public Object[] mDatas;

    public BaseResponse(){}

    public BaseResponse(final int resultCode, final String msg, final Object... datas){
        mResultCode = resultCode;
        mMsg = msg;
        mDatas = datas;
    }

    /**
     * A call whose second argument is a String resolves to the message constructor above, not to
     * this one.
     */
    public BaseResponse(int resultCode, Object... datas) {
        mResultCode = resultCode;
        mDatas = datas;
    }

    public boolean isSuccess(){
        return mResultCode == 0;
    }

    public boolean isNotExist() {
        return mResultCode == 2003;
    }
}
