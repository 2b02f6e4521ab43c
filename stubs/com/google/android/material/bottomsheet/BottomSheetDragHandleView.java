/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package com.google.android.material.bottomsheet;

import android.view.View;
import androidx.core.view.accessibility.AccessibilityViewCommand;

// Material 1.4.0 (the served version) has no BottomSheetDragHandleView; only its synthetic
// accessibility-command hand-on is named here.
public class BottomSheetDragHandleView {
    public static boolean a(BottomSheetDragHandleView view, View host,
            AccessibilityViewCommand.CommandArguments arguments) { return false; }
}
