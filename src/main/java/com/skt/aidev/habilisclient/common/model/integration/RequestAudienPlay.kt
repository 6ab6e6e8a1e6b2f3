package com.skt.aidev.habilisclient.common.model.integration

/**
 * reqBody 오디오북/팟캐스트 재생 요청
 *
 */
data class RequestAudienPlay(

    /**
     * 사용 채널
     *
     * 단말: "CH0NGDVC", 안드로이드 앱: "CH0NGAND", IOS 앱: "CH0NGIOS"
     */
    val channel: Channel,

    /**
     * 컨텐츠 타입
     *
     * 오디오북 : book, 팟캐스트 : pod
     */
    val contentCd: ContentCd,

    /** deviceID */
    val deviceId: String,

    /** 장르코드 */
    val fltCd: String,

    /** 필터링을 위한 검색어 */
    val keywrd: String? = null,

    /** 가져오는 데이터 개수 */
    val limit: Int? = null,

    /**
     * 필터링 조건 코드
     *
     * null 이면 전체, 태그: ST000TAT, 장르: ST000TAG, 시리즈: ST000TIL,
     * 작가: ST000WRT, 출판사: ST000PUB, 배우: ST000ACT, 성우: ST000CHR,
     * 크리에이터: ST000AGNR
     */
    val optCd: OptCd? = null,

    /** 가져오는 페이지 위치 */
    val pg: Int? = null,
) {
    /**
     * 사용 채널
     *
     */
    enum class Channel(val value: String) {

        /** 단말 */
        CH0NGDVC("CH0NGDVC"),

        /** 안드로이드 앱 */
        CH0NGAND("CH0NGAND"),

        /** IOS 앱 */
        CH0NGIOS("CH0NGIOS")
    }

    /**
     * 컨텐츠 타입
     *
     */
    enum class ContentCd(val value: String) {

        /** 오디오북 */
        BOOK("book"),

        /** 팟캐스트 */
        POD("pod")
    }

    /**
     * 필터링 조건 코드
     *
     */
    enum class OptCd(val value: String) {

        /** null 이면 전체 */
        ST00NONE("ST00NONE"),

        /** 태그 */
        ST000TAT("ST000TAT"),

        /** 장르 */
        ST000TAG("ST000TAG"),

        /** 시리즈 */
        ST000TIL("ST000TIL"),

        /** 작가 */
        ST000WRT("ST000WRT"),

        /** 출판사 */
        ST000PUB("ST000PUB"),

        /** 배우 */
        ST000ACT("ST000ACT"),

        /** 성우 */
        ST000CHR("ST000CHR"),

        /** 크리에이터 */
        ST000AGNR("ST000AGNR")
    }
}
