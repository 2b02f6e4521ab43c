package com.cytatec.handoff2.screens.camera

/** Helpers of the camera screens. */
object CameraHelper {
    /** Told when a camera call fails, with the error's text (the merged TaggedDispatcher implements it). */
    interface Callback {
        fun a(error: String?)
    }
}
