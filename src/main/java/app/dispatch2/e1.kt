package app.dispatch2

import java.nio.charset.Charset
import okio.Buffer

/** The shrunk name of Buffer.writeString for a range of [string]. */
fun Buffer.e1(string: String, beginIndex: Int, endIndex: Int, charset: Charset): Buffer =
    writeString(string, beginIndex, endIndex, charset)
