/*
 * Rebinds a state along its changed paths. Each kept path node resolves to a view and its parent,
 * each distinct view is bound once, and divBinder.a() runs at the end.
 */
package app.div

import Bd.m2_2
import Bd.u_2
import Dc.x_2
import od.d_2
import pc.a_2
import pc.e_2
import wc.j_2
import wc.l_2

internal class DivStateBinder(
  private val divView: j_2,
  private val divBinder: l_2,
) : StateChangeListener {

  override fun bindState(
    state: m2_2.d_2,
    paths: List<e_2>,
    resolver: d_2
  ) {
    val rootView = divView.getChildAt(0)
    val stateDiv: u_2 = state.a_6
    val nodes = a_2.a(paths).filter { !it.k() }
    val processedViews = mutableSetOf<x_2>()

    for (node in nodes) {
      // A null lookup returns at once, which skips both the root fallback and divBinder.a().
      val targetDiv = a_2.j(rootView, state, node, resolver) ?: return
      val view = targetDiv.first
      val targetParent = targetDiv.second
      if (view != null && !processedViews.contains(view)) {
        // A view's own binding context takes precedence over divView's.
        val context = view.bindingContext ?: divView.bindingContext
        divBinder.b(context, view, targetParent, node.l())
        processedViews.add(view)
      }
    }

    // Nothing was bound along the paths: rebind the whole state from the root
    if (processedViews.isEmpty()) {
      val context = divView.bindingContext
      divBinder.b(context, rootView, stateDiv, e_2.d(state.b))
    }

    divBinder.a()
  }
}
