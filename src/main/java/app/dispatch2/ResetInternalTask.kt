package app.dispatch2

/**
 * The main-thread task the debug TTS loop posts when it ends, under the name it uses: the
 * [gatt.voice.GattDebugTask] whose non-zero kind cancels the toast held in the reference.
 */
typealias ResetInternalTask = gatt.voice.GattDebugTask
