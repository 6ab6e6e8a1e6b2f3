package audio2

/**
 * The microphone's AudioRecord source factory under the name that the call audio's source
 * switcher takes it by.
 */
typealias BtvAudioRecordSourceFactory = AudioSourceFactoryConfig
