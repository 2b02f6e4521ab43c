package app.ui.binding

/** The ticket details screen's binding (app.ticket.details.TicketDetailsFragment inflates TicketDetailsBinding); some users name it FragmentTicketDetailsBinding. */
typealias FragmentTicketDetailsBinding = TicketDetailsBinding
