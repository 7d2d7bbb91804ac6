/*
 * Stand-in for DivKit's DivItemBuilderResult (no registry serves DivKit): an element with the
 * resolver its values are read with.
 */
package items

import expression.ValueResolver
import layout.Element

class ElementItem(val element: Element, val resolver: ValueResolver)
