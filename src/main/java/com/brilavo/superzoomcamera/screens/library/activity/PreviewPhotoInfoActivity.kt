package com.brilavo.superzoomcamera.screens.library.activity

import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.V_2
import app.ads.manager.AdShowHelper
import app.gallery3.MediaAdapter
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import app.ui.binding.PreviewInfoBinding
import app.ui.dialog.ProgressDialog
import app.ui.dialog.RenameDialog
import extensions.observe
import model.MediaItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.hide
import utils.show
import viewmodel.MediaRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PreviewPhotoInfoActivity : BaseActivity<PreviewInfoBinding>(PreviewInfoBinding::inflate) {

    private val infoHelperDelegate = lazy { ProgressDialog(this) }
    private val infoHelper by infoHelperDelegate
    private val viewModel: MediaRepository by viewModel()
    private lateinit var layoutManager: LinearLayoutManager
    private val adapterDelegate = lazy {
        MediaAdapter()
    }
    private val adapter by adapterDelegate
    private var mediaObserver: RenameDialog? = null
    private var mediaType = ""
    private var items: List<MediaItem> = emptyList()
    private var itemPosition = 0
    private var savedIndex = RecyclerView.NO_POSITION
    private var detailPosition: String = ""
    private var currentMediaType = ""
    private lateinit var resultLauncher: ActivityResultLauncher<IntentSenderRequest>


    override fun setupListeners() {
        binding.btnDelete.observe {
            // Delete and rename act on the starting index from the intent, not the item currently
            // on screen.
            if (items.getOrNull(itemPosition) != null) {
                infoHelper.showDeleteMediaDialog(
                    listOf(items[itemPosition]) // Dù sao thì chỉ xoá 1 phần tử
                ) {
                    viewModel.deleteMedia(items[itemPosition])
                }
            }
        }
        binding.btnDelete.observe {
            if (items.getOrNull(itemPosition) != null) {
                mediaObserver = RenameDialog(
                    activity = this,
                    scope = lifecycleScope,
                    onComplete = { _, _ ->
                    },
                    onDismiss = {
                        mediaObserver?.destroy()
                        mediaObserver = null

                    },
                )
                mediaObserver?.showSingle(items[itemPosition].name, listOf(items[itemPosition]))
            }
        }

        binding.btnEdit.observe {
            val item = getFirstVisibleItem()

            run {
                infoHelper.showDialogEditImage(item) {

                }

            }
        }

        binding.btnInfo.observe {
            val item = getFirstVisibleItem()
            infoHelper.showDialogInfo {
                if (item != null) {


                    infoHelper.setupInfoPreviewDialog(item.path, item.name, item.dateTaken)
                }
            }
        }
        binding.btnShare.observe {
            val item = getFirstVisibleItem()
            if (item != null) {
                infoHelper.showDiaShareImage(item)
            }

        }
        binding.btnLocation.observe {
            val item = getFirstVisibleItem()
            if (item != null) infoHelper.showDiaInfoLocation(item)

        }
        binding.btnSetImage.observe {
            val item = getFirstVisibleItem()
            if (item != null) infoHelper.showDialogSetImage(item)

        }
        binding.btnCamera.observe {
            finish()
        }



    }

    override fun setupAdBanner() {
        AdShowHelper.loadBannerAd(
            lifecycle,
            "ad_banner_all",
            binding.adContainer
        )
    }

    override fun initData() {
        // getStringExtra gives null when the extra is absent, and toString() turns that into the
        // text "null", not an empty string.
        detailPosition = intent.getStringExtra("POSITON_DETAIL").toString()
        // Registering a result callback must happen before the activity reaches STARTED, otherwise
        // the registration throws.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            when (result.resultCode) {
                // Only RESULT_OK keeps the screen open; any other result shows a toast and closes
                // the activity.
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
        val fileLiveData =
            (intent.getParcelableArrayListExtra<MediaItem>("LIST_ITEM") ?: emptyList())
                .sortedByDescending {
                    it.dateTaken
                }
        items = fileLiveData
        adapter.submitList(items)
        itemPosition = intent.getIntExtra("ITEM_POSITION", 0)
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvPreview.layoutManager = layoutManager
        binding.rvPreview.adapter = adapter

        // The camera button appears only when the TYPE_CAMERA_GALLERY extra holds that exact same
        // text.
        if (mediaType == "TYPE_CAMERA_GALLERY") {
            show(binding.btnCamera)
        } else {
            hide(binding.btnCamera)

        }

        val snapHelper = V_2()
        snapHelper.attachToRecyclerView(binding.rvPreview)

        binding.rvPreview.apply {
            layoutManager = this@PreviewPhotoInfoActivity.layoutManager
            adapter = this@PreviewPhotoInfoActivity.adapter
            animation = null
            // With no item animator, the notifyItemChanged calls in onResume rebind without a
            // change animation.
            itemAnimator = null
        }

        binding.rvPreview.g0(0)
        binding.rvPreview.g0(itemPosition)
        binding.rvPreview.post {
            binding.rvPreview.g0(itemPosition)
        }

        // The media type and the edit button are set once from the starting item; scrolling only
        // updates the date label, so they keep that first value.
        val item = items.getOrNull(itemPosition)
        if (item?.type == "VIDEO") {
            currentMediaType = "VIDEO"
            hide(binding.btnEdit)
        } else {
            currentMediaType = "IMAGE"
            show(binding.btnEdit)
        }

        // Deferred until after layout, because before it findFirstVisibleItemPosition returns
        // NO_POSITION and showItemDate would change nothing.
        binding.rvPreview.post {
            showItemDate()
        }

        val currentItem = items.getOrNull(itemPosition)
        setPlayIcon(currentItem?.isPlayable == true)

        binding.rvPreview.j(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Called on every scroll step, so the label follows the first visible item
                    // while swiping.
                    showItemDate()
                }


            })
    }

    /**
     * Actions below use the item on screen, not itemPosition; null when nothing is laid out yet or
     * the position is past the list.
     */
    private fun getFirstVisibleItem(): MediaItem? {
        val pos = layoutManager.findFirstVisibleItemPosition()
        return if (pos != RecyclerView.NO_POSITION && pos < items.size) {
            items[pos]
        } else {
            null
        }
    }


    override fun onPause() {
        super.onPause()
        adapter.currentList.forEachIndexed { index, _ ->
            (binding.rvPreview.I(index)?.let { holder ->
                when (holder) {
                    is MediaAdapter.MediaViewHolder -> {
                        // Players are released only when the starting item was a video, since
                        // currentMediaType never changes after initData.
                        if (currentMediaType == "VIDEO") {
                            holder.releasePlayer()
                        }
                    }

                    else -> {}
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.currentList.forEachIndexed { index, _ ->
            (binding.rvPreview.I(index)?.let { holder ->
                when (holder) {
                    is MediaAdapter.MediaViewHolder -> {
                        if (currentMediaType == "VIDEO") {
                            // Rebind every video item so its player is set up again
                            adapter.currentList.forEachIndexed { outerIndex, mediaOuterItem ->
                                if (mediaOuterItem.type == "VIDEO") {
                                    // Each video position is rebound so its holder binds again
                                    // after the pause released its player.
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

    private fun showOverlayText(
        text: String
    ) {
        with(binding.tvOverlay) {
            setText(text)
            show(binding.tvOverlay)

            // After 2000 ms the overlay is hidden and its alpha and offset reset, so the next show
            // starts fully opaque at its resting place.
            postDelayed({
                hide(binding.tvOverlay)
                alpha = 1f
                translationY = 0f
            }, 2000)
        }


    }


    private fun setPlayIcon(isPlay: Boolean) {
        binding.ivPlay.setImageResource(
            if (isPlay) R.drawable.pause_ic_mini else R.drawable.play_ic_mini
        )
    }

    private fun showItemDate() {
        val pos = layoutManager.findFirstVisibleItemPosition()
        if (pos != RecyclerView.NO_POSITION && pos < items.size) {
            val millis = items[pos].dateTaken
            val date = Date(millis)
            // Locale.UK keeps month names in English whatever the device language; the time uses
            // the device time zone, so a dateTaken of 0 reads "01 Jan 1970, 00:00" only in UTC.
            val sdf = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
            val formatted = sdf.format(date)
            println(formatted)

            binding.tvDate.setText(formatted)
            Log.d("TAG1234", sdf.toString())
        }

    }

}
