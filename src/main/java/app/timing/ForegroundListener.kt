package app.timing

/**
 * Told when the app comes back to the foreground (restart) and when it leaves it (execute).
 */
interface ForegroundListener {
    fun restart()

    fun execute()
}
