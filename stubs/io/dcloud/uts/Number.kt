// Stand-in for the app runtime's Number.toString(radix) (io.dcloud.uts), as JavaScript's Number prints:
// a whole value, Int, Long or a Double coming from JS, prints as plain digits in that radix.
package io.dcloud.uts

import java.math.BigDecimal

fun Number.toString(radix: Int): String {
	if (this is Double || this is Float) {
		val d = this.toDouble()
		if (d.isNaN() || d.isInfinite() || d % 1.0 != 0.0) return d.toString()
		return BigDecimal(d).toBigInteger().toString(radix)
	}
	return this.toLong().toString(radix)
}
