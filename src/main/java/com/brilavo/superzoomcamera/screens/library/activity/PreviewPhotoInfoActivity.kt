/*
 * Shows the media items passed in the starting intent as a horizontal, one-page-at-a-time preview,
 * sorted newest first, with a date label, a favourite icon and action buttons that track the page
 * on screen. initData reads the extras, fills the adapter, positions the list and attaches the
 * scroll listeners. From then on, showItemDate and firstVisibleItem map the layout manager's first
 * visible position into items. Button clicks are passed to PreviewActionHandler together with this
 * activity, whose public fields (items, adapter, viewModel, shareLauncher) stay reachable from
 * outside. onPause and onResume release or rebind video players in the view holders that are
 * attached at that moment.
 */
package com.brilavo.superzoomcamera.screens.library.activity

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ads.manager.AdShowHelper
import app.gallery2.PreviewActionHandler
import app.gallery2.PreviewScrollListener
import app.gallery3.MediaAdapter
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.databinding.ActivityPreviewPhotoInfoBinding
import app.ui.dialog.ProgressDialog
import app.ui.dialog.RenameDialog
import utils.onClick
import model.MediaItem
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import utils.ViewUtils.hide
import utils.ViewUtils.show
import media.MediaRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PreviewPhotoInfoActivity : BaseActivity<ActivityPreviewPhotoInfoBinding>(ActivityPreviewPhotoInfoBinding::inflate) {

    /**
     * Kept as a Lazy, so the dialog is built on the first read of infoHelper rather than when the
     * activity object is constructed.
     */
    private val infoHelperDelegate = lazy { ProgressDialog(this) }
    val infoHelper by infoHelperDelegate
    val viewModel: MediaRepository by koinViewModel()
    lateinit var layoutManager: LinearLayoutManager
    private val adapterDelegate = lazy {
        MediaAdapter()
    }
    val adapter by adapterDelegate
    var mediaObserver: RenameDialog? = null
    private var mediaType = ""
    /**
     * Holds the list in the same sorted order that is submitted to the adapter, so a position from
     * the layout manager indexes both the same way.
     */
    var items: List<MediaItem> = emptyList()
    /**
     * Used as an index into the sorted list, not into the unsorted extra, and it is 0 when
     * ITEM_POSITION is absent.
     */
    private var itemPosition = 0
    var savedIndex = RecyclerView.NO_POSITION
    var detailPosition: String = ""
    var currentMediaType = ""
    private lateinit var resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /** The share chooser's launcher; its result is not read. */
    lateinit var shareLauncher: ActivityResultLauncher<Intent>


    override fun setupListeners() {
        // Delete, edit, share and favourite act on the item on screen (PreviewActionHandler codes).
        binding.btnDelete.onClick { PreviewActionHandler(this, 9)(it) }
        // The more popup holds rename, details, wallpaper and save (download for a video).
        binding.btnMore.onClick { PreviewActionHandler(this, 10)(it) }
        binding.btnEdit.onClick { PreviewActionHandler(this, 7)(it) }
        binding.btnFavourite.onClick { PreviewActionHandler(this, 11)(it) }
        binding.btnShare.onClick { PreviewActionHandler(this, 8)(it) }
        binding.ivBack.onClick { PreviewActionHandler(this, 3)(it) }
    }

    override fun setupAdBanner() {
        AdShowHelper.loadBannerAd(
            lifecycle,
            "ad_banner_all",
            binding.adContainer
        )
    }

    override fun initData() {
        detailPosition = intent.getStringExtra("POSITON_DETAIL").toString()
        shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // Only a result other than RESULT_OK does anything: it shows a toast and closes the
        // preview, while an OK result leaves the screen unchanged.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                }

                else -> {
                    run {
                        Toast.makeText(
                            this@PreviewPhotoInfoActivity, "Error...", Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                }
            }
        }

        mediaType = intent.getStringExtra("TYPE_CAMERA_GALLERY").toString()
        // A missing LIST_ITEM extra gives an empty list. Sorting can shift which item a position
        // points at: dateTaken values 100, 300, 200 become 300, 200, 100, so position 0 now holds
        // the 300 item.
        val fileLiveData =
            (intent.getParcelableArrayListExtra<MediaItem>("LIST_ITEM") ?: emptyList())
                .sortedByDescending {
                    it.dateTaken
                }
        items = fileLiveData
        adapter.submitList(items)
        itemPosition = intent.getIntExtra("ITEM_POSITION", 0)
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvResizePhotos.layoutManager = layoutManager
        binding.rvResizePhotos.adapter = adapter

        // The back button (back to the camera) appears only when the TYPE_CAMERA_GALLERY extra holds
        // that exact same text.
        if (mediaType == "TYPE_CAMERA_GALLERY") {
            show(binding.ivBack)
        } else {
            hide(binding.ivBack)

        }

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvResizePhotos)

        binding.rvResizePhotos.apply {
            layoutManager = this@PreviewPhotoInfoActivity.layoutManager
            adapter = this@PreviewPhotoInfoActivity.adapter
            animation = null
            itemAnimator = null
        }

        // The posted call repeats the jump after the current layout pass, so the target page is
        // reached even if the RecyclerView had not yet measured its children.
        binding.rvResizePhotos.scrollToPosition(0)
        binding.rvResizePhotos.scrollToPosition(itemPosition)
        binding.rvResizePhotos.post {
            binding.rvResizePhotos.scrollToPosition(itemPosition)
        }

        // getOrNull returns null for an empty list or an out-of-range position instead of
        // throwing. A null item falls to the else branch, which treats it as IMAGE and shows the
        // edit button.
        val item = items.getOrNull(itemPosition)
        if (item?.type == "VIDEO") {
            currentMediaType = "VIDEO"
            hide(binding.btnEdit)
        } else {
            currentMediaType = "IMAGE"
            show(binding.btnEdit)
        }

        // Posted so the date is read after layout. Before any child is laid out,
        // findFirstVisibleItemPosition returns NO_POSITION and showItemDate leaves the label
        // untouched.
        binding.rvResizePhotos.post {
            showItemDate()
        }

        val currentItem = items.getOrNull(itemPosition)
        setPlayIcon(currentItem?.isFavorite == true)

        // Once a swipe settles, the edit button, the favourite icon and the date follow the page.
        binding.rvResizePhotos.addOnScrollListener(PreviewScrollListener(this))
        // Fires on every scroll step, not only when a swipe settles, so the date changes as soon
        // as a new page becomes the first visible one.
        binding.rvResizePhotos.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    showItemDate()
                }


            })
    }

    /**
     * Uses the same bounds check as showItemDate, so NO_POSITION or a position at or past
     * items.size yields null rather than an index error.
     */
    val firstVisibleItem: MediaItem? get() {
        val pos = layoutManager.findFirstVisibleItemPosition()
        return if (pos != RecyclerView.NO_POSITION && pos < items.size) {
            items[pos]
        } else {
            null
        }
    }


    /**
     * Walks every list index, but findViewHolderForAdapterPosition only returns holders that are
     * currently laid out. Players are released only while currentMediaType is VIDEO.
     */
    override fun onPause() {
        super.onPause()
        adapter.currentList.forEachIndexed { index, _ ->
            (binding.rvResizePhotos.findViewHolderForAdapterPosition(index)?.let { holder ->
                when (holder) {
                    is MediaAdapter.MediaViewHolder -> {
                        if (currentMediaType == "VIDEO") {
                            holder.releasePlayer()
                        }
                    }

                    else -> {}
                }
            })
        }
    }

    /**
     * When currentMediaType is VIDEO, each attached MediaViewHolder found triggers
     * notifyItemChanged for every VIDEO item in the list. That makes the adapter rebind those
     * items.
     */
    override fun onResume() {
        super.onResume()
        adapter.currentList.forEachIndexed { index, _ ->
            (binding.rvResizePhotos.findViewHolderForAdapterPosition(index)?.let { holder ->
                when (holder) {
                    is MediaAdapter.MediaViewHolder -> {
                        if (currentMediaType == "VIDEO") {
                            // Rebind every video item so its player is set up again
                            adapter.currentList.forEachIndexed { outerIndex, mediaOuterItem ->
                                if (mediaOuterItem.type == "VIDEO") {
                                    adapter.notifyItemChanged(outerIndex)
                                }
                            }

                        }
                    }

                    else -> {}
                }
            })
        }
    }

    /**
     * Each call posts its own hide after 2000 ms. A second call within that time can therefore be
     * cut short by the first call's timer. Alpha and translationY are reset to 1 and 0 so the next
     * call starts from full opacity and the resting position.
     */
    fun showOverlayText(
        text: String
    ) {
        with(binding.tvLabel) {
            setText(text)
            show(binding.tvLabel)

            postDelayed({
                hide(binding.tvLabel)
                alpha = 1f
                translationY = 0f
            }, 2000)
        }


    }


    /** The favourite icon of the item on screen. */
    fun setPlayIcon(isPlay: Boolean) {
        binding.ivFavourite.setImageResource(
            if (isPlay) R.drawable.ic_favorite_yellow else R.drawable.ic_favorite_white
        )
    }

    fun showItemDate() {
        val pos = layoutManager.findFirstVisibleItemPosition()
        if (pos != RecyclerView.NO_POSITION && pos < items.size) {
            val millis = items[pos].dateTaken
            val date = Date(millis)
            // Builds the text from the day, the short month name in UK English, a four-digit year
            // and 24-hour time, using the device's default time zone.
            val sdf = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
            val formatted = sdf.format(date)
            println(formatted)

            binding.tvDesc.setText(formatted)
            Log.d("TAG1234", sdf.toString())
        }

    }
}
