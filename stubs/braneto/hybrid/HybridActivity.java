// Stands in for the hybrid web framework's base activity (braneto.hybrid): shows the content view
// that holds the hybrid view, gives the view its hybrid manager (with the features of
// getConfigResId()), loads the URL extra and hands activity results and its end to the manager's
// lifecycle listeners.
package braneto.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braneto.internal.hybrid.HybridManager;
import com.miui.tsmclient.hybrid.R;

import miuix.appcompat.app.AppCompatActivity;

public abstract class HybridActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "com.miui.sdk.hybrid.extra.URL";

    private HybridManager mHybridManager;

    /** The xml resource that lists the page's feature classes. */
    protected abstract int getConfigResId();

    /** The layout that holds the hybrid view (id hybrid_view). */
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.hybrid_main, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getContentView();
        setContentView(content);
        HybridView hybridView = content.findViewById(R.id.hybrid_view);
        mHybridManager = new HybridManager(this, hybridView, getConfigResId());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            mHybridManager.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHybridManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mHybridManager.onDestroy();
        super.onDestroy();
    }
}
