// The DI factory's names for the search repository and its implementation.
package app.query

typealias QueryHelper = SearchRepository

typealias QueryHelperImpl = HandoffRepository
