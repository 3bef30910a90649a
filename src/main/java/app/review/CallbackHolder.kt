package app.review

import tracking.EventTracker
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.Log
import android.view.View
import app.ui.dialog.FeedbackDialog
import app.ui.dialog.RateDialog
import app.ui.dialog.RateDialogListener
import camerainternal.CameraController
import camerainternal.CaptureSessionHandle
import camerainternal.StateOrdinals
import com.google.gson.F_2
import com.google.gson.s_2
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import core.BodyConverter
import core.CallResponse
import core.CallTypeAdapter
import core.ExecutorCall
import core.FatalErrors
import core.HttpCall
import core.RemoteCall
import core.ResponseCallback
import execution.ExecutionState
import futures.ResultCallback
import httpclient.HttpBody
import httpclient.HttpResponse
import httpclient.NetworkCall
import httpclient.NetworkCallback
import imagecache.BitmapStore
import imagedecode.DecodeListener
import imagedecode.MarkableBufferStream
import imagestream.ExceptionCapturingStream
import insetsgraphics.InsetBox
import jsonstream.JsonTokenReader
import pager.PagerView
import com.google.android.play.core.review.ReviewManagerFactory
import scheduling.ScheduledTimeout
import support.BitmapUtils
import viewinsets.InsetsListener
import viewinsets.ViewInsetsDispatcher
import viewinsets.WindowInsetsState
import java.io.File
import java.io.IOException
import java.io.Reader
import java.lang.reflect.Type
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only cancel branches on kind. Every other override casts holder and payload to the types its
 * interface needs, so a wrong pairing fails with ClassCastException.
 */
