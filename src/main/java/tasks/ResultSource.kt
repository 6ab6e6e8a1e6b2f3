package tasks

/** The tasks API's TaskCompletionSource, under the name a continuation completes. */
typealias ResultSource<T> = k3.h_2<T>
