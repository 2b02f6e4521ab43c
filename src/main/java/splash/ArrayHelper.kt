// The name that app.media's image store gives the Context it copies files through.
package splash

typealias ArrayHelper = android.content.Context
