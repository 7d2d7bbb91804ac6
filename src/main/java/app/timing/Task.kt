package app.timing

/**
 * Work that TimedTask runs, told how long it was timed for (milliseconds) just before it runs.
 */
abstract class Task : Runnable {
    /**
     * This is 0 until TimedTask sets it, so read it inside run, not before.
     */
    var elapsedTime: Long = 0
}
