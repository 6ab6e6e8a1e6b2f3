package caching

import java.util.concurrent.ConcurrentHashMap

/**
 * A cache whose entries count only while younger than [ttl] milliseconds. The map is shared by
 * concurrent lookups; callers store the time of each entry with it and compare it with [ttl].
 */
class TimedCache<K : Any, V : Any>(val ttl: Long) {
    val map: MutableMap<K, V> = ConcurrentHashMap()
}
