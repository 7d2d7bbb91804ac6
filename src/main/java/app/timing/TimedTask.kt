/*
 * Measures the milliseconds from construction, or from the latest restart(), until execute(), then
 * stores that value in the task's elapsedTime and runs the task.
 */
package app.timing

import com.ironsource.lifecycle.b_2

/**
 * 可计时的task
 */
class TimedTask(private val task: Task): ForegroundListener {

    private var startTime: Long=0

    init {
        b_2.a().b(this)
        restart()
    }

    override fun restart() {
        startTime=System.currentTimeMillis()
    }

    override fun execute() {
        task.elapsedTime = System.currentTimeMillis() - startTime //单位毫秒
        task.run()
    }
}
