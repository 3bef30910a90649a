/*
 * Implements several unrelated callback interfaces in one class, each callback casting holder and
 * payload to the types it needs, so the constructor arguments decide which callbacks can run
 * without a ClassCastException. The rate callbacks expect a MainActivity holder and RateDialog
 * payload, the cache getter a Context and optional file name, the converter a Gson and
 * TypeAdapter, the decode callbacks two Glide streams, and the insets listener a Rect and
 * ViewPager. kind is read only by cancel, where every value takes the same branch.
 */
package app.review

import tracking.EventTracker
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import app.ui.dialog.FeedbackDialog
import app.ui.dialog.RateDialog
import app.ui.dialog.RateDialogListener
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.Strictness
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import java.io.File
import java.io.Reader
import okhttp3.ResponseBody
import retrofit2.Converter

class CallbackHolder(
    val kind: Int,
    var holder: Any?,
    val payload: Any?,
) : DiskLruCacheFactory.CacheDirectoryGetter, OnApplyWindowInsetsListener, Converter<Any?, Any?>,
    RateDialogListener, Downsampler.DecodeCallbacks {
    // Takes payload and holder in reverse order; the flag only tells this constructor apart.
    constructor(payload: Any?, marker: Boolean, holder: Any?, kind: Int) : this(kind, holder, payload)

    /**
     * Sets kind 5 and a fresh Rect holder, which onApplyWindowInsets reuses as scratch for each
     * computation.
     */
    constructor(payload: ViewPager) : this(5, Rect(), payload)

    /**
     * Whatever the rating, the RATE flag is committed synchronously and the dialog dismissed;
     * ratings of 4 or less then open feedback, and only higher ones request the in-app review.
     */
    override fun onRated(i: Int) {
        val context = holder as MainActivity
        val pref = context.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean("RATE", true)
        editor.commit()
        (payload as RateDialog).dismiss()
        if (i <= 4) {
            FeedbackDialog(context).show()
            return
        }
        // Ensures the listener launches the review flow at most once, on a successful result.
        var reviewLaunched = false
        val applicationContext = context.applicationContext
        val reviewContext = applicationContext ?: context
        val reviewManager = ReviewManagerFactory.create(reviewContext)
        val task = reviewManager.requestReviewFlow()
        task.addOnCompleteListener { request ->
            if (request.isSuccessful && !reviewLaunched) {
                reviewLaunched = true
                reviewManager.launchReviewFlow(context, request.result)
            }
        }
    }

    override fun onNotNow() {
        EventTracker.trackEvent(holder as MainActivity, "rate_not_now")
        Log.d("EventTracking", "rate_not_now")
        (payload as RateDialog).dismiss()
    }

    override fun onRatingSubmitted(i: Int) {
        val context = holder as MainActivity
        val params = Bundle()
        params.putInt("rate_star", i)
        EventTracker.trackEventWithParams(context, "rate_submit", params)
        Log.d("EventTracking", "rate_submit: $params")
    }

    override fun cancel() {
        when (kind) {
            else -> {
                // Every kind treats cancel as "not now".
                EventTracker.trackEvent(holder as MainActivity, "rate_not_now")
                Log.d("EventTracking", "rate_not_now")
                (payload as RateDialog).dismiss()
            }
        }
    }

    override fun onObtainBounds() {
        val stream = holder as RecyclableBufferedInputStream
        stream.fixMarkLimit()
    }

    /**
     * If the passthrough stream recorded an exception, the decoded bitmap, when present, goes back
     * to the pool before the exception is rethrown.
     */
    override fun onDecodeComplete(txt: BitmapPool, request: Bitmap?) {
        val f = payload as ExceptionPassthroughInputStream
        val e = f.exception
        if (e != null) {
            request?.let { txt.put(it) }
            throw e
        }
    }

    /**
     * Returns null without a cache dir, the cache dir itself when no file name is given, and
     * otherwise a child path; nothing is created on disk.
     */
    override fun getCacheDirectory(): File? {
        val context = holder as Context
        val fileName = payload as String?
        val root = context.cacheDir
        return when {
            root == null -> null
            fileName != null -> File(root, fileName)
            else -> root
        }
    }

    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        val gson: Gson = holder as Gson
        val reader: Reader = body.charStream()
        val jsonReader = JsonReader(reader)
        jsonReader.strictness = Strictness.LEGACY_STRICT
        try {
            val re = (payload as TypeAdapter<*>).read(jsonReader)
            // Any token left after one value is rejected, e.g. a body holding two JSON objects;
            // the finally closes the body on success and on every exception.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return re
        } finally {
            body.close()
        }
    }

    /**
     * If the pager's own handling consumes the insets, they are returned as is; otherwise each
     * child gets them and, per side, the smallest value any child returns is kept. Example: top 60
     * with children returning 0 and 60 yields 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = payload as ViewPager
        val new_ = ViewCompat.onApplyWindowInsets(view, insets)
        if (new_.isConsumed()) {
            return new_
        }
        // The shared Rect is fully overwritten here, so nothing carries over from an earlier call.
        val windowInsets: Rect = holder as Rect
        windowInsets.left = new_.systemWindowInsetLeft
        windowInsets.top = new_.systemWindowInsetTop
        windowInsets.right = new_.systemWindowInsetRight
        windowInsets.bottom = new_.systemWindowInsetBottom
        var i = 0
        val childCount = padding.getChildCount()
        // Every child gets the pager-level insets new_, not what an earlier child returned.
        while (i < childCount) {
            val childInsets: WindowInsetsCompat = ViewCompat.dispatchApplyWindowInsets(padding.getChildAt(i), new_)
            windowInsets.left =
                Math.min(childInsets.systemWindowInsetLeft, windowInsets.left)
            windowInsets.top =
                Math.min(childInsets.systemWindowInsetTop, windowInsets.top)
            windowInsets.right = Math.min(
                childInsets.systemWindowInsetRight,
                windowInsets.right
            )
            windowInsets.bottom =
                Math.min(childInsets.systemWindowInsetBottom, windowInsets.bottom)
            i++
        }
        // Now set the insets on ourselves so that our parent can use them too.
        val left = windowInsets.left
        val top = windowInsets.top
        val right = windowInsets.right
        val bottom = windowInsets.bottom
        val builder = WindowInsetsCompat.Builder(new_)
        val box = Insets.of(left, top, right, bottom)
        val impl = builder
        impl.setSystemWindowInsets(box)
        return impl.build()
    }
}
