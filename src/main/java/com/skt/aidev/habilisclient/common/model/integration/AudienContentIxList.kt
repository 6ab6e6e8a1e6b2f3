/*
 * Immutable data class for one index entry, holding its clip values and an optional array of
 * bookmarks.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class AudienContentIxList (

    val bookmarkList: Array<AudienContentIxBookMarkList>? = null,
    val clRtSec: Int? = null,
    val clSize: Int? = null,
    val clipId: Int? = null,
    val freeYn: String? = null,
    val ixDesc: String? = null,
    val ixSeq: Int? = null
)
