package app.work

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.lifecycle.I_2
import androidx.lifecycle.N_2
import androidx.work.impl.WorkDatabase
import app.adapter.ListUpdater
import app.async.TaskHolder
import app.camera.CameraEntry
import app.camera.CameraHolder
import app.camera.DeferrableSurface
import app.camera.StateListener
import app.canvas.BackgroundComponent
import app.canvas.LayerComponent
import app.components.DeferredProvider
import app.components.LazyProviderSet
import app.constraints.ConstraintState
import app.constraints.ConstraintsMet
import app.dispatch.DispatchLambda
import app.controllers.ConstraintWatcher
import app.ui.binding.EditorPhotoBinding
import app.db.QueryRunner
import app.delivery.SendPriority
import app.dispatch.DispatchTarget
import app.events.Event
import app.events.EventHandler
import app.executors.ExecutorResult
import app.executors.ThreadConfig
import app.filters.FilterItem
import app.flush.LogFlusher
import app.fragment.PolicyViolation
import app.inject.ProviderHandler
import app.inject.ValueProvider
import app.model.WorkId
import app.model.WorkSpecStore
import app.prefs.PreferenceStore
import app.remote.RemoteHelper
import app.support.CameraLog
import utils.ViewUtils
import app.tasks.IndexedFunction
import app.trackers.ConstraintTracker
import app.tracking.TrackingClient
import app.transport.SendContext
import app.transport.TransportRuntimeHolder
import app.ui.ViewHelper
import app.util.ConnectivityUtils
import app.utils.CancelWork
import app.views.TagUpdater
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.h2_2
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/** Runnable that performs one of several actions selected by [type] on [arg1] and [arg2]. */
class DispatchRunnable(@JvmField val type: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) : Runnable {
    /**
     * Each case casts arg1 and arg2 to the types it expects, so a mismatched pair throws
     * ClassCastException. Any type above 28 lands in the else branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                val listenerRegistry = arg1 as WorkProcessor
                val event = arg2 as WorkId
                // Listeners are called while the registry lock is held, so a listener must not
                // wait on another thread that needs this lock.
                synchronized(listenerRegistry.lock) {
                    listenerRegistry.listeners.forEach { listener ->
                        (listener as ListenerCallback).onExecuted(event, false)
                    }
                }
            }
            1 -> {
                val failure = arg1 as DispatchTarget
                val result = arg2 as StartStopToken
                (failure.callback as WorkCallback).handleToken(result, 3)
            }
            2 -> {
                (arg1 as CameraEntry).getCamera().getStates().removeObserver(arg2 as N_2)
            }
            3 -> {
                (arg1 as CameraHolder).getStateSource().removeListener(arg2 as StateListener)
            }
            4 -> {
                val deferrableSurface = arg1 as DeferrableSurface
                val callerStackTrace = arg2 as String
                try {
                    // get() blocks until the surface's termination future completes. The counts
                    // are logged only on normal completion, and the active count is decremented
                    // first.
                    deferrableSurface.terminationFuture.get()
                    deferrableSurface.logCounts(
                        DeferrableSurface.activeCount.decrementAndGet(),
                        DeferrableSurface.totalCount.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    CameraLog.log("DeferrableSurface", "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$callerStackTrace")

                    // The message is built under the surface lock so closed and useCount are read
                    // together. The exception escapes run() on whichever thread runs this.
                    synchronized(deferrableSurface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrableSurface,
                                deferrableSurface.closed,
                                deferrableSurface.useCount
                            ), e
                        )
                    }
                }
            }
            5 -> {
                ViewUtils.attach(arg1 as ViewUtils, arg2 as I_2)
            }

            6 -> {
                val watchers = arg1 as List<*>
                val newState = arg2 as ConstraintTracker
                for (obj in watchers) {
                    val watcher = obj as ConstraintWatcher
                    // A watcher gets Blocked with the controller's reason while the tracker's
                    // current state is constrained, and ConstraintsMet otherwise.
                    val state: ConstraintState = when {
                        watcher.controller.isConstrained(newState.currentState) -> {
                            val groupId = watcher.controller.getReason()
                            ConstraintState.Blocked(groupId)
                        }
                        else -> ConstraintsMet.INSTANCE
                    }
                    // trySend never suspends. A value the channel cannot take at once is dropped,
                    // and the result is ignored.
                    watcher.producer.channel.trySend(state)
                }
            }
            7 -> {
                val workDatabase = arg1 as WorkDatabase
                val controller = arg2 as WorkController
                val workSpecStore = workDatabase.w() as WorkSpecStore
                // Every id the query returns is cancelled through the controller one at a time; an
                // empty result cancels nothing.
                for (id in QueryRunner.perform(workSpecStore.database, true, false, IndexedFunction(10)) as List<*>) {
                    CancelWork.cancel(controller, id as String)
                }
            }
            8 -> {
                val workSpecId = (arg2 as UUID).toString()
                CancelWork.cancel(arg1 as WorkController, workSpecId)
            }
            9 -> {
                val str = arg1 as String
                val violation = arg2 as PolicyViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $str", violation)
                // Rethrowing after logging makes the violation fatal on the running thread.
                throw violation
            }
            10 -> {
                (arg1 as JobInfoSchedulerService).jobFinished(arg2 as JobParameters?, false)
            }
            11 -> {
                val futureImpl = arg1 as DeferredProvider
                val pair = arg2 as ValueProvider
                // A provider may be set only once; a later call throws.
                if (futureImpl.delegate !== DeferredProvider.EMPTY) throw IllegalStateException("provide() can be called only once.")
                var completer: ProviderHandler?
                synchronized(futureImpl) {
                    completer = futureImpl.handler
                    futureImpl.handler = null
                    futureImpl.delegate = pair
                }
                completer!!.handle(pair)
            }
            12 -> {
                val futureImpl = arg1 as LazyProviderSet
                val pair = arg2 as ValueProvider
                synchronized(futureImpl) {
                    // While values is null, providers are queued. Once values exists, each
                    // provider is resolved at once with get() inside the lock.
                    if (futureImpl.values == null) {
                        futureImpl.pendingProviders.add(pair)
                    } else {
                        futureImpl.values!!.add(pair.get())
                    }
                }
            }
            13 -> {
                val entry = arg1 as Map.Entry<*, *>
                val result = arg2 as Event
                (entry.key as EventHandler).handle(result)
            }
            14 -> {
                val parameters = arg1 as ThreadConfig
                val runnable = arg2 as Runnable
                // The priority and the optional StrictMode policy apply to the current thread and
                // stay set after the runnable returns.
                Process.setThreadPriority(parameters.priority)
                val policy = parameters.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            15 -> {
                val callable = arg1 as Callable<*>
                val taskCompletionSource = (arg2 as TaskHolder).target as ExecutorResult<Any?>
                // Any Exception from call() becomes the result's failure. Errors are not caught
                // and escape run().
                try {
                    taskCompletionSource.set(callable.call())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            16 -> {
                TrackingClient.logParams(arg1 as TrackingClient, arg2 as HashMap<*, *>?)
            }

            17 -> {
                RemoteHelper.handleValue(arg1 as RemoteHelper, arg2 as String)
            }

            18 -> {
                val activity = arg1 as CapturePhotoActivity
                val bitmap = arg2 as Bitmap?
                val intent = Intent(activity, VideoActivity::class.java)
                val stream = ByteArrayOutputStream()
                // JPEG at quality 50 keeps the byte array small, since it travels as an Intent
                // extra. A null bitmap throws here.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val byteArray = stream.toByteArray()
                intent.putExtra("SCREENSHOT_BG", byteArray)
                activity.startActivity(intent)
                // Passing 0, 0 turns off the transition animation. finish() removes this activity,
                // so Back does not return to it.
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }

            19 -> {
                (arg1 as PreferenceStore).put(arg2 as String, false)
            }

            20 -> {
                val viewModel = arg1 as ListUpdater
                val data = arg2 as List<*>
                viewModel.adapter.submit(viewModel.key, data)
            }
            21 -> {
                val activity = arg1 as EditorPhotoActivity
                val drawable = arg2 as Drawable
                ConnectivityUtils.runWhenConnected(activity, activity.imageUriString, DispatchLambda(19, activity, drawable))
            }
            22 -> {
                val activity = arg1 as EditorPhotoActivity
                val filter = arg2 as FilterItem

                val binding = activity.binding as EditorPhotoBinding
                ViewHelper.show(binding.progress)
                activity.selectedFilterName = "REMOVE_BACKGROUND"
                activity.bannerLoaded = false

                activity.selectFilter(filter)

                // This is null when the canvas has no background component or state, and
                // previewBitmap then becomes null.
                val bitmap = binding.canvasView!!.getBackgroundComponent()?.state?.bitmap
                activity.previewBitmap = bitmap

                activity.isDirty = true

                val canvasView = binding.canvasView
                val widthPx = canvasView!!.width
                val heightPx = canvasView.height

                // The export matches the canvas view's pixel size. createBitmap throws if either
                // size is 0, as happens before layout.
                val bitmapToSave = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapToSave)

                val canvasMgr = canvasView
                val allComponents = canvasMgr.getListComponent()
                // Components are drawn in list order, so later ones paint over earlier ones. The
                // background is always drawn, disabled layers are skipped, and other component
                // types are ignored.
                for (comp in allComponents) {
                    if (comp is BackgroundComponent) {
                        comp.drawContent(canvas)
                    } else if (comp is LayerComponent) {
                        if (comp.config.enabled) {
                            comp.draw(canvas)
                        }
                    }
                }

                // The millisecond timestamp in the name gives each export its own cache file.
                val tempFileName = "component_${System.currentTimeMillis()}.png"
                val tempDir = activity.cacheDir
                val tempFile = File(tempDir, tempFileName)

                val outputStream = FileOutputStream(tempFile)
                // PNG is lossless and keeps the alpha channel of the ARGB_8888 bitmap.
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                // The authority must match a FileProvider declared for "<package>.provider", or
                // getUriForFile throws IllegalArgumentException.
                val authority = "${activity.packageName}.provider"
                val fileUri = FileProvider.getUriForFile(activity, authority, tempFile)

                val intent = Intent(activity, RemoveBackgroundActivity::class.java)
                intent.putExtra("URI_FROM_HOME", fileUri.toString())
                // Without this grant the receiving activity cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.launcher.launch(intent)

                activity.dismissProgress()
                ViewHelper.show(binding.bottomMenu)
                ViewHelper.show(binding.topMenu)
            }

            23 -> {
                val strategy = arg1 as TagUpdater
                val viewsToEvent = arg2 as Array<View?>
                // A tag id of -1 turns that step off. The start tag stores the current nanoTime on
                // every view, and the clear tag resets it to null. Every view must be non-null
                // when its step runs.
                val sendAccessibilityEvent = strategy.startTagId != -1
                val clearAccessibilityFocus = strategy.clearTagId != -1
                if (sendAccessibilityEvent) {
                    for (view in viewsToEvent) {
                        view!!.setTag(strategy.startTagId, System.nanoTime())
                    }
                }
                if (clearAccessibilityFocus) {
                    for (viewsToEvent1 in viewsToEvent) {
                        viewsToEvent1!!.setTag(strategy.clearTagId, null)
                    }
                }
            }

            24 -> {
                val flushable = arg1 as LogFlusher
                val latch = arg2 as CountDownLatch

                // Failures are ignored so that the latch is always released.
                try {
                    val transport = flushable.transport
                    val sendContext = (transport.context as SendContext).withPriority(SendPriority.HIGHEST)
                    // The upload is sent at the highest priority.
                    TransportRuntimeHolder.getInstance().uploader.upload(sendContext, 1)
                } catch (_: Exception) {
                }

                latch.countDown()
            }


            25 -> AppLovinFullscreenActivity.c(arg1 as AppLovinFullscreenActivity, arg2 as Long)
            26 -> AppLovinFullscreenActivity.a(arg1 as AppLovinFullscreenActivity, arg2 as h2_2)
            27 -> com.applovin.impl.adview.a_2.a(arg1 as com.applovin.impl.adview.a_2, arg2 as MotionEvent)
            28 -> com.applovin.impl.adview.a_2.t(arg1 as com.applovin.impl.adview.a_2, arg2 as WebView)
            else -> com.applovin.impl.adview.a_2.p(arg1 as com.applovin.impl.adview.a_2, arg2 as AppLovinAd)
        }
    }
}
