/*
 * Binds an OtpViewModel onto a layout with a title, a subtitle and an action button, tracking what
 * is out of date in a bit mask. setVariable and onFieldChange set bits, and executeBindings copies
 * and clears the mask under the binding's lock, then updates only the views whose bits are set.
 * Bit 1 stands for the whole view model, bits 2 and 4 for two of its observed fields, and bit 8
 * for a full rebind, which the constructor and invalidateAll request.
 */
package app.binding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.otp.OtpViewModel
import com.skt.aidev.nugustb.ui.widget.BTvButton
import com.skt.aidev.nugustb.ui.widget.LetterSpacingTextView
import com.skt.nrtc.pjsip.R
import ui.click.ClickHandler

class AuthNoViewBinding private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    boundViews: Array<Any?>
) : MicButtonLayoutBinding(
    bindingComponent,
    view,
    1,
    (boundViews[1] as LetterSpacingTextView),
    (boundViews[2] as AppCompatTextView),
    (boundViews[3] as BTvButton),
    (boundViews[4] as AppCompatTextView)
),
    ClickHandler.ClickHost {
    /**
     * Starts at -1 so every bit reads as dirty until init sets it to the full-rebind bit 8; every
     * read and write holds the binding's lock.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val containerClick: View.OnClickListener

    /**
     * Builds the view array from the inflated view, and the private constructor then casts its
     * entries into the widget fields.
     */
    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        mapViews(bindingComponent, view)
    )

    init {
        (boundViews[0] as RelativeLayout).tag = null
        titleText.tag = null
        subtitleText.tag = null
        actionButton.tag = null
        view.setTag(com.skt.aidev.nugustb.R.id.dataBinding, this)
        // Created once with this binding as its host and the id 1, and attached to the action
        // button only on a full-rebind pass.
        containerClick = ClickHandler(this, 1)
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        var holderAuthNo: String? = null
        var holderSubtitleRes = 0
        var holder: Long
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            holder = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val viewModel = this.mContentViewModel
        // 15 is 1|2|4|8. Title mask 11 is 1|2|8 and subtitle mask 13 is 1|4|8. A change to field 2
        // sets only bit 2, so only the title text is rewritten.
        if ((holder and 15L) != 0L) {
            if ((holder and 11L) != 0L && viewModel != null) {
                holderAuthNo = viewModel.authNo
            }
            else {
                holderAuthNo = null
            }

            if ((holder and 13L) != 0L && viewModel != null) {
                holderSubtitleRes = viewModel.subtitleRes
            }
        }

        if ((holder and 11L) != 0L) {
            TextViewBindingAdapter.setText(titleText, holderAuthNo)
        }

        if ((holder and 13L) != 0L) {
            subtitleText.setText(holderSubtitleRes)
        }

        if ((holder and 8L) != 0L) {
            actionButton.setOnClickListener(containerClick)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }

        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }

        return false
    }

    /**
     * Only local slot 0, the model registered in setVariable, is observed. Field ids 0, 2 and 14
     * map to bits 1, 2 and 4. Any other id returns false, meaning nothing here changed.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        localFieldObject: Any?,
        fieldId: Int
    ): Boolean {
        if (localFieldId != 0) {
            return false
        }
        localFieldObject as OtpViewModel?
        when (fieldId) {
            0 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            2 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            14 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            else -> return false
        }
        return true
    }

    /**
     * Accepts only variable id 32. It registers the new model at slot 0 in place of any earlier
     * one, then marks bit 1 so both texts refresh.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (32 == variableId) {
            val viewModel = variable as OtpViewModel?
            updateRegistration(0, viewModel)
            mContentViewModel = viewModel
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(32)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        private fun mapViews(bindingComponent: DataBindingComponent?, view: View): Array<Any?> {
            return ViewDataBinding.u(bindingComponent, view, 5,
                sViewsWithIds
            )
        }

        /**
         * Maps the title id to index 4 of the array that mapViews fills. The constructor passes
         * that index as its fourth widget.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = object : SparseIntArray() {
            init {
                put(R.id.title, 4)
            }
        }
    }

}
