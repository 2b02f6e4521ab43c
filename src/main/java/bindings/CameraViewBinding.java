package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;

/**
 * Holds the views of a camera layout whose root is a FrameLayout.
 */
public final class CameraViewBinding implements ViewBinding {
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

    /**
     * Parameter order differs from field order. timerText and statusText are both TextView, so
     * swapping them compiles but shows status in the timer field. The remaining widgets have
     * distinct types, so the compiler catches their misordering.
     */
    public CameraViewBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout relativeLayout,
            @NonNull FlashSwitchView flashSwitch, @NonNull CameraSwitchView cameraSwitch,
            @NonNull MediaActionSwitchView mediaActionSwitch, @NonNull RecordButton recordButton,
            @NonNull TextView timerText, @NonNull TextView statusText, @NonNull CameraSettingsView settingsView) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.flashSwitch = flashSwitch;
        this.cameraSwitch = cameraSwitch;
        this.mediaActionSwitch = mediaActionSwitch;
        this.recordButton = recordButton;
        this.timerText = timerText;
        this.statusText = statusText;
        this.settingsView = settingsView;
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

    @NonNull
    public CameraSwitchView getBtnCameraSwitch() {
        return cameraSwitch;
    }

    @NonNull
    public FlashSwitchView getFlashButton() {
        return flashSwitch;
    }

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

    @NonNull
    public MediaActionSwitchView getBtnAction() {
        return mediaActionSwitch;
    }

    @NonNull
    public TextView getTvTimer() {
        return timerText;
    }
}
