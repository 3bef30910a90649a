package app.callbacks

import accessibility.ViewCommand

import android.animation.ValueAnimator
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.protobuf.F_2
import androidx.datastore.preferences.protobuf.V_2
import androidx.datastore.preferences.protobuf.h0_2
import androidx.datastore.preferences.protobuf.s_2
import androidx.fragment.app.Fragment
import androidx.profileinstaller.ProfileInstallReceiver

import com.obvero.ui.intro.IntroActivity
import com.bytedance.sdk.component.mTK.phM.hDj
import com.bytedance.sdk.component.mTK.phM.kft
import com.bytedance.sdk.component.mTK.phM.mTK_2
import com.bytedance.sdk.component.mTK.phM.tO
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineHorizontalView
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineVerticalView
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

import completer.Completer
import completer.CompleterResolver
import consumers.ValueConsumer
import crash.CrashController
import crash.CrashListener
import crash.CrashTaskCallable
import crash.TaskUtils
import crash.TimeSource
import crashlogging.CrashLogger
import databinding.ActivityCapturePhotoBinding
import download.DownloadTask
import editor.EditorComponent
import editor.EditorComponentListener
import editorcomponents.BasicComponent
import editorcomponents.LayerComponent
import editorcomponents.ToolComponent
import editortools.ToolDetailFragment
import editortools.ToolPanelFragment
import encoding.StringEncoder
import futures.FutureChain
import futures.ListFuture
import gyroscope.HorizontalAxisAnimatorListener
import gyroscope.VerticalAxisAnimatorListener
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonValueWriter
import logging.Logger
import navigation.FinishListener
import observable.ObservedResult
import observable.ValueObserver
import preconditions.Preconditions
import profileinstall.InstallDiagnostics
import screens.CloseListener
import sensors.GyroscopeListener
import settings.DefaultSettingsTransform
import settings.Settings
import settings.SettingsProvider
import settings.SettingsTransform
import settings.SettingsV3Transform
import settingsjson.SettingsJsonParser
import startup.StartupReportCheck
import viewinsets.InsetsListener
import viewinsets.InsetsSnapshot
import viewutils.ViewVisibility

import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.StringWriter
import java.util.Objects
import java.util.concurrent.TimeoutException

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback object: [kind] selects which behaviour applies to [target]
 * in the members that several callers share.
 */
