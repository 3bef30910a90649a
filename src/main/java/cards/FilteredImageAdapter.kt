/*
 * Shows FilterItem rows as preview cards. Each bind decodes the item's icon resource, runs it
 * through the item's ColorMatrix when one is set, and outlines the selected row in white. List
 * updates are diffed by ItemDiffCallback kind 2, holders are built from FilteredCardBinding, and
 * card taps go to onItemClick with the bound item.
 */
package cards

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilteredCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import utils.ViewUtils
import models.FilterItem

class FilteredImageAdapter : BaseListAdapter<FilterItem>(DIFF_CALLBACK) {

    /**
     * The default does nothing, so taps are ignored until a caller assigns a handler.
     */
    var onItemClick: (FilterItem) -> Unit = {}

    companion object {
        /**
         * Kind 2 matches rows by their colorMatrix and rebinds a matched row when its FilterItem
         * values differ.
         */
        val DIFF_CALLBACK = ItemDiffCallback<FilterItem>(2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FilteredCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FilteredViewHolder(binding)
    }

    inner class FilteredViewHolder(
        private val binding: FilteredCardBinding
    ) : BaseViewHolder<Any>(binding) {

        // Draws src through the colour matrix into a new bitmap; null when src has no config
        private fun applyColorMatrix(src: Bitmap, matrix: ColorMatrix): Bitmap? {
            val bmp = src.config?.let { config ->
                Bitmap.createBitmap(src.width, src.height, config)
            }
            val canvas = bmp?.let { Canvas(it) }
            val paint = Paint().apply {
                colorFilter = ColorMatrixColorFilter(matrix)
            }

            // The output has the source's size and config and is drawn at the origin, so every
            // source pixel passes through the filter once; src itself is not drawn into.
            canvas?.drawBitmap(src, 0f, 0f, paint)
            return bmp
        }

        override fun bind(item: Any) {
            val data = item as FilterItem
            currentItem = data

            val context = binding.root.context
            val resources = context.resources
            val img = binding.image
            val card = binding.card

            // A new bitmap is decoded from the resource on every bind, including when a recycled
            // holder is rebound.
            val baseBitmap = BitmapFactory.decodeResource(
                resources,
                data.icon
            )

            val matrix = data.colorMatrix
            val finalBitmap: Bitmap? = if (matrix != null) {

                applyColorMatrix(

                    baseBitmap!!,

                    matrix

                )

            } else {
                baseBitmap
            }

            img.setImageBitmap(finalBitmap)

            // Both branches set stroke width and colour because holders are reused; without the
            // else branch a row that was once selected would keep its white outline.
            if (data.selected) {
                card.setStrokeWidth(2)
                card.setStrokeColor(
                    context.getColor(android.R.color.white)
                )
            } else {
                card.setStrokeWidth(0)
                card.setStrokeColor(
                    context.getColor(android.R.color.transparent)
                )
            }

            ViewUtils.setOnClick(card) {
                onItemClick(data)
            }
        }

    }
}
