/*
 * Adapts camera commands from CameraFragment to an IntCameraEngine that identifies cameras by
 * Integer ids. onCreate builds and sets up the engine and must run first, because most other
 * methods dereference controller. Most camera work is not done here but posted as task objects to
 * the engine's handler, usually with this object passed back as the callback. The output file is
 * kept both here and on the engine. The field flashMode holds the id of the camera in use:
 * onCreate seeds it with the engine's default, onFlashModeChanged changes it, and onResume and
 * detachPreview reopen that camera from it.
 */
package cameracontrol;

import app.callbacks.HandoffTaskAdapter;

import cameraengine.FlutterPluginMessage;
import cameraengine.IntCameraEngine;
import cameraengine.OpenCameraTask;
import cameraengine.PrepareVideoTask;
import cameraengine.RestartTask;
import cameraengine.StopVideoTask;

import cameraevents.ItemInflater;
import cameraevents.UnitListAdapter;

import camerafragment.CameraFragment;

import android.content.Context;
import android.media.CamcorderProfile;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.camera.CamcorderUtils;
import app.camera.CameraSize;

import com.cytatec.handoff2.screens.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Вспомогательный класс для фрагмента камеры. Служит мостом между фрагментом и
 * <code>IntCameraEngine</code>. Позволяет <code>CameraFragment</code>
 * управлять камерой.
 *
 */
public final class IntCameraController implements cameraapi.CameraBridge<Integer>, cameraevents.CameraActions, ItemInflater, cameraevents.CaptureCallback, UnitListAdapter {

    // Входящие

    /**
     * <code>Context</code>.
     */
    public final Context context;
    /**
     * Служит связующим звеном между <code>IntCameraEngine</code> и <code>CameraFragment</code>
     */
    public final camerahost.CameraHost callbacks;
    /**
     * <code>PreferenceHelper</code>
     */
    public final preferences.PreferenceHelper settings;

    // Исходящие

    /**
     * <code>IntCameraEngine</code> — управление камерой полностью делегировано этому классу.
     */
    public IntCameraEngine controller;
    /**
     * Исходящий файл.
     */
    public File outputFile;

    /**
     * Идентификатор камеры текущего сеанса.
     */
    public Integer flashMode;

    /**
     * The parameter type is CameraFragment.HostCallbacks, so the casts of callbacks to that type
     * elsewhere in the class always succeed.
     */
    public IntCameraController(Context context, CameraFragment.HostCallbacks callbacks,
                               preferences.PreferenceHelper settings) {
        this.context = context;
        this.callbacks = callbacks;
        this.settings = settings;
    }

    /**
     * Остановка записи видео.
     */
    @Override
    public void stopRecording() {
        // Calls the engine directly on the caller's thread, while startRecording, stopCapture and
        // most other commands are posted to the engine's handler.
        controller.stopRecording();
    }

    /**
     * Возвращает исходящий файл.
     */
    @Override
    public File getOutputFile() {
        return outputFile;
    }

    /**
     * @see cameraevents.CameraActions#getQualityOptions()
     */
    @Override
    public CharSequence[] getQualityOptions() {
        IntCameraEngine controller = this.controller;
        ArrayList<cameraoptions.QualityOption> options = new ArrayList<cameraoptions.QualityOption>();

        // The option coded 10 is listed only when storage reports a positive maximum duration, and
        // its duration is that maximum rather than an estimate. Example: maxDuration 0 gives the
        // order 13, 12, 11; a positive value gives 10, 13, 12, 11, so every list position shifts
        // by one.
        if (controller.storage.maxDuration() > 0) {
            // Takes the platform's QUALITY_HIGH profile for the current camera, while the three
            // fixed entries below get their profiles from CamcorderUtils.
            CamcorderProfile profile =
                    CamcorderProfile.get(controller.currentCameraId, CamcorderProfile.QUALITY_HIGH);
            double duration = controller.storage.maxDuration();
            options.add(new cameraoptions.QualityOption(10, profile, duration));
        }

        CamcorderProfile profile1080P = CamcorderUtils.getProfileForQuality(
                13, controller.currentCameraId);
        // Each fixed entry pairs its profile with the number of seconds CamcorderUtils estimates
        // will fit in the engine's storage.freeBytes.
        options.add(new cameraoptions.QualityOption(
                13,
                profile1080P,
                CamcorderUtils.estimateDurationSeconds(profile1080P, controller.storage.freeBytes)
        ));

        CamcorderProfile profile720P = CamcorderUtils.getProfileForQuality(
                12, controller.currentCameraId);
        options.add(new cameraoptions.QualityOption(
                12,
                profile720P,
                CamcorderUtils.estimateDurationSeconds(profile720P, controller.storage.freeBytes)
        ));

        CamcorderProfile profile480P = CamcorderUtils.getProfileForQuality(
                11, controller.currentCameraId);
        options.add(new cameraoptions.QualityOption(
                11,
                profile480P,
                CamcorderUtils.estimateDurationSeconds(profile480P, controller.storage.freeBytes)
        ));

        CharSequence[] opts = new CharSequence[options.size()];
        // toArray stores the options themselves in the CharSequence array, so QualityOption must
        // be a CharSequence or this throws ArrayStoreException.
        options.toArray(opts);
        return opts;
    }

