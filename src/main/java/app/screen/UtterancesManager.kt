package app.screen

import io.reactivex.rxjava3.core.Observable

/**
 * Keeps the utterance guides of each screen: restored from the local cache at start, refreshed from
 * the settings server when the screen changes, read for the screen shown now.
 */
interface UtterancesManager {

    /** Fills the in-memory map from the database and starts following screen changes. */
    fun restoreFromDb()

    /** Drops every cached guide. */
    fun clearCache()

    /**
     * Fetches the guides of these screens from the server for this reason; without forceUpdate,
     * only screens whose cached guides are out of date are fetched.
     */
    fun updateUtterances(screenIdList: List<ScreenId>, requestType: RequestType, forceUpdate: Boolean)

    /** The utterances of the current screen, fetched first when nothing is cached for it. */
    fun getUtterances(): Observable<List<String>>
}
