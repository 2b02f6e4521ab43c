package app.jallalio.ui

object AppConstants {
    /** The photo file extra of the camera screen's intent (NavigationHelper.createDetailIntent). */
    const val KEY_PHOTO_FILE = "filePath"
}
