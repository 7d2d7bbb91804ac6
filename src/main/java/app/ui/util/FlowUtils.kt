/*
 * Adds a pointer-input modifier that watches taps before child composables see them and consumes
 * any release that follows the previous release within the double-tap timeout.
 */
package app.ui.util

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput

@SuppressLint("ModifierFactoryExtensionFunction")
fun Modifier.collectTouchEventsIn(): Modifier =
    then(
        Modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                var lastEventTime = 0L
                while (true) {
                    // The Initial pass lets this check run before descendants handle the event,
                    // and only the first change is examined.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    val change = event.changes.first()

                    // 押下中は判定せず、離した時だけ前回との間隔を見る
                    if (change.pressed)
                        continue

                    val uptimeMS = change.uptimeMillis
                    // For example, with a 300 ms timeout, releases at 1000 and 1200 ms are 200 ms
                    // apart, so the second one is consumed.
                    if (uptimeMS - lastEventTime <= viewConfiguration.doubleTapTimeoutMillis) {
                        // 連続タップとみなしてイベントを消費する
                        change.reportIfChanged()
                    }
                    lastEventTime = uptimeMS
                }
            }
        }
    )

internal fun PointerInputChange.reportIfChanged() {
    // Consumes only a change whose pressed state flipped, such as the release that reaches this
    // point.
    if (pressed != previousPressed) consume()
}
