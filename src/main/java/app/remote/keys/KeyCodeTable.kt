package app.remote.keys

/**
 * Builds a [KeyCodeInfo] from the argument names that the key code tables of [StbKeyCodeProvider]
 * give; the codes go to the fields in the same order.
 */
@Suppress("FunctionName")
fun KeyCodeInfo(
    voiceUpPress: Number, voiceUpRelease: Number, voiceTexted: Number, voiceTextedFinish: Number,
    arrowUp: Number, arrowDown: Number, arrowLeft: Number, arrowRight: Number, arrowConfirm: Number,
    vol: Number, vol2: Number, power: Number, mute: Number, recognitionWake: Number,
    optionKey: Number, guideKey: Number, preferredChannel: Number,
    channelPower: Number, channelReturn: Number, channelMenu: Number, ch2: Number, ch3: Number,
    ch4: Number, number0: Number, number1: Number, number2: Number, number3: Number
): KeyCodeInfo = listOf(
    voiceUpPress, voiceUpRelease, voiceTexted, voiceTextedFinish, arrowUp, arrowDown, arrowLeft,
    arrowRight, arrowConfirm, vol, vol2, power, mute, recognitionWake, optionKey, guideKey,
    preferredChannel, channelPower, channelReturn, channelMenu, ch2, ch3, ch4, number0, number1,
    number2, number3
).map { it.toInt() }.let { c ->
    Codes(
        c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13],
        c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22], c[23], c[24], c[25], c[26]
    )
}

// The Java constructor, which takes the same codes by position.
private typealias Codes = KeyCodeInfo
