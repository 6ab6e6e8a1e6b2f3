// Stand-in for the assistant SDK's keyword detector (app.keyword.KeywordDetector; the SDK is not served
// by any registry): the wake-word detector, whose model the client manager switches.
package app.keyword

/**
 * Detects the wake word with the model files of [keywordResources]; a new set of resources takes
 * effect from the next detection.
 */
open class KeywordDetector(@Volatile var keywordResources: KeywordResources) {
    /** A wake word's model: its name and the two model files the engine loads. */
    data class KeywordResources(val keyword: String, val netFilePath: String, val searchFilePath: String)
}
