/*
 * Binds a layout whose root is a FrameLayout container, tracking dirty bits but updating no views.
 * Bit 0x1 is set when the model registered at local field 0 reports field 0, bit 0x2 by the
 * constructor and invalidateAll; executeBindings only clears them, so hasPendingBindings turns
 * false after each pass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.otp.OtpViewModel;
import com.skt.aidev.nugustb.R;

public class ContainerBinding extends BaseContainerBinding {
    public long dirtyFlags;

    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        // The single slot of the bindings array, the root FrameLayout, becomes the container
        // field.
        super(bindingComponent,root, 1, (FrameLayout)ViewDataBinding.u(bindingComponent, root, 1, null)[0]);
        dirtyFlags = -1L;
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        // Variable id 32 reports success after casting the value to OtpViewModel, so a value of
        // another type throws ClassCastException; other ids return false.
        if(32 == variableId) {
            OtpViewModel model = (OtpViewModel) viewModel;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object viewModel, int fieldId) {
        boolean result = false;
        if(localFieldId == 0) {
            OtpViewModel model = (OtpViewModel) viewModel;
            if(fieldId == 0) {
                synchronized(this) {
                    dirtyFlags |= 1L;
                }
                result = true;
            }
        }

        return result;
    }

    @Override
    public void bindModel(OtpViewModel model) {
    }
}
