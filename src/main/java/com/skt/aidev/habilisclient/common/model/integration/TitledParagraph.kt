/*
 * Pairs an optional title with its sentences; the generated equals compares the sentences array by
 * reference, not by content.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class TitledParagraph(
    val sentences: Array<String>? = null,
    val title: String? = null
)
