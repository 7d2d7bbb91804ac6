package ui.geometry

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Packs the x radius into the upper 32 bits and the y radius into the lower 32 bits.
 */
fun CornerRadius(x: Float, y: Float = x): CornerRadius =
    CornerRadius((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))

/**
 * Formats the value with the given number of decimals, rounding half up.
 */
internal fun Float.toStringAsFixed(digits: Int): String =
    if (isNaN() || isInfinite()) toString()
    else BigDecimal(toDouble()).setScale(digits, RoundingMode.HALF_UP).toString()
