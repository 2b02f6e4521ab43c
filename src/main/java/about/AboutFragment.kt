// The about screen's name in the merged callbacks (DispatchCallback kind 1): ProjectAboutFragment.
package about

typealias AboutFragment = app.ui.about.ProjectAboutFragment
