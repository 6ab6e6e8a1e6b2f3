package utterancemodel

/** A cached utterance guide row under the name the guide store step reads it by. */
typealias UtteranceEntity = utterance.cache.UtterancesEntity
