// The DI factory's name for the document store (app.store.DocumentRepository).
package app.database

typealias HandoffDatabaseImpl = app.store.DocumentRepository
