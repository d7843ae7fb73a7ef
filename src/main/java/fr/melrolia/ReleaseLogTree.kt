package fr.melrolia

import android.util.Log
import timber.log.Timber

/**
 * A tree which drops verbose and debug messages.
 */
class ReleaseLogTree : Timber.Tree() {
    /**
     * Only verbose and debug are refused; info, warn, error and assert pass.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            false
        } else true
    }

    /**
     * The repeated check applies the same filter when log is called directly.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!isLoggable(tag, priority)) return

        // Loggable messages are not forwarded anywhere.
    }

}
