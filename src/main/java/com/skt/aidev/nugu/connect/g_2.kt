package com.skt.aidev.nugu.connect

/** The shrunk name of the state consumer (kind 4: the SDK model's ASR and speech states). */
typealias g_2 = StateConsumer
