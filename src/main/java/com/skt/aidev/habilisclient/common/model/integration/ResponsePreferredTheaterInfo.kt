/*
 * Groups four nullable MovieCommonCode values for city, county, theater and theater type; each
 * defaults to null, so an instance can be built with any of them left out.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePreferredTheaterInfo(val city: MovieCommonCode? = null,
                                        val county: MovieCommonCode? = null,
                                        val theater: MovieCommonCode? = null,
                                        val theaterType: MovieCommonCode? = null)
