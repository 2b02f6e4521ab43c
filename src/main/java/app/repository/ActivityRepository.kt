// The activity queries' other name for the search repository (app.query.HandoffRepository).
package app.repository

typealias ActivityRepository = app.query.HandoffRepository
