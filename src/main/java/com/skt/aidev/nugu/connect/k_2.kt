package com.skt.aidev.nugu.connect

/** The shrunk name of the state predicate (kind 2: the alert model's reschedule requests). */
typealias k_2 = StatePredicate
