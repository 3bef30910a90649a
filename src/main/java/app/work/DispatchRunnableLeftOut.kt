// Left out of the build (see README): the parts of DispatchRunnable.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- DispatchRunnable.kt lines 3-3
import android.app.job.JobParameters
// ---- DispatchRunnable.kt lines 8-9
import android.os.Process
import android.os.StrictMode
// ---- DispatchRunnable.kt lines 11-13
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
// ---- DispatchRunnable.kt lines 26-29
import app.components.DeferredProvider
import app.components.LazyProviderSet
import app.constraints.ConstraintState
import app.constraints.ConstraintsMet
// ---- DispatchRunnable.kt lines 31-31
import app.controllers.ConstraintWatcher
// ---- DispatchRunnable.kt lines 33-39
import app.db.QueryRunner
import app.delivery.SendPriority
import app.dispatch.DispatchTarget
import app.events.Event
import app.events.EventHandler
import app.executors.ExecutorResult
import app.executors.ThreadConfig
// ---- DispatchRunnable.kt lines 41-55
import app.flush.LogFlusher
import app.fragment.PolicyViolation
import app.inject.ProviderHandler
import app.inject.ValueProvider
import app.model.WorkId
import app.model.WorkSpecStore
import app.prefs.PreferenceStore
import app.remote.RemoteHelper
import app.support.CameraLog
import app.support.ViewUtils
import app.tasks.IndexedFunction
import app.trackers.ConstraintTracker
import app.tracking.TrackingClient
import app.transport.SendContext
import app.transport.TransportRuntimeHolder
// ---- DispatchRunnable.kt lines 71-73
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
// ---- DispatchRunnable.kt lines 83-171
            0 -> {
                // Branch 0 tells each of the registry's listeners that the work with this id has
                // run, passing false as the flag. The loop holds the registry's lock, so other
                // code that takes the same lock waits until every listener has been called.
                val listenerRegistry = arg1 as WorkProcessor
                val event = arg2 as WorkId
                synchronized(listenerRegistry.lock) {
                    listenerRegistry.listeners.forEach { listener ->
                        (listener as ListenerCallback).onExecuted(event, false)
                    }
                }
            }
            1 -> {
                // Branch 1 hands the token to the target's callback, together with the code 3.
                val failure = arg1 as DispatchTarget
                val result = arg2 as StartStopToken
                (failure.callback as WorkCallback).handleToken(result, 3)
            }
            /**
             * Branch 2 removes the given observer from the camera entry's state source.
             */
            2 -> {
                (arg1 as CameraEntry).getCamera().getStates().removeObserver(arg2 as N_2)
            }
            3 -> {
                (arg1 as CameraHolder).getStateSource().removeListener(arg2 as StateListener)
            }
            4 -> {
                // Branch 4 blocks on the termination future until it completes. It then logs the
                // counts with the active count lowered by one, so an active count of 2 is logged
                // as 1.
                val deferrableSurface = arg1 as DeferrableSurface
                val callerStackTrace = arg2 as String
                try {
                    deferrableSurface.terminationFuture.get()
                    deferrableSurface.logCounts(
                        DeferrableSurface.activeCount.decrementAndGet(),
                        DeferrableSurface.totalCount.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    // Any exception from the wait is logged with the caller's stack trace. The
                    // code then throws an IllegalArgumentException that records the closed flag
                    // and the use count, both read under the surface's lock.
                    CameraLog.log("DeferrableSurface", "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$callerStackTrace")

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

            /**
             * Branch 6 checks every watcher against the tracker's current state. A watcher whose
             * controller reports the state as constrained gets Blocked with the controller's
             * reason; every other watcher gets ConstraintsMet.
             */
            6 -> {
                val watchers = arg1 as List<*>
                val newState = arg2 as ConstraintTracker
                for (obj in watchers) {
                    val watcher = obj as ConstraintWatcher
                    val state: ConstraintState = when {
                        watcher.controller.isConstrained(newState.currentState) -> {
                            val groupId = watcher.controller.getReason()
                            ConstraintState.Blocked(groupId)
                        }
                        else -> ConstraintsMet.INSTANCE
                    }
                    // trySend does not suspend. If the channel is full or closed, it reports
                    // failure and this state is dropped.
                    watcher.producer.channel.trySend(state)
                }
            }
            7 -> {
                // Branch 7 runs a query over the work spec store's database with
                // IndexedFunction(10) and cancels each id the query returns through the
                // controller.
                val workDatabase = arg1 as WorkDatabase
                val controller = arg2 as WorkController
                val workSpecStore = workDatabase.w() as WorkSpecStore
                for (id in QueryRunner.perform(workSpecStore.database, true, false, IndexedFunction(10)) as List<*>) {
                    CancelWork.cancel(controller, id as String)
                }
            }
            8 -> {
                // Branch 8 cancels a single piece of work, using the string form of its UUID as
                // the id.
                val workSpecId = (arg2 as UUID).toString()
                CancelWork.cancel(arg1 as WorkController, workSpecId)
            }
// ---- DispatchRunnable.kt lines 179-243
            10 -> {
                (arg1 as JobInfoSchedulerService).jobFinished(arg2 as JobParameters?, false)
            }
            11 -> {
                // Branch 11 accepts a provider only once. If a delegate other than EMPTY is
                // already set, it throws before taking the lock.
                val futureImpl = arg1 as DeferredProvider
                val pair = arg2 as ValueProvider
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
                // Branch 12 queues the provider unresolved while values is still null. Once values
                // exists, the provider is resolved at once with get() and its value is added. The
                // whole choice is made under the set's lock.
                val futureImpl = arg1 as LazyProviderSet
                val pair = arg2 as ValueProvider
                synchronized(futureImpl) {
                    if (futureImpl.values == null) {
                        futureImpl.pendingProviders.add(pair)
                    } else {
                        futureImpl.values!!.add(pair.get())
                    }
                }
            }
            13 -> {
                // Branch 13 passes the event to the handler held as the entry's key; the entry's
                // value is not used.
                val entry = arg1 as Map.Entry<*, *>
                val result = arg2 as Event
                (entry.key as EventHandler).handle(result)
            }
            14 -> {
                // Branch 14 sets the thread priority, and the StrictMode policy when one is given,
                // on the current thread before running the runnable. Both settings stay on the
                // thread after the runnable returns.
                val parameters = arg1 as ThreadConfig
                val runnable = arg2 as Runnable
                Process.setThreadPriority(parameters.priority)
                val policy = parameters.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            15 -> {
                // Branch 15 stores the callable's return value as the result, or stores any
                // Exception it throws as the failure. Throwables that are not Exceptions are not
                // caught and propagate to the caller.
                val callable = arg1 as Callable<*>
                val taskCompletionSource = (arg2 as TaskHolder).target as ExecutorResult<Any?>
                try {
                    taskCompletionSource.set(callable.call())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            16 -> {
                // Branch 16 passes the map, which may be null, on to logParams.
                TrackingClient.logParams(arg1 as TrackingClient, arg2 as HashMap<*, *>?)
            }

            17 -> {
                RemoteHelper.handleValue(arg1 as RemoteHelper, arg2 as String)
            }

// ---- DispatchRunnable.kt lines 262-270
            19 -> {
                (arg1 as PreferenceStore).put(arg2 as String, false)
            }

            /**
             * Branch 20 submits the list to the updater's adapter under the updater's own key.
             */
            20 -> {
                val viewModel = arg1 as ListUpdater
                val data = arg2 as List<*>
                viewModel.adapter.submit(viewModel.key, data)
            }
// ---- DispatchRunnable.kt lines 344-385
            23 -> {
                // Branch 23 treats -1 as "no tag id". When a start tag id is set, each view is
                // stamped with System.nanoTime(). When a clear tag id is set, that tag is reset to
                // null on each view. Both loops use !!, so every view in the array must be
                // non-null.
                val strategy = arg1 as TagUpdater
                val viewsToEvent = arg2 as Array<View?>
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
                    // The transport's context is given the HIGHEST send priority and passed to the
                    // shared runtime's uploader, along with the value 1.
                    val sendContext = (transport.context as SendContext).withPriority(SendPriority.HIGHEST)
                    TransportRuntimeHolder.getInstance().uploader.upload(sendContext, 1)
                } catch (_: Exception) {
                }

                // Counting down only after the upload attempt means a thread waiting on the latch
                // resumes after the flush has finished or failed.
                latch.countDown()
            }


            25 -> AppLovinFullscreenActivity.c(arg1 as AppLovinFullscreenActivity, arg2 as Long)
            26 -> AppLovinFullscreenActivity.a(arg1 as AppLovinFullscreenActivity, arg2 as h2_2)
            27 -> com.applovin.impl.adview.a_2.a(arg1 as com.applovin.impl.adview.a_2, arg2 as MotionEvent)
            28 -> com.applovin.impl.adview.a_2.t(arg1 as com.applovin.impl.adview.a_2, arg2 as WebView)
            else -> com.applovin.impl.adview.a_2.p(arg1 as com.applovin.impl.adview.a_2, arg2 as AppLovinAd)
