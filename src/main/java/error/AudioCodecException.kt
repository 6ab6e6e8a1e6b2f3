/*
 * A plain Exception subclass whose only content is a message.
 */
package error

class AudioCodecException(
    message: String
) : Exception(message)
