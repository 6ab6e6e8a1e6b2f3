/*
 * Value type for a host and port: equality needs the exact class and both fields equal, and the
 * hash combines the same two fields.
 */
package app.transport

class Address(val host: String, val port: Int) {

    override fun equals(other: Any?) = when {
        this === other -> true
        // Exact-class check, so an instance of a subclass is never equal.
        other?.javaClass != Address::class.java -> false
        else -> (other as Address).run {
            when {
                this@Address.host != this.host -> false
                this@Address.port != this.port -> false
                else -> true
            }
        }
    }

    override fun hashCode(): Int {
        return host.hashCode() * 31 + port
    }

    override fun toString(): String = "Address{$host:$port}"
}
