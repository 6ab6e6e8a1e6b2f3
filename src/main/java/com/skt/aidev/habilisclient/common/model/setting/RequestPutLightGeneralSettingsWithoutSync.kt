/*
 * Carries a request to change general light settings. Every field is nullable and defaults to
 * null, so a caller can build the request naming only the fields it sets. The color field takes
 * its values from the nested enum.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * 조명 일반 설정 변경 request model (동기화 없음)
 */
data class RequestPutLightGeneralSettingsWithoutSync(
    val active: Boolean? = null,
    val brightness: Int? = null,
    val color: Color? = null,
    val customColor: String? = null,
    val customColorPattern: Pattern? = null,
) {
    /**
     * Each constant's value is the same text as its own name, so reading value or name gives the
     * same string for any color.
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
        MY_COLOR("MY_COLOR")
    }
}
