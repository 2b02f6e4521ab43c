// The database callbacks' name for the database helper (app.query.CouchbaseReplicator).
package data

typealias DatabaseManager = app.query.CouchbaseReplicator
