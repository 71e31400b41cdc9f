/*
 * Tag-payment screen: reads a MiPayTagInfo from the fragment arguments and shows an error for a
 * missing or non-up tag. For a supported tag it builds the request URL through the presenter and
 * starts the base class's pay-string check with payWay "tag".
 */
package com.miui.tsmclient.ui.inapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.miui.tsmclient.R;
import com.miui.tsmclient.presenter.MiPayTagInfo;

public class TagPayFragment extends BasePayFragment {
    public static final String EXTRA_TAG_INFO = "extra_tag_msg";
    private MiPayTagInfo mTagInfo;

    @Override
    protected WebViewClient createWebViewClient() {
        return new InAppWebViewClient(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // Read after super.onViewCreated so the views used by showError already exist.
            updateTagInfo(data.getParcelable(EXTRA_TAG_INFO));
        }
    }

    public void updateTagInfo(MiPayTagInfo bean) {
        // Public, so it can be called again; it replaces the stored tag and re-runs the whole
        // check.
        mTagInfo = bean;
        if (!isTagSupport()) {
            showError(getString(R.string.nextpay_tag_not_support));
        } else {
            // check tag data
            String payString = mPresenter.buildRequestUrl(mTagInfo, true);
            checkPayString(payString, "tag");
        }
    }

    private boolean isTagSupport() {
        return mTagInfo != null && mTagInfo.isUpTag();
    }

    @Override
    public void onAddUserAuthCodeSucceed(String userAuthCode) {
        // do nothing
    }
}
