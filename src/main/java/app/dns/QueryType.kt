package app.dns

/**
 * The DNS record types the resolver asks for and reads back, with their wire codes.
 */
enum class QueryType(val code: Int) {
    A(1),
    NS(2);

    companion object {
        /** The type with the given wire code, or null for a type the resolver does not read. */
        fun of(code: Int): QueryType? = values().firstOrNull { it.code == code }
    }
}
