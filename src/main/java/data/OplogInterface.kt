// Another name of the oplog contract (data.contracts.OplogListener).
package data

typealias OplogInterface = data.contracts.OplogListener
