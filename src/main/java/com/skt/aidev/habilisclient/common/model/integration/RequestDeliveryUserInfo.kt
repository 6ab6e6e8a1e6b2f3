package com.skt.aidev.habilisclient.common.model.integration

/**
 * 배송받는 분 주소 Request data class
 *
 * @property administrativeDistrictCode 행정 구역 코드
 * @property buildingNumber 도로명 건물 번호
 * @property contentsProviderTypeCode 컨텐츠 제공자 Type 코드
 * @property deliveryUserInformationSequenceNumber 배송 사용자 정보 시퀀스 번호
 * @property deliveryUserStore 배달 정보 매장
 * @property detailAddress 상세 주소
 * @property jibunAddress 지번 주소
 * @property roadAddress 도로명 주소
 * @property roadManagementSerialNumber 도로 관리 일련 번호
 * @property userName 사용자 이름
 * @property userPhoneNumber 사용자 휴대폰 번호
 * @property zipNumber 우편 번호
 */
data class RequestDeliveryUserInfo(
    val administrativeDistrictCode: String? = null,
    val buildingNumber: String? = null,
    val contentsProviderTypeCode: String? = null,
    val deliveryUserInformationSequenceNumber: String? = null,
    val deliveryUserStore: DeliveryUserStore? = null,
    val detailAddress: String? = null,
    val jibunAddress: String? = null,
    val roadAddress: String? = null,
    val roadManagementSerialNumber: String? = null,
    val userName: String? = null,
    val userPhoneNumber: String? = null,
    val zipNumber: String? = null
)
