/*
 * Binds a badge object and a visibility flag onto one ImageView. setVariable sends id 11 to
 * setVisible and id 3 to setBadge. Each setter stores its value in an inherited field, ORs its bit
 * into dirtyFlags (0x1 for visibility, 0x2 for the badge) and notifies that property.
 * executeBindings later takes and clears the flags under the lock, then sets the image's
 * visibility and thumbnail URL from the stored values. Bit 0x4 marks a full rebind and is set by
 * the constructor and by invalidateAll.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import search.SearchFragment;
import app.util.ViewUtilsKt;
import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.BadgeObject;

public class BadgeImageBindingImpl extends BaseBadgeBinding  {

    /**
     * The -1 initializer is replaced by 0x4 in the constructor before any pass runs. Every read
     * and write of the field happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;
    public final ImageView badgeImage;

    public BadgeImageBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, 0, u(bindingComponent, rootView, 1, null));
    }

    private BadgeImageBindingImpl(DataBindingComponent bindingComponent, View rootView, int localFieldCount, Object[] bindings) {
        super(bindingComponent, rootView, 0);
        badgeImage = (ImageView) bindings[0];
        this.badgeImage.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x4L;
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
            dirtyFlags = 0x4L;
        }
        y();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (3 == variableId) {
            setBadge((BadgeObject) variable);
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

    private void setVisible(Boolean Visible) {
        this.visibleFlag = Visible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.y();
    }

    private void setBadge(BadgeObject Badge) {
        this.badge = Badge;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.y();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visible = this.visibleFlag;
        String imageUrl = null;
        BadgeObject badge = this.badge;
        boolean visibleUnboxed = false;
        boolean viewGoneBadgeNull = false;

        // Any of the three bits enters this block. For example, flags 0x2 left by setBadge
        // qualify.
        if ((dirtyFlags & 0x7L) != 0) {



                // The URL is read only for the badge bit or the full-rebind bit. With a null
                // badge, imageUrl stays null.
                if ((dirtyFlags & 0x6L) != 0 && badge != null) {
                    // read badge.imageUrl
                    imageUrl = badge.getImageUrl();
                }


            // read (badge) == (null)
            viewGoneBadgeNull = (badge) == (null);
            // Bits 0x10 and 0x8 only record which branch was taken. Only 0x8, meaning a badge is
            // present, causes visibleFlag to be unboxed below.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewGoneBadgeNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
                // read safeUnbox(visible)
                visibleUnboxed = ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Trace: a null badge passes true whatever visibleFlag holds. A present badge with
            // visibleFlag null passes false, because safeUnbox maps a null Boolean to false.
            ViewUtilsKt.setViewVisibility(this.badgeImage, viewGoneBadgeNull ? true : visibleUnboxed);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A visibility-only change (0x1) skips this, so the image URL is left as it was. A
            // null badge passes a null URL.
            SearchFragment.setThumbnailUrl(this.badgeImage, imageUrl, null);
        }
    }

}
