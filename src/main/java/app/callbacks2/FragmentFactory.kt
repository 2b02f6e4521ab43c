/*
 * Builds the two tab fragments of the activity details pager, and both receive the same arguments.
 * These are read from the owner's view model when each fragment is created: the current activity
 * id, which is null when no activity is loaded, and the fromAgenda and fromChecklist flags. The
 * default tab is a JallaLioFragment, and the progress tab is a ProjectProgressFragment.
 */
package app.callbacks2

import android.os.Bundle
import app.callbacks3.ProjectProgressFragment
import app.jallalio.ui.JallaLioFragment

class FragmentFactory(val owner: ActivityDetailsFragment) : ActivityTabsAdapter.FragmentFactory {

    override fun createDefaultFragment(): JallaLioFragment {
        var fragment = JallaLioFragment()
        val bundle = Bundle()
        owner.apply {
            bundle.putString("ACTIVITY_ID", viewModel.activity?.id)
            bundle.putBoolean("FROM_AGENDA", viewModel.fromAgenda)
            bundle.putBoolean("FROM_CHECKLIST", viewModel.fromChecklist)
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun createProgressFragment(): ProjectProgressFragment {
        var fragment = ProjectProgressFragment()
        val bundle = Bundle()
        owner.apply {
            bundle.putString("ACTIVITY_ID", viewModel.activity?.id)
            bundle.putBoolean("FROM_AGENDA", viewModel.fromAgenda)
            bundle.putBoolean("FROM_CHECKLIST", viewModel.fromChecklist)
        }
        fragment.arguments = bundle
        return fragment
    }
}
