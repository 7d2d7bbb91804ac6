package app.util

import java.text.NumberFormat
import java.util.Locale

// 1000 -> "1,000"
val Int.withComma: String
    get() = NumberFormat.getNumberInstance(Locale.JAPAN).format(this)
