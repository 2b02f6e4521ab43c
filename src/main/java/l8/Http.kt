// Obfuscated name of Retrofit's retrofit2.http.POST annotation that the app's code uses.
package l8

typealias o_2 = retrofit2.http.POST
