// Another name of the oplog processor (oplog.OplogProcessor).
package storage

typealias OplogProcessor = oplog.OplogProcessor
