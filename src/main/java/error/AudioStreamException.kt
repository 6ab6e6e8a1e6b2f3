/*
 * A plain Exception subclass that carries nothing but its message.
 */
package error

class AudioStreamException(
    message: String
) : Exception(message)
