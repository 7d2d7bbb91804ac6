package app.accessibility

import expression.ValueResolver
import items.ElementItem
import items.ItemBuilders
import layout.Element

/**
 * Returns the direct child items of [u]; element kinds without children give an empty list.
 */
internal fun childrenOf(u: Element, resolver: ValueResolver): List<ElementItem> {
    return computeChildren(u, resolver)
}

private fun computeChildren(u: Element, resolver: ValueResolver): List<ElementItem> {
    // No else branch: adding an Element subtype fails to compile until it is listed here, as
    // childless or with its builder.
    return when (u) {
        is Element.Text,
        is Element.Image,
        is Element.AnimatedImage,
        is Element.Divider,
        is Element.PageIndicator,
        is Element.Slider,
        is Element.TextInput,
        is Element.CustomView,
        is Element.Dropdown,
        is Element.Video -> emptyList()

        is Element.Group -> ItemBuilders.groupItems(u.value, resolver)
        is Element.Grid -> ItemBuilders.gridItems(u.value, resolver)
        is Element.Carousel -> ItemBuilders.carouselItems(u.value, resolver)
        is Element.Pager -> ItemBuilders.pagerItems(u.value, resolver)
        is Element.TabPanel -> ItemBuilders.tabItems(u.value, resolver)
        is Element.StateSwitcher -> ItemBuilders.stateItems(u.value, resolver)
    }
}

/**
 * Walks this element and all of its descendants depth-first, starting with the element itself.
 */
internal fun Element.sequenceOf(resolver: ValueResolver): NodeSequence {
    // The same resolver is passed down to every item built during the walk.
    return NodeSequence(root = this, resolver = resolver)
}
