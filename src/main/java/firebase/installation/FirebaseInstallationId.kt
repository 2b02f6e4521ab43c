/*
 * Pairs an installation id with its auth token; either may be null.
 */
package firebase.installation

data class FirebaseInstallationId(val fid: String?, val authToken: String?)
