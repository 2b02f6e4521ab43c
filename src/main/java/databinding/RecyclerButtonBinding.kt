package databinding

/** The recycler-with-button binding is app.ui.binding.RecyclerButtonBinding; some users import it from here. */
typealias RecyclerButtonBinding = app.ui.binding.RecyclerButtonBinding
