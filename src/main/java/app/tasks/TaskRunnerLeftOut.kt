// Left out of the build (see README): the parts of TaskRunner.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// Also app cases that nothing creates and whose classes, members or views exist nowhere in the project (README).
// ---- TaskRunner.kt lines 3-6
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
// ---- TaskRunner.kt lines 8-10
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
// ---- TaskRunner.kt lines 13-17
import com.adjust.sdk.ActivityHandler
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
// ---- TaskRunner.kt lines 18-18
import com.obvero.ui.language.LanguageStartActivity
// ---- TaskRunner.kt lines 19-19
import com.google.android.material.button.MaterialButton
// ---- TaskRunner.kt lines 21-21
import databinding.LanguageStartBinding
// ---- TaskRunner.kt lines 33-33
import jobs.PendingJob
// ---- TaskRunner.kt lines 35-35
import overlay.OverlayView
// ---- TaskRunner.kt lines 36-39
import persistence.EventStore
import pipeline.FramePipeline
import pipeline.PipelineTask
import runtime.RuntimeTask
// ---- TaskRunner.kt lines 40-40
import selection.Side
// ---- TaskRunner.kt lines 41-52
import springs.FrameCallbackAdapter
import springs.FrameHandler
import springs.SpringMotion
import stateful.StateTimeout
import streams.StreamUtils
import transitions.SeekEndListener
import transitions.TransitionEvents
import typefaces.TypefaceFactory
import uploads.StartupScheduler
import usermeta.MetadataStore
import utils.IoUtils
import work.WorkItem
// ---- TaskRunner.kt lines 56-80

    // Hands the pending user keys, if marked as changed, to the metadata writer.
    private fun publish() {
        // Each marked change set is published at most once. The copy and the clearing of the mark
        // both happen under the keysMap lock, so a concurrent caller finds the mark already
        // cleared.
        val keysMap = target as MetadataStore.KeysMap
        keysMap.queuedSerializer.set(null)
        var map: Map<*, *>? = null
        synchronized(keysMap) {
            if (keysMap.map.isMarked) {
                val store = keysMap.map.reference
                synchronized(store) {
                    map = Collections.unmodifiableMap(HashMap(store.keys))
                }
                keysMap.map.set(keysMap.map.reference, false)
            }
        }
        // The write runs only after both locks are released, so a slow writer does not hold up
        // threads that update the keys.
        if (map != null) {
            val owner = keysMap.`this$0`
            owner.writer.writeKeys(owner.sessionId, map, keysMap.isInternal)
        }
    }
// ---- TaskRunner.kt lines 98-103
            2 -> {
                val timeout = target as StateTimeout
                if (timeout.machine.state == 4 || timeout.machine.state == 5) {
                    timeout.machine.stop(false)
                }
            }
