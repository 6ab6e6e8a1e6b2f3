/*
 * Keeps DialogAttribute values by string key behind one ReentrantLock, so put, setToken (which
 * removes the key's entry) and getVersion (which reads the newest entry) never overlap, and each
 * logs what it did.
 */
package dialog

import he.DeviceInfoStore
import he.DialogAttribute
import logging.Logger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * [DialogAttribute]を管理する
 */
class DialogAttributeStorage : DeviceInfoStore {

    private val lock = ReentrantLock()
    private val attributes = mutableMapOf<String, DialogAttribute>()

    override fun setToken(key: String) {
        lock.withLock {
            val attr = attributes.remove(key)
            logDebug("[removeAttributes] key: $key, attr: $attr")
        }
    }

    override fun put(key: String, attr: DialogAttribute) {
        lock.withLock {
            logDebug("[setAttribute] key: $key, attr: $attr")
            attributes[key] = attr
        }
    }

    override fun getVersion(): DialogAttribute? {
        lock.withLock {
            // Returns null when the map is empty; mutableMapOf keeps first-insertion order and
            // re-putting a key keeps its position, so put(a), put(b), put(a) makes this return b's
            // attribute.
            val attr = attributes.values.lastOrNull()
            logDebug("[getRecentAttribute] attr: $attr")
            return attr
        }
    }

    companion object {
        private const val TAG = "DialogAttributeStorage"

        private fun logDebug(msg: String) {
            // A failing sink is printed and rethrown, so it escapes the calling method after
            // withLock has released the lock.
            try {
                Logger.sink?.debug(TAG, msg, null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
        }
    }
}
