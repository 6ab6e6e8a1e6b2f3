/*
 * Runs a set-top-box call screen by binding a CallSession view model to the layout and feeding it
 * from the call service's state stream, a mute BehaviorSubject, timers, preference streams and
 * renderer updates. Every Rx subscription made in onActivityCreated goes into disposables, which
 * onDestroyView clears and onDestroy disposes. Image loads are keyed by view id in viewTasks, and
 * answer or reject requests sit in keyTask, so a newer request replaces the pending one. ENTER on
 * the mic icon answers an incoming call or toggles mute once the call is established, ENTER on the
 * settings icon rejects, and dispatchKeyEvent handles the remote's call keys. Renderer info
 * arrives through onRendererUpdated, reaches the view model through renderInfoPublisher, and is
 * read back through renderer when the view is torn down.
 */
package callui

import adapter.BaseListItemAdapter
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import app.audio3.AudioController
import lifecycle.FragmentState
import lifecycle.LifecycleFragment
import app.call.CallService
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.nugu.agent.nugucall.agent.CallState
import dagger.Lazy
import databinding.FragmentCallConnectBinding
import databinding.ViewCallGuideTextBinding
import device.isLowEndDevice
import dux.DuxFragmentInterface
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import app.util.ObjectRegistry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import com.google.gson.Gson
import app.remote.keys.StbKeyCodeProvider
import app.prefs.PreferenceManager
import app.prefs.Setting
import app.sound.BeepPlayer2
import app.sound.RecognitionController
import timber.log.Timber
import util.px
import util.showToastRes
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CallConnectFragment : LifecycleFragment(), DuxFragmentInterface {
    /**
     * Set in onCreateView and nulled in onDestroyView; subscriber callbacks reach the view model
     * through binding?., so an emission that arrives after teardown does nothing.
     */
    internal var binding : FragmentCallConnectBinding? = null

    // image loading task per view id
    private val viewTasks: MutableMap<Int, SerialDisposable> = mutableMapOf()
    /**
     * Also holds the focus listeners' animation tasks. Clearing it in onDestroyView keeps it
     * usable when the view is recreated, while onDestroy disposes it for good.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts unmuted (false). Only toggleMicrophone publishes into it, and onDestroy completes it.
     */
    private val txMuteStateBehaviorSubject = BehaviorSubject.createDefault(false)
    /**
     * A PublishSubject does not replay, so a value sent before onActivityCreated subscribes is
     * lost. The restore step at the end of onActivityCreated runs after the subscription, so a
     * restored renderer still reaches the view model.
     */
    internal val renderInfoPublisher = PublishSubject.create<RendererInfo>()

    @Inject lateinit var callDelegate: CallService
    @Inject lateinit var applicationContext: Context
    @Inject lateinit var imageDownloadApi: ApiClient
    @Inject lateinit var configProvider: Gson
    /** The JSON reader, as the template handler names it. */
    val gson: Gson get() = configProvider
    @Inject lateinit var client: NuguClient
    @Inject lateinit var objectHolder: ObjectRegistry
    @Inject lateinit var preference: PreferenceManager
    @Inject lateinit var recognitionInCallSetter: Lazy<RecognitionController>
    @Inject lateinit var recognitionSetter: Lazy<BeepPlayer2>
    @Inject lateinit var audioRouter : AudioController
    @Inject lateinit var clientManager : NuguClient
    @Inject lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    /**
     * A SerialDisposable, so setting a new answer or reject request disposes the one still in
     * flight.
     */
    private val keyTask = SerialDisposable()

    /** The beep player whose stream follows the call, and the audio controller, as the call-state steps name them. */
    val callBeepPlayerInterface: Lazy<BeepPlayer2> get() = recognitionSetter
    val audioManager: AudioController get() = audioRouter

    /** The screen's mute state, as the mute toggle step publishes into it. */
    internal val micStateSubject: BehaviorSubject<Boolean> get() = txMuteStateBehaviorSubject

    /** The mute last set through [micController]; until then the screen's mute state. */
    private var callMicMute: Boolean? = null

    /** The call's microphone as the mute toggle step reads and sets it. */
    internal inner class MicControl {
        /**
         * Example: with the subject at true and no setMuted call yet, this returns true; after
         * setMuted(false) it returns false even though the subject still holds true.
         */
        fun isMuted(): Boolean = callMicMute ?: (txMuteStateBehaviorSubject.value ?: false)

        /**
         * Updates the service and callMicMute but not txMuteStateBehaviorSubject, so the view
         * model's micMute does not change here.
         */
        fun setMuted(muted: Boolean) {
            callDelegate.setMicMute(muted)
            callMicMute = muted
        }
    }

    /**
     * Each call returns a new MicControl, but all of them read and write the fragment's
     * callMicMute, so their state is shared.
     */
    internal fun micController(): MicControl = MicControl()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that the @Inject fields are set before any
        // lifecycle code touches them.
        NuguApplication.instance.appComponent.dispatchingAndroidInjector().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("[onCreateView]")
        return DataBindingUtil.inflate<FragmentCallConnectBinding>(
            inflater,
            R.layout.fragment_call_connect,
            container,
            false
        ).apply {
            binding = this
        }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Timber.d("[onActivityCreated]")
        super.onActivityCreated(savedInstanceState)

        val context = activity

        binding?.handler = this
        // ViewModelProvider(this) scopes CallSession to this fragment.
        binding?.viewmodel = ViewModelProvider(this)[CallSession::class.java]
        binding?.viewmodel?.wakeupWord = context?.let { TriggerTextHelper.getTriggerName(it, preference.triggerEngine) }

        // Each listener's animationTask goes into disposables so an animation still running when
        // the view is destroyed is cancelled in onDestroyView.
        binding?.micIcon?.onFocusChangeListener = FocusScaleListener(applicationContext).also {
            disposables.add(it.animationTask)
        }
        binding?.settingsIcon?.onFocusChangeListener = FocusScaleListener(applicationContext).also {
            disposables.add(it.animationTask)
        }
        binding?.swipeView?.setAdapter(TextGuideAdapter())

        binding?.let {
            // If either icon is missing from the binding, return@let skips every subscription
            // below; the renderer restore after this block still runs.
            val call = it.micIcon?: return@let
            val config = it.settingsIcon?: return@let

            // share lets the subscribers of callStateObservable use one upstream subscription
            // while any of them is active. The later steps that call getCallState() directly
            // subscribe separately.
            val callStateObservable = callDelegate.getCallState()
                .map { status -> status.state }
                .share()

            callStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    binding?.viewmodel?.callState = state
                }.also {
                    disposables.add(it)
                }

            // distinctUntilChanged stops a repeated equal mute value from rebinding the view
            // model.
            txMuteStateBehaviorSubject
                .hide()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { micMute ->
                    binding?.viewmodel?.micMute = micMute
                }.also {
                    disposables.add(it)
                }

            // call duration while established
            callStateObservable
                .filter { state -> state == CallState.Established }
                .take(1)
                .flatMap { Observable.interval(1, TimeUnit.SECONDS) }
                .takeUntil(callStateObservable.filter { state -> state != CallState.Established })
                .subscribe { seconds ->
                    binding?.viewmodel?.callDuration = TimeUnit.SECONDS.toMillis(seconds)
                }.also {
                    disposables.add(it)
                }

            // combineLatest pairs the latest ENTER time with the latest call state. A state change
            // alone re-emits the old key time, which distinctUntilChanged drops, so only a new
            // press passes. Example: a press at 5000 while Incoming gives (5000, Incoming); the
            // move to Established gives (5000, Established), which is dropped. share keeps a
            // single keyEvents subscription, and so a single OnKeyListener on the view, for both
            // filters below.
            val receiveButtonObservable = Observables.combineLatest(keyEvents(call), callStateObservable)
                .distinctUntilChanged { pair: Pair<Long, CallState> -> pair.first }
                .share()

            // While the call is established, each new ENTER on the mic icon flips the mute.
            receiveButtonObservable
                .filter { (_, state) -> state == CallState.Established }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { toggleMicrophone() }
                .also {
                    disposables.add(it)
                }

            // While the call is incoming, ENTER answers it; an error is only logged.
            receiveButtonObservable
                .filter { (_, state) -> state == CallState.Incoming }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { keyTask.set(callDelegate.answer().subscribeBy(onError = { error -> Timber.w(error) })) }
                .subscribe()
                .also {
                    disposables.add(it)
                }

            // No state filter here, so ENTER on the settings icon rejects in any call state once
            // one state has arrived.
            Observables.combineLatest(keyEvents(config), callStateObservable)
                .distinctUntilChanged { pair: Pair<Long, CallState> -> pair.first }
                .doOnNext { keyTask.set(callDelegate.reject().subscribeBy(onError = { error -> Timber.w(error) })) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .also {
                    disposables.add(it)
                }

            // The first time the call reaches Outgoing, the BehaviorSubject replays the current
            // mute and the service gets it once. take(1) then ends the step, so a mute chosen
            // before dialing carries into the call.
            callDelegate.getCallState()
                .filter { status -> status.state == CallState.Outgoing }
                .switchMap { txMuteStateBehaviorSubject }
                .take(1)
                .subscribeBy(
                    onError = { error -> Timber.w(error) },
                    onNext = { micMute -> callDelegate.setMicMute(micMute) }
                ).also {
                    disposables.add(it)
                }

            // Ticks 0, 1, 2 at 0 s, 6 s and 12 s to rotate the guide text, and stops once the call
            // is established.
            Observable.interval(0, 6, TimeUnit.SECONDS)
                .takeUntil(callStateObservable.filter { state -> state == CallState.Established })
                .subscribe { index ->
                    binding?.viewmodel?.guideIndex = index.toInt()
                }.also {
                    disposables.add(it)
                }

            // Empty optional values are filtered out, so only a present setting changes the guide.
            preference
                .observe(Setting.TEXT_GUIDE)
                .filter { it.isPresent() }
                .subscribe {
                    binding?.viewmodel?.setTextGuideEnabled(it.get())
                }.also {
                    disposables.add(it)
                }

            // Applies the stored in-call recognition setting each time it is present.
            preference
                .observe(Setting.RECOGNITION_IN_CALL)
                .filter { it.isPresent() }
                .map { it.get() }
                .subscribe {
                    recognitionInCallSetter.get().set(applicationContext, it)
                }
                .also { disposables.add(it) }

            renderInfoPublisher
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error -> Timber.w(error) },
                    onNext = { renderInfo ->
                        binding?.viewmodel?.rendererInfo = renderInfo
                    }
                ).also {
                    disposables.add(it)
                }

            // Mirrors the full call status into the view model until the view's DESTROY_VIEW
            // event, then clears it on completion.
            callDelegate.getCallState()
                .takeUntil(lifecycleEvent(FragmentState.DESTROY_VIEW))
                .subscribeBy(
                    onError = { error -> Timber.w(error) },
                    onComplete = { binding?.viewmodel?.callStatus = null },
                    onNext = { status -> binding?.viewmodel?.callStatus = status }
                ).also {
                    disposables.add(it)
                }

            // Moves focus to the mic icon on an incoming call, so that ENTER from the remote
            // answers it.
            callDelegate.getCallState()
                .filter { status -> status.state == CallState.Incoming }
                .subscribeBy(
                    onError = { error -> Timber.w(error) },
                    onNext = { binding?.micIcon?.requestFocus() }
                ).also {
                    disposables.add(it)
                }

            // Only pairs whose status is Established pass, so recognition follows the client's
            // recognition state during the call. When the view is destroyed, onComplete turns
            // in-call recognition off.
            Observables.combineLatest(
                clientManager.getRecognitionState(),
                callDelegate.getCallState()
            )
                .filter { (_, status) -> status.state == CallState.Established }
                .map { (recognitionEnabled, _) -> recognitionEnabled }
                .takeUntil(lifecycleEvent(FragmentState.DESTROY_VIEW))
                .subscribeBy(
                    onError = { error -> Timber.w(error) },
                    onComplete = { recognitionInCallSetter.get().set(applicationContext, false) },
                    onNext = { enabled -> recognitionInCallSetter.get().set(applicationContext, enabled) }
                ).also {
                    disposables.add(it)
                }
        }

        // restore the renderer info either from the object holder or from the arguments
        val holderId = arguments?.getInt("renderer_info_holder_id", -1) ?: -1
        val renderer = if (holderId >= 0) {
            objectHolder.get(holderId) as RendererInfo.Render?
        } else {
            arguments?.getParcelable<RendererInfo.Render>("renderer_info")
        }
        // onRendererUpdated publishes the renderer to the view model and reports it as rendered,
        // and the client is then told it was restored.
        renderer?.also {
            onRendererUpdated(it)
            client.onRenderRestored(it)
        }
    }

    private fun toggleMicrophone() {
        // Example: with the subject at false, the service gets mute true and the subject publishes
        // true, which its subscriber writes to the view model.
        val micMute = !(txMuteStateBehaviorSubject.value ?: false)
        callDelegate.setMicMute(micMute)
        txMuteStateBehaviorSubject.onNext(micMute)
    }

    override fun onDestroy() {
        // Completing the subjects ends their downstream chains; any later onNext on them is
        // ignored.
        txMuteStateBehaviorSubject.onComplete()
        renderInfoPublisher.onComplete()
        // Disposes each SerialDisposable for good. onDestroyView disposes only the current inner
        // task, so the holders can be reused.
        viewTasks.forEach {
            it.value.dispose()
        }
        disposables.dispose()
        keyTask.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        Timber.d("[onDestroyView]")
        viewTasks.forEach {
            it.value.get()?.dispose()
        }

        // Must run before binding = null, because renderer reads through the binding and would be
        // null afterwards. A renderer that was reported as rendered is reported cleared; otherwise
        // it is reported as failed.
        renderer?.let { render ->
            if (render.notifiedRender) {
                client.notifyCleared(render)
            } else {
                client.notifyRenderFailed(render)
            }
        }

        binding = null
        super.onDestroyView()
        // clear rather than dispose, so onActivityCreated can add new subscriptions when the view
        // is recreated.
        disposables.clear()
    }

    /**
     * Supplies the guide strings to the swipe view. setGuides replaces the whole list, and enabled
     * sets each text view's selected state.
     */
    class TextGuideAdapter : BaseListItemAdapter() {

        var enabled = false

        private val items = arrayListOf<String>()

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
            DataBindingUtil.inflate<ViewCallGuideTextBinding>(
                inflater,
                R.layout.view_call_guide_text,
                parent,
                false
            ).root

        override fun bindView(position: Int, view: View) {
            // A position beyond the current list leaves the view untouched.
            if (items.size <= position) {
                return;
            }
            val textView = view as TextView
            textView.text = items[position]
            textView.isSelected = enabled
        }

        override fun getCount(): Int = items.size

        /** The microphone is off: the one guide says so. */
        var micOff = false

        fun setTexts(texts: Array<String>) = setGuides(*texts)

        fun setGuides(vararg guide: String) {
            items.clear()
            items.addAll(guide)
            // The change notice is posted through the adapter's handler rather than called inline.
            handler.post(this::notifyDataSetChanged)
        }
    }

    /**
     * Expects a RendererInfo.Render; the cast fails for any other subtype. The client is notified
     * with null as the second argument.
     */
    override fun onRendererUpdated(newRendererInfo: RendererInfo) {
        Timber.d("[update]")
        renderInfoPublisher.onNext(newRendererInfo)
        client.notifyRendered(newRendererInfo as RendererInfo.Render, null)
    }

    /**
     * Null whenever there is no binding or the view model has no renderer.
     */
    override val renderer : RendererInfo.Render?
        get() = binding?.viewmodel?.rendererInfo as RendererInfo.Render?

    override fun onShow() {}

    override fun onHide() {}

    /**
     * Active while the call screen is visible.
     */
    override fun isActive(): Boolean = isVisible

    /**
     * Clears this call template through the container, as the close action does.
     */
    override fun clearDux() {
        CloseFragmentAction(this).invoke(null)
    }

    /**
     * Clears this call template and its parent template through the container.
     */
    override fun clearDuxWithParent() {
        // Does nothing without an activity or without a template id; otherwise it starts the
        // container with a Clear for that template, passing true.
        val activity = activity ?: return
        renderer?.templateId?.let { templateId ->
            startActivity(DuxContainerActivity.createIntent(activity, RendererInfo.Clear(templateId, true)))
        }
    }

    /**
     * A new call for the same view id replaces the earlier download. The drawable is set only
     * while binding is non-null, so a result that arrives after the view is destroyed is dropped.
     * circular wraps the bitmap in a rounded drawable marked circular.
     */
    fun loadImage(view: ImageView, url: String, circular: Boolean) {
        val task = viewTasks.getOrPut(view.id) { SerialDisposable() }
        task.set(
            imageDownloadApi.download(url)
                .map { bitmap ->
                    if (circular) {
                        RoundedBitmapDrawableFactory.create(resources, bitmap).apply { isCircular = true }
                    } else {
                        BitmapDrawable(resources, bitmap)
                    }
                }
                .subscribe({ drawable ->
                    if (binding != null) {
                        view.setImageDrawable(drawable)
                    }
                }, { error -> Timber.w(error) })
        )
    }

    /**
     * KeyEvents: emits the event time of ENTER presses on the view
     */
    private fun keyEvents(view: View): Observable<Long> {
        // Installs the listener on the view and returns it. Only ACTION_DOWN ENTER on an
        // AppCompatImageView emits its eventTime and consumes the key; every other key returns
        // false, so it propagates.
        val register: (ObservableEmitter<Long>) -> View.OnKeyListener = { emitter ->
            val onKeyListener = View.OnKeyListener { v, _, keyEvent ->
                if (v is AppCompatImageView
                    && keyEvent is KeyEvent
                ) {
                    keyEvent.takeIf {
                        it.action == KeyEvent.ACTION_DOWN
                                && it.keyCode == KeyEvent.KEYCODE_ENTER
                    }
                        ?.eventTime
                        ?.let { eventTime ->
                            emitter.isDisposed.takeIf {
                                false == it
                            }?.also {
                                emitter.onNext(eventTime)
                                return@OnKeyListener true
                            }
                        }
                }
                return@OnKeyListener false
            }
            view.setOnKeyListener(onKeyListener)
            onKeyListener
        }
        val unregister: (View.OnKeyListener) -> Unit = {
            view.setOnKeyListener(null)
        }
        // One variable per returned Observable, so a second subscription would overwrite both this
        // and the view's listener. This is why the mic icon's stream is shared.
        var listener: View.OnKeyListener? = null
        return Observable.create(ObservableOnSubscribe<Long> { emitter ->
            listener = register(emitter)
        }).doOnDispose {
            listener?.let(unregister)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back handling falls to DuxFragmentInterface's default implementation through N.
        return N()
    }

    /** The back key as the result screen handles it by default (not consumed here). */
    private fun N(): Boolean = super<DuxFragmentInterface>.onBackPressed()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Timber.d("[dispatchKeyEvent] $event")
        val keyCode = event.keyCode
        // The answer key acts only on an incoming call; in any other state it falls through and
        // returns false. The reject key is always consumed, and the channel keys are consumed
        // after showing a toast.
        if (keyCode == stbKeyCodeProvider.keyCodeSet.answerCall) {
            if (callDelegate.getCurrentCallState() == CallState.Incoming) {
                keyTask.set(callDelegate.answer().subscribe())
                return true
            }
        } else if (keyCode == stbKeyCodeProvider.keyCodeSet.rejectCall) {
            keyTask.set(callDelegate.reject().subscribe())
            return true
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
            || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            activity?.let {
                showToastRes(
                    it,
                    com.skt.aidev.nugustb.R.string.toast_not_operate_key
                )
            }
            return true
        }
        return false
    }

    companion object {
        const val defaultIndex = 0

        /** Loads [url] into [view] for the call screen's binding (the peer's picture, the logo). */
        @JvmStatic
        fun loadImageInto(fragment: CallConnectFragment, view: ImageView, url: String, circular: Boolean) =
            fragment.loadImage(view, url, circular)
    }


    /**
     * Animates the focused view up to 1.1 scale and back to 1.0. translationZ is also animated,
     * except on low-end devices.
     */
    class FocusScaleListener(private val context: Context) : View.OnFocusChangeListener {
        val animationTask = SerialDisposable()

        /**
         * With the defaults, it ticks every 300/10 = 30 ms for 10 ticks, where it runs from 0 to
         * 9, and emits start + (end - start) * it / 10. From 1.0 to 1.1 that gives 1.0, 1.01 …
         * 1.09.
         */
        fun animateScale(
            start: Float,
            end: Float,
            step: Long = 10,
            duration: Long = 300
        ): Observable<Float> = Observable.interval(duration / step, TimeUnit.MILLISECONDS)
            .take(step)
            .observeOn(AndroidSchedulers.mainThread())
            .map { (end - start) / step.toFloat() * it + start }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // A new composite for each focus change. animationTask.set disposes the previous
            // animations, so a quick focus switch stops them and starts from the current values.
            val d = CompositeDisposable()
            if (hasFocus) {
                animateScale(v.scaleX, 1.1F)
                    .subscribe(v::setScaleX)
                    .also { d.add(it) }
                animateScale(v.scaleY, 1.1F)
                    .subscribe(v::setScaleY)
                    .also { d.add(it) }
                if(!isLowEndDevice()) {
                    animateScale(v.translationZ, context.px(10F))
                        .subscribe(v::setTranslationZ)
                        .also { d.add(it) }
                }
            } else {
                animateScale(v.scaleX, 1.0F)
                    .subscribe(v::setScaleX)
                    .also { d.add(it) }
                animateScale(v.scaleY, 1.0F)
                    .subscribe(v::setScaleY)
                    .also { d.add(it) }
                if(!isLowEndDevice()) {
                    animateScale(v.translationZ, context.px(1F))
                        .subscribe(v::setTranslationZ)
                        .also { d.add(it) }
                }
            }
            animationTask.set(d)
        }
    }

    /**
     * Speech mode 4 picks trigger_tinkerbell; mode 1 and any other value pick trigger_aria.
     */
    object TriggerTextHelper {
        @JvmStatic
        fun getTriggerName(context: Context, speechMode: Int): String {
            return context.getString(
                when (speechMode) {
                    1 -> R.string.trigger_aria
                    4 -> R.string.trigger_tinkerbell
                    else -> R.string.trigger_aria
                }
            )
        }
    }

}
