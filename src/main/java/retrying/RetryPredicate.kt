package retrying

/** The alert agent's send-event retry test under the name it uses: the dispatcher that holds its body. */
typealias RetryPredicate = nugu.filter.EventFilter
