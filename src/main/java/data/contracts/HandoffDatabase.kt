// The DI factory's name for the document store's contract.
package data.contracts

typealias HandoffDatabase = DataRepository
