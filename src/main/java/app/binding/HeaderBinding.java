/*
 * Binds a SearchList.Item's header text to a single TextView. setVariable stores the item on the
 * inherited field, sets bit 1 and requests a rebind, and invalidateAll sets bit 2. executeBindings
 * writes the header text when either bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;
import com.skt.aidev.nugustb.nugusdk.display.model.TextObject;

import app.adapters.TextBindingAdapter;

public class HeaderBinding extends ItemBindingBase {

    public long dirtyFlags = -1L;

    @NonNull
    public final TextView headerText;

    public HeaderBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // No view-id map is passed; the private constructor reads only index 0, the header
        // TextView.
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 1, null));
    }

    // Receives the views mapped from the layout before the super constructor runs.
    private HeaderBinding(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0);

        this.headerText = (TextView) bindings[0];
        this.headerText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // A full rebind is pending from the start, so the first pass writes the header, as
            // null if no item has been set yet.
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (12 == variableId) {
            this.item = (SearchList.Item) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(12);
            this.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under the lock keeps a bit set by a concurrent
            // setVariable for the next pass.
            this.dirtyFlags = 0L;
        }

        SearchList.Item item = this.item;
        String headerTextGetText = null;
        boolean bandigs = false;
        // bandigs records that mask 3 matched. When the item or its header is null, the text is
        // set to null rather than being left as it was.
        if ((dirtyFlags & 3L) != 0) {
            bandigs = true;
            TextObject header = null;
            if (item != null) {
                header = item.getHeader();
            }
            if (header != null) {
                headerTextGetText = header.getText();
            }
        }
        if (bandigs) {
            TextBindingAdapter.setText(this.headerText, headerTextGetText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
}
