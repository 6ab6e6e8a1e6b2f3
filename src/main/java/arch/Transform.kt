package arch

/** androidx.arch.core's Function, under the name the shared callbacks implement. */
typealias Transform<I, O> = androidx.arch.core.util.Function<I, O>
