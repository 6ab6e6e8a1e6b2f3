package com.google.android.material.datepicker

/**
 * The device fields stamped on every service log record (see app.logging2.EventLogger), under the
 * short names its callers use: [a] serial number (the device unique id), [b] device name (the
 * model), [c_3] device id, [d] PoC id, [e] OS type, [f] firmware version, [g] app version and
 * [h] server type (the log release target). An app class that the shrinker placed in this package.
 */
class b_2(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c_3: String,
    @JvmField val d: String,
    @JvmField val e: String,
    @JvmField val f: String,
    @JvmField val g: String,
    @JvmField val h: String
)
