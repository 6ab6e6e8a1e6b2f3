package report

import android.util.JsonReader
import android.util.JsonToken

/** Reads the crash report's JSON back; an [ObjectParser] reads one object of it. */
interface JsonSerializer {
    fun interface ObjectParser<T> {
        fun parse(reader: JsonReader): T
    }

    companion object {
        /** One stack frame: its fields (pc, symbol, file, offset, importance) by name. */
        fun parseFrame(reader: JsonReader): Map<String, Any?> {
            val frame = linkedMapOf<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                frame[name] = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    else -> {
                        reader.skipValue()
                        null
                    }
                }
            }
            reader.endObject()
            return frame
        }
    }
}
