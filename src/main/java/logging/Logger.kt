package logging

/** The name some screens give the app's analytics (ImagePreviewActivity): Logger2. */
typealias Logger = Logger2
