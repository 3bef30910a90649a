// Left out of the build (see README): the parts of CallbackHolder.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- CallbackHolder.kt lines 7-7
import android.hardware.camera2.CameraCaptureSession
// ---- CallbackHolder.kt lines 20-47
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
import review.InAppReviewManager
import reviewservice.ReviewServiceClient
import scheduling.ScheduledTimeout
import support.BitmapUtils
import viewinsets.InsetsListener
import viewinsets.ViewInsetsDispatcher
import viewinsets.WindowInsetsState
// ---- CallbackHolder.kt lines 49-49
import java.io.IOException
// ---- CallbackHolder.kt lines 71-75
     * A fresh ExecutionState is made for each instance.
     */
    constructor(holder: ExecutorService) : this(3, holder, ExecutionState())

    /**
// ---- CallbackHolder.kt lines 132-142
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

