// Stands in for the hybrid web framework's manager (com.braneto.internal.hybrid): reads the list
// of feature class names from the config xml (<feature name="..."/> elements), answers the page's
// invoke(feature, action, params, callback) by the feature (SYNC: its response is returned;
// CALLBACK: the feature answers through the callback, which runs the page's JS function
// callback(responseText) on the page the call came from) and hands lifecycle events to listeners.
package com.braneto.internal.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import braneto.hybrid.Callback;
import braneto.hybrid.HybridFeature;
import braneto.hybrid.HybridView;
import braneto.hybrid.LifecycleListener;
import braneto.hybrid.NativeInterface;
import braneto.hybrid.PageContext;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

public class HybridManager {
    private final Activity mActivity;
    private final HybridView mView;
    private final NativeInterface mNativeInterface = new NativeInterface(this);
    private final List<String> mFeatureNames = new ArrayList<>();
    private final Map<String, HybridFeature> mFeatures = new HashMap<>();
    private final List<LifecycleListener> mListeners = new CopyOnWriteArrayList<>();
    private PageContext mPageContext;

    public HybridManager(Activity activity, HybridView view, int configResId) {
        mActivity = activity;
        mView = view;
        view.setHybridManager(this);
        view.addJavascriptInterface(new JsInterface(this), JsInterface.NAME);
        if (configResId != 0) {
            readConfig(configResId);
        }
    }

    private void readConfig(int resId) {
        try (XmlResourceParser parser = mActivity.getResources().getXml(resId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    mFeatureNames.add(parser.getAttributeValue(null, "name"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad hybrid config", e);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public PageContext getPageContext() {
        return mPageContext;
    }

    public void loadUrl(String url) {
        mPageContext = new PageContext(url);
        mView.loadUrl(url);
    }

    /** A page start at another url is a page change: later callbacks of the old page are dropped. */
    public void onPageStarted(String url) {
        if (mPageContext != null && TextUtils.equals(url, mPageContext.getUrl())) {
            return;
        }
        boolean changed = mPageContext != null;
        mPageContext = new PageContext(url);
        if (changed) {
            for (LifecycleListener listener : mListeners) {
                listener.onPageChange();
            }
        }
    }

    /**
     * Returns the SYNC answer as text, or null for a CALLBACK feature (its answers reach the page
     * through the callback) and for a feature that gives none. A feature that is not in the config
     * or that throws answers code 204 or 200.
     */
    public String invoke(String feature, String action, String params, String callback) {
        HybridFeature hybridFeature = getFeature(feature);
        if (hybridFeature == null) {
            return new Response(204, "no such feature: " + feature).toString();
        }
        PageContext pageContext = mPageContext;
        Callback pageCallback = response -> callback(response, pageContext, callback);
        Request request = new Request(action, params, mNativeInterface, pageCallback);
        try {
            HybridFeature.Mode mode = hybridFeature.getInvocationMode(request);
            Response response = hybridFeature.invoke(request);
            return mode == HybridFeature.Mode.CALLBACK || response == null ? null : response.toString();
        } catch (RuntimeException e) {
            return new Response(200, String.valueOf(e)).toString();
        }
    }

    private synchronized HybridFeature getFeature(String name) {
        if (!mFeatureNames.contains(name)) {
            return null;
        }
        HybridFeature feature = mFeatures.get(name);
        if (feature == null) {
            try {
                feature = (HybridFeature) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            feature.setParams(new HashMap<>());
            mFeatures.put(name, feature);
        }
        return feature;
    }

    /** Runs callback(responseText) on the page, unless there is no callback or the page has changed. */
    public void callback(Response response, PageContext pageContext, String callback) {
        if (TextUtils.isEmpty(callback) || pageContext != mPageContext) {
            return;
        }
        String script = callback + "(" + JSONObject.quote(response.toString()) + ")";
        mActivity.runOnUiThread(() -> mView.getWebView().evaluateJavascript(script, null));
    }

    public void addLifecycleListener(LifecycleListener listener) {
        mListeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        mListeners.remove(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleListener listener : mListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (LifecycleListener listener : mListeners) {
            listener.onDestroy();
        }
        mListeners.clear();
    }
}
