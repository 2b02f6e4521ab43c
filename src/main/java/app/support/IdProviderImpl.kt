// The DI factory's name for the id provider implementation.
package app.support

typealias IdProviderImpl = RandomIdProvider
