package app.div

import Bd.m2_2
import od.d_2
import pc.e_2

/**
 * Binds a DivKit state after a state switch, given the paths that changed.
 */
internal interface StateChangeListener {
  /**
   * paths holds only the state paths changed by the switch.
   */
  fun bindState(state: m2_2.d_2, paths: List<e_2>, resolver: d_2)
}
