/*
 * Shows a focusable, paged list of search results parsed from a renderer's template content, and
 * maps remote keys to page moves, text requests, dialogs and event logs. onAttach builds every
 * dependency by hand from the application component and creates the focus and scroll subjects that
 * later feed the list adapter, the snap page controller and this fragment's own streams.
 * onCreateView2 builds the aligner, snap page controller, display controller and template handler
 * against the inflated views. onActivityCreated then loads the renderer info, starts parsing off
 * the main thread and subscribes to focus, scroll and reservation signals. Parsed lists always
 * reach the view model through a post on the list view, and onRendererUpdated repeats that path
 * for a replacement renderer.
 */
package search

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.AnimScaleOnFocusListener
import app.di.AppComponent
import audio.NuguAudioManager
import btv.BtvTemplateHandler
import btv.BtvTemplateHandlerFactoryImpl
import btv.BtvTemplateHandlerProviderFactory
import btv.TimerControllable
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import com.skt.nugu.noghelper.model.DeviceContext
import com.skt.nugu.noghelper.model.EventContext
import com.skt.nugu.noghelper.model.EventLog
import com.squareup.picasso.Picasso
import config.LogConfig
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import databinding.FragmentSearchDuxBinding
import dialog.ServiceConfigDialogFragment
import app.display.SearchListAdapter
import app.display.SearchListApplier
import app.display.SearchViewModel
import display.DisplayState
import dux.DuxFragmentBase
import dux.DuxSession
import app.util.findFocusedViewHolder
import app.util.findLinearLayoutManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Collections
import modules.SearchModule
import interaction.Direction
import nog.NogHelper
import org.json.JSONObject
import providers.ItemSizesFactory
import providers.ListOffsetsFactory
import providers.PageSizeFactory
import providers.PicassoFactory
import providers.ShadowOffsetsFactory
import providers.TagOffsetsFactory
import providers.TitleOffsetsFactory
import provision.ProvisionFactory
import stb.ItemDecorationFactory
import stb.NavigationContext
import stb.PageNavigator
import stb.StbDisplayController
import stb.StbKeyHandler
import template.TemplateEvents
import timber.log.Timber
import util.DeviceUtil
import viewmodel.ViewModelFactory

class SearchFragment : DuxFragmentBase() {
    lateinit var inflater: LayoutInflater

    lateinit var alignerFactory: AlignerImpl.Factory

    lateinit var picasso: Picasso

    lateinit var btvTemplateHandlerFactory: BtvTemplateHandler.Factory

    lateinit var templateHandler: BtvTemplateHandler

    lateinit var stbDisplayController: StbDisplayController

    lateinit var viewModelProviders: ViewModelProvider.Factory

    lateinit var snapPageControllerFactory: SnapPageControllerImpl.Factory

    lateinit var viewModel: SearchViewModel

    lateinit var nogHelper: NogHelper

    lateinit var audioManager: NuguAudioManager

    /**
     * Layout manager state captured in onSaveInstanceState; it is reapplied in onStart and after
     * the first parse, where restoreScrollState is true, but never after a renderer update.
     */
    private var listScrollState: Parcelable? = null
    /**
     * Set in onCreateView2; every use goes through safe calls, so code that runs before inflation
     * or after the view is gone does nothing instead of failing.
     */
    var binding: FragmentSearchDuxBinding? = null
    /**
     * Backed by the same subject that onAttach hands to the search list adapter's provider, so
     * views emitted there drive the focus-tracking stream below.
     */
    lateinit var focusChangeObservable: Observable<View>
    lateinit var snapPageController: SnapPageController
    lateinit var aligner: Aligner
    /**
     * As a PublishSubject it reaches only current subscribers; the template handler subscribes in
     * onCreateView2, and later emissions come from onActivityCreated and onRendererUpdated.
     */
    private val subjectTemplateInfo = PublishSubject.create<TemplateEvents.TemplateInfo>()
    /**
     * Holds parse subscriptions only; onPause clears it and so cancels a parse still running,
     * while the streams in observeTtsAndDialogState end through destroyViewSignal instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * Emits when the base class reports DisplayState.DESTROY_VIEW; every long-lived stream here
     * uses it in takeUntil.
     */
    lateinit var destroyViewSignal: Observable<Int>

