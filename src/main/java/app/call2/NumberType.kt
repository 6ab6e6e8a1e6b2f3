package app.call2

/**
 * Kind of phone number for a call out of the network: a mobile number (MDN) or T114.
 */
enum class NumberType {
    MDN,
    T114
}
