package app.api

/** The name selvavo.ActionHandler uses for Retrofit's Callback. */
typealias ApiCallback<T> = retrofit2.Callback<T>
