package app.api

/** The name selvavo.ActionHandler uses for Retrofit's Call (its awaitResponse continuation). */
typealias ApiCall<T> = retrofit2.Call<T>