// ---- TaskRunner.kt lines 108-353
            4 -> {
                // Advances every registered spring animation by one frame.
                val handler = (target as FrameHandler).dispatcher.owner as FrameHandler
                // Both timestamps come from uptimeMillis: frameTime drives the spring steps, and
                // now decides whether delayed starts are due.
                val frameTime = SystemClock.uptimeMillis()
                val callbacks = handler.callbacks
                val now = SystemClock.uptimeMillis()

                var i = 0
                // Size is re-read on every pass. Finished motions are nulled rather than removed
                // while iterating, so indices stay stable, and the nulls are compacted after the
                // loop.
                while (i < callbacks.size) {
                    val callback = callbacks[i++]
                    if (callback != null) {
                        val delayedStartTimes = handler.delayedStartTimes
                        val startTime = delayedStartTimes.get(callback) as Long?
                        if (startTime != null) {
                            // A delayed motion is skipped until its start time has passed. Once it
                            // is due, its entry is dropped so later frames run it directly.
                            if (startTime >= now) {
                                continue
                            }
                            delayedStartTimes.remove(callback)
                        }
                        val motion = callback as SpringMotion
                        val lastFrameTime = motion.lastFrameTime
                        // A lastFrameTime of 0 marks a first frame: record the time and apply the
                        // current value without advancing the spring.
                        if (lastFrameTime == 0L) {
                            motion.lastFrameTime = frameTime
                            motion.applyValue(motion.value)
                        } else {
                            motion.lastFrameTime = frameTime
                            val durationScale = SpringMotion.frameHandler().durationScale
                            val deltaTime: Long
                            // A duration scale of 0 is treated as an unbounded elapsed time
                            // (Int.MAX_VALUE ms). Otherwise elapsed time is divided by the scale,
                            // so 16 ms at scale 0.5 counts as 32 ms.
                            if (durationScale == 0.0f) {
                                deltaTime = 2147483647L
                            } else {
                                deltaTime = ((frameTime - lastFrameTime) / durationScale).toLong()
                            }
                            var finished = false
                            if (motion.endRequested) {
                                val pending: Float = motion.pendingPosition
                                // Float.MAX_VALUE means there is no pending target. An end request
                                // adopts any pending target, then jumps straight to the final
                                // position with zero velocity.
                                if (pending != Float.MAX_VALUE) {
                                    motion.spring.finalPosition = pending.toDouble()
                                    motion.pendingPosition = Float.MAX_VALUE
                                }
                                motion.value = motion.spring.finalPosition.toFloat()
                                motion.velocity = 0f
                                motion.endRequested = false
                                finished = true
                            } else {
                                if (motion.pendingPosition != Float.MAX_VALUE) {
                                    // The target changed mid-animation, so the frame is split:
                                    // half runs toward the old final position and half toward the
                                    // new one. A 16 ms delta becomes two 8 ms steps, and 17 ms
                                    // also becomes two 8 ms steps, dropping 1 ms.
                                    val halfTime = deltaTime / 2L
                                    val midState = motion.spring.advance(motion.value, motion.velocity.toDouble(), halfTime)
                                    val spring = motion.spring
                                    spring.finalPosition = motion.pendingPosition.toDouble()
                                    motion.pendingPosition = Float.MAX_VALUE
                                    val endState = spring.advance(midState.value, midState.velocity.toDouble(), halfTime)
                                    motion.value = endState.value
                                    motion.velocity = endState.velocity
                                } else {
                                    val state = motion.spring.advance(motion.value, motion.velocity.toDouble(), deltaTime)
                                    motion.value = state.value
                                    motion.velocity = state.velocity
                                }
                                // Clamping to [minValue, maxValue] before the settle test means an
                                // overshoot past a bound is judged at that bound.
                                motion.value = Math.min( //
                                    Math.max(motion.value, motion.minValue),
                                    motion.maxValue)
                                val value = motion.value
                                val spring = motion.spring
                                // A motion counts as settled only when speed and distance to the
                                // final position are both under their thresholds. The value then
                                // snaps exactly onto the final position.
                                if (Math.abs(motion.velocity) < spring.velocityThreshold) {
                                    if (Math.abs(value - spring.finalPosition.toFloat()) < spring.valueThreshold) {
                                        motion.value = motion.spring.finalPosition.toFloat()
                                        motion.velocity = 0f
                                        finished = true
                                    }
                                }
                            }
                            // The value is clamped again and stored back before it is applied,
                            // which also covers the end-request path that skipped the clamp above.
                            motion.applyValue(
                                Math.max(
                                    Math.min(motion.value, motion.maxValue),
                                    motion.minValue).also { motion.value = it }
                            )
                            // When a motion finishes, its slot in the handler list is set to null
                            // and listDirty is raised instead of removing it, so a list under
                            // iteration keeps its indices.
                            if (finished) {
                                val endListeners = motion.endListeners
                                motion.running = false
                                val frameHandler = SpringMotion.frameHandler()
                                frameHandler.delayedStartTimes.remove(motion)
                                val handlerCallbacks = frameHandler.callbacks
                                val index = handlerCallbacks.indexOf(motion)
                                if (index >= 0) {
                                    handlerCallbacks[index] = null
                                    frameHandler.listDirty = true
                                }
                                motion.lastFrameTime = 0L
                                motion.startValueSet = false

                                var j = 0
                                while (j < endListeners.size) {
                                    val entry = endListeners[j++]
                                    if (entry != null) {
                                        val listener = entry as SeekEndListener
                                        val progress = motion.value
                                        val controller = listener.controller
                                        val notification = TransitionEvents.END
                                        val transition = controller.transition
                                        // Progress below 1 means the seek ended short of the end.
                                        // Play time then jumps to the full duration, the reset
                                        // hook runs, the animators are cleared and END goes to the
                                        // saved clone parent. At 1 or above, END is sent to the
                                        // transition itself.
                                        if (progress < 1.0f) {
                                            val duration = transition.totalDuration
                                            val child = transition.childAt(0)
                                            val cloneParent = child.cloneParent
                                            child.cloneParent = null
                                            transition.setPlayTime(-1L, controller.playTime)
                                            transition.setPlayTime(duration, -1L)
                                            controller.playTime = duration
                                            val resetToStart = controller.resetToStart
                                            if (resetToStart != null) {
                                                resetToStart.run()
                                            }
                                            transition.animators.clear()
                                            if (cloneParent != null) {
                                                cloneParent.notifyListeners(cloneParent, notification, true)
                                            }
                                        } else {
                                            transition.notifyListeners(transition, notification, false)
                                        }
                                    }
                                }
                                for (k in endListeners.size - 1 downTo 0) {
                                    if (endListeners[k] == null) {
                                        endListeners.removeAt(k)
                                    }
                                }
                            }
                        }
                    }
                }
                if (handler.listDirty) {
                    for (k in callbacks.size - 1 downTo 0) {
                        if (callbacks[k] == null) {
                            callbacks.removeAt(k)
                        }
                    }
                    // With no callbacks left, the duration-scale listener is unregistered. That
                    // API exists only from API level 33.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val holder = handler.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(holder.listener)
                        holder.listener = null
                    }
                    handler.listDirty = false
                }
                // The next frame is requested only while callbacks remain, so the loop stops by
                // itself once every motion has finished.
                if (callbacks.size > 0) {
                    val scheduler = handler.scheduler
                    val frameRunnable = handler.frameRunnable
                    ((scheduler as ChoreographerScheduler).choreographer as Choreographer)
                        .postFrameCallback(FrameCallbackAdapter(frameRunnable, 0))
                }
            }
            5 -> {
                val loader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    // Without a callback nobody receives the result, so the font fetch is skipped.
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.fetchFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any result code other than 0 is a failure, and the catch below routes the
                    // exception to onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Each trace section is closed in a finally block, keeping begin and end
                    // balanced even when building the typeface or mapping the file throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context: Context = loader.context
                        val typeface: Typeface? = TypefaceFactory.create(context, arrayOf(fontInfo), 0)
                        val buffer: MappedByteBuffer? = IoUtils.mapReadOnly(loader.context, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadataRepo(typeface, com.bumptech.glide.d_2.R(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock rather than relying on the earlier
                    // check. cleanUp runs after both success and failure.
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onLoaded(metadataRepo)
                        }
                    }
                    loader.cleanUp()
                } catch (error: Throwable) {
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onFailed(error)
                        }
                    }
                    loader.cleanUp()
                }
            }
