/*
 * Mutable pair of float coordinates, both starting at zero.
 */
package app.random

class Vector2 {

    var horizontal: Float = 0f

    var vertical: Float = 0f
}
