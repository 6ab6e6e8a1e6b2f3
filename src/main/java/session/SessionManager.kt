/*
 * Tracks sessions by key with the set of markers holding each key, and drops sessions nobody holds
 * after timeoutMillis. removeSession adds a marker and cancels the pending expiry, and
 * updateSession removes one and reschedules the expiry once none remain. The first marker on a key
 * fires onSessionRemoved and the last one leaving fires onSessionAdded. Every map is guarded by
 * lock, which the timeout task also takes.
 */
package session

import logging.Logger
import app.session2.SessionRegistry
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SessionManager(
    private val timeoutMillis: Long = 60_000
) : SessionRegistry {

    val lock = ReentrantLock()
    @JvmField val sessions = mutableMapOf<String, SessionRegistry.Session>()
    /**
     * Wall-clock time of the latest putSession per key, which getSessions uses to choose between
     * sessions sharing a playServiceId.
     */
    val lastActiveTimes = HashMap<String, Long>()
    /**
     * A key here counts as held, and its set is removed as soon as it empties, so no empty set is
     * left behind.
     */
    private val activeRequesters = HashMap<String, HashSet<SessionRegistry.SessionMarker>>()
    private val listeners = mutableSetOf<SessionRegistry.SessionListener>()

    val timeoutFutures = ConcurrentHashMap<String, ScheduledFuture<*>>()
    /**
     * A single thread runs every expiry task, so expirations happen one at a time.
     */
    private val timeoutScheduler = Executors.newSingleThreadScheduledExecutor()

    override fun getSessions(): Map<String, SessionRegistry.Session> {
        lock.withLock {
            val result = mutableMapOf<String, SessionRegistry.Session>()
            // Only keys that hold a marker and have a stored session are candidates.
            for ((key, _) in activeRequesters) {
                val session = sessions[key] ?: continue
                result[key] = session
            }

            // Keep only the most recently set session per play service id
            val remove = hashSetOf<String>()
            val map = hashMapOf<String, String>()
            for ((key, session) in result) {
                val psKey = map[session.playServiceId]
                val lastPsActiveTime =
                    psKey?.let { lastActiveTimes[it] }
                val lastActiveTime = lastActiveTimes[key]
                // Example: A put at 100 and B at 200 share a playServiceId; A maps the id first,
                // then B's newer time replaces it and A is removed. On equal times the key visited
                // later is dropped, and if a time is missing the current key takes the slot
                // without removing anything.
                if (psKey == null || lastPsActiveTime == null || lastActiveTime == null) {
                    map[session.playServiceId] = key
                } else if (lastPsActiveTime < lastActiveTime) {
                    map[session.playServiceId] = key
                    remove.add(psKey)
                } else {
                    remove.add(key)
                }
            }

            for (key in remove) {
                result.remove(key)
            }
            return result
        }
    }

    override fun putSession(key: String, session: SessionRegistry.Session) {
        lock.withLock {
            logDebug("[set] key: $key, session: $session")
            sessions[key] = session
            lastActiveTimes[key] = System.currentTimeMillis()

            // A held key gets no expiry, and listeners hear onSessionRemoved just as on first
            // activation.
            if (activeRequesters.containsKey(key)) {
                listeners.forEach { it.onSessionRemoved(key, session) }
            } else {
                scheduleTimeout(key)
            }
        }
    }

    override fun updateSession(key: String, requester: SessionRegistry.SessionMarker) {
        lock.withLock {
            val requesters = activeRequesters[key]
            if (requesters == null) {
                logDebug("[deactivate] key: $key, requester: $requester => no active session")
                return
            }

            val removed = requesters.remove(requester)
            if (!removed) {
                logDebug("[deactivate] key: $key, requester: $requester => already deactivated")
                return
            }
            logDebug("[deactivate] key: $key, requester: $requester => deactivated")

            if (requesters.isEmpty()) {
                activeRequesters.remove(key)
                scheduleTimeout(key)
                logDebug("[deactivate] key: $key, session deactivated")

                // The expiry is scheduled even with no stored session, but listeners are told only
                // when one exists.
                val session = sessions[key] ?: return
                listeners.forEach { it.onSessionAdded(key, session) }
            }
        }
    }

    override fun addListener(listener: SessionRegistry.SessionListener) {
        lock.withLock { listeners.add(listener) }
    }

    override fun removeSession(key: String, requester: SessionRegistry.SessionMarker) {
        lock.withLock {
            val requesters = activeRequesters.getOrPut(key) { HashSet() }
            val added = requesters.add(requester)
            if (!added) {
                logDebug("[activate] key: $key, requester: $requester => already activated")
                return
            }

            // Cancels the pending expiry so a held session is not dropped.
            timeoutFutures.remove(key)?.cancel(true)
            logDebug("[activate] key: $key, requester: $requester => activated")

            val session = sessions[key] ?: return
            // Only the first marker on a key notifies; later markers just join the set.
            if (requesters.size == 1) {
                listeners.forEach { it.onSessionRemoved(key, session) }
            }
        }
    }

    private fun scheduleTimeout(key: String) {
        logDebug("[scheduleTimeout] key: $key")
        // Replaces any earlier timer, so each key has at most one pending expiry; callers already
        // hold lock.
        timeoutFutures.remove(key)?.cancel(true)

        val future = timeoutScheduler.schedule({
            // Runs later on the scheduler thread and takes lock itself, so it waits for any call
            // in progress.
            lock.withLock {
                logDebug("[scheduleTimeout] occur timeout key: $key")
                sessions.remove(key)
                lastActiveTimes.remove(key)
                timeoutFutures.remove(key)
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS)
        timeoutFutures[key] = future
    }

    companion object {
        private const val TAG = "SessionManager"

        private fun logDebug(msg: String) {
            try {
                Logger.sink?.debug(TAG, msg, null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
        }
    }
}
