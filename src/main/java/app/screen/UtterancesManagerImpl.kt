package app.screen

import wg.u
import wg.w
import android.util.Log
import app.obtaro.AlarmTaskFunction
import app.alert2.CommonUtils
import app.alert4.DispatchCallback
import app.controller.SettingApiBundle
import app.device2.FilterPredicate
import app.dispatch2.ActionDispatcher
import app.dispatch2.ActionFunction
import app.dispatch2.AlertStreamMapper
import app.dispatch2.TaskCallback
import app.dux2.DuxUtils
import app.functional.flatMapCompletable
import app.functional.flatMapSingle
import app.beep.ServiceEventFilter
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.utterance.UtteranceDao
import com.skt.aidev.habilisclient.common.model.setting.BtvNudgedUtteranceGuideBody
import com.skt.aidev.habilisclient.common.model.setting.ResponseBtvNudgedUtteranceGuide
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import utterance.cache.UtterancesEntity
import java.util.Objects
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 화면별 utterance 목록을 관리함.
 *
 * 동작 설명:
 * 1. init 시, 로컬 DB 에 저장된 utterances 로 utterances 모음 맵을 복원.
 * 2. 화면 변경 시, [updateUtterances] 실행.
 * 2-1. [fetchUtterancesFromServer] 로 utterances 를 서버에서 가져옴.
 * 3. [getUtterances] 에서 현재 screenId 로 utterances 모음을 가져옴.
 */
