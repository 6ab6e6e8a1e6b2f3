package com.skt.aidev.habilisclient.common.model.auth

/**
 * Data class equality compares the clients array by reference, so identical contents still compare
 * unequal.
 */
data class ResponseDeviceGroup(
    //디바이스 연결 사용자ID 목록
    val clients: Array<ResponseClient>? = null,
    //디바이스 모델명
    val deviceModelName: String? = null,
    //디바이스 유형 코드
    val deviceTypeCode: String? = null,
    //운영체제 유형 코드
    val osTypeCode: String? = null,
    //계정 ID[POC ID]
    val pocId: String? = null,
    //계정 유형 코드[POC 모델 유형 코드]
    val pocModelTypeCode: String? = null,
    //계정 상태
    val pocStatus: String? = null


)
