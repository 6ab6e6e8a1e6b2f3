/*
 * Abstract binding that keeps the FrameLayout container given at construction and requires
 * subclasses to define bindModel for an OtpViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.otp.OtpViewModel;

public abstract class BaseContainerBinding extends ViewDataBinding {
    public final FrameLayout container;
    public BaseContainerBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
    public abstract void bindModel(OtpViewModel model);
}
