package app.ui.base

/**
 * The common parent of the screen callback interfaces in app.ui.callbacks (Activatable,
 * RefreshCallback, TitledCallback, VisibilityCallback): it declares nothing of its own.
 */
interface BaseCallback
