package app.div

import android.view.View
import androidx.transition.Transition
import wc.j_2
import androidx.core.view.OneShotPreDrawListener

internal open class TransitionScheduler(private val div2View: j_2) {
  private val transitions: ArrayList<Transition> = ArrayList()

  private var preDrawPending = false

  private fun addPreDrawListener() {
    // The flag ensures only one pre-draw listener is registered however many transitions are
    // added.
    if (!preDrawPending) {
      // Clears the collected transitions once, before the next draw
      OneShotPreDrawListener.add(div2View, PreDrawRunnable(div2View, this))
      // Reset when the listener fires, so later transitions register a new one.
      preDrawPending = true
    }
  }

  open fun addTransition(transition: Transition) {
    transitions.add(transition)
    addPreDrawListener()
  }

  /**
   * Open so subclasses can act on the collected transitions before they are dropped.
   */
  open fun clearTransitions() {
    transitions.clear()
  }

  private class PreDrawRunnable(private val view: View, private val scheduler: TransitionScheduler) : Runnable {
    override fun run() {
      scheduler.preDrawPending = false
      scheduler.clearTransitions()
    }
  }
}
