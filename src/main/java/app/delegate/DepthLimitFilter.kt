package app.delegate

/**
 * Keeps at most [maxDepth] frames: the top half and the bottom half of the trace, dropping the
 * middle.
 */
class DepthLimitFilter(private val maxDepth: Int) : StackTraceFilter {
    override fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= maxDepth) {
            return elements
        }
        val head = maxDepth / 2
        val tail = maxDepth - head
        return elements.copyOfRange(0, head) + elements.copyOfRange(elements.size - tail, elements.size)
    }
}
