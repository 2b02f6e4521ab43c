package app.callbacks3

/** The progress update sheet under the name its close-keyboard click (CloseClickListener 0) gives it. */
typealias ProgressUpdateFragment = ProjectProgressUpdateDialog
