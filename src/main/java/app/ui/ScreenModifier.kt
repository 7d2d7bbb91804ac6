package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/**
 * A screen's root: it takes the whole space its host gives it.
 */
fun Modifier.screenModifier(): Modifier = this.fillMaxSize()
