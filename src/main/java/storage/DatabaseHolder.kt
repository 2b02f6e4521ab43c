// The database callbacks' name for the database helper (app.query.CouchbaseReplicator), whose
// database, collection, query and listener token they clear when the database is deleted.
package storage

typealias DatabaseHolder = app.query.CouchbaseReplicator
