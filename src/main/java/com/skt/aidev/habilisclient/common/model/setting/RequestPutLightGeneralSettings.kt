/*
 * Holds general light settings for a device, including a Color, a custom color string and a
 * Pattern; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestPutLightGeneralSettings(
    val active: Boolean? = null,
    val brightness: Int? = null,
    val color: Color? = null,
    val customColor: String? = null,
    val customColorPattern: Pattern? = null,
    val deviceId: String? = null,
) {

    /**
     * Each value equals its constant's name, so renaming a constant without also updating its
     * value makes the two differ.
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
        MY_COLOR("MY_COLOR"),
    }
}
