package app.form

/** SeekBarDialog's base: the same sheet base as PhotoUpdateDialog's (createBinding, setUpViews). */
typealias BaseDialogFragment = BaseBottomSheetFragment