    /**
     * Fed by the subject given to SnapPageControllerImpl.Factory and then to the controller, so it
     * carries that controller's scroll state changes.
     */
    lateinit var scrollStateObservable: Observable<SnapPageControllerImpl.ScrollState>

    /**
     * Adds two subscriptions, both bounded by destroyViewSignal: one updates an item's reserved
     * flag from reservation results, the other aligns the focused view once scrolling is idle. It
     * reads fields set in onAttach, so it must run after attach.
     */
    override fun observeTtsAndDialogState() {
        super.observeTtsAndDialogState()
        nuguBtvAgentSignalProvider.observeReserveResult().takeUntil(destroyViewSignal).subscribeBy(
            onError = { Timber.w(it) },
            onNext = {
                val (resultCode, token) = it
                try {
                    // A blank token or result code only logs; no item is touched.
                    if (token.isNullOrBlank() || resultCode.isBlank()) {
                        Timber.w("[setReserved] Failed to set reserved for token $token, resultCode: $resultCode")
                    } else {
                        // The token is JSON and items are matched on its seqId; malformed JSON
                        // throws and ends in the catch below.
                        val seqId = JSONObject(token).optString("seqId")
                        // Takes the first item with a non-null token whose own seqId equals this
                        // one; a missing list or no match gives null.
                        val foundItem = viewModel.searchList.value?.items?.asSequence()?.filter {
                            it.token != null
                        }?.firstOrNull {
                            JSONObject(it.token).optString("seqId") == seqId
                        }

                        if (foundItem == null) {
                            Timber.w("[setReserved] Failed to set reserved for token $token")
                        } else {
                            Timber.i("[setReserved] token $token, resultCode: $resultCode, foundItem: $foundItem")
                            // The flag becomes true only when resultCode equals the literal
                            // compared here; any other non-blank code, for example "9999", sets it
                            // false.
                            foundItem.setReserved(resultCode == "0000")
                        }
                    }
                } catch (e: Throwable) {
                    Timber.w("[setReserved] Failed to set reserved for token. $e")
                }
            }
        )

        // combineLatest waits until both sources have emitted; seeding the scroll side with a
        // fixed ScrollState lets focus changes pass before any scroll, and distinctUntilChanged
        // drops repeated identical states.
        Observables.combineLatest(
            focusChangeObservable,
            Observable.just(SnapPageControllerImpl.ScrollState(0, 0))
                .mergeWith(scrollStateObservable)
                .distinctUntilChanged()
        )
            .takeUntil(destroyViewSignal)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (focusedView, _) ->
                binding?.recyclerView?.findContainingViewHolder(focusedView)?.adapterPosition?.let {
                    viewModel.focusItemPosition = it
                }
            }
            .filter { (_, scrollState) ->
                // only once the scroll settled
                scrollState.state == RecyclerView.SCROLL_STATE_IDLE
            }
            .subscribeBy(
                onError = { Timber.w(it) },
                onNext = { (focusedView, _) -> aligner.align(focusedView) }
            )
    }

    lateinit var itemDecoration: SearchItemDecoration
    lateinit var searchListAdapter: SearchListAdapter

    /**
     * Lambda with a LinearLayoutManager receiver returning the first and last visible adapter
     * positions; with rows 3 to 7 on screen it gives (3, 7).
     */
    val layoutManagerPositionMapper: LinearLayoutManager.() -> Pair<Int, Int> = {
        findFirstVisibleItemPosition() to findLastVisibleItemPosition()
    }

    /**
     * Reads the renderer info, sets up the list and text button, starts parsing, and only then
     * calls super, sets the display state and subscribes to the signals.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A missing argument or bundle falls back to -1, which selects the parcelable path.
        val holderId = arguments?.getInt("renderer_info_holder_id", -1) ?: -1
        val renderInfo = if (holderId >= 0) {
            // A non-negative id means the renderer info was passed through the shared object
            // holder rather than in the bundle.
            objectHolder.get(holderId) as RendererInfo.Render?
        } else arguments?.getParcelable<RendererInfo.Render>("renderer_info")

        viewModel.rendererInfoData.value = renderInfo
        // Missing renderer info still emits a template info, built from the fallback values.
        val templateId = renderInfo?.templateId ?: ""
        val templateType = renderInfo?.templateType ?: ""
        subjectTemplateInfo.onNext(TemplateEvents.TemplateInfo(templateId, templateType))

        binding?.recyclerView
            ?.apply {
                setHasFixedSize(true)
                // A zero-size view cache sends detached item views straight to the recycled pool,
                // so each one is rebound when it returns.
                setItemViewCacheSize(0)
                adapter = searchListAdapter
                addItemDecoration(itemDecoration)
            }

        binding?.btnTextInput?.apply {
            // Sends the view model's current text input; a null text input or blank text returns
            // without sending, while a blank playServiceId only logs and the request still goes
            // out.
            setOnClickListener {
                val item = viewModel.nuguText.value
                val textInput = item?.textInput ?: run {
                    Timber.d("[requestTextInput] cannot send request. TextInputObject is null, $item")
                    return@setOnClickListener
                }

                val text = textInput.text
                if (text.isNullOrBlank()) {
                    Timber.w("[requestTextInput] TextInputObject's text for sending is null, $item")
                    return@setOnClickListener
                }

                if (textInput.playServiceId.isNullOrBlank()) {
                    Timber.w("[requestTextInput] TextInputObject's playServiceId for sending is null, $item")
                }

                // The request's error is only logged, and the layer timer is paused whether or not
                // the request later succeeds.
                clientManager.requestTextInput(text, textInput.playServiceId, item.token)
                    .subscribeBy(onError = { Timber.w(it, "[requestTextInput] failed") })
                pauseLayerTimer(true)
            }
            onFocusChangeListener = AnimScaleOnFocusListener()
        }

        // Parsing starts only when the current renderer has template content; the subscription is
        // added to disposables so onPause can cancel it.
        renderer?.templateContent?.also {
            observeParsingContent(it).subscribeBy(
                onError = ::onParsingFailed,
                onSuccess = ::onParsingSuccess
            ).addTo(disposables)
        }
        super.onActivityCreated(savedInstanceState)
        setState(DisplayState.ACTIVITY_CREATE)
        // Runs after super and setState, and depends on destroyViewSignal and
        // focusChangeObservable assigned in onAttach.
        observeTtsAndDialogState()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        val appComponent = NuguApplication.instance.appComponent
        val destroyViewSignal = getDestroyViewSignal(DisplayState.DESTROY_VIEW)
        val scrollStateSubject = PublishSubject.create<SnapPageControllerImpl.ScrollState>()
        val focusChangeSubject = PublishSubject.create<View>()
        val module = SearchModule()
        val stbKeyHandlerProvider = DoubleCheck.provider(ProvisionFactory(appComponent.gsonProvider, 3))
        val pageSizeProvider =
            DoubleCheck.provider(PageSizeFactory(module, appComponent.applicationProvider, 3))
        val itemSizesProvider = DoubleCheck.provider(
            ItemSizesFactory(module, appComponent.applicationProvider, pageSizeProvider, 1)
        )
        // This memoized provider feeds both the item decoration factory and the ViewModelFactory
        // map.
        val viewModelProvider = DoubleCheck.provider(SearchViewModelFactory.InstanceHolder.INSTANCE)
        val itemDecorationProvider =
            DoubleCheck.provider(ItemDecorationFactory(itemSizesProvider, viewModelProvider, 1))
        val searchListAdapterProvider =
            DoubleCheck.provider(ProvisionFactory(InstanceFactory.create(focusChangeSubject), 4))
        val titleOffsetsProvider =
            DoubleCheck.provider(TitleOffsetsFactory(module, appComponent.applicationProvider, 3))
        val shadowOffsetsProvider =
            DoubleCheck.provider(ShadowOffsetsFactory(module, appComponent.applicationProvider, 1))
        val tagOffsetsProvider = DoubleCheck.provider(TagOffsetsFactory(module, 1))
        val listOffsetsProvider =
            DoubleCheck.provider(ListOffsetsFactory(module, appComponent.applicationProvider, 3))
        val picassoProvider =
            DoubleCheck.provider(PicassoFactory(module, appComponent.applicationProvider, 1))
        val btvTemplateHandlerFactoryProvider = InstanceFactory.create(
            BtvTemplateHandlerFactoryImpl(
                BtvTemplateHandlerProviderFactory(appComponent.deviceTypeProvider, appComponent.focusManagerProvider)
            )
        )

        nuguBtvAgentSignalProvider = appComponent.nuguBtvAgentSignalProviderProvider.get()
        displayAgent = appComponent.displayAgentProvider.get()
        ttsAgent = appComponent.ttsAgentProvider.get()
        objectHolder = appComponent.objectHolderProvider.get()
        focusManager = appComponent.focusManagerProvider.get()
        preferences = appComponent.preferencesProvider.get()
        nuguClient = appComponent.gsonProvider.get()
        duxSession = DuxSession()
        stbKeyHandler = stbKeyHandlerProvider.get() as StbKeyHandler
        renlaNiaController = appComponent.renlaNiaControllerProvider.get()
        playerController = appComponent.playerControllerProvider.get()
        sessionManager = appComponent.sessionManagerProvider.get()
        networkMonitor = appComponent.networkMonitorProvider.get()
        deviceType = appComponent.deviceTypeProvider.get()
        // The result is thrown away; the call only fills the memoized value, which is read again
        // for the snap page controller factory.
        pageSizeProvider.get() as Int
        // The subjects are stored as Observables, so fragment code only reads them while the
        // adapter and snap page controller emit into them.
        focusChangeObservable = focusChangeSubject
        this.destroyViewSignal = destroyViewSignal
        scrollStateObservable = scrollStateSubject
        nogHelper = appComponent.nogHelperProvider.get()
        audioManager = appComponent.audioControllerProvider.get()
        itemDecoration = itemDecorationProvider.get() as SearchItemDecoration
        searchListAdapter = searchListAdapterProvider.get() as SearchListAdapter
        // The factory maps SearchViewModel's class to its provider, and ViewModelProvider uses it
        // only when the fragment's store has no instance yet.
        viewModelProviders = ViewModelFactory(Collections.singletonMap(SearchViewModel::class.java, viewModelProvider))
        alignerFactory = AlignerImpl.Factory(
            itemDecorationProvider.get() as ItemOffsetProvider,
            destroyViewSignal,
            titleOffsetsProvider.get() as Map<String, Int>,
            itemSizesProvider.get() as Map<String, Int>,
            shadowOffsetsProvider.get() as Map<String, Int>,
            tagOffsetsProvider.get() as Map<String, Int>,
            listOffsetsProvider.get() as Map<String, Int>
        )
        snapPageControllerFactory = SnapPageControllerImpl.Factory(scrollStateSubject).apply {
            pageSize = pageSizeProvider.get() as Int
        }
        inflater = appComponent.layoutInflaterProvider.get()
        picasso = picassoProvider.get() as Picasso
        btvTemplateHandlerFactory = btvTemplateHandlerFactoryProvider.get()
        // The view model must exist before onCreateView2, which binds it and passes it to the
        // aligner and controller.
        viewModel = ViewModelProvider(this, viewModelProviders).get(SearchViewModel::class.java)

        super.onAttach(context)
    }

    /**
     * Posting to the list view applies the list after pending layout passes; with no binding,
     * nothing is applied.
     */
    private fun onParsingSuccess(realSearchList: SearchList) {
        binding?.recyclerView?.post {
            applySearchList(realSearchList, true)
        }
    }

    /** A parsed list reaches the screen through the list applier, which posts the list's update task. */
    private fun SearchViewModel.setSearchList(searchList: SearchList) = SearchListApplier(this@SearchFragment)(searchList)

    /**
     * A parse error is logged and the view is cleared through clearDuxInternal.
     */
    private fun onParsingFailed(e: Throwable) {
        Timber.w(e)
        clearDuxInternal()
    }

    /**
     * Pushes the list into the view model, then, when asked and a saved state exists, restores the
     * previous scroll position.
     */
    private fun applySearchList(searchList: SearchList, restoreScrollState: Boolean) {
        viewModel.setSearchList(searchList)

        if (restoreScrollState) {
            listScrollState?.let {
                binding?.recyclerView?.findLinearLayoutManager()?.onRestoreInstanceState(it)
            }
        }
    }

    /**
     * Each call parses on a new thread and delivers on the main thread; anything the parser throws
     * arrives as onError.
     */
    fun observeParsingContent(templateContent: String?): Single<SearchList> =
        Single.fromCallable {
            SearchListParser.parseSearchList(inflater, templateContent)
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends one event log built from the renderer fields given and the current device state; it
     * returns silently when the fragment has no context.
     */
    fun sendEventLog(type: String?, interfaceName: String?, command: String?) {
        val context = context ?: return
        val eventContext = EventContext("NUGU", interfaceName, command)
        val wakeupWord = DeviceUtil.getWakeUpWord().toString()
        val deepLink = DeviceUtil.getLaunchDeepLink(context).toString()
        val authStatus = clientManager.getAuthStatus().toString()
        val audioType = audioManager.getVolumeLevel(audioManager.getStreamType()).toString()
        // A device with no Bluetooth adapter reports false.
        val bluetooth = (BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false).toString()
        val apiLevel = DeviceUtil.getApiLevel().toString()
        val deviceContext = DeviceContext(
            "", "0", deepLink, authStatus, wakeupWord, audioType, bluetooth, apiLevel, "false", "", "0"
        )
        val logHeader = nogHelper.logHeader
        nogHelper.logSender.send(
            EventLog(
                null,
                logHeader.a as String,
                logHeader.b as String,
                logHeader.c_3 as String,
                logHeader.e as String,
                logHeader.f as String,
                logHeader.g as String,
                logHeader.h as String,
                null,
                type,
                null,
                eventContext,
                deviceContext
            ).toJsonString()
        )
    }

    /**
     * Inflates the binding and wires the list's helpers to its views; the binding's lifecycle
     * owner is the view lifecycle, so bound LiveData stops updating when the view is destroyed.
     */
    override fun onCreateView2(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_dux, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setViewModel(viewModel)

        val listView = binding?.recyclerView as RecyclerView
        val titleView = binding?.textTemplateName as TextView
        val shadowView = binding?.layoutReplace as View
        val tagView = binding?.iconTemplateName as ImageView

        // The aligner combines the offset maps and item offset provider prepared in onAttach with
        // the title, shadow, tag and list views just inflated.
        aligner = AlignerImpl(
            viewModel,
            alignerFactory.itemOffsetProvider,
            alignerFactory.destroyViewSignal,
            alignerFactory.titleOffsets,
            alignerFactory.itemSizes,
            alignerFactory.shadowOffsets,
            alignerFactory.tagOffsets,
            alignerFactory.listOffsets,
            listView,
            titleView,
            shadowView,
            tagView
        )

        val controller = SnapPageControllerImpl(
            viewModel,
            listView,
            snapPageControllerFactory.pageSize,
            aligner,
            snapPageControllerFactory.scrollStateSubject
        )
        // Both the item decoration and the adapter receive this controller's scroll callbacks.
        controller.listeners.addAll(arrayOf<ScrollListener>(itemDecoration, searchListAdapter))
        snapPageController = controller

        // Page and scroll requests from the display controller reach the snap controller through
        // SnapPageNavigator.
        stbDisplayController = StbDisplayController(
            SnapPageNavigator(this, controller),
            stbState
        )

        // The handler sees template info only until this view is destroyed, so a recreated view
        // gets a fresh stream.
        templateHandler = btvTemplateHandlerFactory.create(
            this,
            subjectTemplateInfo.takeUntil(getDestroyViewSignal(DisplayState.DESTROY_VIEW))
        )

        return binding?.root
    }

    /**
     * Clears the template handler's handlers and cancels pending parses, so a parse that finishes
     * later is never applied.
     */
    override fun onPause() {
        if (LogConfig.enabled) {
            Log.d("NuguDeviceApp", "clear ${templateHandler.templateContext.name}")
        }
        templateHandler.handlers.clear()
        disposables.clear()

        super.onPause()
    }

    /**
     * Unregisters the current renderer and, for the search metadata key, logs "time_out" or
     * "close" according to isTimeout.
     */
    override fun onDestroyView2() {
        super.onDestroyView2()
        renderer?.let {
            clientManager.removeRenderer(it)
            if ("btv_search" == it.metadataKey) {
                sendEventLog(it.dialogRequestId, it.templateType,
                    if (isTimeout) "time_out" else "close")
            }
        }
    }

    /**
     * Freezes layout and captures the list position; layout stays suppressed until onStart turns
     * it back on.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding?.recyclerView?.apply {
            suppressLayout(true)
            listScrollState = findLinearLayoutManager()?.onSaveInstanceState()
        }
    }

    /**
     * Restores the captured position only when it is a LinearLayoutManager.SavedState, re-enables
     * layout, and refocuses the stored item only if its holder is currently laid out.
     */
    override fun onStart() {
        super.onStart()
        binding?.recyclerView?.apply {
            findLinearLayoutManager()?.run {
                (listScrollState as? LinearLayoutManager.SavedState)?.let {
                    onRestoreInstanceState(it)
                }
            }

            suppressLayout(false)
            val focusItemPosition = viewModel.focusItemPosition
            if (focusItemPosition != -1) {
                findViewHolderForAdapterPosition(focusItemPosition)?.itemView?.requestFocus()
            }
        }
    }

    /**
     * Calls super and ignores its result; only ACTION_DOWN is handled, and true is returned only
     * when focus is held at an edge or a page move reports success.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        super.dispatchKeyEvent(event)

        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        when (event.keyCode) {
            // Acts only when the list holds focus, records the focused position, then either sends
            // the item's text input or replays stbState.lastHandledNugu through the template
            // handler.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (binding?.recyclerView?.hasFocus() == true) {
                    val currentItemPosition =
                        binding?.recyclerView?.findFocusedViewHolder()?.adapterPosition ?: -1

                    // No focused holder, or one without an adapter position, consumes nothing.
                    if (currentItemPosition == -1) {
                        return false
                    }

                    viewModel.focusItemPosition = currentItemPosition

                    val foundItem = viewModel.findEventItem(currentItemPosition)
                    if (foundItem != null && foundItem.isEventTypeText()) {
                        val textInput = foundItem.textInput
                        if (textInput != null) {
                            // A text-type item whose text is null sends nothing and logs nothing.
                            if (textInput.text != null) {
                                clientManager.requestTextInput(
                                    textInput.text!!,
                                    textInput.playServiceId,
                                    foundItem.token
                                )
                                    .subscribeBy(onError = { Timber.w(it, "[requestTextInput] failed") })
                            }
                        } else {
                            Timber.w("[dispatchKeyEvent] Failed to request text input. EventType is text but text input is null, $foundItem")
                        }
                    } else {
                        stbState.lastHandledNugu?.also {
                            templateHandler.handleNugu(it, null)
                        }
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // the text input button is the left edge, keep the focus there
                if (binding?.btnTextInput?.hasFocus() == true) {
                    return true
                }
                // LEFT moves with page argument 1, the same value SnapPageNavigator uses for any
                // direction other than NEXT.
                return snapPageController.movePage(1, false)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // the last utterance is the right edge, keep the focus there
                if (binding?.utteranceLayout?.hasFocus() == true &&
                    binding?.utteranceLayout?.children?.lastOrNull()?.hasFocus() == true
                ) {
                    return true
                }
                // RIGHT moves with page argument 2, the value SnapPageNavigator uses for
                // Direction.NEXT.
                return snapPageController.movePage(2, false)
            }
            // Either blue key opens the service config dialog and logs "hotkey.blue" only for the
            // search metadata key; the key is reported as unhandled in every case.
            stbKeyCodeProvider.blueKeyCode, stbKeyCodeProvider.secondaryBlueKeyCode -> {
                // blue
                val currentRenderer = renderer
                if (currentRenderer != null && "btv_search" == currentRenderer.metadataKey) {
                    pauseLayerTimer(true)
                    val dialog = ServiceConfigDialogFragment()

                    dialog.show(requireFragmentManager(), "ServiceConfigDialogFragment")
                    sendEventLog(
                        currentRenderer.dialogRequestId,
                        currentRenderer.templateType,
                        "hotkey.blue"
                    )
                }

                return false
            }
            else -> {
                // Any other key is logged for the search renderer as "no_action." plus its code,
                // for example "no_action.66" for key code 66.
                renderer?.let {
                    if ("btv_search" == it.metadataKey) {
                        sendEventLog(it.dialogRequestId, it.templateType, "no_action.${event.keyCode}")
                    }
                }
                return false
            }
        }
        // Reached after the DPAD_CENTER branch, which never consumes the key.
        return false
    }

    /**
     * Maps Direction.NEXT to page 2 and any other direction to page 1, posts the move to the main
     * thread and returns true at once, whatever the move's outcome. Scroll requests pass false and
     * page requests pass true as the second argument.
     */
    class SnapPageNavigator(
        val timerControllable: TimerControllable,
        val controller: SnapPageController
    ) : PageNavigator {
        override fun onScrollRequested(direction: Direction, target: NavigationContext?): Boolean {
            val page = if (direction == Direction.NEXT) 2 else 1
            AndroidSchedulers.mainThread().scheduleDirect {
                controller.movePage(page, false)
            }
            return true
        }

        override fun onPageRequested(direction: Direction, target: NavigationContext?): Boolean {
            val page = if (direction == Direction.NEXT) 2 else 1
            AndroidSchedulers.mainThread().scheduleDirect {
                controller.movePage(page, true)
            }
            return true
        }
    }

    /**
     * Re-registers with the client only when a current template id exists and differs from the new
     * one; template info is emitted and content reparsed on every call, and the list is applied
     * without restoring the saved position.
     */
    override fun onRendererUpdated(newRendererInfo: RendererInfo) {
        val templateId = renderer?.templateId
        if (templateId != null && templateId != newRendererInfo.templateId) {
            renderer?.also {
                unused(it)
            }

            clientManager.setRenderer(newRendererInfo as RendererInfo.Render, stbDisplayController)
        }

        val data = newRendererInfo as RendererInfo.Render
        subjectTemplateInfo.onNext(TemplateEvents.TemplateInfo(newRendererInfo.templateId, data.templateType))

        observeParsingContent(data.templateContent).subscribeBy(
            onError = {
                Timber.w(it)
                clearDuxInternal()
            },
            onSuccess = { searchListModel ->
                viewModel.rendererInfoData.value = newRendererInfo
                binding?.recyclerView?.post {
                    applySearchList(searchListModel, false)
                }
            }
        ).addTo(disposables)
    }

    /**
     * Reads the view model's live value, so it is null until that value is set.
     */
    override val renderer: RendererInfo.Render? get() = viewModel.renderer.value

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun setStubVisibility(stubProxy: ViewStubProxy, optionalReserveEnabled: Boolean, curationEnabled: Boolean) {
            stubProxy.root?.visibility =
                if (optionalReserveEnabled) View.VISIBLE else View.GONE
        }

        /**
         * With requireAll false either attribute may be absent, in which case that parameter
         * arrives as null.
         */
        @BindingAdapter(value = ["bind:url", "bind:errorResId"], requireAll = false)
        @JvmStatic
        fun setThumbnailUrl(imgView: ImageView, url: String?, @DrawableRes errorResId: Int?) {
            // A null or blank URL clears the image instead of loading.
            if (url.isNullOrBlank()) {
                imgView.setImageDrawable(null)

                return
            }

            // Loads through the Picasso.get() singleton, and the shared tag lets all thumbnail
            // requests be paused or cancelled as a group.
            try {
                Picasso
                    .get()
                    .load(
                        Uri
                            .parse(url)
                    ).apply {
                        if (errorResId != null) {
                            this.error(errorResId)
                        }
                    }.tag("search_thumb_url")
                    .into(imgView, null)
            } catch (e: Throwable) {
                Timber.tag("[setThumbnailUrl]").w(e, "Failed to load url.")
                if (errorResId != null) {
                    imgView.setImageResource(errorResId)
                } else {
                    imgView.setImageDrawable(null)
                }
            }
        }
    }
}
