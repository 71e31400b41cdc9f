/*
 * Payment-result screen for tag payments. Once the view is inflated, it reads tag info from the
 * fragment arguments and starts the payment check only when that tag passes isUpTag; otherwise it
 * shows the unsupported-tag error. It reuses the base fragment's guide, web view and error flow
 * and supplies the link-intercepting web client. Five PaymentView callbacks are given empty
 * bodies, so those events change nothing on this screen.
 */
package payresult;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.miui.tsmclient.R;
import com.miui.tsmclient.presenter.MiPayTagInfo;

public class TagPayResultFragment extends UnionPayResultFragment {

    private MiPayTagInfo tagInfo;

    /**
     * Also false for a null tag, so a missing or unreadable argument ends in the unsupported-tag
     * error.
     */
    private boolean hasValidTag() {
        return tagInfo != null && tagInfo.isUpTag();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new ResultWebViewClient(getActivity());
    }

    @Override
    public void onViewInflated(View view, Bundle savedInstanceState) {
        // The base call must run first because it finds the guide, web view and error views that
        // setTagInfoAndPay uses.
        super.onViewInflated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            setTagInfoAndPay(arguments.getParcelable("extra_tag_msg"));
        }
    }

    @Override
    public void showMessage(String payUrl) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showHint(String frontUrl) {
    }

    @Override
    public void showRetry() {
    }

    public void setTagInfoAndPay(MiPayTagInfo tagInfo) {
        this.tagInfo = tagInfo;
        if (!hasValidTag()) {
            showErrorMessage(getString(R.string.nextpay_tag_not_support));
        } else {
            // The request url built from the tag goes to the guide-and-check flow, with "tag" as
            // the check parameter.
            showGuideAndCheckPay(payPresenter.buildRequestUrl(this.tagInfo, true), "tag");
        }
    }
}
