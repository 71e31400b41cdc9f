/*
 * Forwards both LayoutInflater factory callbacks to a delegate Factory2 that can be replaced at
 * any time. While no delegate is set, both callbacks return null, so the inflater falls back to
 * its own view creation. LayoutInflaterCompat relies on this: once an instance is installed on an
 * inflater, a later install only swaps its delegate.
 */
package layoutfactory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * LayoutInflater.Factory2的代理，将到来的请求转发给设置的Factory2.
 */
public abstract class DelegatingFactory2 implements LayoutInflater.Factory2 {

    /**
     * Null until setDelegate is called. Both overloads read it on every call, so setting it back
     * to null turns forwarding off again.
     */
    @Nullable
    private LayoutInflater.Factory2 delegate;

    /**
     * 设置一个Delegatee.
     */
    public void setDelegate(LayoutInflater.Factory2 factory) {
        delegate = factory;
    }

    /**
     * Delegating method for {@link LayoutInflater.Factory2#onCreateView(View, String, Context, AttributeSet)}.
     *
     * @return 代理创建的View；如果未设置代理，则为null
     */
    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context,
            @NonNull AttributeSet attrs) {
        // The four-argument form also passes the parent view, so the delegate sees the same
        // container the inflater offered.
        return (delegate != null) ? delegate.onCreateView(parent, name, context, attrs) : null;
    }

    /**
     * Delegating method for {@link LayoutInflater.Factory#onCreateView(String, Context, AttributeSet)}.
     *
     * @return 代理创建的View；如果未设置代理，则为null
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return (delegate != null) ? delegate.onCreateView(name, context, attrs) : null;
    }
}
