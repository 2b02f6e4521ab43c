// The database callbacks' name for the database helper (app.query.CouchbaseReplicator).
package app.database

typealias DatabaseManager = app.query.CouchbaseReplicator
