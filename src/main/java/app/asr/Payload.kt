package app.asr

/** The ExpectSpeech payload ([directive.Payload]) under the name that the ASR classes use. */
typealias Payload = directive.Payload
