/*
 * Lazily walks an element tree in pre-order, using an explicit stack of frames instead of
 * recursion. Each iterator() call builds a fresh TreeIterator, which starts from a frame for the
 * root. The top frame gives its own item first and then its children. A child that is not a leaf
 * gets a frame of its own, so its subtree finishes before the next sibling.
 */
package app.accessibility

import expression.ValueResolver
import items.ElementItem
import items.ItemBuilders
import layout.Element

/**
 * Depth-first (pre-order) lazy sequence of element items.
 *
 * Yields the root item itself, then all children's subtrees in order.
 *
 * Two optional settings apply during traversal:
 * - [withPredicate]: a branch is entered only if the predicate accepts its element;
 *   otherwise the branch and its whole subtree are skipped.
 * - [withFunction]: called with a branch's element once all of its children were yielded.
 *
 * Both return a new [NodeSequence] that keeps the other settings.
 */
internal class NodeSequence private constructor(
    private val root: Element,
    private val resolver: ValueResolver,
    private val predicate: ((Element) -> Boolean)?,
    private val function: ((Element) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE,
) : Sequence<ElementItem> {

    /**
     * Starts with no predicate, no callback and no depth limit, because maxDepth keeps its default
     * of Int.MAX_VALUE.
     */
    constructor(root: Element, resolver: ValueResolver) : this(root, resolver, null, null)

    fun withPredicate(predicate: (Element) -> Boolean): NodeSequence {
        return NodeSequence(root, resolver, predicate, function, maxDepth)
    }

    fun withFunction(function: (Element) -> Unit): NodeSequence {
        return NodeSequence(root, resolver, predicate, function, maxDepth)
    }

    override fun iterator(): Iterator<ElementItem> {
        return TreeIterator(root, resolver)
    }

    private interface Frame {
        val item: ElementItem
        fun nextItem(): ElementItem?
    }

    private class SingleItemFrame(override val item: ElementItem) : Frame {
        private var consumed = false

        override fun nextItem(): ElementItem? {
            if (consumed) return null
            consumed = true
            return item
        }
    }

    private class ChildrenFrame(
        override val item: ElementItem,
        private val predicate: ((Element) -> Boolean)?,
        private val onComplete: ((Element) -> Unit)?,
    ) : Frame {
        private var done = false
        private var children: List<ElementItem>? = null
        private var index = 0

        override fun nextItem(): ElementItem? {
            if (!done) {
                // A rejected branch returns null before done is set, so the iterator pops the
                // frame and yields neither the element nor any child; a rejected root makes the
                // whole sequence empty.
                if (predicate != null && !predicate.invoke(item.element)) return null
                done = true
                return item
            }

            // The children are fetched once, on the first call after the item itself, and cached
            // for the remaining calls.
            val list = children ?: childrenOf(item.element, item.resolver).also { children = it }
            return if (index < list.size) {
                list[index++]
            } else {
                // Runs once for each entered branch, because the null returned here makes the
                // iterator pop this frame.
                onComplete?.invoke(item.element)
                null
            }
        }
    }

    private inner class TreeIterator(
        private val root: Element,
        private val resolver: ValueResolver,
    ) : AbstractIterator<ElementItem>() {
        private val stack = ArrayDeque<Frame>()

        init {
            val rootItem = ItemBuilders.itemOf(root, resolver)
            stack.addLast(frameFor(rootItem))
        }

        private fun advance(): ElementItem? {
            while (true) {
                val frame = stack.lastOrNull() ?: return null
                val next = frame.nextItem()

                if (next == null) {
                    stack.removeLast()
                    continue
                }

                // Identity marks the frame's own item, which has already passed the predicate;
                // anything else a frame returns is one of its children.
                if (next === frame.item) {
                    return next
                }

                // stack.size counts every frame, the root's included, so with maxDepth 1 the
                // root's children are returned without frames and their subtrees are never
                // visited.
                if (!LoadingStrategy.isLeaf(next.element) && stack.size < maxDepth) {
                    stack.addLast(frameFor(next))
                    continue
                }

                return next
            }
        }

        private fun frameFor(item: ElementItem): Frame {
            return if (LoadingStrategy.isBranch(item.element)) {
                ChildrenFrame(item, predicate = predicate, onComplete = function)
            } else {
                SingleItemFrame(item)
            }
        }

        override fun computeNext() {
            val item = advance()
            if (item != null) setNext(item) else done()
        }
    }
}
