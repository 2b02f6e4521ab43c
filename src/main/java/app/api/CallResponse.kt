package app.api

/** The name selvavo.ActionHandler uses for Retrofit's Response. */
typealias CallResponse<T> = retrofit2.Response<T>
