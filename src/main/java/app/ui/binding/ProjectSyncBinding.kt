package app.ui.binding

/** The project sync screen's binding (ProjectSyncFragment inflates QuadTextBinding); some users name it ProjectSyncBinding. */
typealias ProjectSyncBinding = QuadTextBinding
