package app.screen

import app.alert2.CommonUtils
import app.controller.SettingApiBundle
import app.provider.BtvNudgedUtteranceClient
import app.provider.BtvNudgedUtteranceService
import com.skt.aidev.habilisclient.common.model.setting.BtvNudgedUtteranceGuideBody
import com.skt.aidev.habilisclient.common.model.setting.ResponseBtvNudgedUtteranceGuide
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

// The settings API's utterance-guide request under the names the utterances manager uses.

/** The utterance-guide client of the settings API bundle. */
val SettingApiBundle.btvNudgedUtteranceClient: BtvNudgedUtteranceClient
    get() = btvNudgedUtteranceGuideApi

/** The client's Retrofit service. */
val BtvNudgedUtteranceClient.api: BtvNudgedUtteranceService
    get() = service

/** Asks the server for the utterance guides of the screens in [body]. */
fun BtvNudgedUtteranceService.getBtvNudgedUtteranceGuide(body: BtvNudgedUtteranceGuideBody): Single<ResponseBtvNudgedUtteranceGuide> =
    fetchNudgedUtteranceGuide(body)

/** The request as a Single, whatever SingleSource it comes as. */
fun <T : Any> CommonUtils.Companion.asSingle(source: SingleSource<T>): Single<T> = Single.wrap(source)
