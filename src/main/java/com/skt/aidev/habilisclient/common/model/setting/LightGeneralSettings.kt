/*
 * Holds a light's general settings; every field is nullable and defaults to null, so an instance
 * can carry any subset, and color is limited to the nested enum's constants.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class LightGeneralSettings(
    val active: Boolean? = null,
    val brightness: Int? = null,
    val color: Color? = null,
    val customColor: String? = null,
    val customColorPattern: Pattern? = null,

    ) {
    /**
     * Each constant's value string is identical to its own name, for example CORAL carries
     * "CORAL".
     */
    enum class Color(val value: String) {
        CORAL("CORAL"),
        PINK("PINK"),
        ORANGE("ORANGE"),
        LIME("LIME"),
        YELLOW("YELLOW"),
        MINT("MINT"),
        SKY("SKY"),
        BLUE("BLUE"),
        PURPLE("PURPLE"),
        WINE("WINE"),
        WARMWHITE("WARMWHITE"),
        NATURALWHITE("NATURALWHITE"),
        WHITE("WHITE"),
        JOYFUL("JOYFUL"),
        COZY("COZY"),
        CALM("CALM"),
        SWEET("SWEET"),
        NURSING("NURSING"),
        READING("READING"),
        SLEEP("SLEEP"),
        AURORA("AURORA"),
        BONFIRE("BONFIRE"),
        RAINBOW("RAINBOW"),
        PARTYLIGHT("PARTYLIGHT"),
        MY_COLOR("MY_COLOR");
    }
}
