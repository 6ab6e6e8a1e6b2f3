/*
 * Maps string keys to screen identifiers. fromId needs an exact match and falls back to DEFAULT
 * for any unknown string, so it never returns null.
 */
package app.screen

enum class ScreenId(
    val key: String
) {
    VOD("btv.vod"),
    REALTIME("btv.realtime"),
    SYNOPSIS("btv.synopsis"),
    TIME_TABLE("btv.table"),
    SEARCH_RESULT_NUGU("btv.searchresultnugu"),
    APP_RUNNING("btv.apprunning"),
    ADV("btv.adv"),
    CHILD("btv.child"),
    DEFAULT("btv.default");

    companion object {
        /**
         * Matching is case sensitive, so "BTV.VOD" yields DEFAULT. DEFAULT's own key also reaches
         * the else branch.
         */
        fun fromId(id: String): ScreenId = when (id) {
            VOD.key -> VOD
            REALTIME.key -> REALTIME
            SYNOPSIS.key -> SYNOPSIS
            TIME_TABLE.key -> TIME_TABLE
            SEARCH_RESULT_NUGU.key -> SEARCH_RESULT_NUGU
            APP_RUNNING.key -> APP_RUNNING
            ADV.key -> ADV
            CHILD.key -> CHILD
            else -> DEFAULT
        }

        /** The screen whose key is [key], under the name the utterance cache reads it. */
        fun fromKey(key: String): ScreenId = fromId(key)
    }
}