    /**
     * Начать запись видео.
     */
    @Override
    public void startRecording() {
        IntCameraEngine controller = this.controller;
        // Starting a recording posts the same RestartTask that camera switching uses, with this
        // controller as the callback.
        controller.handler.post(new RestartTask(controller, this));
    }

    @Override
    public void onSizeSelected(CameraSize size) {
        int width = size.width;
        camerahost.CameraHost callbacks = this.callbacks;
        int computedOrientation = ((CameraFragment.HostCallbacks) callbacks).computeOrientation();
    }

    /**
     * Передаёт данные снимка обработчику вместе с именем файла.
     * @param data Байты, возвращаемые обратным вызовом
     */
    @Override
    public void onPictureTaken(byte[] data, imagesaving.ImageSaver handler) {
        // nextFileName is called before the handler null check, so it runs even when handler is
        // null and nothing is saved.
        String fileName = ((CameraFragment.HostCallbacks)callbacks).getFileNameProvider().nextFileName().toString();
        if (handler != null)
            handler.save(fileName, data);
    }

    /**
     * Выбирает камеру по умолчанию при значении 7, иначе альтернативную камеру,
     * если она отличается от текущей.
     */
    @Override
    public void onFlashModeChanged(int displayOrientation) {
        // The three locals hold the engine's default, alternate and current camera ids.
        IntCameraEngine controller = this.controller;
        Integer autoFlash = controller.defaultCameraId;
        Integer noFlash = controller.alternateCameraId;
        Integer currentFlash = controller.currentCameraId;


        // Value 7 with a known default selects the default and restarts even if it is already
        // current; any other value switches to the alternate only if it exists and differs from
        // the current id; otherwise nothing happens. Example: default 0, alternate 1, current 0:
        // value 3 switches to 1, a second 3 does nothing because alternate equals current, and 7
        // returns to 0.
        if (displayOrientation == 7 && autoFlash  != null) {
            // flashMode is updated together with the engine's id so that a later onResume or
            // detachPreview reopens this camera.
            flashMode = autoFlash ;
            controller.currentCameraId = autoFlash ;
            controller.handler.post(new RestartTask(controller, this));
        } else if (noFlash  != null && !noFlash .equals(currentFlash)) {
            flashMode = noFlash;
            controller = this.controller;
            controller.currentCameraId = noFlash;
            controller.handler.post(new RestartTask(controller, this));
        }
    }

    /**
     * @see cameraevents.CameraActions#prepareOutput(CameraActivity.VideoFinishedCallback, String, String)
     */
    @Override
    public void prepareOutput(CameraActivity.VideoFinishedCallback videoFinishedCallback, @Nullable String subFolder, @Nullable String fileName) {
        File outputFile = CamcorderUtils.getOutputMediaFile(context, 101, subFolder, fileName);
        // The same file object goes here and onto the engine, so getOutputFile reports the file
        // handed to the engine.
        this.outputFile = outputFile;
        IntCameraEngine controller = this.controller;
        controller.outputFile = outputFile;
        // Both engine fields are set before the post, so PrepareVideoTask finds the file and this
        // controller as video callback when it runs.
        controller.videoCallback = this;

        // videoFinishedCallback reaches only PrepareVideoTask; it is not stored on the engine.
        controller.handler.post(new PrepareVideoTask(controller, videoFinishedCallback));
    }

    /**
     * @see cameraevents.CameraActions#cancelCapture()
     */
    @Override
    public void cancelCapture() {
        IntCameraEngine controller = this.controller;
        // Restarts with a null callback, whereas startRecording passes this controller.
        controller.handler.post(new RestartTask(controller, null));
    }

    /**
     * @see cameraevents.CameraActions#getFlashOptions()
     */
    @Override
    public CharSequence[] getFlashOptions() {
        IntCameraEngine controller = this.controller;
        ArrayList<cameraoptions.FlashOption> options = new ArrayList<>();
        // The result always has four entries in the fixed order 14, 13, 12, 15, each paired with
        // whether the engine reports that mode as available; unavailable modes stay in the list.
        options.add(new cameraoptions.FlashOption(
                14,
                controller.flashModeAvailable(14)
        ));
        options.add(new cameraoptions.FlashOption(
                13,
                controller.flashModeAvailable(13)
        ));
        options.add(new cameraoptions.FlashOption(
                12,
                controller.flashModeAvailable(12)
        ));
        options.add(new cameraoptions.FlashOption(
                15,
                controller.flashModeAvailable(15)
        ));
        CharSequence[] opts = new CharSequence[options.size()];
        options.toArray(opts);
        return opts;
    }