class UtterancesManagerImpl(
    val habilisClient: SettingApiBundle,
    val preferenceManager: PreferenceManager,
    val utterancesDao: UtteranceDao,
    val screenIdProvider: ScreenIdProvider,
    val nuguServiceLifecycleObserver: NuguServiceLifecycleObserver,
    val utterancesMap: UtterancesMap,
    val gson: com.google.gson.Gson,
) : UtterancesManager {
    /**
     * Parsed once at construction, so later location changes in preferences are not sent with
     * requests.
     */
    val location: DeviceLocationInfo = gson.fromJson(
        preferenceManager.location, DeviceLocationInfo::class.java
    )

    fun fetchUtterancesFromServer(screenIdList: List<ScreenId>, requestType: RequestType): Completable {
        // utterance 가 4개를 넘는 가이드만 남긴다.
        val filterGuides = { response: ResponseBtvNudgedUtteranceGuide ->
            response.data.filter { it.utteranceList.size > 4 }
        }
        val body = BtvNudgedUtteranceGuideBody(
            preferenceManager.userId,
            preferenceManager.deviceId,
            if (preferenceManager.userType == UserType.AUTHORIZED.code) "MEMBER" else "ANONYMOUS",
            "btv.ai.max.foxconn",
            requestType.code,
            location.latitude,
            location.longitude,
            screenIdProvider.getScreenId().key,
            screenIdList.map { it.key },
            BtvNudgedUtteranceGuideBody.NuguBtv(
                BtvNudgedUtteranceGuideBody.Custom(preferenceManager.wakeUpType)
            ),
        )
        val response = CommonUtils.asSingle(
            habilisClient.btvNudgedUtteranceClient.api.getBtvNudgedUtteranceGuide(body)
        )
        // The same more-than-four rule is handed to both steps, so they judge guides identically.
        val filtered = response.filter(FilterPredicate(filterGuides, 1))
        val guides = filtered.map(DispatchCallback(filterGuides, this, 1))
        val withTime = guides.flatMapSingle(ActionDispatcher(this, 8))
        return withTime.flatMapCompletable(UtteranceFunction(this, 1))
    }

    /** Fetches the guides of the screens in [screenIdList] (screen ids) for [requestType]. */
    @Suppress("UNCHECKED_CAST")
    fun update(screenIdList: List<*>, requestType: RequestType): Completable =
        fetchUtterancesFromServer(screenIdList as List<ScreenId>, requestType)

    override fun restoreFromDb() {
        val entities = utterancesDao.getUtterances()
        val scheduler = Schedulers.io()
        // Fails fast with a named message rather than failing later inside the chain.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val observedOnMain = entities.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
        val destroyEvent = nuguServiceLifecycleObserver.destroyEvent()
        val destroyMaybe = destroyEvent.toMaybe<Any>()
        Objects.requireNonNull(destroyMaybe, "other is null")
        val restored = observedOnMain.takeUntil(destroyMaybe)

        val onError: (Throwable) -> Unit = { jj.a_2.a(it) }
        // Completing without any value only logs; the map is left unchanged.
        val onComplete: () -> Unit = {
            if (DebugFlags.isVerbose) {
                Log.v("UtterancesManagerImpl", "local utterances cache is empty")
            }
        }
        val onSuccess: (List<UtterancesEntity>) -> Unit = { entityList ->
            for (entity in entityList) {
                utterancesMap.put(
                    ScreenId.fromKey(entity.screenId),
                    UtterancesEntity(entity.screenId, entity.utterancesJsonString, entity.updatedAt),
                )
            }
            if (DebugFlags.isVerbose) {
                Log.v("UtterancesManagerImpl", "init success, $utterancesMap")
            }
        }
        val successConsumer = Consumer(onSuccess)
        val errorConsumer = Consumer(onError)
        val completeAction = Action(onComplete)
        Objects.requireNonNull(successConsumer, "onSuccess is null")
        Objects.requireNonNull(errorConsumer, "onError is null")
        Objects.requireNonNull(completeAction, "onComplete is null")
        restored.subscribe(successConsumer, errorConsumer, completeAction)

        // Every emitted screen id triggers a non-forced update of just that screen.
            DuxUtils.duxObserve(
                screenIdProvider.observeScreenId(),
                nuguServiceLifecycleObserver.destroyEvent()
            ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = { Timber.w(it) },
            onNext = { screenId: ScreenId ->
                updateUtterances(listOf(screenId), RequestType.SCREEN_CHANGED, false)
            },
        )
    }

    override fun clearCache() {
        // Clears under the map's own lock so it cannot interleave with find or put.
        synchronized(utterancesMap) { utterancesMap.map.clear() }
    }

    override fun updateUtterances(
        screenIdList: List<ScreenId>,
        requestType: RequestType,
        forceUpdate: Boolean,
    ) {
        jj.a_2.d.i("updateUtterances, screenIdList = $screenIdList, forceUpdate = $forceUpdate")

        // Forced updates request every screen as given; otherwise each screen is first looked up
        // in the cache, where missing ones become empty entities stamped 0, then filtered before
        // fetching.
        val observable: Single<*> = if (forceUpdate) {
            SingleJust(screenIdList)
        } else {
            val entities = Single.just(screenIdList).flattenAsObservable(ActionFunction.INSTANCE)
                .w(UtteranceFunction(this, 0))
            val filtered = entities.filter(ServiceEventFilter(this, 2))
            val mapped = filtered.map(AlertStreamMapper.INSTANCE)
            // Validates the capacity hint before it is used for the collection below.
            ObjectHelper.verifyPositive(16, "capacityHint")
            mapped.toList(16)
        }

        val completable = observable.flatMapCompletable(AlarmTaskFunction(this, requestType, 2))
            .takeUntil(nuguServiceLifecycleObserver.destroyEvent())
            .observeOn(AndroidSchedulers.mainThread())
        // Errors are only logged; the cache keeps its previous contents.
        completable.subscribeBy(onError = { Timber.d(it) })
    }

    override fun getUtterances(): Observable<List<String>> {
        val screenId = screenIdProvider.getScreenId()
        val utterances = utterancesMap.find(screenId)?.utterancesJsonString
        val screenId_ = screenIdProvider.getScreenId()

        // On a cache miss, fetch for this screen, then read the result back from the cache; a hit
        // returns stored JSON without contacting the server.
        val observable: Observable<String> = if (utterances == null) {
                fetchUtterancesFromServer(listOf(screenId_), RequestType.VOICE_CHROME).andThen(
                Observable.fromCallable(CachedUtterancesCallable(this, screenId_, 0))
            )
        } else {
            ObservableJust(utterances)
        }
        return observable.u(
            TaskCallback(this, 8), false, Int.MAX_VALUE
        )
    }
}
