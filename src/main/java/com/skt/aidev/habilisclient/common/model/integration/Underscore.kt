/*
 * Carries one weather reading: current temperature, humidity, location, temperature range and
 * update time, plus sky, alert, air-quality, precipitation and UV entries typed as this same
 * class.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Only currentTemperature, severeAlerts and sky need values; data-class equality compares
 * severeAlerts by array reference.
 */
data class Underscore (

    /**
     * 현재 온도(℃)
     */
    val currentTemperature          : Double,
    /**
     * 심각기상
     */
    val severeAlerts: Array<Underscore>,
    /**
     * 하늘상태
     */
    val sky                         : Underscore,
    /**
     * 대기질 점수
     */
    val airQuality                  : Underscore? = null,
    /**
     * 습도 (%)
     */
    val humidity                    : Double? = null,
    /**
     * 위치
     */
    val location                    : ResponseLocation? = null,
    /**
     * 강수
     */
    val precipitation               : Underscore? = null,
    /**
     * 최고/최저 온도 (℃)
     */
    val temperatureRange            : ResponseTemperatureRange? = null,
    /**
     * 업데이트된 날짜/시간
     */
    val updateDateTime: String? = null,
    /**
     * 자외선 지수
     */
    val uvIndex                     : Underscore? = null
)
