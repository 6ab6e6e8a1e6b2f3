/*
 * Request body linking a news channel ID to a connect flag; both fields are required.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestNewsChannelInfo(
    val newsChannelConnectYesno: NewsChannelConnectYesno,
    val newsChannelId: String
) {
    /**
     * Each constant carries its own letter in value, so Y.value is "Y".
     */
    enum class NewsChannelConnectYesno(val value: String) {
        Y("Y"), N("N")
    }
}
