package h_2

/**
 * A SQL statement held with its bind arguments until the database is open (the shrunk build's
 * name for Room's auto-closing statement): [c] is the SQL text, [g] the arguments by position
 * (index 0 binds to SQLite index 1). The merged callback's kind 0 compiles and binds it.
 */
class b_2(@JvmField val c: String) {
    @JvmField
    val g: ArrayList<Any?> = ArrayList()
}
