// The name under which some callers import BaseViewModel's screen event.
package analytics

import app.base.BaseViewModel

fun BaseViewModel.logScreenEvent(event: String) = BaseViewModel.logScreenEvent(this, event)
