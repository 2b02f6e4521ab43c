package app.bridge

interface Publisher {
    fun observe(): J6.b
    /**
     * Same contract as observe, with the custom auth token passed through unchanged.
     */
    fun observeToken(customAuthToken: String): J6.b
}
