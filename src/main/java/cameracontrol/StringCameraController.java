/*
 * Adapts camera commands from CameraFragment to a StringCameraEngine that identifies cameras by
 * String ids and is marked for API 21. onCreate builds the engine, attaches its device and session
 * callbacks, runs setUp and must come first, because most other methods dereference controller.
 * Recording, stopping, restarting and picture requests are posted as session task objects to the
 * engine's handler, while onResume and detachPreview call openCamera directly. flashMode holds the
 * id of the camera in use and is what those reopen calls pass. The output file is kept both here
 * and on the engine.
 */
package cameracontrol;

import app.callbacks.HandoffTaskAdapter;

import cameraengine.SessionPictureTask;
import cameraengine.SessionRestartTask;
import cameraengine.SessionStopTask;
import cameraengine.SessionTask;
import cameraengine.StringCameraEngine;

import cameraevents.ItemInflater;
import cameraevents.UnitListAdapter;

import camerafragment.CameraFragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.CamcorderProfile;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.camera.CamcorderUtils;
import app.camera.CameraSize;

import com.cytatec.handoff2.screens.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Вспомогательный класс для фрагмента камеры. Служит мостом между фрагментом и <code>StringCameraEngine</code>.
 * Позволяет <code>CameraFragment</code> управлять камерой.
 *
 */
@TargetApi(21)
public final class StringCameraController implements cameraapi.CameraBridge<String>, cameraevents.CameraActions, ItemInflater, UnitListAdapter, cameraevents.CaptureCallback {

	// Входящие

	/**
	 * <code>Context</code>.
	 */
	public final Context context;
	/**
	 * Служит связующим звеном между <code>StringCameraEngine</code> и <code>CameraFragment</code>
	 */
	public final camerahost.CameraHost callbacks;
	/**
	 * <code>PreferenceHelper</code>
	 */
	public final preferences.PreferenceHelper settings;

	// Исходящие

	/**
	 * <code>StringCameraEngine</code> — управление камерой полностью делегировано этому классу.
	 */
	public StringCameraEngine controller;
	/**
	 * Исходящий файл.
	 */
	public File outputFile;

	/**
	 * Идентификатор камеры текущего сеанса.
	 */
	public String flashMode;

	/**
	 * The parameter type is CameraFragment.HostCallbacks, so the casts of callbacks to that type
	 * elsewhere always succeed.
	 */
	public StringCameraController(Context context, CameraFragment.HostCallbacks callbacks,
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
		// Calls the engine directly on the caller's thread, not through its handler.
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
		StringCameraEngine controller = this.controller;
		ArrayList<cameraoptions.QualityOption> options = new ArrayList<cameraoptions.QualityOption>();

		// The option coded 10 is listed only when storage reports a positive maximum duration,
		// with that maximum as its duration. Example: maxDuration 0 gives 13, 12, 11; a positive
		// value gives 10, 13, 12, 11, shifting every position by one.
		if (controller.storage.maxDuration() > 0) {
			CamcorderProfile timeLapseProfile =
					CamcorderUtils.getProfileForCameraString(10, controller.currentCameraId);
			double duration = controller.storage.maxDuration();
			options.add(new cameraoptions.QualityOption(10, timeLapseProfile, duration));
		}

		CamcorderProfile profile1080P = CamcorderUtils.getProfileForCameraString(
				13, controller.currentCameraId);
		// Each fixed entry pairs its profile with the seconds CamcorderUtils estimates will fit in
		// storage.freeBytes.
		options.add(new cameraoptions.QualityOption(13, profile1080P, CamcorderUtils.estimateDurationSeconds(
				profile1080P, controller.storage.freeBytes)));

		CamcorderProfile profile720P = CamcorderUtils.getProfileForCameraString(
				12, controller.currentCameraId);
		options.add(new cameraoptions.QualityOption(12, profile720P,
				CamcorderUtils.estimateDurationSeconds(profile720P, controller.storage.freeBytes)));

		CamcorderProfile profile480P = CamcorderUtils.getProfileForCameraString(
				11, controller.currentCameraId);
		options.add(new cameraoptions.QualityOption(11, profile480P, CamcorderUtils.estimateDurationSeconds(
				profile480P, controller.storage.freeBytes)));

		CharSequence[] opts = new CharSequence[options.size()];
		// toArray stores the options themselves, so QualityOption must be a CharSequence or this
		// throws ArrayStoreException.
		options.toArray(opts);
		return opts;
	}

	/**
	 * Начать запись видео.
	 */
	@Override
	public void startRecording() {
		StringCameraEngine controller = this.controller;
		// Starting a recording posts the same SessionRestartTask that camera switching uses, with
		// this controller as the callback.
		controller.handler.post(new SessionRestartTask(controller, this));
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
		// nextFileName is called before the handler null check, so it runs even when nothing is
		// saved.
		String fileName = ((CameraFragment.HostCallbacks)callbacks).getFileNameProvider().nextFileName().toString();
		if (handler != null)
			handler.save(fileName, data);
	}

