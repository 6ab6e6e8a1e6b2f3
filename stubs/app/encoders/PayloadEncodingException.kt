// Stand-in for the crash-reporting SDK's encoder failure (EncodingException), which no registry
// serves.
package app.encoders

/** Thrown when a value cannot be encoded, e.g. no encoder knows its type. */
class PayloadEncodingException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
    RuntimeException(message, cause)
