/*
 * Concrete binding for the keypad layout, which has no variables and no observed fields. A static
 * id map gives each key view a slot in a ten-entry bindings array, and the private constructor
 * hands those slots to the base constructor in its parameter order. Its only dirty state is the
 * full-rebind bit 0x1, which a pass simply clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.skt.aidev.nugustb.R;

public class RemoteKeypadBindingImpl extends RemoteKeypadBinding  {

    /**
     * Keys take slots 1 to 9, matching the count of 10 passed in the public constructor. Slot 0
     * holds the root ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.up_key, 1);
        viewIdMap.put(R.id.left_key, 2);
        viewIdMap.put(R.id.select_key, 3);
        viewIdMap.put(R.id.right_key, 4);
        viewIdMap.put(R.id.down_key, 5);
        viewIdMap.put(R.id.back_key, 6);
        viewIdMap.put(R.id.mic_key, 7);
        viewIdMap.put(R.id.out_key, 8);
        viewIdMap.put(R.id.ff_key, 9);
    }

    public RemoteKeypadBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, 0, u(bindingComponent, rootView, 10, viewIdMap));
    }

    private RemoteKeypadBindingImpl(DataBindingComponent bindingComponent, View rootView, int localFieldCount, Object[] bindings) {
        // Slots are reordered into the base parameter order back, down, ff, left, mic, out, right,
        // select, up. For example, back_key sits in slot 6 and becomes the first Button argument.
        super(bindingComponent, rootView, 0,
            (Button) bindings[6],
            (Button) bindings[5],
            (Button) bindings[9],
            (Button) bindings[2],
            (Button) bindings[7],
            (Button) bindings[8],
            (Button) bindings[4],
            (Button) bindings[3],
            (Button) bindings[1]
            );

        ((ConstraintLayout) bindings[0]).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x1L;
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
            dirtyFlags = 0x1L;
        }
        y();
    }

    /**
     * No expressions are bound, so a pass only zeroes the flags. After that, hasPendingBindings
     * returns false until invalidateAll runs again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
