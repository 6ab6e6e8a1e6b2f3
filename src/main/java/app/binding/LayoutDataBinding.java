/*
 * Abstract binding with two untyped view fields; the five-argument constructor puts its
 * FrameLayout in root and its ConstraintLayout in container, while the three-argument one leaves
 * both null.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDataBinding extends ViewDataBinding {
    public Object root;
    public Object container;
    public LayoutDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public LayoutDataBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout root1, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.root = root1;
        this.container = container;
    }
}
