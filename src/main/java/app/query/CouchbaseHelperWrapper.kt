// The DI factory's names for the replication controller and its implementation.
package app.query

typealias CouchbaseHelperWrapper = ReplicationController

typealias CouchbaseHelperWrapperImpl = ReplicationControllerImpl