class DelegatingCallback(@JvmField val target: Any, @JvmField val kind: Int)
  : InstallDiagnostics,
    ValueObserver,
    CompleterResolver,
    tO,
    GyroscopeListener,
    InsetsListener,
    ViewCommand,
    CrashListener,
    SuccessContinuation<Any?, Void?>,
    StringEncoder,
    EditorComponentListener,
    FinishListener,
    SettingsJsonParser,
    CloseListener {

    constructor(
        values: s_2
    ) : this(values, 19) {
        F_2.a(values, "output")
        values.a = this
    }

    constructor(callable: CrashTaskCallable, s: String) : this(callable, 13)

    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): Settings {
        val i1 = obj.getInt("settings_version")
        var transform : SettingsTransform

        // Only version 3 has a dedicated transform; any other version falls back to defaults with
        // a logged error. A missing settings_version makes getInt throw JSONException.
        transform = if (i1 != 3) {
            val logger = CrashLogger.defaultLogger
            logger.error(
                "Could not determine SettingsJsonTransform for settings version $i1. Using default settings values.",
                null
            )
            DefaultSettingsTransform()
        } else {
            SettingsV3Transform()
        }
        val timeSource = target as TimeSource
        val settings = transform.parse(timeSource, obj)
        return settings
    }

    override fun canDismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val w = (behavior.canSwipeDismissView(view))
        return if (w){
            // 1. Определяем направление свайпа
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val dragDirection = behavior.d
            // The view slides off by its own width. It goes left for direction 0 in RTL or
            // direction 1 in LTR, and right otherwise. Alpha 0 then hides it.
            val moveToLeft = (dragDirection == 0 && isRtl) || (dragDirection == 1 && !isRtl)
            val moveX = if (moveToLeft) {
                -view.width
            } else {
                view.width
            }
            view.offsetLeftAndRight(moveX)
            view.alpha = 0f
            true
        } else {
            false
        }
    }

    override fun attachCompleter(completer: Completer): Any {
        // Kind 4 is treated as a FutureChain; every other kind is treated as a ListFuture.
        when (kind) {
            4 -> {
                val chain = target as FutureChain
                // A completer can be attached only once; a second attach fails the state check.
                Preconditions.checkState("The result can only set once!", chain.completer == null)
                chain.completer = completer
                return "FutureChain[$chain]"
            }
        }
        val listFuture = target as ListFuture
        Preconditions.checkState("The result can only set once!", listFuture.completer == null)
        listFuture.completer = completer
        return "ListFuture[$this]"
    }

    override fun accept2(d: Any?) {
        val target = target as ValueConsumer
        target.accept(d)
    }

    override fun toString(): String {
        // Only kind 1 gets the result-style text; other kinds use the default toString.
        when (kind) {
            1 -> {
                return "[Result: <" + "Value: ${target as ObservedResult}" + ">]"
            }
        }
        return super.toString()
    }

    fun toJsonString(o: Any?): String{
        val stringWriter = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val jsonWriter = JsonValueWriter(
                stringWriter,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            jsonWriter.add(o)
            jsonWriter.finish()
            val output = jsonWriter.output
            // Flushing pushes buffered output into the StringWriter before it is read. On
            // IOException, the text written so far is returned.
            output.flush()
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }


    override fun phM(call: mTK_2, e: IOException) {
        // Failure codes tell the sources apart: 30000 means the call failed, 30001 means an
        // exception while reading, 30002 means a null response, and 30003 means no body stream.
        DownloadTask.notifyFailure(target as DownloadTask, 30000, e.message)
    }

    override fun phM(call: mTK_2, response: kft?) {
        if (response == null) {
            DownloadTask.notifyFailure(target as DownloadTask, 30002, "response is empty")
        } else {
            val task = target as DownloadTask
            var stream: InputStream? = null
            var body: hDj? = null
            try {
                task.isSuccessful = (response.Hk())
                // On a non-successful response, the response's own code and message are reported.
                // The finally block still closes the response, and no completion is sent because
                // isSuccessful is false.
                if (!task.isSuccessful) {
                    DownloadTask.notifyFailure(task, response.tO(), response.ojX())
                    return
                }
                body = response.xx()
                if (task.isSuccessful && body != null) {
                    // totalLength counts bytes already on disk plus this body's length, so a
                    // resumed download is checked against the full file size. For example,
                    // startOffset 4096 and a 10000-byte body give 14096.
                    task.totalLength = task.startOffset + body.phM()
                    stream = body.tO()
                }
                if (stream != null) {
                    val buffer = ByteArray(8192)
                    var filePosition = task.startOffset
                    var totalRead = 0L
                    while (true) {
                        // Reads are gathered in the buffer and written out every 8192 bytes and at the end
                        var buffered = 0
                        while (true) {
                            val read = stream.read(buffer, buffered, 8192 - buffered)
                            // End of stream returns straight into the finally block, which closes
                            // the stream, body and response and then decides completion from the
                            // file length.
                            if (read == -1) {
                                task.monitor.GK()
                                return
                            }
                            buffered += read
                            totalRead += read.toLong()
                            // A flush happens when the total read reaches a multiple of 8192 or
                            // equals the expected body length. For example, with startOffset 1000
                            // and totalLength 21000, 20000 bytes are expected, so writes happen at
                            // 8192, 16384 and 20000.
                            val shouldWrite = totalRead % 8192L == 0L || totalRead == task.totalLength - task.startOffset
                            task.monitor.SMe()
                            task.monitor.GK()
                            if (shouldWrite) {
                                // The seek and the write stay together under fileLock, so nothing
                                // else holding that lock can move the file pointer between them.
                                synchronized(task.fileLock) {
                                    val randomAccessFile: RandomAccessFile = task.outputFile
                                    val intValue = filePosition.toInt()
                                    task.monitor.SMe()
                                    val l1 = intValue.toLong()
                                    try {
                                        randomAccessFile.seek(l1)
                                        randomAccessFile.write(buffer, 0, buffered)
                                    } catch (th: Throwable) {
                                    }
                                    filePosition += buffered
                                }
                                break
                            }
                        }
                    }
                } else {
                    DownloadTask.notifyFailure(task, 30003, "input_stream is empty")
                }
            } catch (th2: Throwable) {
                DownloadTask.notifyFailure(task, 30001, th2.message)
            } finally {
                try {
                    stream?.close()
                    body?.close()
                    response.close()
                    // Completion is reported only for a successful response whose file length
                    // equals totalLength. A shorter file reports neither completion nor failure
                    // here.
                    if (task.isSuccessful && task.file.length() == task.totalLength) {
                        DownloadTask.notifyComplete(task)
                    }
                } catch (th: Throwable) {
                }
            }
        }
    }

    fun updateComponents(list : MutableList<*>){

        val activity = target as EditorPhotoActivity
        for (component in list) {
            (component as EditorComponent).isSelected = false
        }
        // After this, exactly one component is selected: the last in the list. An empty list
        // leaves none selected.
        if (list.isNotEmpty()) {
            (list[list.lastIndex] as EditorComponent).isSelected = true
        }

        // showComponents runs on the main dispatcher, whatever thread called this.
        com.bumptech.glide.d_2.y(activity).launch(Dispatchers.Main) {
            activity.showComponents(list)
        }
    }

    fun applyComponent(component: EditorComponent){
        /** применяет компонент к активити*/
        val activity = target as EditorPhotoActivity
        // Shared view model state is updated for every component type before the type-specific
        // panel handling below.
        activity.selectedComponent = component
        activity.getViewModel().selectedOption.k(null)
        activity.getViewModel().title.k(EditorPhotoActivity.titleOf(activity, component))
        activity.getViewModel().componentState.k(component.state())
        if (component is ToolComponent) {
            activity.getBinding().fragmentContainer.visibility = View.VISIBLE
            activity.isToolPanelShown = true
            activity.getViewModel().toolState.k(component.toolState)
            activity.getViewModel().isToolPanelVisible.k(true)
            val panelFragment = ToolPanelFragment()
            val id: Int = activity.getBinding().fragmentContainer.id
            val fragments = activity.supportFragmentManager.c.f().iterator()
            // The panel is added only when no visible one is shown yet
            while (true) {
                if (!fragments.hasNext()) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val transaction = androidx.fragment.app.a_2(supportFragmentManager)
                    transaction.b = 2130771982
                    transaction.c = 2130771985
                    transaction.d = 0
                    transaction.e = 0
                    transaction.e(id, panelFragment, null)
                    transaction.c()
                    break
                }
                val next = fragments.next()
                val fragment = next as Fragment
                if (next is ToolPanelFragment && (fragment.isVisible)) {
                    break
                }
            }
            ViewVisibility.show(activity.getBinding().fragmentContainer)
            ViewVisibility.hide(activity.getBinding().controlsPanel)
        } else if (component is BasicComponent) {
            // A Basic component removes only a tool panel or tool detail fragment; any other
            // fragment in the container is kept.
            val current = activity.supportFragmentManager.C(activity.getBinding().fragmentContainer.id)
            if ((current is ToolPanelFragment) || (current is ToolDetailFragment)) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = androidx.fragment.app.a_2(supportFragmentManager)
                transaction.j(current)
                transaction.c()
            }
        } else if (component is LayerComponent && !activity.keepToolPanel) {
            ViewVisibility.hide(activity.getBinding().overlayPanel)
            ViewVisibility.hide(activity.getBinding().controlsPanel)
            val current = activity.supportFragmentManager.C(activity.getBinding().fragmentContainer.id)
            if ((current is ToolPanelFragment) || (current is ToolDetailFragment)) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = androidx.fragment.app.a_2(supportFragmentManager)
                transaction.j(current)
                transaction.c()
            }
        }
    }

    override fun onGyroscopeChanged(f1: Float, f2: Float) {
        val activity = target as CapturePhotoActivity

        run {
            // Within ±1 the axis counts as centered and is tinted green. Within ±12 the guide is
            // shown, but at alpha 1 only when off center. Beyond 12 it is hidden at once without
            // animation. For example, 0.5 gives green at alpha 0, 5 gives gray at alpha 1, and 20
            // gives alpha 0 immediately.
            val isInCenter = -1.0f <= f1 && f1 <= 1.0f
            val isInCenter2 = -12.0f <= f1 && f1 <= 12.0f
            val color = activity.getColor(if (isInCenter) R.color.green500 else R.color.grayDark)

            val alphaTarget = if (!isInCenter && isInCenter2) { 1f } else { 0f }
            val axis = (activity.getBinding() as ActivityCapturePhotoBinding).verticalAxis
            val start = axis.startView
            val line = axis.lineView as GyroscopeLineVerticalView
            val end = axis.endView
            if (!isInCenter2) {
                end.alpha = 0f
                line.alpha = 0f
                start.alpha = 0f
            } else {
                end.animate().alpha(alphaTarget).setDuration(100).start()
                line.animate().alpha(alphaTarget).setDuration(100).start()
                start.animate().alpha(alphaTarget).setDuration(100).start()
            }
            if (isInCenter2) {
                val angle = -f1
                // The angle is negated so the line turns against the tilt. Changes under 0.5 are
                // ignored to avoid restarting the animation on noise: current 2.0 and f1 -2.3 give
                // a difference of 0.3, so nothing is animated. A running animator is cancelled
                // first so two never drive the same axis.
                if (abs(activity.verticalAngle - angle) >= .5f) {
                    activity.verticalAnimator?.cancel()
                    val animator = ValueAnimator.ofFloat(activity.verticalAngle, angle)
                    animator.duration = 150
                    animator.interpolator = DecelerateInterpolator()
                    animator.addUpdateListener(VerticalAxisAnimatorListener(axis, 0))
                    animator.start()
                    activity.verticalAnimator = animator
                    activity.verticalAngle = angle
                }
            }
            CapturePhotoActivity.tintView(color, end)
            CapturePhotoActivity.tintView(color, start)
            line.setLineColor(color)
        }
        run {
            // The horizontal axis follows the same thresholds and animation rules using f2.
            val isInCenter = -1.0f <= f2 && f2 <= 1.0f
            val isInCenter2 = -12.0f <= f2 && f2 <= 12.0f
            val color = activity.getColor(if (isInCenter) R.color.green500 else R.color.grayDark)

            val alphaTarget = if (!isInCenter && isInCenter2) 1f else 0f
            val axis = (activity.getBinding() as ActivityCapturePhotoBinding).horizontalAxis
            val start = axis.startView
            val line = axis.lineView as GyroscopeLineHorizontalView
            val end = axis.endView
            if (!isInCenter2) {
                end.alpha = 0f
                line.alpha = 0f
                start.alpha = 0f
            } else {
                end.animate().alpha(alphaTarget).setDuration(100).start()
                line.animate().alpha(alphaTarget).setDuration(100).start()
                start.animate().alpha(alphaTarget).setDuration(100).start()
            }
            if (isInCenter2) {
                val angle = -f2
                if (abs(activity.horizontalAngle - angle) >= .5f) {
                    activity.horizontalAnimator?.cancel()
                    val animator = ValueAnimator.ofFloat(activity.horizontalAngle, angle)
                    animator.duration = 150
                    animator.interpolator = DecelerateInterpolator()
                    animator.addUpdateListener(HorizontalAxisAnimatorListener(axis, 0))
                    animator.start()
                    activity.horizontalAnimator = animator
                    activity.horizontalAngle = angle
                }
            }
            CapturePhotoActivity.tintView(color, end)
            CapturePhotoActivity.tintView(color, start)
            line.setLineColor(color)
        }
    }

    fun finishHost() {
        when (kind) {
            // Kind 7 casts to IntroActivity; every kind ends in finish().
            7 -> { // IntroActivity
                val activity = target as IntroActivity
                activity.finish()
            }
            else -> {
                val activity = target as Activity
                activity.finish()
            }
        }
    }

    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, ex: Throwable) {

        val controller = target as CrashController
        // Holding the controller lock means concurrent uncaught exceptions are handled one at a
        // time.
        synchronized(controller) {
            CrashLogger.defaultLogger.debug("Handling uncaught exception \"$ex\" from thread ${thread.name}", null)
            com.bumptech.glide.d_2.M()
            val timestamp = System.currentTimeMillis()
            val executor = controller.workers.common

            val callable = CrashTaskCallable(controller, timestamp, ex, thread, settingsProvider)

            var task: Task<*>
            // The crash task is chained onto the executor's tail under tailLock, so it runs after
            // all earlier queued work. Storing it as the new tail makes later work wait for it.
            synchronized(executor.tailLock) {
                task = executor.tail.continueWithTask(executor.executor) { _ ->
                    callable.call()
                }
                executor.tail = task
            }
            try {
                // This blocks the crashing thread until reporting finishes. A timeout is logged
                // separately from other failures.
                TaskUtils.awaitResult(task)
            } catch (unused: TimeoutException) {
                CrashLogger.defaultLogger.error("Cannot send reports. Timed out while fetching settings.", null)
            } catch (d: Exception) {
                CrashLogger.defaultLogger.error("Error handling uncaught exception", d)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, n1: InsetsSnapshot): InsetsSnapshot {
        when (kind) {
            10 -> {
                val target = target as AppBarLayout
                val topInset: InsetsSnapshot?
                if (target.fitsSystemWindows) {
                    topInset = n1
                } else {
                    topInset = null
                }
                // Insets are kept only when the bar fits system windows, and re-layout happens
                // only when they change. The insets are returned unconsumed.
                if (!Objects.equals(target.g, topInset)) {
                    target.g = topInset
                    target.setWillNotDraw(!(target.w != null && target.topInset > 0))
                    target.requestLayout()
                }
                return n1
            }
        }

        val impl = n1.impl
        val target = target as CoordinatorLayout
        // Stored insets are replaced only when they differ. The layout draws only when there is a
        // top inset or a background.
        if (!Objects.equals(target.n, n1)) {
            target.n = n1
            val hasTopInset = (n1.topInset() > 0)
            target.o = hasTopInset
            target.setWillNotDraw(!(hasTopInset || target.background != null))
            if (!impl.isConsumed()) {
                val childCount = target.childCount
                var i1 = 0
                while (i1 < childCount) {
                    val childAt = target.getChildAt(i1)
                    val fitsSystemWindows = (childAt.fitsSystemWindows)
                    if (fitsSystemWindows && ((childAt.layoutParams as CoordinatorLayout.LayoutParams).a != null) && impl.isConsumed()) {
                        break
                    }
                    i1++
                }
            }
            target.requestLayout()
        }
        return n1
    }

    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, o: Any?, schema: h0_2) {
        val output = target as s_2
        val message = o as V_2
        // The values 3 and 4 match protobuf's start-group and end-group wire types. The message is
        // written between the two calls, which use the same field number.
        output.z(fieldNumber, 3)
        schema.b(message, output.a)
        output.z(fieldNumber, 4)
    }

    override fun onError(error: Throwable) {
        Logger.error("ObserverToConsumerAdapter", "Unexpected error in Observable", error)
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onInstallResult(resultCode: Int, o: Any?) {
        val resultMessage = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            // Codes 6, 7 and 8 are logged as errors with o as the cause; all others go to debug.
            // Unknown codes log an empty message.
            6, 7, 8 -> Log.e(
                "ProfileInstaller",
                resultMessage,
                o as Throwable?
            )

            else -> Log.d("ProfileInstaller", resultMessage)
        }
        // The result code is stored on the receiver for every code, including unknown ones.
        val profileInstallReceiver = target as ProfileInstallReceiver
        profileInstallReceiver.resultCode = resultCode
    }

    override fun then(result: Any?): Task<Void?> {
        when (kind) {
            13 -> {
                val settings = result as Settings?
                val controller = (target as CrashTaskCallable).controller

                // At crash time, null settings yield an already-completed task and nothing is
                // sent. Otherwise the returned task completes only when both event logging and
                // sending finish.
                return if (settings == null) {
                    CrashLogger.defaultLogger.warn(
                        "Received null app settings, cannot send reports at crash time.",
                        null
                    )
                    Tasks.forResult(null)
                } else {
                    Tasks.whenAll(
                        CrashController.logAppExceptionEvents(controller),
                        controller.reportCoordinator.sendReports(null, controller.workers.common)
                    )
                }
            }
        }
        val settings = result as Settings?
        val startupCheck : StartupReportCheck = target as StartupReportCheck
        return if (settings == null) {
            CrashLogger.defaultLogger.warn(
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            Tasks.forResult(null)
        } else {
            // At startup, logging and sending are started but not awaited. unsentReportsHandled is
            // set and a completed task is returned immediately.
            val controller = startupCheck.controller as CrashController
            CrashController.logAppExceptionEvents(controller)
            controller.reportCoordinator.sendReports(null, controller.workers.common)
            controller.unsentReportsHandled.trySetResult(null)
            Tasks.forResult(null)
        }
    }
}
