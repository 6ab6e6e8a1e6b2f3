/*
 * Appends each received line to the shared buffer, followed by a newline.
 */
package app.debug

class AppendLineLambda(val output: StringBuffer) : (String) -> Unit {

    override fun invoke(line: String) {
        output.append(line).append("\n")
    }
}
