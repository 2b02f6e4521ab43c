/*
 * Holds direct references to the views of the camera_view layout so callers reach each one without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or call bind themselves on a root that is already inflated. bind looks up every
 * child by ID and hands the results to the constructor. The remaining getters return those same
 * view objects under the names other camera screen code uses, so several getters alias one field.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;

public final class CameraViewBinding implements ViewBinding {
    /**
     * The inflated root; getRoot returns it, and bind casts the layout root to FrameLayout to fill
     * it.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final CameraSettingsView settingsView;
    @NonNull
    public final CameraSwitchView cameraSwitch;
    @NonNull
    public final FlashSwitchView flashSwitch;
    @NonNull
    public final MediaActionSwitchView mediaActionSwitch;
    @NonNull
    public final RecordButton recordButton;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView timerText;
    // The close button, progress bar and hint text the camera screen's handlers name.
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView hintText;

    /**
     * Arguments arrive in the order bind passes them, which differs from the field order;
     * timerText and statusText are both TextView, so swapping them would still compile and bind
     * the wrong view.
     */
    public CameraViewBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout relativeLayout,
            @NonNull FlashSwitchView flashSwitch, @NonNull CameraSwitchView cameraSwitch,
            @NonNull MediaActionSwitchView mediaActionSwitch, @NonNull RecordButton recordButton,
            @NonNull TextView timerText, @NonNull TextView statusText, @NonNull CameraSettingsView settingsView,
            @NonNull ImageButton closeButton, @NonNull ProgressBar progressBar, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.flashSwitch = flashSwitch;
        this.cameraSwitch = cameraSwitch;
        this.mediaActionSwitch = mediaActionSwitch;
        this.recordButton = recordButton;
        this.timerText = timerText;
        this.statusText = statusText;
        this.settingsView = settingsView;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.hintText = hintText;
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added by hand because with attachToRoot true
        // LayoutInflater returns the parent, not the layout's root, and bind needs the root.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.camera_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraViewBinding bind(@NonNull View rootView) {
        // Each lookup result goes straight to the constructor, so a view absent from the layout
        // arrives as null. The cast throws ClassCastException if the layout root isn't a
        // FrameLayout.
        return new CameraViewBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.relativeLayout),
                ViewBindings.findChildViewById(rootView, R.id.flashSwitch),
                ViewBindings.findChildViewById(rootView, R.id.cameraSwitch),
                ViewBindings.findChildViewById(rootView, R.id.mediaActionSwitch),
                ViewBindings.findChildViewById(rootView, R.id.recordButton),
                ViewBindings.findChildViewById(rootView, R.id.timerText),
                ViewBindings.findChildViewById(rootView, R.id.statusText),
                ViewBindings.findChildViewById(rootView, R.id.settingsView),
                ViewBindings.findChildViewById(rootView, R.id.closeButton),
                ViewBindings.findChildViewById(rootView, R.id.progressBar),
                ViewBindings.findChildViewById(rootView, R.id.hintText));
    }

    @NonNull
    public ProgressBar getProgressIndicator() {
        return progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /*
     * The names the camera screen's users give the same views: the record button is the capture
     * button, and the camera and flash switches are the switch-camera and flash buttons.
     */
    @NonNull
    public RecordButton getCaptureButton() {
        return recordButton;
    }

    @NonNull
    public CameraSwitchView getSwitchCameraButton() {
        return cameraSwitch;
    }

    /**
     * Returns the same cameraSwitch as getSwitchCameraButton, so a click listener set through one
     * replaces a listener set through the other.
     */
    @NonNull
    public CameraSwitchView getBtnCameraSwitch() {
        return cameraSwitch;
    }

    @NonNull
    public FlashSwitchView getFlashButton() {
        return flashSwitch;
    }

    /**
     * Same flashSwitch object as getFlashButton.
     */
    @NonNull
    public FlashSwitchView getBtnFlashSwitch() {
        return flashSwitch;
    }

    /*
     * The names the camera screen's orientation handler gives the capture button, the media action\nswitch and the timer.
     */
    @NonNull
    public RecordButton getTakePictureButton() {
        return recordButton;
    }

    /**
     * The only accessor for mediaActionSwitch besides the field itself.
     */
    @NonNull
    public MediaActionSwitchView getBtnAction() {
        return mediaActionSwitch;
    }

    /**
     * Returns timerText; statusText has no alias getter and is reached through its field.
     */
    @NonNull
    public TextView getTvTimer() {
        return timerText;
    }
}
