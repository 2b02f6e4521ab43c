/*
 * Holds a Random and mutable double and float fields, plain and nullable.
 */
package app.random

import java.util.Random

class RandomValues(val random: Random) {

    var doubleValue: Double = 0.0

    var boxedDouble: Double? = null

    var floatValue: Float = 0f

    var boxedFloat: Float? = null
}
