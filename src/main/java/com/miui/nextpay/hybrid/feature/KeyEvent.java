/*
 * Lets a page capture chosen hardware keys on the hybrid activity. startInterception runs in
 * callback mode: it parses a "code" array of key codes, installs an InterceptKeyListener on the
 * activity, and registers a lifecycle listener that removes the key listener when the page
 * changes. Each matching key event is consumed and reported through the starting request's
 * callback as {"code","action"}. stopInterception removes both listeners synchronously, and the
 * single mLifecycleListener field keeps at most one lifecycle listener registered.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.miui.nextpay.hybrid.HybridActivity;

import app.tsm.util.Logger;
import app.tsm.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.LifecycleListener;
import braneto.hybrid.NativeInterface;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intercepts key events on the hybrid activity and reports them to the page.
 */
public class KeyEvent implements HybridFeature {

    private static final String TAG = "KeyEvent";

    private static final String ACTION_START_INTERCEPTION = "startInterception";
    private static final String ACTION_STOP_INTERCEPTION = "stopInterception";

    private static final String KEY_ACTION = "action";
    private static final String KEY_CODE = "code";

    private LifecycleListener mLifecycleListener;

    private static String actionToString(int action) {
       // Only ACTION_UP gets a name; any other action is sent as its number, so a down event
       // reaches the page as "0".
       return (action == android.view.KeyEvent.ACTION_UP) ? "up" : Integer.toString(action);
    }

    @Override
    public Mode getInvocationMode(Request request) {
        if(TextUtils.equals(request.getAction(), ACTION_START_INTERCEPTION)){
            // Start uses callback mode because it answers once per key event; every other action,
            // including unknown ones, is reported as SYNC.
            return Mode.CALLBACK;
        }else{
            return Mode.SYNC;
        }
    }

    @Override
    public void setParams(Map<String, String> params) {
    }

    @Override
    public Response invoke(Request request) {
        NativeInterface ni = request.getNativeInterface();
        Activity activity = ni.getActivity();
        if(!(activity instanceof HybridActivity)){
            return new Response(204, "activity type is not correct");
        }
        if(TextUtils.equals(request.getAction(), ACTION_START_INTERCEPTION)){
            startInterception((HybridActivity)activity, request);
            return null;
        }else if(TextUtils.equals(request.getAction(), ACTION_STOP_INTERCEPTION)){
            return stopInterception((HybridActivity)activity, ni);
        }
        // Unknown actions get a null reply and change nothing.
        return null;
    }

    private void startInterception(HybridActivity activity, final Request request){
        JSONObject params = null;
        try {
            // If parsing fails, params stays null and the page gets "wrong params".
            params = new JSONObject(request.getRawParams());
        } catch (JSONException e) {
           Logger.warn(TAG + " fails to parse params");
        }
        if(params == null) {
            request.getCallback().callback(new Response(200, "wrong params"));
            return ;
        }

        List<Integer> keyCodeList = new ArrayList<>();
        try{
            // A missing or non-array "code" throws before any entry is added. A non-integer entry
            // stops the loop but keeps the earlier ones, so [4,"x",24] yields [4].
            JSONArray  keyCodes = params.getJSONArray(KEY_CODE);
            for(int i = 0; i < keyCodes.length(); i++){
                keyCodeList.add(keyCodes.getInt(i));
            }
        }catch(JSONException e){
            Logger.warn(TAG + " fails to parse key code");
        }

        // An empty list leaves any existing interception in place and only reports the error.
        if(CollectionUtils.isListEmpty(keyCodeList)){
            request.getCallback().callback(new Response(200, "wrong key code"));
            return ;
        }

        InterceptKeyListener listener = new InterceptKeyListener(request, keyCodeList);
        activity.setOnKeyListener(listener);
        // Stop intercepting once the page changes.
        clearLifecycleListener(request.getNativeInterface());
        mLifecycleListener = new LifecycleListener() {
            @Override
            public void onPageChange() {
                // The listener removes itself. The identity check keeps it from clearing the field
                // if a newer start has already replaced it.
                request.getNativeInterface().removeLifecycleListener(this);
                if (mLifecycleListener == this) {
                    mLifecycleListener = null;
                }
                // Once the page changes, key events are no longer intercepted, and the stale
                // request's callback is no longer used.
                activity.setOnKeyListener(null);
            }
        };
        request.getNativeInterface().addLifecycleListener(mLifecycleListener);
    }

    private void clearLifecycleListener(NativeInterface nativeInterface) {
        if (mLifecycleListener != null) {
            nativeInterface.removeLifecycleListener(mLifecycleListener);
            mLifecycleListener = null;
        }
    }

    private Response stopInterception(HybridActivity activity, NativeInterface nativeInterface){
        activity.setOnKeyListener(null);
        // Stopping without an earlier start is harmless: the key listener is set to null and a
        // null field is skipped.
        clearLifecycleListener(nativeInterface);
        return new Response(0);
    }

    public static class InterceptKeyListener implements View.OnKeyListener{

        /**
         * The starting request is kept so that every later key event answers through its callback.
         */
        private Request mRequest;
        private List<Integer> mKeyCode;

        public InterceptKeyListener(Request request, List<Integer> keyCode){
            mRequest = request;
            mKeyCode = keyCode;
        }

        public List<Integer> getKeyCode() {
            return mKeyCode;
        }

        @Override
        public boolean onKey(View view, int keyCode, android.view.KeyEvent keyEvent) {
            // Keys not in the list return false, so the activity handles them normally. A listed
            // key reports both its down and its up event, so one press produces two callbacks.
            if(!mKeyCode.contains(keyCode))
                return false;
            else {
               JSONObject response = new JSONObject();
                try {
                    response.put(KEY_CODE, keyCode);
                    response.put(KEY_ACTION, actionToString(keyEvent.getAction()));
                } catch (JSONException e) {
                    Logger.warn(TAG + " failed to generate json");
                }
                // Code 0 marks a key event. If building the JSON failed, whatever fields were set
                // are still sent, and the key is still consumed.
                mRequest.getCallback().callback(new Response(0, response));
                return true;
            }
        }

    }

}
