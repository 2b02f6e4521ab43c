package app.dialog

/** How an alert sheet lays out its positive and negative buttons. */
enum class ButtonOrientation {
    HORIZONTAL,
    VERTICAL
}
