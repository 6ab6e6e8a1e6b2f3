package utterance.cache

/**
 * Utterances cached per screen id, kept as a raw JSON string with its modification time.
 */
data class UtterancesEntity(
    val screenId: String,
    val utterancesJsonString: String,
    val lastModifiedTimestamp: Long
) {
    /** When the utterances were fetched, under the name the utterances manager reads. */
    val updatedAt: Long get() = lastModifiedTimestamp
}
