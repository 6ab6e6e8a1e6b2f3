// Stand-in name for the assistant SDK's speech recognizer aggregator (the SDK is not served by any
// registry): the recognizer.SpeechAgent stand-in under the name the recognition error task uses.
package speech

typealias SpeechAgent = recognizer.SpeechAgent
