package databinding

/** The project sync screen's binding (ProjectSyncFragment inflates QuadTextBinding); some users name it SyncProgressBinding. */
typealias SyncProgressBinding = app.ui.binding.QuadTextBinding
