/*
 * Shows the image file named by the filePath extra and lets the user draw on it with a brush whose
 * color is picked from a horizontal swatch list. initializeViews hides the status bar, decodes the
 * file, and in portrait turns landscape-shaped bitmaps upright, or in landscape loads the file
 * through Glide. It then builds a PhotoEditor over the tools layout and brush view and fills the
 * shared colors list. A ColorPickerAdapter's callback logs an analytics event and sets the brush
 * color. Back press and the first label both try to delete the file before finishing.
 */
package com.cytatec.handoff2.screens.camera

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.graphics.BitmapCompat
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.PhotoEditorBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cytatec.handoff2.R
import logging.Logger
import photoeditor.OnPhotoEditorSDKListener
import photoeditor.PhotoEditor
import app.media.ResourceProvider
import app.camera.ui.InjectableImageBindingActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class ImagePreviewActivity : InjectableImageBindingActivity<PhotoEditorBinding>()
{
    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var analytics: Logger

    /**
     * Set from the filePath extra; deleted on back press or a first-label tap, and set to null in
     * onDestroy without deleting the file.
     */
    var imageFile: File? = null
    /**
     * Six colors are appended in initializeViews and passed to the adapter, so list order is
     * swatch order. Nothing in this class clears the list.
     */
    private val colors: ArrayList<Int> = ArrayList()
    /**
     * Null until a filePath extra is seen; the color callback uses it with !!, and relies on
     * initializeViews assigning it before the adapter is created.
     */
    var photoEditor: PhotoEditor? = null
    override fun initializeViewBinding(): PhotoEditorBinding {
        return PhotoEditorBinding.inflate(layoutInflater)
    }
    override fun initializeViews() {
        // On API 30 and later the status bar is hidden through the insets controller; older
        // versions use the fullscreen window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // Replaces default back handling. It shows a toast only when delete returns true, and
        // finishes whether or not the file was removed.
        onBackPressedDispatcher.addCallback(this) {
            imageFile?.let {
                if(it.delete()){
                    val text = "File deleted."
                    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
                }
            }
            finish()
        }

        val extras = intent.extras
        var bitmap: Bitmap? = null


        // Without a filePath extra nothing below runs: no image, no editor, no swatches, and the
        // labels get no click listeners here.
        if (extras != null) {
            val imagePath = extras.getString("filePath")
            if (imagePath != null) {
                imageFile = File(imagePath)
                // A missing file skips only the image display; the editor and color list are still
                // set up below.
                if (imageFile!!.exists()) {
                    // Orientation is read from the injected provider's resources configuration.
                    if (resourceProvider.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        try {
                            bitmap = BitmapFactory.decodeFile(imageFile!!.absolutePath)
                        } catch (e: Exception) {
                        }
                        if (bitmap != null) {
                            // Example: in portrait, a 4000x3000 bitmap is rotated 90 degrees to
                            // 3000x4000 before display, while a 3000x4000 bitmap is shown
                            // unchanged.
                            if (bitmap.width > bitmap.height) {
                                val matrix = Matrix()
                                matrix.postRotate(90f)
                                // rotating bitmap
                                val rotatedBitmap = Bitmap.createBitmap(
                                    bitmap,
                                    0,
                                    0,
                                    bitmap.width,
                                    bitmap.height,
                                    matrix,
                                    true
                                )
                                binding.imageView.setImageBitmap(rotatedBitmap)
                                // Allocation byte count divided by one million, as text; 12000000
                                // bytes gives "12.0".
                                val rotatedSize =
                                    BitmapCompat.getAllocationByteCount(rotatedBitmap).toFloat()
                                        .div(1000000f).toString()
                            } else {
                                binding.imageView.setImageBitmap(bitmap)
                                val bitmapSize =
                                    BitmapCompat.getAllocationByteCount(bitmap).toFloat()
                                        .div(1000000f).toString()
                            }
                        }
                    } else {
                            // In landscape Glide decodes the file with no manual rotation,
                            // skipping the in-memory cache but allowing the disk cache.
                            Glide.with(this)
                                .asBitmap()
                                .load(imageFile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true)
                                .into(binding.imageView)
                    }
                }
                //Photo Editor init
                val photoEditorBuilder = PhotoEditor.Builder()
                photoEditorBuilder.parentView = binding.toolsLayout
                photoEditorBuilder.brushDrawingView = binding.brushDrawingView
                val editor = PhotoEditor(photoEditorBuilder)
                photoEditor = editor

                editor.brushDrawingView.setOnPhotoEditorSDKListener(
                    PhotoEditorListener()
                )
                // Colors are resolved through the resource provider, then added in this order, so
                // red is swatch 0 and yellow is swatch 5.
                val colorRed: Int = resourceProvider.getColor(R.color.red)
                val colorBlack: Int = resourceProvider.getColor(R.color.black)
                val colorPrimary: Int = resourceProvider.getColor(R.color.darkPrimary)
                val colorCyan: Int = resourceProvider.getColor(R.color.COLOR_CYAN)
                val colorMagenta: Int = resourceProvider.getColor(R.color.COLOR_MAGENTA2)
                val colorYellow: Int = resourceProvider.getColor(R.color.COLOR_YELLOW)

                colors.add(colorRed)
                colors.add(colorBlack)
                colors.add(colorPrimary)
                colors.add(colorCyan)
                colors.add(colorMagenta)
                colors.add(colorYellow)

                // Drawing mode is on at once, so strokes use the brush's existing color until a
                // swatch is tapped.
                photoEditor!!.brushDrawingView?.setBrushDrawingMode(true)
                binding.recyclerView.visibility = View.VISIBLE
                // After a color is picked, the callback sets this label's alpha to 1.
                binding.thirdLabel.visibility = View.VISIBLE
                val linearLayoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                val colorPickerAdapter = ColorPickerAdapter(this, colors)
                // ColorPickerClickListener reads this property on each tap and does nothing while
                // it is null, so swatches respond only once it is set.
                colorPickerAdapter.colorSelectedListener =
                    ColorPickerAdapter.OnColorPickerClickListener { colorCode ->
                        trackEvent("EVENT_CLICK_COLOR_PICKER", hashMapOf(
                            "color_choosen" to colorCode
                        ))

                        photoEditor!!.brushDrawingView?.brushColor = colorCode
                        binding.thirdLabel.alpha = 1.0f
                    }

                binding.recyclerView.layoutManager = linearLayoutManager
                binding.recyclerView.adapter = colorPickerAdapter

                // This label does the same delete-then-finish as the back callback.
                binding.firstLabel.setOnClickListener {
                    imageFile?.let {
                        if(it.delete()){
                            val text = "File deleted."
                            Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
                        }
                    }
                    finish()}
                binding.fourthLabel.setOnClickListener(app.handlers.ClickHandler(this, 16))
                binding.thirdLabel.setOnClickListener(app.callbacks3.CloseClickListener(this, 9))
                binding.secondLabel.setOnClickListener(app.handoff.callbacks.ScreenClickListener(this, 23))
            }
        }
    }

    /**
     * Every event is logged under the CAMERA category; data may be null.
     */
    fun trackEvent(key: String, data: HashMap<String, Any>?){
        analytics.logEventWithParams("CAMERA",
            key,
            data
        )
    }
    /**
     * After teardown the requested orientation returns to following the sensor.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageFile = null
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * The class has an empty body, so it relies on the interface's default members.
     */
    class PhotoEditorListener :
        OnPhotoEditorSDKListener
        {}
}
