// The dependency graph's name for the project repository.
package app.repository2

typealias ProjectRepository = DatabaseRepository