class CallbackHolder(
    val kind: Int,
    var holder: Any?,
    val payload: Any?,
) : CacheDirectorySource, ResultCallback, InsetsListener, CallTypeAdapter, ResponseCallback, NetworkCallback,
    BodyConverter, RateDialogListener, DecodeListener {
    // Takes payload and holder in reverse order; the flag only tells this constructor apart.
    constructor(payload: Any?, marker: Boolean, holder: Any?, kind: Int) : this(kind, holder, payload)

    /**
     * A fresh ExecutionState is made for each instance.
     */
    constructor(holder: ExecutorService) : this(3, holder, ExecutionState())

    /**
     * The Rect is reused as scratch space on every onApplyInsets call.
     */
    constructor(payload: PagerView) : this(5, Rect(), payload)

    constructor(holder: CameraCaptureSession, payload: BitmapUtils) : this(4, holder, payload)

    /**
     * Holder starts as null, and cancel tolerates that.
     */
    constructor(payload: CameraController) : this(2, null, payload)

    override fun onRated(i: Int) {
        val context = holder as MainActivity
        val pref = context.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
        val editor = pref.edit()
        // Stored synchronously with commit for every rating, before the dialog closes.
        editor.putBoolean("RATE", true)
        editor.commit()
        (payload as RateDialog).dismiss()
        // Any rating of 4 or less, including 0 and negatives, goes to feedback. Only higher
        // ratings request the review flow.
        if (i <= 4) {
            FeedbackDialog(context).show()
            return
        }
        // Guards against launching the review flow more than once from the completion listener.
        var reviewLaunched = false
        val applicationContext = context.applicationContext
        // Falls back to the activity when there is no application context.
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
            2 -> {
                // The flag is set before the future is cancelled with interruption. Clearing
                // holder makes a second cancel a no-op.
                val tokenPending = holder as ScheduledTimeout?
                tokenPending?.let {
                    (it.cancelled as AtomicBoolean).set(true)
                    (it.future as ScheduledFuture<*>).cancel(true)
                }
                holder = null
            }

            else -> {
                // Every kind other than 2 treats cancel as "not now".
                EventTracker.trackEvent(holder as MainActivity, "rate_not_now")
                Log.d("EventTracking", "rate_not_now")
                (payload as RateDialog).dismiss()
            }
        }
    }

    override fun onBoundsObtained() {
        val stream = holder as MarkableBufferStream
        // Locks on the stream so the limit change is not interleaved with other synchronized
        // users.
        synchronized(stream) {
            stream.limit = stream.buffer.size
        }
    }

    override fun onResult(call: RemoteCall, response: CallResponse) {
        val p = payload as ExecutorCall
        val executor = p.callbackExecutor
        val delegate = holder as ResponseCallback
        // The delegate runs on the call's executor and receives the wrapper, not the raw call.
        executor.execute { delegate.onResult(p, response) }
    }

    override fun adapt(call: HttpCall): Any {
        // With no executor, the call is returned unwrapped.
        val originCall = payload as Executor? ?: return call
        return ExecutorCall(originCall, call)
    }

    override fun onError(call: RemoteCall, t: Throwable) {
        val p = payload as ExecutorCall
        val executor = p.callbackExecutor
        val delegate = holder as ResponseCallback
        executor.execute { delegate.onError(p, t) }
    }

    override fun onDecodeComplete(request: Bitmap?, txt: BitmapStore) {
        val f = payload as ExceptionCapturingStream
        val e = f.exception
        // On failure, the decoded bitmap is returned to the store before rethrowing. With no
        // captured exception, nothing happens.
        if (e != null) {
            request?.let { txt.put(it) }
            throw e
        }
    }

    override fun cacheDirectory(): File? {
        val context = holder as Context
        val fileName = payload as String?
        val root = context.cacheDir
        // A null cache dir gives null. A null file name gives the cache dir itself.
        return when {
            root == null -> null
            fileName != null -> File(root, fileName)
            else -> root
        }
    }

    override fun onResponse(call: NetworkCall, response: HttpResponse) {
        val p = holder as ResponseCallback
        val originalCall = payload as HttpCall
        // A parse failure goes to onError and returns, so onResult is never called for it.
        // Non-fatal throws from either callback are only printed.
        val parsed = try {
            originalCall.parseResponse(response)
        } catch (t: Throwable) {
            FatalErrors.throwIfFatal(t)
            try {
                p.onError(originalCall, t)
            } catch (t: Throwable) {
                FatalErrors.throwIfFatal(t)
                t.printStackTrace()
            }
            return
        }
        try {
            p.onResult(originalCall, parsed)
        } catch (t: Throwable) {
            FatalErrors.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    override fun onFailure(call: NetworkCall, e: IOException) {
        try {
            (holder as ResponseCallback).onError(payload as HttpCall, e)
        } catch (t: Throwable) {
            FatalErrors.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * Failures are ignored here.
     */
    override fun onFailure(e: Throwable) {
    }

    override fun onSuccess(result: Void?) {
        val captureSession = payload as CameraController
        captureSession.releasedSessions.remove(holder as CaptureSessionHandle)
        val state = StateOrdinals.ordinalOf(captureSession.state)
        // States 1 and 5 go straight to the close check. State 6, or 7 with a nonzero error code,
        // logs first. All other states return without closing.
        if (state != 1 && state != 5) {
            if (state != 6 && (state != 7 || captureSession.errorCode == 0)) {
                return
            }
            captureSession.debugLog(
                "Camera reopen required. Checking if the current camera can be closed safely.",
                null
            )
        }
        // The camera closes only once no released sessions remain. Nulling the field prevents a
        // second close.
        if (captureSession.releasedSessions.isEmpty()) {
            val cameraDevice = captureSession.cameraDevice
            if (cameraDevice != null) {
                captureSession.debugLog("closing camera", null)
                cameraDevice.close()
                captureSession.cameraDevice = null
            }
        }
    }

    override fun responseType(): Type? {
        return holder as Type?
    }

    override fun convert(value: Any?): Any? {
        val body = value as HttpBody
        val gson: com.google.gson.n_2 = holder as com.google.gson.n_2
        val reader: Reader = body.charStream()
        val jsonReader = JsonTokenReader(reader)
        jsonReader.readMode = 2
        try {
            val re = (payload as F_2<*>).b(jsonReader)
            // Trailing content after the value makes this throw. The body is closed either way.
            if (jsonReader.peekToken() != 10) {
                throw s_2("JSON document was not fully consumed.")
            }
            return re
        } finally {
            body.close()
        }
    }

    override fun onApplyInsets(view: View?, insets: WindowInsetsState?): WindowInsetsState {
        val padding = payload as PagerView
        val new_ = ViewInsetsDispatcher.applyInsets(view, insets)
        // Consumed insets are returned as-is, without dispatching to children.
        if (new_.impl.isConsumed()) {
            return new_
        }
        val windowInsets: Rect = holder as Rect
        windowInsets.left = new_.leftInset()
        windowInsets.top = new_.topInset()
        windowInsets.right = new_.rightInset()
        windowInsets.bottom = new_.bottomInset()
        var i = 0
        val childCount = padding.getChildCount()
        // Each side ends as the minimum over the pager's insets and every child's result. For
        // example, a left inset of 24 with children returning 0 and 24 gives 0.
        while (i < childCount) {
            val childInsets: WindowInsetsState = ViewInsetsDispatcher.dispatchInsets(padding.getChildAt(i), new_)
            windowInsets.left =
                Math.min(childInsets.leftInset(), windowInsets.left)
            windowInsets.top =
                Math.min(childInsets.topInset(), windowInsets.top)
            windowInsets.right = Math.min(
                childInsets.rightInset(),
                windowInsets.right
            )
            windowInsets.bottom =
                Math.min(childInsets.bottomInset(), windowInsets.bottom)
            i++
        }
        // Now set the insets on ourselves so that our parent can use them too.
        val left = windowInsets.left
        val top = windowInsets.top
        val right = windowInsets.right
        val bottom = windowInsets.bottom
        // The returned insets have their system insets replaced by that minimum box.
        val builder = WindowInsetsState.Builder(new_)
        val box = InsetBox.of(left, top, right, bottom)
        val impl = builder.impl
        impl.setSystemInsets(box)
        return impl.build()
    }
}
