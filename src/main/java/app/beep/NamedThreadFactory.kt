/*
 * Creates non-daemon threads at normal priority, all carrying the one name given.
 */
package app.beep

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name : String): ThreadFactory{

    override fun newThread(r : Runnable) : Thread{
        val thread = Thread(r, name)
        thread.priority = Thread.NORM_PRIORITY
        thread.isDaemon = false
        return thread
    }
}
