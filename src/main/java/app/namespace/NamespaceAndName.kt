package app.namespace

/**
 * The key of a directive, an event or a context state: its interface namespace and its name.
 */
data class NamespaceAndName(val namespace: String, val name: String) {
    override fun toString(): String = "$namespace.$name"
}
