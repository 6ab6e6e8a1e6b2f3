/*
 * Wraps the podcast subscription entries to update in one required array.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPodCastChangeSubscribe (
    /**
     * 팟캐스트 구독 리스트
     */
    val subscribeUpdatePidList: Array<RequestPodCastSubscribe>,
)
