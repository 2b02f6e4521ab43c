package com.cytatec.handoff.project.screens.snagaction

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import logging.Logger2 as AnalyticsLogger
import app.media.ImageStore
import data.contracts.UserPreferences
import java.io.File

class DialogFloorMapDrawingsViewModel(analytics: AnalyticsLogger,
                                      val handoffPref: UserPreferences,
                                      val fileUtils: ImageStore
) : BaseViewModel(analytics) {
    final override fun getScreenName(): String = ""
    val layoutMaps = MutableLiveData<List<LayoutMapAdapter.LayoutMapItem>>()
    val selectedLayoutMap = MutableLiveData<LayoutMapAdapter.LayoutMapItem>()

    // Lists the layout map images stored in the current project's LayoutMap folder
    fun loadLayoutDrawingMaps() {
        val list = ArrayList<LayoutMapAdapter.LayoutMapItem>()
        // Path is relative to the image store base, where the property selection saves the maps:
        // property "Tower A" gives "<base>/Tower A/LayoutMap/".
        val folder = "/" + handoffPref.getSavedPropertyName() + "/LayoutMap/"
        val file = File(fileUtils.imageDirectory + folder)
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
