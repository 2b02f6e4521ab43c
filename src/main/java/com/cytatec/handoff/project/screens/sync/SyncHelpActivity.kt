/*
 * Shows the sync help layout and hooks its close image to a ClickHandler built from this activity
 * and the number 13.
 */
package com.cytatec.handoff.project.screens.sync

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.cytatec.handoff.R
import app.handlers.ClickHandler

class SyncHelpActivity :  AppCompatActivity() {

    companion object {
        const val DEFAULT_STEP = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_info)
        // The safe call means that if the layout has no iv_close view, nothing gets a click
        // listener and no error is raised.
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(ClickHandler(this, 13))
    }
}
