// The name one model class imports for Gson's annotation.
package serialization

typealias SerializedName = com.google.gson.annotations.SerializedName
