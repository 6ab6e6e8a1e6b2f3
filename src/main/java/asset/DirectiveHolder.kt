package asset

/** An alert's asset request that may already hold the delivery directive it waits for. */
interface DirectiveHolder {
    fun hasDirective(): Boolean
}
