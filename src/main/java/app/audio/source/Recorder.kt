package app.audio.source

import java.io.File
import java.io.FileOutputStream

/**
 * The PCM that RecordingAudioSource writes aside while it records: the raw file, its stream, and
 * the bytes written so far (for the WAV header written on close).
 */
class Recorder {
    lateinit var saveFile: File
    lateinit var outputStream: FileOutputStream
    var dataSize = 0
}
