/*
 * Stand-in for the legacy miui framework's Fragment: an android.app.Fragment whose view comes
 * from onInflateView, inflated with the theme given to setThemeRes.
 */
package miui.app;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    private int themeRes;

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }

    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (themeRes != 0) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), themeRes));
        }
        return onInflateView(inflater, container, savedInstanceState);
    }

    /** The host activity's action bar, or null when it has none. */
    public ActionBar getActionBar() {
        final android.app.ActionBar bar = getActivity() == null ? null : getActivity().getActionBar();
        if (bar == null) {
            return null;
        }
        return new ActionBar() {
            @Override
            public boolean isShowing() {
                return bar.isShowing();
            }

            @Override
            public void show() {
                bar.show();
            }

            @Override
            public void hide() {
                bar.hide();
            }

            @Override
            public void setCustomView(View view, android.app.ActionBar.LayoutParams layoutParams) {
                bar.setCustomView(view, layoutParams);
            }
        };
    }
}
