package com.skt.aidev.nugu.connect

/** The alert agent's send-event filter under the name it uses: the dispatcher that holds its body. */
typealias SendEventFilter = ConditionPredicate
