/*
 * Drives a voice-chrome overlay from a VoiceChromeViewModel. It binds the recognised text and its
 * colour, the start margin of an utterance list, the visibility of the title, icon, animation and
 * utterance views, and the animation resources for the dialog state. onFieldChange turns eight
 * observed field ids into bits 1 to 128. setViewModel sets bit 1, and the constructor and
 * invalidateAll set bit 256 for a full rebind. executeBindings takes and clears the mask under
 * lock and computes values only for groups whose mask matches. It then applies them to the views
 * in a second phase, keyed on the same masks.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import app.alert2.dpToPx
import app.callback.ChipsModel
import app.dialog.ConnectionState
import app.util.setViewVisibility
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeWrapperView
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout
import com.skt.nugu.sdk.platform.android.ux.widget.NuguVoiceChromeView

class RenlaNiaBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    boundViews: Array<Any?>
) : RenlaNiaBinding(
    bindingComponent,
    view,
    1,
    (boundViews[3] as TextView),
    (boundViews[6] as ConstraintLayout),
    (boundViews[0] as VoiceChromeWrapperView),
    (boundViews[4] as ImageView),
    (boundViews[2] as UtteranceLayout),
    (boundViews[5] as ConstraintLayout),
    (boundViews[1] as NuguVoiceChromeView)
) {
    /**
     * Starts at -1 so every bit reads as dirty until init sets the full-rebind bit 256; every
     * access holds the binding's lock.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        mapViews(bindingComponent, view)
    )

    init {
        titleText.tag = null
        wrapperView.tag = null
        iconView.tag = null
        utteranceLayout.tag = null
        renlaNiaView.tag = null
        // Stores this binding on the root view under the dataBinding id, after the tags of the
        // bound child views are cleared.
        view.setTag(R.id.dataBinding, this)

        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        var holderRenlaNiaText: String? = null
        var holderSession: ChipsModel.ChipsPayload? = null
        var holderBindingMaxCards: Int
        var holderList: List<String>? = null
        var holderBindingValueIsRttShowBindingVisibility: Boolean
        var holderIsAsrViewState = false
        var holderDialogUxState: ConnectionState? = null
        var holderIsShowUtterance = false
        var holderIsRTTGuideShow: Boolean
        var mDirtyFlagsLocal: Long
        // Copying and clearing under one lock lets changes made during this pass set bits for the
        // next pass.
        synchronized(this) {
            mDirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModel = mViewModel
        // 511 covers all nine bits. Each group mask below combines bit 1 (new model), bit 256
        // (full rebind) and the bits of the fields that group reads. For example, 273 = 256 + 16 +
        // 1 adds field 26.
        if ((mDirtyFlagsLocal and 511L) != 0L) {
            if ((mDirtyFlagsLocal and 273L) != 0L) {
                // A null model counts as guide hidden. The icon flag is the inverse of the guide
                // flag, so this case gives guide false and icon true.
                holderIsRTTGuideShow = viewModel?.isRttGuideShow ?: false
                if (!holderIsRTTGuideShow) {
                    holderBindingValueIsRttShowBindingVisibility = true
                } else {
                    holderBindingValueIsRttShowBindingVisibility = false
                }
            } else {
                holderBindingValueIsRttShowBindingVisibility = false
                holderIsRTTGuideShow = false
            }
            // Mask 321 adds field 30. The utterance list is shown unless four things all hold: the
            // state is active, the guide is hidden, the allow-list manager is enabled, and the
            // dialog state is EXPECTING or SPEAKING. With no model, the flag is false.
            if ((mDirtyFlagsLocal and 321L) != 0L && viewModel != null) {
                if (viewModel.isStateActive && !viewModel.isRttGuideShow) {
                    holderIsShowUtterance = if (viewModel.whiteListAppManager.isEnabled()
                        && (viewModel.dialogUxState2 == ConnectionState.EXPECTING
                                || viewModel.dialogUxState2 == ConnectionState.SPEAKING)
                    ) {
                        false
                    } else {
                        true
                    }
                } else {
                    holderIsShowUtterance = true
                }
            } else {
                holderIsShowUtterance = false
            }
            // Mask 271 adds fields 8, 9 and 5 (bits 2, 4, 8). The dialog state, chips payload and
            // dialog-mode flag read here feed only the animation choice at the end.
            if ((mDirtyFlagsLocal and 271L) != 0L) {
                if (viewModel == null) {
                    holderDialogUxState = null
                } else {
                    holderDialogUxState = viewModel.dialogUxState2
                }
                if (viewModel == null) {
                    holderSession = null
                } else {
                    holderSession = viewModel.chipsPayload
                }
                if (viewModel == null) {
                    holderIsAsrViewState = false
                } else {
                    holderIsAsrViewState = viewModel.isDialogMode
                }
            }
            // Mask 289 adds field 1 (bit 32), which drives both the title text and the utterance
            // margin.
            if ((mDirtyFlagsLocal and 289L) != 0L) {
                if (viewModel == null) {
                    holderRenlaNiaText = null
                } else {
                    holderRenlaNiaText = viewModel.asrResult
                }
                val holderRenlaNiaTextLet: Boolean
                // True only for a non-null empty string; null and non-empty text both give false.
                holderRenlaNiaTextLet = if ((holderRenlaNiaText?.let {
                        it.isEmpty()
                    }
                            ?: false ) != false) {
                    true
                } else {
                    false
                }
                if ((mDirtyFlagsLocal and 289L) != 0L) {
                    if (holderRenlaNiaTextLet) {
                        mDirtyFlagsLocal = mDirtyFlagsLocal or 1024L
                    } else {
                        mDirtyFlagsLocal = mDirtyFlagsLocal or 512L
                    }
                }
                // An empty result gives 85 dp. Any other text, or null, gives 212.5 dp. The chosen
                // value is passed to dpToPx on the root view's context.
                val jbErrorString = if (holderRenlaNiaTextLet) {
                    85.0f
                } else {
                    212.5f
                }
                holderBindingMaxCards = this.root.context.dpToPx(jbErrorString)
            } else {
                holderRenlaNiaText = null
                holderBindingMaxCards = 0
            }
            // Mask 385 adds field 29 (bit 128) for the utterance strings.
            if ((mDirtyFlagsLocal and 385L) != 0L) {
                if (viewModel == null) {
                    holderList = null
                } else {
                    holderList = viewModel.utterances
                }
            }
        } else {
            holderBindingMaxCards = 0
            holderList = null
            holderBindingValueIsRttShowBindingVisibility = false
            holderIsRTTGuideShow = false
            holderIsAsrViewState = false
            holderDialogUxState = null
        }
        if ((mDirtyFlagsLocal and 289L) != 0L) {
            // A null result leaves the title's previous text and colour in place, while the margin
            // below is still applied.
            if (holderRenlaNiaText != null) {
                titleText.text = holderRenlaNiaText
                val context = titleText.context
                if (context != null) {
                    val viewColorRes: Int
                    // The expecting-speech colour is used only when the text equals the listening
                    // string; any other text is white.
                    viewColorRes = if (holderRenlaNiaText == context.getString(R.string.voice_chrome_listening)) {
                        R.color.asr_state_text_expecting_speech
                    } else {
                        R.color.white
                    }
                    titleText.setTextColor(ContextCompat.getColor(context, viewColorRes))
                }
            }
            val viewLayoutParams = utteranceLayout.layoutParams
            val viewLayoutParamsLet = viewLayoutParams as? ViewGroup.MarginLayoutParams
            if (viewLayoutParamsLet != null) {
                // Params are reassigned only when the margin differs, because assigning layout
                // params requests a new layout pass. Params that are not margin params are left
                // untouched.
                if (viewLayoutParamsLet.marginStart != holderBindingMaxCards) {
                    viewLayoutParamsLet.setMarginStart(holderBindingMaxCards)
                    utteranceLayout.layoutParams = viewLayoutParamsLet
                }
            }
        }
        // When the guide is shown, the title and animation view get true and the icon gets false;
        // when it is hidden, the reverse.
        if ((mDirtyFlagsLocal and 273L) != 0L) {
            this.titleText.setViewVisibility(holderIsRTTGuideShow)
            this.iconView.setViewVisibility(holderBindingValueIsRttShowBindingVisibility)
            this.renlaNiaView.setViewVisibility(holderIsRTTGuideShow)
        }
        if ((mDirtyFlagsLocal and 321L) != 0L) {
            this.utteranceLayout.setViewVisibility(holderIsShowUtterance)
        }
        if ((mDirtyFlagsLocal and 385L) != 0L) {
            // A null list is bound as an empty list.
            this.utteranceLayout.setUtterances(holderList ?: emptyList())
        }
        if ((mDirtyFlagsLocal and 271L) != 0L) {
            val view = renlaNiaView
            // A null dialog state leaves the animation view as it was.
            if (holderDialogUxState != null) {
                // Idle, or speaking with an empty chip list outside dialog mode
                if (holderDialogUxState == ConnectionState.IDLE
                    || (holderDialogUxState == ConnectionState.SPEAKING
                            && !holderIsAsrViewState
                            && holderSession?.chips?.isEmpty() == true)
                ) {
                    // In this case the view receives 0 with -1 instead of any animation resource.
                    view.a(0, -1)
                } else {
                    // Any state other than the four named ones becomes SPEAKING_ERROR, which uses
                    // the same resources as SPEAKING.
                    val animation = when (holderDialogUxState) {
                        ConnectionState.EXPECTING -> NuguVoiceChromeView.a_2.WAITING
                        ConnectionState.LISTENING -> NuguVoiceChromeView.a_2.LISTENING
                        ConnectionState.THINKING -> NuguVoiceChromeView.a_2.THINKING
                        ConnectionState.SPEAKING -> NuguVoiceChromeView.a_2.SPEAKING
                        else -> NuguVoiceChromeView.a_2.SPEAKING_ERROR
                    }
                    // Each branch passes a raw resource with 1, then a second with -1, except
                    // THINKING, which passes a single resource with -1.
                    when (animation) {
                        NuguVoiceChromeView.a_2.WAITING -> {
                            view.d(R.raw.intro_01, 1)
                            view.a(R.raw.passive_02, -1)
                        }
                        NuguVoiceChromeView.a_2.LISTENING -> {
                            view.a(R.raw.transition_03, 1)
                            view.a(R.raw.active_04, -1)
                        }
                        NuguVoiceChromeView.a_2.SPEAKING_ERROR, NuguVoiceChromeView.a_2.SPEAKING -> {
                            view.d(R.raw.transition_06, 1)
                            view.a(R.raw.speaking_07, -1)
                        }
                        NuguVoiceChromeView.a_2.THINKING -> {
                            view.a(R.raw.processing_05, -1)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the model at local slot 0 so its change notifications return through
     * onFieldChange, replacing the previous registration. Bit 1 is in every group mask, so every
     * view value is recomputed.
     */
    public override fun setViewModel(
        viewModel: VoiceChromeViewModel?
    ) {
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(32)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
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
     * Only slot 0 is observed. The eight field ids map one-to-one onto bits 1 to 128, and unknown
     * ids return false.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        localFieldObject: Any?,
        fieldId: Int
    ): Boolean {
        if (localFieldId != 0) {
            return false
        }
        localFieldObject as VoiceChromeViewModel?
        when (fieldId) {
            0 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            8 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            9 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            5 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            26 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }
            1 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32L
            }
            30 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 64L
            }
            29 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 128L
            }
            else -> return false
        }
        return true
    }

    /**
     * Variable id 32 is routed through setViewModel; any other id is reported as not set.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (32 == variableId) {
            setViewModel(variable as VoiceChromeViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        /**
         * Maps two layout ids to indexes 5 and 6, which the constructor casts as
         * ConstraintLayouts.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = object : SparseIntArray() {
            init {
                put(R.id.voice_chrome_layout, 5)
                put(R.id.frame, 6)
            }
        }

        /**
         * Requests an array of 7 entries, matching the highest index 6 read by the constructor.
         */
        private fun mapViews(bindingComponent: DataBindingComponent?, view: View): Array<Any?> {
            return ViewDataBinding.u(
                bindingComponent, view, 7, null,
                sViewsWithIds
            )
        }
    }

}
