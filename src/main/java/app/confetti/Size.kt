package app.confetti

/**
 * @param sizeInDp the size of the piece in dp
 * @param mass the mass of the piece. 5f by default.
 */
data class Size(val sizeInDp: Int, val mass: Float = 5f) {
    init {
        // Only zero is rejected here; negative masses still pass.
        require(mass != 0f) { "mass=$mass must be != 0" }
    }
}
