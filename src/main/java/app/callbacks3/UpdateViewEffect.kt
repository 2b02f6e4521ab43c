package app.callbacks3

/** A one-off effect the progress update view model asks its sheet to show; none is defined yet. */
sealed class UpdateViewEffect
