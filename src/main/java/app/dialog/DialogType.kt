package app.dialog

/** How an alert sheet sizes itself: HUGGING fills the height and opens expanded. */
enum class DialogType {
    HUGGING
}
