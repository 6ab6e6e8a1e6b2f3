package app.json

import android.util.JsonReader

/** Reads parts of the crash report's JSON back (the report transform's parsers, stubs/z4). */
interface JsonSerializer {
    /** Reads one value of a report part; the transform calls it as its part parser. */
    interface Reader : z4.a_2.a_3<Any?> {
        fun readValue(reader: JsonReader): Any?

        override fun b(reader: JsonReader): Any? = readValue(reader)
    }

    companion object {
        /** A whole report. */
        fun readBody(reader: JsonReader): Any? = z4.a_2.a(reader)

        /** One object of the report as a map of its fields by name. */
        fun readProtocolMap(reader: JsonReader): Any? = report.JsonSerializer.parseFrame(reader)
    }
}
