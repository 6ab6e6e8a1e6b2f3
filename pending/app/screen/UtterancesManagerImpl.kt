package app.screen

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
import app.beep.ServiceEventFilter
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.rxutil.RxChecks
import app.utterance.UtteranceDao
import com.skt.aidev.habilisclient.common.model.setting.BtvNudgedUtteranceGuideBody
import com.skt.aidev.habilisclient.common.model.setting.ResponseBtvNudgedUtteranceGuide
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import utterance.cache.UtterancesEntity
import java.util.Objects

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
    val gson: v5.j_2,
) : UtterancesManager {
    /**
     * Parsed once at construction, so later location changes in preferences are not sent with
     * requests.
     */
    val location: DeviceLocationInfo = gson.c(
        preferenceManager.getLocation(), DeviceLocationInfo::class.java
    )

    fun fetchUtterancesFromServer(screenIdList: List<ScreenId>, requestType: RequestType): wg.a_2 {
        // utterance 가 4개를 넘는 가이드만 남긴다.
        val filterGuides = { response: ResponseBtvNudgedUtteranceGuide ->
            response.data.filter { it.utteranceList.size > 4 }
        }
        val body = BtvNudgedUtteranceGuideBody(
            preferenceManager.getUserId(),
            preferenceManager.getDeviceId(),
            if (preferenceManager.getUserType() == UserType.AUTHORIZED.code) "MEMBER" else "ANONYMOUS",
            "btv.ai.max.foxconn",
            requestType.code,
            location.latitude,
            location.longitude,
            screenIdProvider.currentScreenId().key,
            screenIdList.map { it.key },
            BtvNudgedUtteranceGuideBody.NuguBtv(
                BtvNudgedUtteranceGuideBody.Custom(preferenceManager.getCustomInfo())
            ),
        )
        val response = CommonUtils.asSingle(
            habilisClient.btvNudgedUtteranceClient.api.getBtvNudgedUtteranceGuide(body)
        )
        // The same more-than-four rule is handed to both steps, so they judge guides identically.
        val filtered = gh.c(response, FilterPredicate(filterGuides, 1))
        val guides = gh.h_2(filtered, DispatchCallback(filterGuides, this, 1))
        val withTime = gh.e_2(guides, ActionDispatcher(this, 8))
        return gh.d_2(withTime, UtteranceFunction(this, 1))
    }

    override fun restoreFromDb() {
        val entities = utterancesDao.getAll()
        val scheduler = uh.a_2.c_3
        // Fails fast with a named message rather than failing later inside the chain.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val observedOnMain = gh.i_2(gh.j_2(entities, scheduler), vg.a_2.a())
        val destroyEvent = nuguServiceLifecycleObserver.destroyEvent()
        val destroyMaybe = if (destroyEvent is ch.c<*>) {
            destroyEvent.a()
        } else {
            gh.g_2<Any>(destroyEvent)
        }
        Objects.requireNonNull(destroyMaybe, "other is null")
        val restored = gh.k_2(observedOnMain, destroyMaybe)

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
        val successConsumer = ph.b_2.a(onSuccess)
        val errorConsumer = ph.b_2.c(onError)
        val completeAction = ph.b_2.b(onComplete)
        Objects.requireNonNull(successConsumer, "onSuccess is null")
        Objects.requireNonNull(errorConsumer, "onError is null")
        Objects.requireNonNull(completeAction, "onComplete is null")
        val observer = gh.b_2(successConsumer, errorConsumer, completeAction)
        restored.a(observer)

        // Every emitted screen id triggers a non-forced update of just that screen.
        ph.b_2.h(
            RxChecks.observeOnMainChecked(
                DuxUtils.duxObserve(
                    screenIdProvider.observeScreenId(),
                    nuguServiceLifecycleObserver.destroyEvent()
                ),
                "screenIdProvider.observe\u2026dSchedulers.mainThread())"
            ),
            onError = { jj.a_2.f(it) },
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
        val observable: wg.r_2<*> = if (forceUpdate) {
            jh.o(screenIdList)
        } else {
            val entities = jh.m_2(jh.o(screenIdList), ActionFunction.INSTANCE)
                .w(UtteranceFunction(this, 0))
            val filtered = ih.t(entities, ServiceEventFilter(this, 2))
            val mapped = ih.k0_2(filtered, AlertStreamMapper.INSTANCE)
            // Validates the capacity hint before it is used for the collection below.
            bh.b_2.a(16, "capacityHint")
            ih.l1_2(mapped, 16)
        }

        val completable = jh.l_2(observable, AlarmTaskFunction(this, requestType, 2))
            .A(nuguServiceLifecycleObserver.destroyEvent())
            .s(vg.a_2.a())
        // Errors are only logged; the cache keeps its previous contents.
        ph.b_2.g(completable, onError = { jj.a_2.a(it) })
    }

    override fun getUtterances(): wg.l_2<List<String>> {
        val screenId = screenIdProvider.currentScreenId()
        val utterances = utterancesMap.find(screenId)?.utterancesJsonString
        val screenId_ = screenIdProvider.currentScreenId()

        // On a cache miss, fetch for this screen, then read the result back from the cache; a hit
        // returns stored JSON without contacting the server.
        val observable: wg.l_2<String> = if (utterances == null) {
            hh.a_2(
                fetchUtterancesFromServer(listOf(screenId_), RequestType.VOICE_CHROME),
                ih.b0_2(CachedUtterancesCallable(this, screenId_, 0))
            )
        } else {
            ih.j0_2(utterances)
        }
        return observable.u(
            TaskCallback(this, 8), false, Int.MAX_VALUE
        )
    }
}
