package app.splash.factory

import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Hands on to Hilt's SavedStateHandleHolder: the activity gives it its default creation extras in
 * onCreate (when [isReady]) and clears them in onDestroy (extras = null). Without a holder
 * (SplashViewModelFactory) it only keeps the extras.
 */
class CreationExtrasHolder(val holder: SavedStateHandleHolder? = null) {

    /** True while the holder has no extras yet and needs the activity's (Hilt's isInvalid). */
    fun isReady(): Boolean = holder?.isInvalid ?: (extras == null)

    var extras: CreationExtras? = null
        set(value) {
            field = value
            if (value != null) holder?.setExtras(value) else holder?.clear()
        }
}
