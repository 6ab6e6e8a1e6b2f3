/*
 * Hosts a template that is drawn by a web page inside a fragment. onAttach wires its dependencies
 * by hand. onActivityCreated picks up the renderer, installs the web view client and the
 * JavaScript interface named "Android", and POSTs the template content to a template server.
 * Native events (key presses, renderer changes, watching-schedule changes) become "javascript:"
 * URLs pushed into one ReplaySubject, which reaches the web view only after the page reports it
 * has loaded. The renderer lives in the bound view model, and media listeners registered in
 * observeTtsAndDialogState are removed again in onPause.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.util4.LoggerProxy
import app.device.ManagerProvider
import app.di.AppComponent
import app.dux.BaseDuxFragment
import app.dux.LayerFinishTimer
import app.factory.ProviderFactory
import app.factory.SubjectProviderFactory
import app.logging3.DebugFlags
import app.provider.DelegateProviderFactory
import app.ui.setDebouncedClickListener
import app.util2.CrashlyticsHelper
import app.webapp.WebAppInterfaceDelegateProvider
import app.webclient.FragmentWebViewClientProvider
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.databinding.FragmentDuxBinding
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.display.model.ClientInfo
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import config.ApiConfig
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import display.context.DisplayControllerBridge
import display.context.DisplayControllerFactory
import display.context.TokenContextProvider
import display.update.DisplayType
import dux.TemplatePresenter
import dux.TemplatePresenterFactoryImpl
import dux.TemplatePresenterProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.subjects.Subject
import lifecycle.FragmentState
import org.apache.commons.lang3.StringEscapeUtils
import template.TemplateHandler.TemplateInfo
import timber.log.Timber
import java.net.URLEncoder

class DuxFragment : BaseDuxFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var binding: FragmentDuxBinding? = null
    lateinit var clientInfo: ClientInfo
    lateinit var templateHandlerFactory: TemplatePresenter.Factory
    lateinit var btvWebAppInterfaceDelegateImplFactory: WebTemplateDelegate.WebTemplateDelegateFactory
    lateinit var nuguSDKEnvironments: ApiConfig
    lateinit var templateJavaScript: JavaScriptBridge
    lateinit var displayControllerDelegate: JavaScriptFocusController
    lateinit var stbDisplayController: DisplayControllerBridge
    /**
     * Holds the ReplaySubject created in onAttach, so scripts pushed before the page loads are
     * buffered and replayed to the web view later.
     */
    lateinit var callJavascriptSubject: Subject<String>
    lateinit var webViewClientDelegateFactory: FragmentWebViewClient.FragmentWebViewClientFactory
    lateinit var btvTemplateMediaHandlerFactory: MediaTemplate.MediaTemplateFactory
    /**
     * A PublishSubject keeps no past values, so only handlers already subscribed when a
     * TemplateInfo is emitted receive it.
     */
    private val subjectTemplateInfo = PublishSubject.create<TemplateInfo>()
    /**
     * Created on first access, which comes at the addJavascriptInterface call in
     * onActivityCreated. It therefore subscribes before the first TemplateInfo is emitted, and it
     * stops receiving at DESTROY_VIEW.
     */
    private val templateHandler by lazy {
        templateHandlerFactory.create(this, subjectTemplateInfo.takeUntil(observeState(FragmentState.DESTROY_VIEW)))
    }

    /**
     * Created on first access in observeTtsAndDialogState, after the first TemplateInfo was
     * already emitted. For that reason the current renderer's id and type are passed in directly,
     * with "" when there is no renderer.
     */
    private val mediaHandler by lazy {
        val templateInfo = TemplateInfo(renderer?.templateId ?: "", renderer?.templateType ?: "")
        btvTemplateMediaHandlerFactory.create(this.subjectTemplateInfo.takeUntil(observeState(FragmentState.DESTROY_VIEW)), templateInfo, MediaEventListener(this), PlayerStateListener(this))
    }

    override fun onAttach(context: Context) {
        // builds the fragment's dependencies and injects them
        val appComponent = NuguApplication.instance.appComponent.self
        val javascriptSubject = ReplaySubject.create<String>()
        val crashlyticsHelper = CrashlyticsHelper()
        // DoubleCheck memoises, so every get() on these providers returns one shared instance. For
        // example, the display context given to the display controller and to the web delegate is
        // the same object later stored as displayContextRepository.
        val displayContextProvider = DoubleCheck.provider(ProviderFactory(appComponent.eventBusProvider, 3))
        val clientInfoProvider = DoubleCheck.provider(ManagerProvider(crashlyticsHelper, appComponent.clockProvider, 1))
        // The same javascriptSubject instance is handed to the JavaScript bridge provider and to
        // the media template provider, and it is also kept as callJavascriptSubject.
        val javascriptSubjectProvider = InstanceFactory.create(javascriptSubject)
        val templateJavaScriptProvider = DoubleCheck.provider(SubjectProviderFactory(javascriptSubjectProvider, 4))
        val displayControllerDelegateProvider = DoubleCheck.provider(DelegateProviderFactory(templateJavaScriptProvider, 3))
        val stbDisplayControllerProvider = DoubleCheck.provider(DisplayControllerFactory(displayControllerDelegateProvider, displayContextProvider, 0))
        val webViewClientDelegateFactoryProvider = InstanceFactory.create(CallStatus(FragmentWebViewClientProvider(appComponent.webClientProvider)))
        val mediaTemplateFactoryProvider = InstanceFactory.create(AlertPlayer(MediaTemplateProvider(appComponent.clientManagerProvider, javascriptSubjectProvider)))
        val templateHandlerFactoryProvider = InstanceFactory.create(TemplatePresenterFactoryImpl(TemplatePresenterProvider(appComponent.deviceTypeProvider, appComponent.clientManagerProvider)))
        val webTemplateDelegateFactoryProvider = InstanceFactory.create(WebTemplateDelegateFactoryImpl(WebAppInterfaceDelegateProvider(templateJavaScriptProvider, displayContextProvider, stbDisplayControllerProvider, appComponent.clientManagerProvider)))

        // Every field is assigned before super.onAttach. Each `as` cast throws ClassCastException
        // if a provider yields another type.
        nuguBtvAgentSignalProvider = appComponent.agentSignalProvider.get()
        integratedTtsStateInfoSubject = appComponent.ttsStateInfoProvider.get()
        dialogUxStateInfoSubject = appComponent.dialogUxStateSubjectProvider.get()
        objectHolder = appComponent.objectHolderProvider.get()
        clientManager = appComponent.clientManagerProvider.get()
        stbKeyCodeProvider = appComponent.audioProvider.get()
        gson = appComponent.eventBusProvider.get()
        layerFinishTimer = LayerFinishTimer()
        displayContextRepository = displayContextProvider.get() as TokenContextProvider
        duxActivityForegroundObserver = appComponent.deviceInfoProvider.get()
        sessionController = appComponent.sessionControllerProvider.get()
        preferenceManager = appComponent.clockProvider.get()
        deviceController = appComponent.clientProvider.get()
        deviceType = appComponent.deviceTypeProvider.get()
        clientInfo = clientInfoProvider.get() as ClientInfo
        nuguSDKEnvironments = appComponent.tokenProvider.get()
        templateJavaScript = templateJavaScriptProvider.get() as JavaScriptBridge
        displayControllerDelegate = displayControllerDelegateProvider.get() as JavaScriptFocusController
        stbDisplayController = stbDisplayControllerProvider.get() as DisplayControllerBridge
        callJavascriptSubject = javascriptSubject
        webViewClientDelegateFactory = webViewClientDelegateFactoryProvider.get() as FragmentWebViewClient.FragmentWebViewClientFactory
        btvTemplateMediaHandlerFactory = mediaTemplateFactoryProvider.get() as MediaTemplate.MediaTemplateFactory
        templateHandlerFactory = templateHandlerFactoryProvider.get() as TemplatePresenter.Factory
        btvWebAppInterfaceDelegateImplFactory = webTemplateDelegateFactoryProvider.get() as WebTemplateDelegate.WebTemplateDelegateFactory
        Timber.d("init dux fragment: $this, displayControllerDelegate: $displayControllerDelegate, stbDisplayController: $stbDisplayController")
        super.onAttach(context)
    }

    @SuppressLint("CheckResult")
    override fun observeTtsAndDialogState() {
        super.observeTtsAndDialogState()
        // page scripts are forwarded to the web view once the page has loaded
        binding?.vm?.let { vm ->
            vm.observePageLoaded()
                .take(1)
                .flatMap { callJavascriptSubject }
                .takeUntil(observeState(FragmentState.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.e(it) }, onNext = { script ->
                    runCatching {
                        // loadUrl is skipped once the fragment is detached. runCatching swallows
                        // any failure so that one bad script does not end the stream.
                        if (!isDetached) {
                            Timber.d("loadUrl, script = $script")
                            binding?.webView?.loadUrl(script)
                        }
                    }
                })
        }
        // This first access creates the media handler. Its subscriptions and listeners are undone
        // in onPause.
        val handler = mediaHandler
        // Any of get()'s returns can be null, and then nothing is subscribed.
        handler.templateInfoObservable.get()?.subscribeBy(onError = MediaErrorLogger, onNext = TemplateInfoObserver(handler))
        handler.mediaListener = handler.defaultMediaListener
        try {
            LoggerProxy.logger?.i("TemplateMediaHandler", "observeMediaState", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        // listeners are removed first so that each is registered only once
        handler.agent().mediaPlayer()?.let { player ->
            player.removeMediaStateListener(handler.mediaStateListener)
            player.addMediaStateListener(handler.mediaStateListener)
            player.removeProgressListener(handler.progressListener)
            player.addProgressListener(handler.progressListener)
        }
        // The playback-state listener is added here and removed in onPause.
        handler.agent().core.playbackStateManager.listeners().add(handler.playbackStateListener)
        // escapeEcmaScript keeps each value inside its quoted '%s' argument. For example, a value
        // it's becomes it\'s in the generated script.
        nuguBtvAgentSignalProvider.observeWatchingSchedule().takeUntil(observeState(FragmentState.DESTROY_VIEW)).subscribeBy(onNext = { (resultCode, s) ->
            callJavascriptSubject.onNext(String.format("javascript:nativeEventListener.onWatchingScheduleChanged('%s', '%s');", StringEscapeUtils.escapeEcmaScript(resultCode.toString()), StringEscapeUtils.escapeEcmaScript(s.toString())))
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The view model is bound to the layout, so the renderer property reads its rendererInfo
        // from now on.
        val vmRendererViewModel = ViewModelProvider(this).get(RendererViewModel::class.java)
        binding?.setViewModel(vmRendererViewModel)
        // A holder id of 0 or more means the renderer was passed through objectHolder and is taken
        // out with remove. Otherwise it is read as a parcelable; a missing argument counts as -1.
        val rendererInfoHolderId = arguments?.getInt("renderer_info_holder_id", -1) ?: -1
        val renderer = if (rendererInfoHolderId >= 0) {
            objectHolder.remove(rendererInfoHolderId) as RendererInfo.Render?
        } else {
            arguments?.getParcelable<RendererInfo.Render>("renderer_info")
        }
        vmRendererViewModel.rendererInfo = renderer

        // this.renderer reads back the value just stored in the view model. It is null if binding
        // is null.
        this.renderer?.apply {
            Timber.i("supportVisibleTokenList = $supportVisibleTokenList, supportFocusedItemToken = $supportFocusedItemToken")
            // handleRender runs only when the renderer supports neither the visible token list nor
            // the focused item token.
            if (!supportVisibleTokenList && !supportFocusedItemToken) {
                duxStateController().handleRender(this, stbDisplayController)
            }
        }

        // The view must already exist, because onCreateView sets binding. Without it the fragment
        // fails fast here.
        val webView = binding?.webView ?: throw IllegalStateException("webView is null!")
        // Marking the page as not loaded holds back the script stream until the new page reports
        // it has loaded.
        vmRendererViewModel.setPageLoaded(false)
        webView.webViewClient = CustomWebViewClient(webViewClientDelegateFactory.create(this, vmRendererViewModel))
        webView.addJavascriptInterface(TemplateJavascriptBridge(btvWebAppInterfaceDelegateImplFactory.create(this, webView, templateHandler), templateHandler), "Android")
        val dialogRequestId = vmRendererViewModel.getRendererInfo2()?.dialogRequestId
        // Nothing is posted when there is no renderer or no template content.
        val templateContent = vmRendererViewModel.getRendererInfo2()?.run { typeAddedTemplateContent }
        Timber.d("setTemplateContent, templateContent = ${templateContent}")
        templateContent?.let {
            binding?.webView?.apply {
                val currentReleaseMode = nuguSDKEnvironments.releaseManager.logReleaseTarget()
                // STG selects the staging server; every other release mode uses the production
                // server.
                val templateServerUrl = when (currentReleaseMode) {
                    NuguReleaseManager.ReleaseMode.STG -> "http://staging.host.example/view"
                    else -> "http://prod.host.example/view"
                }
                // Only the first half of the URL is logged; integer division gives 20 characters
                // for a 41-character URL.
                Timber.d("templateServerUrl : ${templateServerUrl.subSequence(0,templateServerUrl.length/2)}...")
                StringBuilder().apply {
                    // The body is form-encoded:
                    // device_type_code=…&client_info=…&data=…&dialog_request_id=…. Every value
                    // except the device type code is URL-encoded, client_info is the JSON of
                    // clientInfo, and a null dialog request id is sent as an empty value.
                    append(String.format("%s=%s", "device_type_code", deviceType.deviceTypeCode))
                    append(String.format("&%s=%s", "client_info", URLEncoder.encode(gson.toJson(clientInfo), "UTF-8")))
                    append(String.format("&%s=%s", "data", URLEncoder.encode(templateContent, "UTF-8")))
                    append(String.format("&%s=%s", "dialog_request_id", URLEncoder.encode(dialogRequestId ?: "", "UTF-8")))
                }.toString().let {
                    // toByteArray uses UTF-8, which matches the encoding of the values. postUrl
                    // loads the page with a POST request.
                    postUrl(templateServerUrl, it.toByteArray())
                }
            }
        }

        // on-screen buttons emulate remote-control keys on mobile test builds
        if (DeviceType.isMobileTest()) {
            // Each call passes a button id together with the key code it stands for.
            DefaultCallback(this@DuxFragment).apply {
                this(R.id.up_key, KeyEvent.KEYCODE_DPAD_UP)
                this(R.id.left_key, KeyEvent.KEYCODE_DPAD_LEFT)
                this(R.id.select_key, KeyEvent.KEYCODE_DPAD_CENTER)
                this(R.id.right_key, KeyEvent.KEYCODE_DPAD_RIGHT)
                this(R.id.back_key, keyCodes.back)
                this(R.id.out_key, keyCodes.exit)
                this(R.id.ff_key, keyCodes.fastForward)
                // The mic button has a debounced click handler instead of a key code.
                binding?.root?.findViewById<Button>(R.id.mic_key)?.setDebouncedClickListener(onClick = ViewClickAction(this@DuxFragment))
            }
        }
        // Announces the initial template to the template handler, which already exists because of
        // the interface setup above.
        subjectTemplateInfo.onNext(TemplateInfo(this.renderer?.templateId ?: "", this.renderer?.templateType ?: ""))
        super.onActivityCreated(savedInstanceState)
        // The state is advanced before the observers start, because their takeUntil calls depend
        // on the fragment's state stream.
        advance(FragmentState.ACTIVITY_CREATE)
        observeTtsAndDialogState()
        Timber.d("clientInfo = $clientInfo")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the container adds the returned root view itself.
        binding = DataBindingUtil.inflate<FragmentDuxBinding>(inflater, R.layout.fragment_dux, container, false)
        return binding?.root
    }

    /**
     * Undoes the media setup from observeTtsAndDialogState: it removes listeners, releases the
     * handler and clears its subscriptions.
     */
    override fun onPause() {
        super.onPause()
        val handler = mediaHandler
        try {
            LoggerProxy.logger?.i("TemplateMediaHandler", "clear", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        handler.agent().mediaPlayer()?.let { player ->
            try {
                LoggerProxy.logger?.i("TemplateMediaHandler", "mediaStateListener removed successfully", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
            player.removeMediaStateListener(handler.mediaStateListener)
            player.removeProgressListener(handler.progressListener)
        }
        handler.agent().core.playbackStateManager.listeners().remove(handler.playbackStateListener)
        // The media listener is nulled after release, so nothing else in the handler is notified.
        handler.release()
        handler.mediaListener = null
        if (DebugFlags.enabled) {
            Log.d("NuguDeviceApp", "clear ${handler.templateInfo.templateId}")
        }
        handler.templateInfoObservable.clear()
        handler.disposables.clear()
    }

    override fun onDestroyView() {
        // Each command entry pairs a value with an observer. Observers that are still live get an
        // error, so anything waiting on a JavaScript reply ends once the view is gone.
        templateJavaScript.commands.values.forEach {
            it.second.takeIf { observer -> !observer.isDisposed }?.onError(InterruptedException("Disposed"))
        }
        super.onDestroyView()
        // Cleared after super so the base class still sees the view during its own teardown.
        binding = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        super.dispatchKeyEvent(event) // always calls super method
        // While the layer finish timer has run out, keys are neither forwarded to the page nor
        // consumed.
        if (layerFinishTimedOut) {
            Timber.i("[dispatchKeyEvent] ignore key (${event.keyCode}), because of layer timer")
            return false
        }
        // Only key-down events are forwarded. For example, D-pad up sends
        // "javascript:nativeEventListener.onKeyPressed('19');". Returning false leaves the event
        // unconsumed.
        if (event.action == KeyEvent.ACTION_DOWN) {
            callJavascriptSubject.onNext(String.format("javascript:nativeEventListener.onKeyPressed('%d');", event.keyCode))
        }
        return false
    }

    override fun onRendererUpdated(newRendererInfo: RendererInfo) {
        Timber.d("update, old = $renderer, new = $newRendererInfo")
        // For a non-Render update the template type falls back to the current renderer's type, and
        // then to "".
        subjectTemplateInfo.onNext(TemplateInfo(newRendererInfo.templateId, (newRendererInfo as? RendererInfo.Render)?.templateType ?: renderer?.templateType ?: ""))
        // Runs only when a renderer exists and its template id differs from the new one. The old
        // renderer goes to updateRenderer, and a new Render is handed to handleRender.
        renderer?.templateId?.takeIf { it != newRendererInfo.templateId }?.run {
            renderer?.also {
                updateRenderer(it)
            }
            (newRendererInfo as? RendererInfo.Render)?.also {
                duxStateController().handleRender(it, stbDisplayController)
            }
        }
        when(newRendererInfo) {
            is RendererInfo.Render -> {
                // Storing the new Render in the view model makes it the value that renderer
                // returns from now on.
                binding?.vm?.rendererInfo = newRendererInfo
                // Both values are escaped for a single-quoted JavaScript string; the two middle
                // arguments are sent empty.
                callJavascriptSubject.onNext(String.format("javascript:nativeEventListener.onDuxReceived('%s','','','%s');", StringEscapeUtils.escapeEcmaScript(newRendererInfo.typeAddedTemplateContent), StringEscapeUtils.escapeEcmaScript(newRendererInfo.dialogRequestId)))
            }
            is RendererInfo.Update -> {
                newRendererInfo.run {
                    // The choice follows the current renderer's display type. AUDIO_PLAYER sends
                    // updateMetadata to the player listener; any other type, or no renderer, sends
                    // a generic update.
                    if (renderer?.let { it.displayType } == DisplayType.AUDIO_PLAYER) String.format("javascript:nativePlayerListener.updateMetadata('%s');", StringEscapeUtils.escapeEcmaScript(templateContent))
                    else String.format("javascript:nativeEventListener.update('%s');", StringEscapeUtils.escapeEcmaScript(templateContent))
                }.let {
                    callJavascriptSubject.onNext(it)
                }
            }
            // A clear reaches the screen through its layer, not as an update.
            is RendererInfo.Clear -> {}
        }
    }

    /**
     * Null when there is no binding or no view model, for example after onDestroyView.
     */
    override val renderer: RendererInfo.Render?
        get() = binding?.vm?.rendererInfo

    companion object {
        const val DEFAULT_FLAGS2 = 0
    }
}
