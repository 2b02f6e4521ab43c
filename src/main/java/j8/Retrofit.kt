// Obfuscated names of Retrofit's retrofit2 types that the app's code uses.
package j8

typealias A_2 = retrofit2.Retrofit
typealias d_2<T> = retrofit2.Call<T>
