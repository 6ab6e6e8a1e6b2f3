/*
 * Wraps a page of channels with its paging fields; all four default to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateChannelList(

    val channels: Array<ResponseMusicMateChannel>? = null,
    val currentPage: Int? = null,
    val hasMorePages: Boolean? = null,
    val numOfTotalChannels: Int? = null


){



}
