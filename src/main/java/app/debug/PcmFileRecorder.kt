/*
 * Records raw PCM bytes received as a PcmSink into a timestamped .pcm file in the given folder,
 * then on stop writes a WAV copy beside it. onStart opens the file, onData appends to it, and
 * onStop closes it before building the WAV; closeOutput detaches both audio sources' listeners and
 * closes the file without a WAV.
 */
package app.debug

import audio2.ListeningAudioSource
import audio2.RecordAudioSource
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import logging.Logger
import util.ByteUtils

class PcmFileRecorder(private val folder: String) : PcmSink {

    /**
     * Null before onStart, after a failed write, and after onStop or closeOutput; onData writes
     * nothing while it is null.
     */
    private var output: FileOutputStream? = null

    private var filePath: String? = null
    private var recording = false

    override fun onStart() {
        try {
            File(folder).mkdir()
            val datePart = SimpleDateFormat("").format(Date(System.currentTimeMillis()))
            // The path is stored before the stream opens, so if opening fails onStop still looks
            // for this file, and createWavFile skips it when it is missing or empty.
            filePath = "$folder${File.separator}pcm_dump_$datePart.pcm"
            output = FileOutputStream(File(filePath!!))
            recording = true
            Logger.shared.debug("onRecordStart(): $filePath")
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun onData(array: ByteArray, size: Int) {
        if (size > 0) runCatching { output?.write(array, 0, size) }
            .onFailure {
                runCatching { output?.close() }
                    .exceptionOrNull()
                    ?.let { error -> Logger.shared.error(error.toString()) }
                output = null
            }
    }

    override fun onStop() {
        Logger.shared.debug("onRecordStop()")
        // Closing before createWavFile reads the dump ensures the copy holds every byte written.
        runCatching { output?.close() }
            .exceptionOrNull()
            ?.let { error -> Logger.shared.error(error.toString()) }
        output = null
        recording = false
        Logger.shared.debug("createWavFile(): $filePath")
        createWavFile()
    }

    private fun createWavFile() {
        filePath?.takeIf { it.isNotBlank() }?.let { path ->
            val pcmFile = File(path)
            if (pcmFile.exists() && pcmFile.length() > 0L) {
                val dataSize = pcmFile.length().toInt()
                // Example: folder/pcm_dump_X.pcm gives folder/pcm_dump_X.wav, and an existing file
                // of that name is overwritten.
                val wavFile = File(pcmFile.parent, "${pcmFile.nameWithoutExtension}.wav")
                FileOutputStream(wavFile).use { wavOut ->
                    wavOut.write("RIFF".toByteArray())
                    wavOut.write(ByteUtils.intToBytes(dataSize + 36))
                    wavOut.write("".toByteArray())
                    wavOut.write(byteArrayOf())
                    wavOut.write(ByteUtils.intToBytes(16000))
                    wavOut.write(ByteUtils.intToBytes(32000))
                    wavOut.write(byteArrayOf())
                    wavOut.write(byteArrayOf())
                    wavOut.write("data".toByteArray())
                    wavOut.write(ByteUtils.intToBytes(dataSize))
                    // The raw samples follow the header unchanged.
                    FileInputStream(pcmFile).use { pcmIn ->
                        pcmIn.copyTo(wavOut)
                    }
                }
            }
        }
    }

    fun closeOutput() {
        RecordAudioSource.listener = null
        ListeningAudioSource.listener = null
        // Unlike onStop, this builds no WAV file.
        if (recording) {
            runCatching { output?.close() }
                .exceptionOrNull()
                ?.let { error -> Logger.shared.error(error.toString()) }
            output = null
        }
    }
}
