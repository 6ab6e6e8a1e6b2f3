/*
 * Wraps a ByteInput that can be replaced while reading and, when recording is enabled, copies
 * every byte read into a raw file that close turns into a WAV file. open makes a timestamped file
 * in a pcm folder on external storage and opens the current source. read swaps in nextSource under
 * a lock and then reads. close closes the source, writes a WAV header sized by the byte count
 * followed by the raw bytes, and deletes the raw file.
 */
package app.audio.source

import android.os.Environment
import app.util2.CrashlyticsHelper
import app.audio4.ByteInput
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.Charsets

@Suppress("KDocMissingDocumentation", "SpellCheckingInspection")
class RecordingAudioSource(
    currentSource: ByteInput,
    enableRecording: Boolean = false
) : ByteInput {
    private var currentSource = currentSource
    var nextSource: ByteInput? = null
    private var recording = false
    private var recorder: Recorder? = null

    init {
        if (enableRecording) recorder = Recorder()
    }

    override fun open(): Boolean {
        Logger.root.debug("[open]")
        recorder?.apply {
            val dest = File(Environment.getExternalStorageDirectory(), "pcm")
            if (!dest.exists()) dest.mkdir()
            saveFile = File(dest, "voice-${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
                .format(Date(System.currentTimeMillis()))}")
            outputStream = FileOutputStream(saveFile)
        }
        // recording tells read whether a replacement source must be opened when it is swapped in.
        recording = currentSource.open()
        return recording
    }

    override fun close() {
        Logger.root.debug("[close]")
        recording = false
        currentSource.close()
        recorder?.apply {
            outputStream.flush()
            outputStream.close()
            File(saveFile.parent, "${saveFile.name}.wav").apply {
                FileOutputStream(this).use { output ->
                    output.write("RIFF".toByteArray(Charsets.UTF_8))
                    // The RIFF size is dataSize plus the 36 header bytes that follow this field
                    // before the samples, so 32000 data bytes give 32036.
                    output.write(CrashlyticsHelper.toLittleEndianBytes(dataSize + 36))
                    output.write("WAVEfmt ".toByteArray(Charsets.UTF_8))
                    output.write(byteArrayOf(16, 0, 0, 0, 1, 0, 1, 0))
                    output.write(CrashlyticsHelper.toLittleEndianBytes(16000))
                    // Byte rate is 16000 samples per second times 2 bytes per sample.
                    output.write(CrashlyticsHelper.toLittleEndianBytes(32000))
                    output.write(byteArrayOf(2, 0))
                    output.write(byteArrayOf(16, 0))
                    output.write("data".toByteArray(Charsets.UTF_8))
                    output.write(CrashlyticsHelper.toLittleEndianBytes(dataSize))
                    saveFile.inputStream().use {
                        it.copyTo(output)
                    }
                }
            }
            saveFile.delete()
        }
    }

    override fun read(dest: ByteArray, offset: Int, length: Int): Int {
        // The swap runs under the lock, and finally clears nextSource even when close or open
        // throws, so a failed switch is not retried and currentSource may stay the old one.
        val cursor = synchronized(this) {
            try {
                val targetSource = nextSource
                if (targetSource != null && currentSource != targetSource) {
                    Logger.root.debug("[close current] ${currentSource.javaClass.simpleName}")
                    currentSource.close()
                    // 이전 소스를 닫은 뒤 잠시 대기
                    Thread.sleep(100)
                    // 만일 레코딩상태에서 소스가 변경될 경우 오픈을 시도.
                    if (recording) {
                        Logger.root.debug("[open next] ${targetSource.javaClass.simpleName}")
                        recording = targetSource.open()
                    }
                    currentSource = targetSource
                }
            } catch (e: Exception) {
                Logger.logException(e)
            } finally {
                nextSource = null
            }
            currentSource
        }
        // The read itself runs outside the lock; only positive counts are written to the recording
        // and added to dataSize.
        val read = cursor.read(dest, offset, length)
        if (read > 0) recorder?.apply {
            outputStream.write(dest, offset, read)
            dataSize += read
        }
        return read
    }
}
