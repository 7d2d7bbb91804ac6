package app.accessibility

import layout.Element

/**
 * Tells container elements, whose children the walk descends into, from leaf elements.
 */
internal object LoadingStrategy {

    /**
     * Defined as the complement, so a new container type only needs listing in isBranch.
     */
    fun isLeaf(element: Element): Boolean = !isBranch(element)

    fun isBranch(element: Element): Boolean = when (element) {
        is Element.Group,
        is Element.Grid,
        is Element.Carousel,
        is Element.Pager,
        is Element.TabPanel,
        is Element.StateSwitcher -> true
        else -> false
    }
}
