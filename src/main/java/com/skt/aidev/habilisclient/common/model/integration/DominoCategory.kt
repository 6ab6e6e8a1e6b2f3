/*
 * Category code entry of three nullable strings, all null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class DominoCategory(
    val codeDescription: String? = null,
    val codeName: String? = null,
    val subCd: String? = null
) {

}
