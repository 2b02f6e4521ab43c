package ui

import android.os.Bundle

/** A screen that takes a fragment result's bundle (MessageHandler's FragmentResultListener). */
interface ResultHost {
    fun handleResult(result: Bundle)
}
