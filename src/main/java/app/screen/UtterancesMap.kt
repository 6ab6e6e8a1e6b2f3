/*
 * Holds one UtterancesEntity per ScreenId in an EnumMap, with reads and writes locked on this
 * object.
 */
package app.screen

import utterance.cache.UtterancesEntity
import java.util.EnumMap

class UtterancesMap {
    /**
     * Public, so code that touches it directly must also lock this object.
     */
    val map = EnumMap<ScreenId, UtterancesEntity>(ScreenId::class.java)

    @Synchronized
    fun find(key: ScreenId): UtterancesEntity? = map[key]

    /** The same lookup, as the cached-utterances step names it. */
    fun get(key: ScreenId): UtterancesEntity? = find(key)

    @Synchronized
    fun put(key: ScreenId, value: UtterancesEntity) {
        map[key] = value
    }

    override fun toString(): String = map.toString()
}
