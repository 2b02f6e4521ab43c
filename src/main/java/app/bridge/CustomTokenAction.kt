// FirebaseAuthSource's custom-token subscribe action: ValueBinding(source, token) signs in with
// the token when subscribed.
package app.bridge

typealias CustomTokenAction = ValueBinding
