/*
 * Shows one image full screen, taken from the INTENT_IMAGE_URL extra as either a web address or a
 * local file path. Values starting with "http" load through Glide, and
 * INTENT_IS_IMAGE_CACHE_DISABLED turns disk caching off or on for them. Anything else is loaded as
 * a file URI. The shared loadListener hides frameLayout whether the load succeeds or fails. The
 * last path segment becomes fileName, and a blank one hides linearLayout.
 */
package com.cytatec.handoff2.screens.commons

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import app.base.BaseActivity
import bindings.ZoomImageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytatec.handoff2.R
import java.io.File

class DisplayImageActivity : BaseActivity<ZoomImageBinding>() {

    /**
     * Empty when the extra is absent.
     */
    lateinit var imageUrl: String // INTENT_IMAGE_URL extra
    var fileName: String = ""
    /**
     * Starts true, but initializeViews overwrites it and reads false when the extra is missing.
     */
    var imageCacheDisabled = true // INTENT_IS_IMAGE_CACHE_DISABLED extra
    override fun initializeViewBinding(): ZoomImageBinding {
        return ZoomImageBinding.inflate(layoutInflater)
    }
    override fun initializeViews() {
        imageUrl = intent?.getStringExtra("INTENT_IMAGE_URL") ?: ""
        imageCacheDisabled = intent?.getBooleanExtra("INTENT_IS_IMAGE_CACHE_DISABLED", false)?: false

        // Takes the text after the last slash: "a/b/photo.jpg" gives "photo.jpg", while an empty
        // value or one ending in "/" gives "".
        fileName =  imageUrl.split("/").let{ it[it.size - 1] }

        if (fileName.isBlank()) {
            binding.linearLayout.visibility = View.GONE
        }

       // Both "http" and "https" values match this prefix.
       if (imageUrl.startsWith("http")) {
            Glide.with(this).load(imageUrl)
                .diskCacheStrategy(if (imageCacheDisabled) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL).skipMemoryCache(true).fitCenter()
                .listener(loadListener).into(binding.imageView)
        } else {
            //local image
            val fileUri = Uri.fromFile(File(imageUrl))
            // Local files use Glide's default caching, with no skipMemoryCache or disk setting.
            binding.let {
                Glide.with(this)
                    .load(fileUri)
                    .fitCenter()
                    .listener(loadListener)
                    .into(it.imageView)
            }
        }

        binding.primaryButton.setOnClickListener(app.handlers.ClickHandler(this, 17))
        binding.secondaryButton.setOnClickListener { finish() }
        binding.let{
            it.closeImageView.setOnClickListener {
                finish()
            }
        }

        // The screen starts with the primary button highlighted.
        setSelectedButton(1)
    }

    /**
     * Position 1 highlights primary, and any other value highlights secondary, so the two buttons
     * always get opposite backgrounds.
     */
    fun setSelectedButton(position: Int) {
        if (position == 1) {
            binding.primaryButton.setBackgroundResource(R.drawable.button_background2)
            binding.secondaryButton.setBackgroundResource(R.drawable.button_background)
        } else {
            binding.secondaryButton.setBackgroundResource(R.drawable.button_background2)
            binding.primaryButton.setBackgroundResource(R.drawable.button_background)
        }
    }

    /**
     * Both callbacks return false, so Glide still applies the result to the target; the listener's
     * only effect is hiding frameLayout.
     */
    val loadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.frameLayout.visibility = View.GONE
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.frameLayout.visibility = View.GONE
            return false
        }
    }
}
