package com.cytatec.handoff.project.screens.snagaction;

/** Member injection entry point for FloorMapDrawingsDialog (the fragment component implements it). */
public interface FloorMapDrawingsDialogInjector {
    void inject(FloorMapDrawingsDialog fragment);
}
