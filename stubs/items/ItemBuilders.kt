/*
 * Stand-in for DivKit's item builders (no registry serves DivKit): each container kind's child
 * elements become items sharing the parent's resolver.
 */
package items

import expression.ValueResolver
import layout.Element

object ItemBuilders {
    fun itemOf(element: Element, resolver: ValueResolver) = ElementItem(element, resolver)

    fun groupItems(children: List<Element>, resolver: ValueResolver) = children.map { ElementItem(it, resolver) }
    fun gridItems(children: List<Element>, resolver: ValueResolver) = children.map { ElementItem(it, resolver) }
    fun carouselItems(children: List<Element>, resolver: ValueResolver) = children.map { ElementItem(it, resolver) }
    fun pagerItems(children: List<Element>, resolver: ValueResolver) = children.map { ElementItem(it, resolver) }
    fun tabItems(children: List<Element>, resolver: ValueResolver) = children.map { ElementItem(it, resolver) }
    fun stateItems(children: List<Element>, resolver: ValueResolver) = children.map { ElementItem(it, resolver) }
}
