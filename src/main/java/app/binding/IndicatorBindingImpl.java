/*
 * Shows or hides one view from a single Boolean bound under variable id 11. setData stores the
 * value in the inherited data field, sets bit 0x1 and notifies id 11. The constructor and
 * invalidateAll set bit 0x2 for a full pass. executeBindings takes and clears the flags under the
 * lock and, when either bit is set, hands the unboxed value to setViewVisibility.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ViewUtilsKt;
import com.skt.aidev.nugustb.R;

public class IndicatorBindingImpl extends BaseDataBinding  {

    public long dirtyFlags = -1L;
    public final View indicator;

    public IndicatorBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, 0, u(bindingComponent, rootView, 1, null));
    }

    private IndicatorBindingImpl(DataBindingComponent bindingComponent, View rootView, int localFieldCount, Object[] bindings) {
        super(bindingComponent, rootView, 0);
        indicator = (View) bindings[0];
        this.indicator.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        y();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        y();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private void setData(Boolean Data) {
        this.data = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.y();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The inherited data field is cast back to Boolean. A null value later unboxes to false
        // through safeUnbox.
        Boolean data = (Boolean) this.data;
        boolean dataUnboxed = false;

        // Both guards use mask 0x3, so a data change or a full rebind pushes the value. With no
        // bit set, a pass leaves the view untouched.
        if ((dirtyFlags & 0x3L) != 0) {
                dataUnboxed = ViewDataBinding.safeUnbox(data);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtilsKt.setViewVisibility(this.indicator, dataUnboxed);
        }
    }
}
