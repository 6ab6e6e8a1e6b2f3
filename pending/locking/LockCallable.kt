package locking

/** The alert agent's directive-lock step under the name it uses: the dispatcher that holds its body. */
internal typealias LockCallable = audio2.DispatchCallable
