/*
 * Shows the finished result and copies it into the gallery. setupContent reads from the intent a
 * picture path, an optional full before-image path and an optional list of paths. It then picks
 * one of three layouts: a grid for the list, a before/after compare view, or a single result
 * image. After that it starts one gallery save per path through saveImage; each save runs on an IO
 * coroutine and dismisses the loading dialog back on the main thread. The share button sends the
 * list or the single picture as FileProvider content Uris, and every other button closes the
 * screen.
 */
package com.brilavo.superzoomcamera.screens.export.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.widget.Toast
import adapters.SaveAdapter
import app.ads.manager.AdShowHelper
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import app.ui.binding.SaveBinding
import app.ui.dialog.LoadingDialog
import app.export.task.SaveBindingInflater
import app.export.task.saveBitmapToGallery
import androidx.core.content.FileProvider
import java.io.File
import utils.onClick
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaItem
import utils.getParcelableCompat
import utils.gone
import utils.show
import utils.visible
import java.util.ArrayList

@Suppress("DEPRECATION")
class SaveActivity : BaseActivity<SaveBinding>(SaveBindingInflater) {

    /**
     * Path of the single result picture. It is also the after-image in the compare view and the
     * item shared when no list is given.
     */
    private var imagePath: String? = null
    /**
     * Path of the before-image. When it is non-empty, the compare layout is used instead of the
     * single result view.
     */
    private var imagePathFull: String? = null

    /**
     * Created in setupContent, shown at the start of each saveImage call and dismissed when a save
     * completes.
     */
    var loadingDialog: LoadingDialog? = null

    var mediaItem: MediaItem? = null
    private var typeFunction: String? = null

    private var functionHistory: String? = null

    /**
     * Paths of several pictures. A non-empty list takes precedence over imagePath for the layout,
     * for saving and for sharing.
     */
    private var fileList: ArrayList<String>? = null
    private var adapter = SaveAdapter()