    /**
     * Создаёт превью и передаёт его фрагменту.
     * @param streamCallback Обратный вызов, который будет отвечать за захват кадров для превью.
     */
    @Override
    public void attachPreview(Object id, CameraSize size, Object streamCallback) {
        Integer cameraId = (Integer) id;
        // The cast throws ClassCastException unless streamCallback is a SurfaceHolder.Callback.
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) streamCallback;
        int mode = settings.mode;


        camerahost.CameraHost callbacks = this.callbacks;

        SurfaceView preview = new camerapreview.PreviewSurfaceView(context);
        SurfaceHolder previewHolder = preview.getHolder();
        // The callback is registered before the view reaches the host, so it is in place before
        // the surface is created.
        previewHolder.addCallback(callback);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        callbacks.addPreview(size, preview);

        //show switch button if multiple cameras exists
        int numOfCameras = controller.cameraCount;
        // The switch-camera button, if the host has one, becomes visible only when the engine
        // counts more than one camera.
        HandoffTaskAdapter button = ((CameraFragment.HostCallbacks) callbacks).getSwitchCameraButton();
        if (button != null)
            button.setPrimaryVisible(numOfCameras > 1);
    }

    /**
     * Удаляет preview и заново запускает текущую камеру.
     */
    @Override
    public void detachPreview(Object id) {
        Integer cameraId = (Integer) id;
        // Удалите View preview
        ViewGroup rootView = ((CameraFragment.HostCallbacks)this.callbacks).getRootView();
        // removeAllViews clears every child of the root view, not only the preview added in
        // attachPreview.
        if (rootView != null)
            rootView.removeAllViews();

        IntCameraEngine controller = this.controller;
        Integer mode = flashMode;

        // The engine's current id is reset from flashMode, the id last chosen here, before the
        // camera is reopened.
        controller.currentCameraId = mode;
        Handler handler = controller.handler;

        // Without a handler the camera is not reopened; the user only sees a toast.
        if (handler == null) {
            Toast.makeText(controller.context, "Something went Wrong, restart camera.", Toast.LENGTH_LONG).show();
        } else
            handler.post(new OpenCameraTask(controller, mode, this));
    }

    @Override
    public void releaseCamera() {
    }

    @Override
    public void takePicture() {
        File outputFile = CamcorderUtils.getOutputMediaFile(context, 100, "/storage/self/primary", "photo0");
        IntCameraEngine controller = this.controller;

        // While recording, no picture is taken and the recorded video's file stays the output.
        if (controller.recording)
            return;

        this.outputFile = outputFile;
        controller.outputFile = outputFile;
        // Output file and picture callback are set on the engine before posting, so the posted
        // message finds them when it runs.
        controller.pictureCallback = this;
        controller.handler.post(
                new FlutterPluginMessage(controller)
        );
    }

    @Override
    public void stopCapture(CameraActivity.VideoFinishedCallback videoFinishedCallback) {
        IntCameraEngine controller = this.controller;

        // When no recording is active nothing is posted, and videoFinishedCallback is never
        // invoked from here.
        if (controller.recording)
            controller.handler.post(new StopVideoTask(controller, videoFinishedCallback));
    }

    // ------------------------------------
    // Lifecycle methods
    // ------------------------------------

    @Override
    public void onCreate() {
        IntCameraEngine controller = new IntCameraEngine();
        // The new engine starts with state 0 and not initialized, and only then receives settings
        // and context through setUp.
        controller.state = 0;
        controller.initialized = false;
        this.controller = controller;
        //do setup
        controller.setUp(settings, context);
        // Chained assignment: the engine's current id and flashMode both take the default id that
        // setUp left, so the first onResume opens the default camera.
        this.flashMode = this.controller.currentCameraId = this.controller.defaultCameraId;
    }


    /**
     * Reopens the camera recorded in flashMode by posting OpenCameraTask; detachPreview runs the
     * same steps after clearing the views.
     */
    @Override
    public void onResume() {
        IntCameraEngine controller = this.controller;
        Integer mode = flashMode;

        // The engine's current id is restored first, since onFlashModeChanged compares the
        // alternate id with it.
        controller.currentCameraId = mode;
        Handler handler = controller.handler;

        if (handler == null) {
            Toast.makeText(controller.context, "Something went Wrong, restart camera.", Toast.LENGTH_LONG).show();
        } else {
            handler.post(new OpenCameraTask(controller, mode, this));
        }
    }

    /**
     * @see cameraevents.CameraActions#setFlashMode(int)
     */
    @Override
    public void setFlashMode(int mode) {
        //update current state flash
        this.controller.setFlashMode(mode);
    }

}
