package com.skt.aidev.nugu.connect

/** The shrunk name of the filter predicate (kind 1: the beep controller's speech states; kind 2: the command sender's). */
typealias j_2 = FilterPredicate
