/*
 * Names the five choices the project menu dialog can report.
 */
package app.project.menu

enum class MenuItem2 {
    DASHBOARD,
    SETTING,
    APP_TUTORIAL,
    ABOUT,
    LOGOUT
}
