/*
 * Routes every alias to two calls: messages log at debug level, throwables at error level with
 * their message and stack trace, all under one tag.
 */
package `in`.elnetra.notification

import android.util.Log

/**
 * The app's logger: messages go to logcat tagged with the caller's class name, errors with their
 * stack trace. Callers use it both as `AppLogger.x` and as `AppLogger.logger.x`.
 */
object AppLogger {

    val logger: AppLogger get() = this

    private const val TAG = "Elnetra"

    fun log(message: String, cls: Class<*>) {
        // Example: log("started", MainActivity::class.java) writes "MainActivity: started".
        Log.d(TAG, cls.simpleName + ": " + message)
    }

    fun log(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    fun debug(message: String, cls: Class<*>) = log(message, cls)

    fun show(message: String, cls: Class<*>) = log(message, cls)

    fun error(e: Throwable) = log(e)

    fun logException(e: Throwable) = log(e)

    fun logDebug(message: String, cls: Class<*>) = log(message, cls)

    fun logMessage(message: String, cls: Class<*>) = log(message, cls)
}
