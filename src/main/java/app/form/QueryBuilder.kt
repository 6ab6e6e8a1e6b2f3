/*
 * Collects name-value pairs in a concurrent map and renders them as a URL-encoded query string.
 */
package app.form

import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

open class QueryBuilder {
    @JvmField
    val format: Int = 1
    @JvmField
    val params: Any = ConcurrentHashMap<String, String>()

    /**
     * A repeated name replaces its earlier value; the same builder is returned so calls chain.
     */
    fun addParam(name: String, value: String): QueryBuilder {
        (params as ConcurrentHashMap<String, String>)[name] = value
        return this
    }

    override fun toString(): String = when (format) {
        1 -> StringBuilder().also { sb ->
            (params as ConcurrentHashMap<String, String>).forEach { (key, value) ->
                if (sb.isNotEmpty()) sb.append('&')
                // Keys and values are encoded separately, so addParam("q", "a b&c") renders as
                // q=a+b%26c; pair order follows map iteration, not insertion.
                sb.append(URLEncoder.encode(key, "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value, "UTF-8"))
            }
        }.toString()
        else -> super.toString()
    }
}
