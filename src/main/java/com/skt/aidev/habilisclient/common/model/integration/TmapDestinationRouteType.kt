/*
 * Holds an optional route type code and name, both null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class TmapDestinationRouteType (
    val routeTypeCode   : String? = null,
    val routeTypeName   : String? = null
        )
