/*
 * Runnable that captures a target, an int argument and an extra object, then dispatches by kind
 * when it runs. Kind 0 hands all three values to ProfileInstaller.b, with the target cast to a
 * diagnostics callback. Every other kind casts the target to g and calls exactly one of its
 * methods f-then-c, f-then-h, or e. All fields are final, so each instance performs one fixed
 * callback.
 */
package androidx.profileinstaller;

import android.content.Intent;

import io.flutter.plugins.imagepicker.g;

import java.util.ArrayList;

public final class a_2 implements Runnable {
    // Selects which callback run() performs
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    /**
     * The constructor's order differs from the field order: kind is the third parameter and the
     * argument is the second.
     */
    public a_2(Object target, int argument, int kind, Object extra) {
        this.a = kind;
        this.c = target;
        this.b = argument;
        this.d = extra;
    }

    @Override
    public final void run() {
        switch(a) {
            // ProfileInstaller Callback
            case 0: {
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) this.c, this.b, this.d);
                break;
            }

            // Image Picker Callback
            default: {
                g imageDelegate = (g)this.c;
                // Only argument -1 with a non-null Intent reaches f. For example, argument 0, or
                // -1 with a null extra, falls through to e(null).
                if (this.b == -1) {
                    Intent data = (Intent)this.d;
                    if (data != null) {
                        ArrayList<g.e_2> paths = imageDelegate.f(data, false);
                        // A null list from f is reported through c and stops there; a non-null
                        // list goes to h instead.
                        if (paths == null) {
                            imageDelegate.c("no_valid_image_uri", "Cannot find the selected image.");
                            return;
                        }
                        imageDelegate.h(paths);
                        return;
                    }
                }
                imageDelegate.e(null);
            }
        }
    }
}
