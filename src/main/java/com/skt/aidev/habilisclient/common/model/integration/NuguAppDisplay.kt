/*
 * Holds a description, two popup texts as TitledParagraph values and a mobileOnly flag, all
 * optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class NuguAppDisplay(
    val description: TitledParagraph? = null,
    val mobileOnly: Boolean? = null,
    val serviceConnectedPopup: TitledParagraph? = null,
    val tracksExaustedPopup: TitledParagraph? = null,
)
