/*
 * Holds the single optional useYesno string, null when not supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class DeliverySetting(
    val useYesno: String? = null
) {

}
