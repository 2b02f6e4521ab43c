// Obfuscated names of kotlin.reflect types that the app's code uses.
package p7

typealias c_2 = kotlin.reflect.KClass<*>
typealias d_2 = kotlin.reflect.KDeclarationContainer
