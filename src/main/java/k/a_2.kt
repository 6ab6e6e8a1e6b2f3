package k

/** The shrunk name of androidx.arch.core's Function, which Room's auto-closing helper hands its database calls. */
typealias a_2<I, O> = androidx.arch.core.util.Function<I, O>
