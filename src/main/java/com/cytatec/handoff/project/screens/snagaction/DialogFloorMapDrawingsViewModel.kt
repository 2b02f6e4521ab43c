package com.cytatec.handoff.project.screens.snagaction

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import logging.AnalyticsLogger
import app.media.ImageStore
import data.contracts.UserPreferences
import java.io.File

class DialogFloorMapDrawingsViewModel(analytics: AnalyticsLogger,
                                      val handoffPref: UserPreferences,
                                      val fileUtils: ImageStore
) : BaseViewModel(analytics) {
    final override val screenName: String = ""
    val layoutMaps = MutableLiveData<List<LayoutMapAdapter.LayoutMapItem>>()
    val selectedLayoutMap = MutableLiveData<LayoutMapAdapter.LayoutMapItem>()

    // Lists the layout map images stored in the current project's LayoutMap folder
    fun loadLayoutDrawingMaps() {
        val list = ArrayList<LayoutMapAdapter.LayoutMapItem>()
        // Path is relative to the image store base, e.g. project id 42 gives
        // "<base>/42/LayoutMap/".
        val folder = "/" + handoffPref.getProjectId() + "/LayoutMap/"
        val file = File(fileUtils.getBaseDirectory() + folder)
        if (file.isDirectory) {
            // listFiles() returns null on an I/O error; that case and a missing folder both post
            // an empty list.
            file.listFiles()?.forEach {
                // Only a ".jpeg" suffix is stripped; files with any other extension keep their
                // full name as title.
                val title = it.name.removeSuffix(".jpeg")
                list.add(LayoutMapAdapter.LayoutMapItem(it.absolutePath, title))
            }
        }
        layoutMaps.postValue(list.sortedBy { it.title })
        // Resets the selection to an empty item, so each load starts with no map chosen.
        selectedLayoutMap.postValue(LayoutMapAdapter.LayoutMapItem("", ""))
    }
}
