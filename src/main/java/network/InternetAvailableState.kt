package network

/** Whether the internet is reachable, under the name the session predicates use. */
typealias InternetAvailableState = state.NetworkState
