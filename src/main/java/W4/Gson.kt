// Obfuscated names that the model classes import for Gson's annotation.
package W4

typealias b = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
