// Stands in for androidx.databinding.ViewStubProxy of Android data binding's runtime
// (androidx.databinding:databinding-runtime; not served by any registry). Only the members the app's
// bindings call.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stands in a binding for a ViewStub: when the stub inflates, the inflated layout is bound through
 * the mapper and the containing binding rebinds at once, so the new binding gets its variables.
 */
public class ViewStubProxy {

    private ViewStub mViewStub;

    /** The binding of the inflated layout (the shrunk build reads it as the field b). */
    public ViewDataBinding b;

    private View mRoot;

    private ViewDataBinding mContainingBinding;

    private final ViewStub.OnInflateListener mProxyListener = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            mRoot = inflated;
            b = DataBindingUtil.bind(mContainingBinding.mBindingComponent,
                    inflated, stub.getLayoutResource());
            mViewStub = null;
            mContainingBinding.invalidateAll();
            mContainingBinding.forceExecuteBindings();
        }
    };

    public ViewStubProxy(@NonNull ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(mProxyListener);
    }

    /** The binding whose layout holds the stub; called from its constructor. */
    public void setContainingBinding(@NonNull ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** True once the stub has been inflated. */
    public boolean isInflated() {
        return mRoot != null;
    }

    /** The inflated view, or null while the stub is not inflated. */
    @Nullable
    public View getRoot() {
        return mRoot;
    }

    /** The binding of the inflated layout, or null while the stub is not inflated. */
    @Nullable
    public ViewDataBinding getBinding() {
        return b;
    }

    /** The ViewStub, or null once it has been inflated (and replaced). */
    @Nullable
    public ViewStub getViewStub() {
        return mViewStub;
    }
}
