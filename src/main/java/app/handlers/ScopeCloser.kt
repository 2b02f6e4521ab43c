package app.handlers

class ScopeCloser : y6.e_2 {

    /**
     * Only calls a() on the item; it is what Functions.justFunction wraps in TokenRefreshCallback.apply.
     */
    override fun subscribe(it: y6.c_2) {
        it.onComplete()
    }
}
