/*
 * Sets the color of one TextView from Logger.isCallGuide(). When it returns true, the text uses
 * the call guide 520 color selector; otherwise it uses the black6a/black1a selector. The
 * constructor and invalidateAll set bit 0x1, and executeBindings takes and clears that bit under
 * the lock. The color is therefore chosen only on such a pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.logging.Logger;
import com.skt.aidev.nugustb.R;

public class TextColorBindingImpl extends SingleTextBinding  {

    /**
     * Only bit 0x1 is ever stored. No variable or field feeds it, so a change in is520()
     * appears only after invalidateAll.
     */
    public long dirtyFlags = -1L;

    public TextColorBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, 0, u(bindingComponent, rootView, 1, null));
    }

    private TextColorBindingImpl(DataBindingComponent bindingComponent, View rootView, int localFieldCount, Object[] bindings) {
        super(bindingComponent, rootView, 0,
            (TextView) bindings[0]
            );

        textView.setTag(null);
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean blue = false;

        int textColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // The flag is read once per pass. Bits 0x4 and 0x2 below only record the branch taken
            // and are not tested again in this method.
            blue = Logger.isCallGuide();

                        if ((dirtyFlags & 0x1L) != 0) {
                                if(blue) {
                                        dirtyFlags |= 0x4L;
                                }
                                else {
                                        dirtyFlags |= 0x2L;
                                }
                        }


                        // Trace: true picks selector_call_guide_text_520 and false picks
                        // selector_black6a_black1a. getColorFromResource resolves the chosen id
                        // using the text view.
                        textColor = blue ? getColorFromResource(this.textView, R.color.selector_call_guide_text_520) : getColorFromResource(this.textView, R.color.selector_black6a_black1a);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // textColor stays 0 when bit 0x1 is clear, but this guard tests the same bit, so 0 is
            // never applied.
            this.textView.setTextColor(textColor);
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
