// Other names of the data layer's repositories: the project repository
// (app.repository2.DatabaseRepository) and the file repository (app.repository2.FileDataSource).
package repository

typealias ProjectRepository = app.repository2.DatabaseRepository
typealias FileHandlingRepository = app.repository2.FileDataSource