    /**
     * Registered while the activity is being constructed, so it exists before the activity starts.
     * Any result from the media picker closes this screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        finish()
    }

    override fun setupContent() {

        // API 33 and above use the typed lookup. Older versions use the untyped getter, which is
        // why the class carries the deprecation suppression.
        mediaItem = if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getParcelableCompat("MEDIA_ITEM_DETAIL", MediaItem::class.java)
        } else {
            intent.getParcelableExtra<MediaItem>("MEDIA_ITEM_DETAIL")
        }
        adapter = SaveAdapter()
        loadingDialog = LoadingDialog(this)
        imagePath = intent.getStringExtra("image_path")
        typeFunction = intent.getStringExtra("TYPE_FUNCTION")
        intent.getStringExtra("TYPE_HISTORY")
        functionHistory = intent.getStringExtra("TYPE_FUNCTION_HISTORY")
        fileList = intent.getStringArrayListExtra("LIST_FILE_MUTIFIT")
        imagePathFull = intent.getStringExtra("IMAGE_PATH_FULL")

        binding.layoutToolbar.tvTitle.text = getString(R.string.saved)
        binding.layoutToolbar.cardCount.gone()

        // A non-empty list shows the grid, reveals the count card and hides the back arrow and
        // every single-image view.
        if (!fileList.isNullOrEmpty()) {
            binding.layoutToolbar.tvTitle.text = getString(R.string.saved)
            binding.layoutToolbar.cardCount.show()
            binding.layoutToolbar.ivBack.gone()
            binding.imgResult.gone()
            binding.imgBefore.gone()
            binding.layoutCompare.gone()
            binding.rvImages.visible()
            binding.rvImages.adapter = adapter
            adapter.submitList(fileList)
        } else {
            binding.imgResult.visible()
            binding.rvImages.gone()
            // Compare mode takes the before-image from imagePathFull and the after-image from
            // imagePath.
            if (!imagePathFull.isNullOrEmpty()) {
                val bitmap = BitmapFactory.decodeFile(imagePathFull)
                binding.imgBefore.setImageBitmap(bitmap)

                // A failed decode yields null, so the size falls back to 0 and the matrix step
                // below is skipped.
                val imageWidth = bitmap?.width ?: 0
                val imageHeight = bitmap?.height ?: 0

                val viewWidth = binding.imgBefore.width
                val viewHeight = binding.imgBefore.height

                // Scale the full image to the view's width and center it vertically
                if (imageWidth != 0 && viewWidth != 0) {
                    // Example: a view 1080 wide and an image 2160 wide give a scale of 0.5. With a
                    // view height of 1920 and an image height of 3000, the scaled height is 1500,
                    // so dy = (1920 - 1500) / 2 = 210.
                    val scale = viewWidth.toFloat() / imageWidth
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    val dy = (viewHeight - imageHeight * scale) / 2
                    matrix.postTranslate(0f, dy)
                    binding.imgBefore.imageMatrix = matrix
                }

                val bitmapB = BitmapFactory.decodeFile(imagePath)
                binding.imgAfter.setImageBitmap(bitmapB)

                binding.imgBefore.visible()
                binding.layoutCompare.visible()
                binding.imgResult.gone()
            } else {
                // Single mode decodes imagePath into the result view and hides the compare views.
                val bitmap = BitmapFactory.decodeFile(imagePath)
                binding.imgResult.setImageBitmap(bitmap)

                binding.imgBefore.gone()
                binding.layoutCompare.gone()
                binding.imgResult.visible()
            }
        }

        // Each path in the list gets its own save. Without a list, imagePath is saved if present.
        // With neither, nothing is saved and no toast appears.
        if (!fileList.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.successfully_prepared), Toast.LENGTH_SHORT)
                .show()

            fileList?.forEach {
                saveImage(it)
            }
        } else if (imagePath != null) {
            Toast.makeText(this, getString(R.string.successfully_prepared), Toast.LENGTH_SHORT)
                .show()
            saveImage(imagePath!!)
        }
    }

    override fun setupListeners() {
        binding.imgBefore.onClick {
            finish()
        }

        binding.btnDone.onClick {
            finish()
        }

        binding.btnEdit.onClick {
            finish()
        }

        binding.btnShare.onClick {

            // Several pictures go out as one ACTION_SEND_MULTIPLE. The read-permission flag lets
            // the receiving app open the content Uris.
            if (fileList != null && fileList?.isNotEmpty() == true) {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND_MULTIPLE
                    type = "image/*"
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(fileList.orEmpty().map { contentUriOf(it) }))
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                this.startActivity(Intent.createChooser(shareIntent, null))

            } else if (imagePath?.isNotEmpty() == true) {

                // A single picture goes out as ACTION_SEND. With an empty or missing path, the
                // share button does nothing.
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "image/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putExtra(Intent.EXTRA_STREAM, contentUriOf(imagePath!!))
                }
                this.startActivity(Intent.createChooser(shareIntent, null))

            }
        }

        binding.btnContinue.onClick {
            finish()
        }

        binding.layoutToolbar.ivBack.onClick {
            finish()
        }
        binding.layoutToolbar.ivFolder.onClick {
            finish()
        }

        binding.btnNext.onClick {
            finish()
        }

        binding.btnFolder.onClick {
            finish()
        }

        binding.btnHome.onClick {
            finish()
        }

    }

    override fun setupAdBanner() {
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.frameBanner)
    }

    fun saveImage(imgPath: String) {
        loadingDialog?.show()

        // The decode and the write run on the IO dispatcher, so the UI thread is not blocked while
        // saving.
        CoroutineScope(Dispatchers.IO).launch {
            // The picture goes into the gallery (Pictures, through MediaStore) and its row's
            // original path is updated.
            saveBitmapToGallery(imgPath, this@SaveActivity)
            withContext(Dispatchers.Main) {
                // The dismiss is skipped once the activity is finishing, because its window is
                // then going away.
                if (!isFinishing) loadingDialog?.dismiss()
            }
        }
    }

    /** The single saved picture's path. */
    fun savedImagePath(): String? = imagePath

    /** A shareable content Uri of the picture at [path] (the app's file provider). */
    private fun contentUriOf(path: String): Uri =
        FileProvider.getUriForFile(this, "$packageName.provider", File(path))
}
