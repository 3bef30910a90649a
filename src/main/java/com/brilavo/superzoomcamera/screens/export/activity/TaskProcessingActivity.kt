/*
 * Shows a three-second progress animation and then hands its intent extras on to the save screen.
 * setupContent copies the picture path, function type, path list and media item from the incoming
 * intent. It then starts a linear ValueAnimator whose listener opens SaveActivity with those same
 * extras and closes this screen. The animator is kept in a field so that onDestroy can cancel it.
 */
package com.brilavo.superzoomcamera.screens.export.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.animation.LinearInterpolator
import app.ads.manager.AdShowHelper
import base.BaseActivity
import databinding.TaskProcessingBinding
import export.TaskAnimatorListener
import app.export.task.TaskProcessingBindingInflater
import model.MediaItem
import utils.getParcelableCompat
import java.util.ArrayList

class TaskProcessingActivity : BaseActivity<TaskProcessingBinding>(TaskProcessingBindingInflater) {
    private var animator: ValueAnimator? = null
    private var uri: Uri? = null
    private var typeFunction: String? = null
    var mediaItem: MediaItem? = null
    private var fileList: ArrayList<String>? = null

    override fun setupAdBanner() {
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.frameBanner)
    }

    /**
     * Needed for the getParcelableExtra call used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun setupContent() {
        mediaItem = if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getParcelableCompat("MEDIA_ITEM_DETAIL", MediaItem::class.java)
        } else {
            intent.getParcelableExtra<MediaItem>("MEDIA_ITEM_DETAIL")
        }
        // A missing path leaves uri null, and it is then passed on as a null image_path extra.
        uri = intent.getStringExtra("image_path")?.let { Uri.parse(it) }
        typeFunction = intent.getStringExtra("TYPE_FUNCTION")
        fileList = intent.getStringArrayListExtra("LIST_FILE_MUTIFIT")

        // Opens the save screen once the progress animation has run to its end
        val onFinished = {
            val intent = Intent(this, SaveActivity::class.java).apply {
                // The Uri is turned back into a string because SaveActivity reads image_path with
                // getStringExtra.
                putExtra("image_path", uri?.toString())
                putExtra("TYPE_FUNCTION", typeFunction)
                putStringArrayListExtra("LIST_FILE_MUTIFIT", fileList)
                putExtra("MEDIA_ITEM_DETAIL", mediaItem)
            }
            startActivity(intent)
            finish()
        }

        // Counts from 0 to 100 over 3000 ms at an even rate.
        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            addUpdateListener {
                if (isDestroyed || isFinishing) return@addUpdateListener
            }
            addListener(TaskAnimatorListener(onFinished))
            start()
        }
    }


    override fun onDestroy() {
        // Cancels the animator before the activity is torn down.
        animator?.cancel()
        super.onDestroy()
    }

    /** The extras under the save step's names (the saved picture, its function and the picture list). */
    val imagePath: Uri?
        get() = uri
    val typeLibrary: String?
        get() = typeFunction
    val listMultifitFiles: ArrayList<String>?
        get() = fileList
}
