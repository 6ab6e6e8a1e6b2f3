/*
 * Maps status strings onto a fixed set of Bluetooth states, with NONE as the catch-all. Each
 * constant carries its string in state. fromState turns an incoming string back into a constant by
 * comparing the lowercased input against those strings.
 */
package com.skt.nugu.devicecommon.bluetooth

import androidx.annotation.Keep
import java.util.Locale

@Keep
enum class BluetoothState(val state: String) {
    NONE("none"),
    PLAY("play"),
    PAUSE("pause"),
    STOP("stop"),
    SINK_CONNECT("sink.connected"),
    SINK_DISCONNECT("sink.disconnected"),

    ON("on"),
    ON_CONNECT("on_connect"),
    ON_PAIRING("on_pairing"),

    OFF("off"),
    OFF_CONNECT("off_connect"),
    OFF_DISCONNECT("off_disconnect"),
    OFF_PAIRING("off_pairing"),

    CONNECTION_FAIL("connection_fail"),
    ALREADY_ON("already_on"),
    ALREADY_OFF("already_off");

    companion object StateLookup {
        /**
         * The input is lowercased with the default locale before matching, so "Sink.Connected"
         * gives SINK_CONNECT. Null input, unmatched strings and "none" itself all fall to the else
         * branch and yield NONE, because NONE has no branch of its own.
         */
        fun fromState(state: String?): BluetoothState {
            val formerState = state?.lowercase(Locale.getDefault())
            return when (formerState) {
                PLAY.state                  -> PLAY
                PAUSE.state                 -> PAUSE
                STOP.state                  -> STOP

                ON.state                    -> ON
                ON_CONNECT.state            -> ON_CONNECT
                ON_PAIRING.state            -> ON_PAIRING

                OFF.state                   -> OFF
                OFF_CONNECT.state           -> OFF_CONNECT
                OFF_DISCONNECT.state        -> OFF_DISCONNECT
                OFF_PAIRING.state           -> OFF_PAIRING

                CONNECTION_FAIL.state       -> CONNECTION_FAIL
                ALREADY_ON.state            -> ALREADY_ON
                ALREADY_OFF.state           -> ALREADY_OFF

                SINK_CONNECT.state          -> SINK_CONNECT
                SINK_DISCONNECT.state       -> SINK_DISCONNECT

                else -> {
                    NONE
                }
            }
        }
    }
}
