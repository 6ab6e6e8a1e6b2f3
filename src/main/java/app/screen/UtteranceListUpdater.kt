/*
 * Stores each fetched utterance entity in the manager's map under its parsed ScreenId, then
 * records the update time in preferences.
 */
package app.screen

import android.util.Log
import app.logging3.DebugFlags
import utterance.cache.UtterancesEntity
import io.reactivex.rxjava3.functions.Action

class UtteranceListUpdater(
    val response: List<UtterancesEntity>,
    val utterancesManager: UtterancesManagerImpl,
    val updatedTime: Long
) : Action {
    override fun run() {
        for (utterancesEntity in response) {
            if (DebugFlags.verbose) {
                Log.v("UtterancesManagerImpl", "update list, ${ScreenId.fromId(utterancesEntity.screenId)}")
            }
            // Unrecognised ids all map to DEFAULT, so a later such entity overwrites an earlier
            // one.
            utterancesManager.utterancesMap.put(ScreenId.fromId(utterancesEntity.screenId), utterancesEntity)
        }
        utterancesManager.preferenceManager.utterancesUpdatedTime = updatedTime
    }
}
