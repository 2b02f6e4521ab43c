package app.base

/**
 * Common base of the small callback interfaces of app.evretro.common (labels, titles, selection,
 * refresh); it declares nothing itself.
 */
interface BaseCallback
