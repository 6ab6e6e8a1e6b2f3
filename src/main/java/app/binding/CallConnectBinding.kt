/*
 * Binds a call screen layout to a CallScreenState view model and a CallConnectFragment handler. It
 * turns call state, caller details, mic state and theme into text, images, colours, visibility and
 * focus. Setters and observed field changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits, computes only the values whose masks are
 * hit, and writes them to the views. Bits 0x1 to 0x400 mark the view model, the handler and single
 * view-model fields, 0x800 marks a full rebind, and higher bits are branch markers added during a
 * pass.
 */
package app.binding

import adapters.TextBindingAdapter
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callui.CallConnectFragment
import callui.CallScreenState
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.TextSwipeView
import com.skt.nugu.agent.nugucall.agent.CallStatus
import logging.Logger
import androidx.appcompat.content.res.AppCompatResources
import theme.ThemeManager

/**
 * The private constructor receives the view array built by the public constructor and hands slots
 * 2 to 11 to the parent binding as its named views; slots 0 and 1 become the two containers
 * assigned in init.
 */
class CallConnectBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : TextSwipeLayoutBinding(
    bindingComponent,
    view,
    1,
    os[2] as AppCompatImageView,
    os[3] as TextView,
    os[10] as LinearLayout,
    os[5] as TextView,
    os[9] as TextSwipeView,
    os[4] as ImageView,
    os[6] as TextView,
    os[11] as ConstraintLayout,
    os[7] as AppCompatImageView,
    os[8] as AppCompatImageView
) {

    /**
     * Pending-change bitmask guarded by synchronized(this); it starts at -1, but the invalidateAll
     * call in init replaces it with 0x800 before any pass runs.
     */
    var mDirtyFlags: Long = -1

    /**
     * Root container from slot 0, whose background colour follows the theme.
     */
    val mBackgroundContainer: ConstraintLayout

    /**
     * Container from slot 1, whose background drawable follows the theme.
     */
    val mConnectContainer: ConstraintLayout

    /**
     * Every value mask tested below includes 0x800, so a pass started by invalidateAll refreshes
     * all views, while a pass for one field change refreshes only the views whose masks contain
     * that field's bit.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and zeroing the flags under the lock means a change flagged while this pass runs
        // stays in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Both are read once into locals, so the whole pass works on one handler and one view
        // model even if a setter runs meanwhile.
        val fragment: CallConnectFragment? = mHandler
        val callScreenState: CallScreenState? = mViewModel

        // Theme dependent colors and backgrounds, only resolved on a full rebind
        val themeFlags: Long = dirtyFlags and 0x800L
        val rejectBackground: Drawable?
        val backgroundColor: Int
        val hintColor: Int
        val connectBackground: Drawable?
        val receiveBackground: Drawable?
        val titleColor: Int
        // Theme values are computed only on a full rebind; a plain field change leaves theme
        // colours and backgrounds as they were, so a theme switch shows only after invalidateAll.
        if (themeFlags != 0L) {
            val isDarkTheme: Boolean = ThemeManager.isDarkTheme()
            if (themeFlags != 0L) {
                dirtyFlags = if (isDarkTheme) {
                    dirtyFlags or 0x800000L or 0x2000000L or 0x8000000L or 0x800000000L or 0x2000000000L or 0x8000000000L
                } else {
                    dirtyFlags or 0x400000L or 0x1000000L or 0x4000000L or 0x400000000L or 0x1000000000L or 0x4000000000L
                }
            }
            rejectBackground = AppCompatResources.getDrawable(
                settingsIcon.context,
                if (isDarkTheme) R.drawable.drawable_circle_reject_call else R.drawable.drawable_circle_white
            )
            backgroundColor = ViewDataBinding.getColorFromResource(
                mBackgroundContainer,
                if (isDarkTheme) R.color.black_65 else R.color.transparent
            )
            hintColor = ViewDataBinding.getColorFromResource(
                hintText,
                if (isDarkTheme) R.color.gray_aa else R.color.gray_54
            )
            connectBackground = AppCompatResources.getDrawable(
                mConnectContainer.context,
                if (isDarkTheme) R.drawable.drawable_call_connect_bg_520 else R.drawable.drawable_round_rect_gray
            )
            receiveBackground = AppCompatResources.getDrawable(
                micIcon.context,
                if (isDarkTheme) R.drawable.drawable_circle_receive_call else R.drawable.drawable_circle_white
            )
            titleColor = ViewDataBinding.getColorFromResource(
                titleText,
                if (isDarkTheme) R.color.gray_f5 else R.color.gray_1c
            )
        } else {
            // With 0x800 clear these placeholders are never applied, because the block that writes
            // theme values is skipped under the same bit.
            receiveBackground = null
            titleColor = 0
            hintColor = 0
            connectBackground = null
            rejectBackground = null
            backgroundColor = 0
        }

        var micOff = false
        var triggerWord: String? = null
        var focusLocked = false
        var logoImageUrl: String? = null
        var callState: CallStatus? = null
        var notIdle = false
        var established = false
        var callTitle: String? = null
        var incoming = false
        var callerName: String? = null
        var callerNameMissing = false
        var callerImageUrl: String? = null
        // 0xfff covers every source bit and the full-rebind bit, so field reads happen only when
        // something changed; a null view model leaves every value at its default of false or null.
        if ((dirtyFlags and 0xfffL) != 0L) {
            if ((dirtyFlags and 0xd21L) != 0L) {
                if (callScreenState != null) {
                    triggerWord = callScreenState.triggerWord
                    micOff = callScreenState.micOff
                }
                if ((dirtyFlags and 0x1000L) != 0L) {
                    dirtyFlags = dirtyFlags or if (micOff) 0x200000L else 0x100000L
                }
            }
            if ((dirtyFlags and 0xa21L) != 0L && callScreenState != null) {
                focusLocked = callScreenState.focusLocked
            }
            if ((dirtyFlags and 0x813L) != 0L && callScreenState != null) {
                logoImageUrl = callScreenState.logoImageUrl
            }
            if ((dirtyFlags and 0xfe3L) != 0L) {
                if (callScreenState != null) {
                    callState = callScreenState.callState
                }
                // notIdle is true for any state other than Idle, including a null state; it later
                // decides whether both call buttons can take focus.
                notIdle = (dirtyFlags and 0x821L) != 0L && callState != CallStatus.Idle
                if ((dirtyFlags and 0x8e3L) != 0L) {
                    established = callState == CallStatus.Established
                    if ((dirtyFlags and 0x8a1L) != 0L) {
                        dirtyFlags = dirtyFlags or if (established) 0x8000L else 0x4000L
                    }
                    // When established, 0x80000 requests the duration below; otherwise 0x40000,
                    // together with 0x4000 from the step above, requests the status text instead.
                    if ((dirtyFlags and 0x108e3L) != 0L) {
                        dirtyFlags = dirtyFlags or if (established) 0x80000L else 0x40000L
                    }
                }
                // The title is empty unless the fragment and the Activity returned by getActivity() are
                // present and the state is Incoming or Outgoing.
                if ((dirtyFlags and 0x823L) != 0L && fragment != null) {
                    val titleState: CallStatus = callState!!
                    val activity: Activity? = fragment.activity
                    callTitle = ""
                    if (activity != null) {
                        when (titleState) {
                            CallStatus.Incoming -> callTitle = activity.getString(R.string.incoming_call_title)
                            CallStatus.Outgoing -> callTitle = activity.getString(R.string.ringing_call_title)
                            else -> {}
                        }
                    }
                }
                val incomingFlags: Long = dirtyFlags and 0x921L
                if (incomingFlags != 0L) {
                    // incoming chooses between the accept icon and the mic icon; bit 0x1000, set
                    // when the call is not incoming, is what makes the mic drawable get resolved
                    // below.
                    incoming = callState == CallStatus.Incoming
                    if (incomingFlags != 0L) {
                        dirtyFlags = dirtyFlags or if (incoming) 0x2000L else 0x1000L
                    }
                }
            }
            val callerNameFlags: Long = dirtyFlags and 0x809L
            if (callerNameFlags != 0L) {
                if (callScreenState != null) {
                    callerName = callScreenState.callerName
                }
                // A null callerName is recorded here and turned into an empty string further down
                // before it reaches the title view.
                callerNameMissing = callerName == null
                if (callerNameFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (callerNameMissing) 0x20000000L else 0x10000000L
                }
            }
            if ((dirtyFlags and 0x807L) != 0L && callScreenState != null) {
                callerImageUrl = callScreenState.callerImageUrl
            }
        }

        // Bit 0x80000 is set only for an established call, so the duration is formatted only then.
        val durationFlags: Long = dirtyFlags and 0x80000L
        var micDrawable: Drawable? = null
        // The mic-off-on drawable is used when the mic is off, the default mic drawable otherwise.
        if ((dirtyFlags and 0x1000L) != 0L) {
            micDrawable = AppCompatResources.getDrawable(
                micIcon.context,
                if (micOff) R.drawable.call_icon_micoff_on else R.drawable.call_icon_micoff_default
            )
        }
        // Outside the caller-name masks callerName is forced to null, and the title is then not
        // written, because its setText call uses the same mask.
        if ((dirtyFlags and 0x809L) != 0L) {
            if (callerNameMissing) {
                callerName = ""
            }
        } else {
            callerName = null
        }

        // Subtitle shows the call duration once established, otherwise the status text
        var subtitle: String? = null
        var statusText: String? = null
        var statusTextMissing = false
        if ((dirtyFlags and 0xc4000L) != 0L) {
            if (durationFlags != 0L) {
                val duration: Long = callScreenState?.callDuration ?: 0L
                // A null view model counts as 0 ms and gives "00:00", and no text is built when
                // the handler is null. For example, 3,723,000 ms gives hours 1, minutes 62 % 60 =
                // 2, seconds 3 and "1:02:03"; 125,000 ms gives hours 0 and "02:05".
                if (fragment != null) {
                    val hours: Long = duration / 3600000
                    val minuteMillis: Long = 60000
                    val minutes: Long = duration / minuteMillis % 60
                    val seconds: Long = duration % minuteMillis / 1000
                    subtitle = if (hours > 0L) {
                        String.format("%d:%02d:%02d", hours, minutes, seconds)
                    } else {
                        String.format("%02d:%02d", minutes, seconds)
                    }
                }
            }
            // The status text is read when either not-established bit is set; 0x40000000 versus
            // 0x80000000 then records whether it was present.
            if ((0x44000L and dirtyFlags) != 0L) {
                statusText = callScreenState?.statusText
                val statusFlags: Long = dirtyFlags and 0x4000L
                if (statusFlags != 0L) {
                    statusTextMissing = statusText == null
                    if (statusFlags != 0L) {
                        dirtyFlags = dirtyFlags or if (statusTextMissing) 0x80000000L else 0x40000000L
                    }
                }
            }
        }
        // An incoming call shows the accept icon on micIcon; other states reuse micDrawable, which
        // is null unless bit 0x1000 was set in this pass.
        val acceptDrawable: Drawable? = if ((dirtyFlags and 0x921L) != 0L) {
            if (incoming) AppCompatResources.getDrawable(micIcon.context, R.drawable.call_icon_accept_default) else micDrawable
        } else {
            null
        }
        val subtitleFlags: Long = dirtyFlags and 0x8e3L
        var subtitleMissing = false
        // When the call is not established, the subtitle falls back to the status text, and a
        // subtitle that is still null becomes an empty string at the next step.
        if (subtitleFlags != 0L) {
            if (!established) {
                subtitle = statusText
            }
            subtitleMissing = subtitle == null
            if (subtitleFlags != 0L) {
                dirtyFlags = dirtyFlags or if (subtitleMissing) 0x20000L else 0x10000L
            }
        } else {
            subtitle = null
        }
        if ((dirtyFlags and 0x8e3L) != 0L) {
            if (subtitleMissing) {
                subtitle = ""
            }
        } else {
            subtitle = null
        }
        // The status counts as empty when it is null or has length zero; an empty status makes the
        // visibility GONE, otherwise it is VISIBLE.
        var statusEmpty = (dirtyFlags and 0x40000000L) != 0L && (statusText?.length ?: 0) == 0
        val statusVisibilityFlags: Long = dirtyFlags and 0x4000L
        var statusVisibility = View.GONE
        if (statusVisibilityFlags != 0L) {
            if (statusTextMissing) {
                statusEmpty = true
            }
            if (statusVisibilityFlags != 0L) {
                dirtyFlags = dirtyFlags or if (statusEmpty) 0x200000000L else 0x100000000L
            }
            if (!statusEmpty) {
                statusVisibility = View.VISIBLE
            }
        } else {
            statusVisibility = View.VISIBLE
        }
        val subtitleVisibilityFlags: Long = 0x8a1L and dirtyFlags
        // An established call always shows the subtitle because it then holds the duration;
        // otherwise visibility follows the status text. The VISIBLE default for a clear mask is
        // never written, since visibility is set only under the same mask.
        val subtitleVisibility = if (subtitleVisibilityFlags == 0L || established) View.VISIBLE else statusVisibility

        // The caller image goes into closeIcon through the fragment's loadImageInto only when a
        // URL is present; with a null URL the view is left untouched.
        if ((dirtyFlags and 0x807L) != 0L) {
            val imageView: AppCompatImageView = closeIcon
            val imageFragment: CallConnectFragment = fragment!!
            Logger.Default.debug("[loadImage] $callerImageUrl")
            if (callerImageUrl != null) {
                CallConnectFragment.loadImageInto(imageFragment, imageView, callerImageUrl, true)
            }
        }
        if ((dirtyFlags and 0x809L) != 0L) {
            TextBindingAdapter.setText(titleText, callerName)
        }
        // Applies the theme values resolved at the top of the method, only on a full rebind.
        if ((0x800L and dirtyFlags) != 0L) {
            titleText.setTextColor(titleColor)
            hintText.setTextColor(hintColor)
            mBackgroundContainer.background = ColorDrawable(backgroundColor)
            mConnectContainer.background = connectBackground
            micIcon.background = receiveBackground
            settingsIcon.background = rejectBackground
        }
        if ((dirtyFlags and 0x8e3L) != 0L) {
            TextBindingAdapter.setText(subtitleText, subtitle)
        }
        if (subtitleVisibilityFlags != 0L) {
            subtitleText.visibility = subtitleVisibility
        }
        // Time text colour is the connected colour once the call is established, otherwise a gray
        // chosen from the current theme, which is checked here on every matching pass and not only
        // on a full rebind.
        if ((0x821L and dirtyFlags) != 0L) {
            val timeView: TextView = subtitleText
            val resources = timeView.resources
            if (resources != null) {
                val colorRes = if (established) {
                    R.color.call_connected_time
                } else if (ThemeManager.isDarkTheme()) {
                    R.color.gray_d4
                } else {
                    R.color.gray_1a
                }
                timeView.setTextColor(resources.getColor(colorRes, null))
            }
            // Both call buttons are focusable in any state except Idle; only an Incoming call
            // moves focus to the receive button.
            micIcon.isFocusable = notIdle
            val receiveButton: View = micIcon
            val receiveState: CallStatus = callState!!
            Logger.Default.debug("[requestFocusReceiveButton] $receiveState")
            when (receiveState) {
                CallStatus.Incoming -> receiveButton.requestFocus()
                else -> {}
            }
            settingsIcon.isFocusable = notIdle
        }
        if ((dirtyFlags and 0xd21L) != 0L) {
            val swipe: TextSwipeView = swipeView
            val guideState: CallStatus = callState!!
            Logger.Default.debug("[setGuideText] $guideState $micOff $triggerWord")
            // The swipe view's adapter must be a TextGuideAdapter, or the cast throws.
            val swipeAdapter = swipe.adapter as CallConnectFragment.TextGuideAdapter
            val context = swipe.context
            // With the mic off, a single mic-off guide replaces every other guide, whatever the
            // call state.
            if (micOff) {
                swipeAdapter.micOff = true
                swipeAdapter.setTexts(arrayOf(context.getString(R.string.call_mic_off)))
            } else {
                swipeAdapter.micOff = false
                // Without a trigger word from the view model, the trigger_aria string is used; an
                // incoming call gets the receive and finish guides, any other state only the
                // finish guide.
                val trigger: String = triggerWord ?: context.getString(R.string.trigger_aria)
                when (guideState) {
                    CallStatus.Incoming -> swipeAdapter.setTexts(
                        arrayOf(
                            context.getString(R.string.receive_call_guide, trigger),
                            context.getString(R.string.finish_call_guide, trigger)
                        )
                    )
                    else -> swipeAdapter.setTexts(
                        arrayOf(context.getString(R.string.finish_call_guide, trigger))
                    )
                }
            }
        }
        // The logo loads into logoView through the same helper with false as its last argument,
        // and is again skipped for a null URL.
        if ((dirtyFlags and 0x813L) != 0L) {
            val logo: ImageView = logoView
            val logoFragment: CallConnectFragment = fragment!!
            Logger.Default.debug("[loadImage] $logoImageUrl")
            if (logoImageUrl != null) {
                CallConnectFragment.loadImageInto(logoFragment, logo, logoImageUrl, false)
            }
        }
        // hintText shows the title computed above: an empty string, or the incoming or ringing
        // string.
        if ((dirtyFlags and 0x823L) != 0L) {
            TextBindingAdapter.setText(hintText, callTitle)
        }
        if ((dirtyFlags and 0x921L) != 0L) {
            micIcon.setImageDrawable(acceptDrawable)
        }
        // Reject button focus: Outgoing always takes it, Established takes it only while
        // focusLocked is false, and any other state leaves focus alone.
        if ((dirtyFlags and 0xa21L) != 0L) {
            val rejectButton: View = settingsIcon
            val rejectState: CallStatus = callState!!
            Logger.Default.debug("[requestFocusRejectButton] $rejectState $focusLocked")
            when (rejectState) {
                CallStatus.Outgoing -> rejectButton.requestFocus()
                CallStatus.Established -> if (!focusLocked) {
                    rejectButton.requestFocus()
                }
                else -> {}
            }
        }
    }

    /**
     * True while any change bit, including the full-rebind bit, is waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * This overwrites rather than ORs: 2048 is 0x800, which every value mask contains, so the next
     * pass recomputes everything and the pending field bits are no longer needed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2048
        }
        requestRebind()
    }

    /**
     * Only local id 0, the view model registered in setViewModel, is handled. Field id 0 (the
     * whole object) maps to bit 0x1 and the listed field ids to single bits from 0x4 to 0x400; any
     * other id returns false and schedules nothing.
     */
    public override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        if (i != 0) {
            return false
        }
        obj as CallScreenState?
        if (i2 == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        } else if (i2 == 23) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4
            }
            return true
        } else if (i2 == 22) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8
            }
            return true
        } else if (i2 == 17) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16
            }
            return true
        } else if (i2 == 28) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32
            }
            return true
        } else if (i2 == 7) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 64
            }
            return true
        } else if (i2 == 15) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 128
            }
            return true
        } else if (i2 == 16) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 256
            }
            return true
        } else if (i2 == 4) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 512
            }
            return true
        } else if (i2 != 34) {
            return false
        } else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1024
            }
            return true
        }
    }

    /**
     * Variable id 10 sets the handler and id 31 the view model; any other id returns false.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        if (10 == i) {
            setHandler(obj as CallConnectFragment?)
        } else if (31 != i) {
            return false
        } else {
            setViewModel(obj as CallScreenState?)
        }
        return true
    }

    /**
     * Bit 0x2 feeds the title, both image loads and the subtitle, so a new handler refreshes those
     * views.
     */
    override fun setHandler(callConnectFragment: CallConnectFragment?) {
        mHandler = callConnectFragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * updateRegistration(0, ...) moves the field-change listener onto the new view model, so its
     * field changes arrive in onFieldChange as local id 0; bit 0x1 is in every value mask, so each
     * value read from it is refreshed.
     */
    override fun setViewModel(callScreenState: CallScreenState?) {
        updateRegistration(0, callScreenState)
        mViewModel = callScreenState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(31)
        requestRebind()
    }

    /**
     * VIEW_ID_INDEXES puts caller_name_container at slot 10 and info_container at slot 11, the
     * slots cast to LinearLayout and ConstraintLayout in the parent call.
     */
    companion object {
        @JvmField
        val VIEW_ID_INDEXES = SparseIntArray()

        init {
            VIEW_ID_INDEXES.put(R.id.caller_name_container, 10)
            VIEW_ID_INDEXES.put(R.id.info_container, 11)
        }
    }

    /**
     * Builds the 12-slot view array for the root view and hands it to the private constructor.
     */
    constructor(dataBindingComponent: DataBindingComponent?, view: View) : this(
        dataBindingComponent,
        view,
        ViewDataBinding.u(dataBindingComponent, view, 12, VIEW_ID_INDEXES)
    ) {
    }

    /**
     * Runs after the parent constructor. It clears the tags on the bound views, stores this
     * binding on the root under R.id.dataBinding, and then invalidateAll schedules the first full
     * bind.
     */
    init {
        this.closeIcon.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        this.swipeView.setTag(null)
        this.logoView.setTag(null)
        this.hintText.setTag(null)
        this.mBackgroundContainer = os[0] as ConstraintLayout
        this.mBackgroundContainer.setTag(null)
        this.mConnectContainer = os[1] as ConstraintLayout
        this.mConnectContainer.setTag(null)
        this.micIcon.setTag(null)
        this.settingsIcon.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
