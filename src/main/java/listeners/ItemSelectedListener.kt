package listeners

import callbacks.CallbackDispatcher
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.android.material.navigation.NavigationView

/**
 * The project screen's drawer listener: the drawer items are handled by the shared
 * callbacks.CallbackDispatcher (onNavigationItemSelected reads the activity only, whatever its kind).
 */
class ItemSelectedListener(activity: ProjectActivity) :
    NavigationView.OnNavigationItemSelectedListener by CallbackDispatcher(activity, 0)
