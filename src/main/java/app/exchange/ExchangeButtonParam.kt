/*
 * Holds the text, enabled flag and state that ExchangeType.createButtonParam builds for an
 * exchange button.
 */
package app.exchange

data class ExchangeButtonParam(
    val detail: String,
    val title: String,
    val isEnabled: Boolean,
    val state: ExchangeState
)
