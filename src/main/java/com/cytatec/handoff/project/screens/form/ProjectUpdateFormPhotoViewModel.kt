/*
 * Keeps the photo-path list for a form photo screen as LiveData, holds the helpers it is given,
 * and reports an empty screen name.
 */
package com.cytatec.handoff.project.screens.form

import androidx.lifecycle.MutableLiveData
import aws.AwsUtils
import app.base.BaseViewModel
import data.contracts.UserPreferences
import logging.Logger2
import app.media.ImageStore
import app.support.IdProvider

class ProjectUpdateFormPhotoViewModel(
    analytics: Logger2,
    val fileUtils: ImageStore,
    val awsUtils: AwsUtils,
    val handoffPref: UserPreferences,
    val generalUtils: IdProvider
) : BaseViewModel(analytics) {

    val photoPaths = MutableLiveData<ArrayList<String>>()

    override fun getScreenName(): String {
        return ""
    }

}
