package app.webview;

import android.os.Bundle;

import com.miui.tsmclient.ui.BaseActivity;

import app.tsm.util.UiHelper;

/**
 * The web view page (action com.miui.nextpay.intent.action.WEBVIEW): hosts CardDetailQaFragment
 * with the intent's extras as its arguments and lets it handle back presses first.
 */
public class CardDetailQaActivity extends BaseActivity {
    private CardDetailQaFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CardDetailQaFragment();
        fragment.setArguments(getIntent().getExtras());
        UiHelper.replaceContentFragment(this, fragment, false);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