// ---- TaskRunner.kt lines 366-399
            9 -> {
                val scheduler = target as StartupScheduler
                val store = scheduler.guard as EventStore
                store.runCriticalSection(RuntimeTask(scheduler, 9))
            }
            10 -> {
                val stream = target as ByteArrayInputStream
                StreamUtils.process(stream)
            }
            11 -> {
                val pipeline = target as FramePipeline
                val semaphore = pipeline.semaphore
                val output = pipeline.output
                if (output != null) {
                    try {
                        semaphore.acquire()
                        try {
                            output.submit(pipeline.source.snapshot())
                        } finally {
                            semaphore.release()
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            12 -> {
                val task = target as PipelineTask
                task.execute()
            }
            13 -> {
                PendingJob.perform(target as PendingJob)
            }
            14 -> {
                val item = target as WorkItem
                WorkItem.perform(item)
            }
// ---- TaskRunner.kt lines 404-406
            16 -> {
                val holder = target as OverlayView.Holder
                holder.binding.btnClose.visibility = View.VISIBLE
// ---- TaskRunner.kt lines 407-412
            }
            17 -> {
                publish()
            }
            18 -> {
                MaterialButton.a(target as MaterialButton)
// ---- TaskRunner.kt lines 413-426
            }
            19 -> {
                val activity = target as LanguageStartActivity
                (activity.m() as LanguageStartBinding).ivCheckLeft.visibility =
                    if (activity.m?.selectedItem()?.side() == Side.LEFT) View.VISIBLE else View.GONE
                (activity.m() as LanguageStartBinding).ivCheckRight.visibility =
                    if (activity.m?.selectedItem()?.side() == Side.RIGHT) View.VISIBLE else View.GONE
                // With no selected item, both checks were set to GONE above, so the right check is
                // shown as the default.
                if (activity.m?.selectedItem()?.side() == null) {
                    val binding = activity.m() as LanguageStartBinding
                    binding.ivCheckRight.visibility = View.VISIBLE
                }
            }
// ---- TaskRunner.kt lines 435-470
            22 -> {
                val owner = target as androidx.lifecycle.S_2
                val registry = owner.f
                // ON_PAUSE is sent only when b is 0, and that step sets c. ON_STOP additionally
                // needs a to be 0 and c to be set, so it can follow a pause from this run or an
                // earlier one.
                if (owner.b == 0) {
                    owner.c = true
                    registry.f(androidx.lifecycle.r_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.f(androidx.lifecycle.r_2.ON_STOP)
                    owner.d = true
                }
            }
            23 -> {
                ActivityHandler.b(target as ActivityHandler)
            }
            24 -> {
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            }
            25 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            }
            26 -> {
                MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            }
            27 -> {
                MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            }
            28 -> {
                com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            }
            else -> {
                com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            }
