/*
 * Packs two Float radii into one Long by storing the raw bits of x in the upper 32 bits and y in
 * the lower 32 bits.
 */
package ui.geometry

@JvmInline
value class CornerRadius(
    val packedValue: Long,
) {

    // Upper 32 bits hold x, lower 32 bits hold y
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * Masking keeps only the low half before converting to Int.
     */
    val y: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    override fun toString(): String {
        // Equal radii print as circular with one value; otherwise they print as elliptical with
        // both values.
        return if (x == y) {
            "CornerRadius.circular(${x.toStringAsFixed(1)})"
        } else {
            "CornerRadius.elliptical(${x.toStringAsFixed(1)}, ${y.toStringAsFixed(1)})"
        }
    }

    companion object {

        val zero: CornerRadius = CornerRadius(0.0f)
    }
}
