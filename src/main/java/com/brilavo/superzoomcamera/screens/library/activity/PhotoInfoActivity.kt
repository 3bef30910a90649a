/*
 * Shows one MediaItem passed in the MEDIA_ITEM_DETAIL extra. initView reads it, sets the favourite
 * icon and edit button, and formats its date. It then shows an image with Glide, or prepares a
 * VideoView with a play button, seek bar and time labels. Clicks go to PhotoInfoClickHandler
 * instances picked by integer, video preparation to PreparedListener, and seek changes to
 * PhotoSeekListener. progressRunnable uses the main-looper handler and is removed from it in
 * onDestroy. formatDuration turns milliseconds into mm:ss text.
 */
package com.brilavo.superzoomcamera.screens.library.activity

import app.ads.manager.AdShowHelper
import android.os.Build
import android.os.Handler
import android.os.Looper
import base.BaseActivity
import app.ui.binding.PhotoInfoBinding
import com.bumptech.glide.Glide
import com.brilavo.superzoomcamera.R
import app.ui.dialog.RenameDialog
import app.editor.SwitchClickListener
import utils.hide
import utils.show
import app.gallery2.PhotoInfoClickHandler
import app.gallery2.PreparedListener
import media.MediaRepository
import model.MediaItem
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import runnable.ActivityRunnable
import app.brush.PhotoSeekListener
import utils.setSafeOnClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoInfoActivity : BaseActivity<PhotoInfoBinding>(
    PhotoInfoBinding::inflate
) {

    var isFavorite = false
    var mediaItem: MediaItem? = null
    /** The item the more popup is built for. */
    val videoModel: MediaItem? get() = mediaItem
    var timeTracker: RenameDialog? = null

    val handler = Handler(Looper.getMainLooper())

    val viewModel: MediaRepository by koinViewModel()

    val progressRunnable = ActivityRunnable(this, 17)

    /**
     * Stays -1 when the extra is missing or holds no item.
     */
    var mediaId: Long = -1L

    override fun setupListeners() {
        binding.btnPlay.setSafeOnClickListener(PhotoInfoClickHandler(this, 0))
        binding.btnEdit.setSafeOnClickListener(PhotoInfoClickHandler(this, 3))
        binding.ivBack.setSafeOnClickListener(PhotoInfoClickHandler(this, 4))
        binding.btnShare.setSafeOnClickListener(PhotoInfoClickHandler(this, 5))
        binding.btnDelete.setSafeOnClickListener(PhotoInfoClickHandler(this, 6))
        binding.btnFavourite.setSafeOnClickListener(PhotoInfoClickHandler(this, 7))

        binding.btnMore.setOnClickListener(SwitchClickListener(this, 8))
    }

    override fun loadAds() {
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.flBanner)
    }

    override fun initView() {
        // Nhận dữ liệu
        mediaItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("MEDIA_ITEM_DETAIL", MediaItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<MediaItem>("MEDIA_ITEM_DETAIL")
        }

        mediaId = mediaItem?.id ?: -1L
        isFavorite = mediaItem?.isFavorite ?: false

        // Editing is hidden only for VIDEO; IMAGE and any other type show it.
        if (mediaItem?.type == "VIDEO") {
            binding.btnEdit.hide()
        } else {
            binding.btnEdit.show()
        }

        // The favourite state is drawn on binding.ivDelete.
        if (isFavorite) {
            binding.ivDelete.setImageResource(R.drawable.ic_favorite_yellow)
        } else {
            binding.ivDelete.setImageResource(R.drawable.ic_favorite_white)
        }

        // dateAdded is read as epoch milliseconds. Locale.UK keeps the month abbreviations in
        // English, and the device time zone is used, so a null item shows the epoch in local time.
        val date = Date(mediaItem?.dateAdded ?: 0L)
        val formatter = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
        val result = formatter.format(date)

        println(result)

        binding.tvDesc.text = result

        when (mediaItem?.type) {
            "IMAGE" -> {
                binding.ivPhotoView.show()
                binding.videoView.hide()
                binding.btnPlay.hide()
                binding.tvCurrentTime.hide()
                binding.tvDuration.hide()
                binding.seekBar.hide()
                // Sử dụng Glide để tải và hiển thị ảnh
                Glide.with(this).load(mediaItem?.path).fitCenter().into(binding.ivPhotoView)
            }

            "VIDEO" -> {
                binding.ivPhotoView.hide()
                binding.videoView.show()
                binding.btnPlay.show()
                binding.tvCurrentTime.show()
                binding.tvDuration.show()
                binding.seekBar.show()
                binding.videoView.setVideoPath(mediaItem?.path)
                binding.videoView.setOnPreparedListener(PreparedListener(this, 0))
            }

            else -> {
                // An unknown type shows the image view without loading anything into it, and
                // leaves the play, time and seek views as the layout set them.
                binding.ivPhotoView.show()
                binding.videoView.hide()
            }
        }

        // Attached for every type, including images, whose seek bar is hidden.
        binding.seekBar.setOnSeekBarChangeListener(PhotoSeekListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Otherwise, pending posts of progressRunnable on the main looper would run after destroy
        // and keep this activity reachable.
        handler.removeCallbacks(progressRunnable) // Dừng runnable khi activity bị hủy
    }

    companion object {
        /** Read by the popup's handlers; no value of it is used. */
        const val DEFAULT_INT = 0

        /** How often, in ms, the seek bar and the current time follow the playing video. */
        const val SEEK_INTERVAL = 100

        @JvmStatic
        fun formatDuration(timeMs: Int): String {
            // Integer division truncates: 125,999 ms gives 125 s, shown as 02:05. Minutes are not
            // wrapped into hours, so 3,725,000 ms shows as 62:05.
            val totalSeconds = timeMs / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format("%02d:%02d", minutes, seconds) // Hiển thị theo định dạng phút:giây
        }
    }
}
