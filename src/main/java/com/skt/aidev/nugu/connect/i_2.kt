package com.skt.aidev.nugu.connect

/** The shrunk name of the condition predicate (kind 1: the command sender's TTS states). */
typealias i_2 = ConditionPredicate