	/**
	 * Выбирает камеру по умолчанию при значении 7, иначе альтернативную камеру.
	 */
	@Override
	public void onFlashModeChanged(int displayOrientation) {

		// autoFlash holds the engine's current id, noFlash the alternate id and currentFlash the
		// default id.
		StringCameraEngine controller = this.controller;
		String autoFlash = controller.currentCameraId;
		String noFlash = controller.alternateCameraId;
		String currentFlash = controller.defaultCameraId;


		// Value 7 with a known default selects the default; any other value selects the alternate
		// whenever it exists, without comparing it to the current id, so the session restarts even
		// on the same camera. Example: default "0", alternate "1": value 3 twice restarts on "1"
		// both times, and 7 returns to "0".
		if (displayOrientation == 7 && currentFlash != null) {
			flashMode = currentFlash;
			controller.currentCameraId = currentFlash;
			controller.handler.post(new SessionRestartTask(controller, this));
		} else if (noFlash != null) {
			// flashMode follows the engine's id so that later openCamera calls from onResume and
			// detachPreview use this camera.
			flashMode = noFlash;
			controller.currentCameraId = noFlash;
			controller.handler.post(new SessionRestartTask(controller, this));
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
		StringCameraEngine controller = this.controller;
		controller.outputFile = outputFile;
		controller.videoCallback = this;
		// Unlike IntCameraController, the finished callback is stored on the engine, and the
		// posted SessionTask gets only the engine and 0.
		controller.videoFinishedCallback = videoFinishedCallback;
		controller.handler.post(new SessionTask(controller, 0));
	}

	/**
	 * @see cameraevents.CameraActions#cancelCapture()
	 */
	@Override
	public void cancelCapture() {
		StringCameraEngine controller = this.controller;
		// The restart is only queued; the views are cleared at once on the calling thread, before
		// the posted task runs.
		controller.handler.post(new SessionRestartTask(controller, null));
		// Удалите View preview
		ViewGroup rootView = ((CameraFragment.HostCallbacks)this.callbacks).getRootView();
		if (rootView != null)
			rootView.removeAllViews();
	}

	/**
	 * @see cameraevents.CameraActions#getFlashOptions()
	 */
	@Override
	public CharSequence[] getFlashOptions() {
		StringCameraEngine controller = this.controller;
		ArrayList<cameraoptions.FlashOption> options = new ArrayList<>();
		// The result always has four entries in the fixed order 14, 13, 12, 15, each paired with
		// the engine's availability flag.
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
		String cameraId = (String) id;
		camerahost.CameraHost callbacks = this.callbacks;
		TextureView preview = new camerapreview.PreviewTextureView(context, null);
		// The cast throws ClassCastException unless streamCallback is a SurfaceTextureListener; it
		// is set before the view reaches the host.
		preview.setSurfaceTextureListener(
				(TextureView.SurfaceTextureListener) streamCallback);
		callbacks.addPreview(size, preview);

		//show switch button if multiple cameras exists
		int numOfCameras = controller.cameraCount;
		// The switch-camera button, if present, is visible only when the engine counts more than
		// one camera.
		HandoffTaskAdapter button = ((CameraFragment.HostCallbacks) callbacks).getSwitchCameraButton();
		if (button != null)
			button.setPrimaryVisible(numOfCameras > 1);
	}

	/**
	 * Удаляет preview и заново открывает текущую камеру.
	 */
	@Override
	public void detachPreview(Object id) {
		String cameraId = (String) id;
		// Удалите View preview
		ViewGroup rootView = ((CameraFragment.HostCallbacks)this.callbacks).getRootView();
		// removeAllViews clears every child of the root view, not only the preview.
		if (rootView != null)
			rootView.removeAllViews();

		StringCameraEngine controller = this.controller;
		// The null check lets this run before onCreate without failing; the camera in flashMode is
		// reopened directly rather than through a posted task.
		if (controller != null) {
			controller.openCamera(flashMode, this);
		}
	}

	@Override
	public void releaseCamera() {
	}

	@Override
	public void takePicture() {
		File outputFile = CamcorderUtils.getOutputMediaFile(context, 100, "/storage/self/primary", "photo0");
		// outputFile is replaced before the checks below, so a refused request still changes what
		// getOutputFile returns while the engine's file stays unchanged.
		this.outputFile = outputFile;
		StringCameraEngine controller = this.controller;

		// Nothing is posted while recording or when no camera device is open, and no callback
		// runs.
		if (controller.recording || controller.cameraDevice == null)
			return;

		controller.outputFile = outputFile;
		// Both engine fields are set before posting so that SessionPictureTask finds them.
		controller.pictureCallback = this;
		controller.handler.post(
				new SessionPictureTask(controller, this));
	}

	@Override
	public void stopCapture(CameraActivity.VideoFinishedCallback videoFinishedCallback) {
		StringCameraEngine controller = this.controller;

		// When no recording is active nothing is posted and videoFinishedCallback is never invoked
		// from here.
		if (controller.recording)
			controller.handler.post(
					new SessionStopTask(controller, videoFinishedCallback));
	}

	// ------------------------------------
	// Lifecycle methods
	// ------------------------------------

	@Override
	public void onCreate() {
		StringCameraEngine controller = new StringCameraEngine();
		controller.state = 0;
		// Both callbacks are bound to the new engine before setUp runs.
		controller.deviceCallback = new StringCameraEngine.DeviceCallback(controller);
		controller.sessionCallback = new StringCameraEngine.SessionCallback(controller);
		this.controller = controller;
		//do setup
		controller.setUp(settings, context);
		// Chained assignment: the engine's current id and flashMode both take the default id that
		// setUp left, so the first reopen uses the default camera.
		this.flashMode = this.controller.currentCameraId = this.controller.defaultCameraId;
	}

	/**
	 * Calls openCamera with flashMode directly on the calling thread; controller is null unless
	 * onCreate ran first.
	 */
	@Override
	public void onResume() {
		//reopen the current camera
		this.controller.openCamera(flashMode, this);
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
