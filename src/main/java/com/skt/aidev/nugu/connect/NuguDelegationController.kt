package com.skt.aidev.nugu.connect

import org.json.JSONObject
import io.reactivex.rxjava3.core.Single
import app.clipboard.DelegationSession

/**
 * Sessions are keyed by Delegator app ID. connect reuses the session held for the same ID, and
 * disconnect with an empty ID acts on the currently connected app.
 */
interface NuguDelegationController {
    /**
     * Delegator 앱의 상태에서 dialog 진행중 여부(is_dialog)를 체크한다.
     */
    fun isDialogActive(): Boolean


    /**
     * appId를 통해 서비스로 연결한다.
     * 이미 같은 appId로 연결되어 있으면 기존 세션을 반환한다.
     *
     * @param appId Delegator 앱 ID
     */
    fun connect(appId: String): Single<DelegationSession>

    /**
     * appId와 연결된 서비스로 접속을 해제한다.
     * @param appId Delegator 앱 ID, 비어 있으면 현재 연결된 앱
     */
    fun disconnect(appId: String)

    /**
     * 연결 확인 후 디렉티브를 Delegator 앱으로 전달한다.
     *
     * @param appId Delegator 앱 ID
     * @param playServiceId Play service ID
     * @param directive Directive 정보
     */
    fun handleDirective(appId: String, playServiceId: String, directive: String)

    /**
     * Delegator 앱의 상태를 JSON으로 반환한다.
     */
    fun getDelegatorStatus(): JSONObject
}
