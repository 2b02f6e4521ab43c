// Obfuscated name of Gson's com.google.gson.reflect.TypeToken that the app's code extends.
package Z4

typealias a_2<T> = com.google.gson.reflect.TypeToken<T>
