package app.ui.binding

/** The ticket home screen's binding (TicketHomeFragment binds EditorScreenBinding); some users name it TicketHomeBinding. */
typealias TicketHomeBinding = EditorScreenBinding
