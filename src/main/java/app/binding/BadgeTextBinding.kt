/*
 * Binds a badge TextView to three variables: a selected flag that picks the text gravity, a badge
 * object whose text and colour are shown, and a visible flag that, together with whether a badge
 * exists, decides the value passed to setViewVisibility. Each setter records which input changed
 * as a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock, then updates only the view properties that depend on them. The 0x8 bit, set at
 * construction and by invalidateAll, counts as every input having changed.
 */
package app.binding

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.display.model.BadgeObject
import app.util.setViewVisibility

class BadgeTextBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>,
) : BaseBadgeBinding(
    bindingComponent, root, 0
) {
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    // 0x1: selectedFlag, 0x2: visibleFlag, 0x4: badge, 0x8: everything invalidated
    var dirtyFlags: Long = -1
    /**
     * Index 0 of the mapped bindings array; the secondary constructor asks mapBindings for one
     * view from root.
     */
    val badgeView: TextView = bindings[0] as TextView

    init {
        badgeView.tag = null
        root.setTag(R.id.dataBinding, this)
        // Starting with 0x8 makes the first executeBindings apply gravity, text, colour and
        // visibility together.
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) { return true }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    /**
     * Each known id stores the value, ORs in its own bit and requests a rebind; any other id
     * returns false and leaves state untouched.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (13 == variableId) {
            selectedFlag = value as Boolean?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyPropertyChanged(13)
            requestRebind()
        } else if (11 == variableId) {
            visibleFlag = value as Boolean?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            notifyPropertyChanged(11)
            requestRebind()
        } else {
            if (3 != variableId) return false
            badge = value as BadgeObject?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
            notifyPropertyChanged(3)
            requestRebind()
        }
        return true
    }

    override fun onFieldChange(
        localFieldId: Int, `object`: Any?, fieldId: Int
    ): Boolean { return false }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copying and zeroing under the lock means a setter that runs during this pass sets its
        // bit again for the next pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // Field
        val dataSelectedFlag = selectedFlag
        val dataVisibleFlag = visibleFlag
        val dataBadge = badge
        // Local Field
        var androidxDatabindingViewDataBindingSafeUnboxBadgeGetSelectedFlag = false
        // Mask 0x9 is the selected bit or full invalidation. For example, dirtyFlags 0x1 updates
        // gravity only, because 0x1 shares no bit with 0xc or 0xe; a null selectedFlag unboxes to
        // false, which gives END alignment.
        val dataBadgeGetSelectedFlagGravity = if (dirtyFlags and 0x9L != 0L) {
            androidxDatabindingViewDataBindingSafeUnboxBadgeGetSelectedFlag = ViewDataBinding.safeUnbox(dataSelectedFlag)
            if (dirtyFlags and 0x9L != 0L) {
                dirtyFlags = dirtyFlags or if (androidxDatabindingViewDataBindingSafeUnboxBadgeGetSelectedFlag) 0x80L else 0x40L
            }
            if (androidxDatabindingViewDataBindingSafeUnboxBadgeGetSelectedFlag) Gravity.START or Gravity.CENTER_VERTICAL
            else Gravity.END or Gravity.CENTER_VERTICAL
        } else 0
        var dataBadgeIsNull = false
        var badgeColor: String? = null
        var badgeText: String? = null
        // Mask 0xe covers the visible bit, the badge bit and full invalidation, because visibility
        // depends on both the badge and the visible flag.
        if (dirtyFlags and 0xeL != 0L) {
            if (dirtyFlags and 0xcL != 0L) {
                val dataBadgeGetText = dataBadge?.text
                badgeColor = dataBadgeGetText?.color
                badgeText = dataBadgeGetText?.text
            }
            dataBadgeIsNull = dataBadge == null
            // 0x10 marks that visibleFlag has to be read because a badge is present
            if (dirtyFlags and 0xeL != 0L) {
                dirtyFlags = dirtyFlags or if (dataBadgeIsNull) 0x20L else 0x10L
            }
        }
        var androidxDatabindingViewDataBindingSafeUnboxVisibleFlag = false
        // When the badge is null, visibleFlag is never unboxed and the visibility value is true
        // whatever the flag holds.
        if (dirtyFlags and 0x10L != 0L) {
            androidxDatabindingViewDataBindingSafeUnboxVisibleFlag = ViewDataBinding.safeUnbox(dataVisibleFlag)
        }
        var dataBadgeIsNullOrVisibleFlag = false
        if (dirtyFlags and 0xeL != 0L) {
            dataBadgeIsNullOrVisibleFlag = dataBadgeIsNull || androidxDatabindingViewDataBindingSafeUnboxVisibleFlag
        }
        if (dirtyFlags and 0x9L != 0L) {
            badgeView.gravity = dataBadgeGetSelectedFlagGravity
        }
        if (dirtyFlags and 0xcL != 0L) {
            TextViewBindingAdapter.setText(badgeView, badgeText)
            // A null text object or a null colour falls back to the fixed default string. A colour
            // without a leading '#', such as ff0000, becomes #ff0000 before parsing.
            val color = badgeColor ?: "#d4d4d4"
            // Invalid colour strings are ignored
            runCatching {
                badgeView.setTextColor(Color.parseColor(if (!color.startsWith("#")) "#$color" else color))
            }
        }
        if (dirtyFlags and 0xeL != 0L) {
            // Receives true when the badge is null or visibleFlag is true; a present badge with a
            // null visibleFlag passes false.
            badgeView.setViewVisibility(dataBadgeIsNullOrVisibleFlag)
        }
    }
}
