package app.jallalio.ui

import io.reactivex.rxjava3.functions.Consumer

// Error consumer that ignores the error.
val ErrorConsumer2: Consumer<Throwable> = Consumer { }
