package com.cytatec.handoff.project.screens.activity_details.jallalio

import com.cytatec.handoff.models.cb.CheckpointLogs

/** The snag list's pending checkpoint entries, which its readers take as checkpoint logs. */
typealias ActivityPendingData = CheckpointLogs
