/*
 * Stand-in for DivKit's Div sealed hierarchy (the element kinds app.accessibility walks; no
 * registry serves DivKit). Container kinds hold their child elements as value; leaf kinds hold an
 * opaque value.
 */
package layout

sealed class Element {
    class Text(val value: Any? = null) : Element()
    class Image(val value: Any? = null) : Element()
    class AnimatedImage(val value: Any? = null) : Element()
    class Divider(val value: Any? = null) : Element()
    class PageIndicator(val value: Any? = null) : Element()
    class Slider(val value: Any? = null) : Element()
    class TextInput(val value: Any? = null) : Element()
    class CustomView(val value: Any? = null) : Element()
    class Dropdown(val value: Any? = null) : Element()
    class Video(val value: Any? = null) : Element()
    class Group(val value: List<Element>) : Element()
    class Grid(val value: List<Element>) : Element()
    class Carousel(val value: List<Element>) : Element()
    class Pager(val value: List<Element>) : Element()
    class TabPanel(val value: List<Element>) : Element()
    class StateSwitcher(val value: List<Element>) : Element()
}
