/*
 * A filter-screen view model whose only behavior is reporting an empty screen name.
 */
package com.cytatec.handoff.project.screens.filter

import app.base.BaseViewModel
import logging.Logger2

class ProjectFilterViewModel(analyticsInjection: Logger2) : BaseViewModel(analyticsInjection) {
    override fun getScreenName(): String = ""
}
