package app.jallalio.ui

import B6.d_2

// Error consumer that ignores the error.
val ErrorConsumer2: d_2<Throwable> = d_2 { }
