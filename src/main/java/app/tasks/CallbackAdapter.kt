package app.tasks

import activityresult.ResultCallback
import activityresult.ResultData
import android.database.Cursor
import android.util.Base64
import codec.PriorityCodec
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentScope
import components.InstanceFactory
import components.RegistrarProcessor
import contexts.ContextBuilder
import deferred.DeferredHandler
import deferred.ProviderHandle
import executors.MainThreadExecutor
import functional.Mapper
import futures.CompleterResolver
import futures.ResultCompleter
import java.io.File
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import json.ObjectFactory
import json.OrderedTreeMap
import logging.CrashLogger
import persistence.CursorMapper
import reports.QueuedReport
import reports.ReportCoordinator
import transport.ScheduleCallback
import transport.Urgency

// Shared implementation of several small callbacks; [kind] selects the behaviour.
class CallbackAdapter(val kind: Int) : CompleterResolver, InstanceFactory, ScheduleCallback, Mapper, ObjectFactory,
    CursorMapper, RegistrarProcessor, DeferredHandler, //
    OnFailureListener, ResultCallback, Continuation<Any?, Any> {

    constructor(coordinator: ReportCoordinator) : this(29)

    override fun process(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    override fun apply(arg: Any?): Any? {
        when (kind) {
            // Kind 5 passes the argument through unchanged. Every other kind treats it as a Cursor
            // of stored contexts.
            5 -> return arg
            else -> {
                val cursor: Cursor = arg as Cursor
                val arrayList: ArrayList<Any?> = ArrayList<Any?>()
                // Each row yields one context. A null backend name in column 1 throws, column 2
                // holds the priority code, and column 3 holds optional Base64 extras decoded with
                // default flags.
                while (cursor.moveToNext()) {
                    val builder = ContextBuilder()
                    builder.priority = Urgency.DEFAULT
                    val string: String? = cursor.getString(1)
                    if (string == null) {
                        throw NullPointerException("Null backendName")
                    }
                    builder.backendName = string
                    builder.priority = PriorityCodec.fromValue(cursor.getInt(2))
                    val string2: String? = cursor.getString(3)
                    builder.extras = if (string2 == null) null else Base64.decode(string2, 0)
                    arrayList.add(builder.build())
                }
                return arrayList
            }
        }
    }

    override fun attachCompleter(completer: ResultCompleter): Any {
        // This resolver never succeeds: the completer is always failed with IllegalStateException.
        completer.setException(IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"))
        return "default failing getForegroundInfoAsync"

    }

    override fun onResult(result: Any?) {
        result as ResultData
    }

    override fun handle(provider: ProviderHandle?) {
    }

    override fun onError(e: Exception?) {
    }

    override fun construct(): Any? {
        // Kinds 10 to 17 each choose a specific container, and any other kind gets an empty
        // ArrayDeque.
        return when (kind) {
            10 -> OrderedTreeMap()
            11 -> LinkedHashMap<Any, Any>()
            12 -> TreeMap<Any, Any>()
            13 -> ConcurrentHashMap<Any, Any>()
            14 -> ConcurrentSkipListMap<Any, Any>()
            15 -> ArrayList<Any?>()
            16 -> LinkedHashSet<Any?>()
            17 -> TreeSet<Any?>()
            else -> ArrayDeque<Any?>()
        }
    }

    override fun create(scope: ComponentScope): Any? {
        // Kinds not listed here fall back to the shared main-thread executor instance.
        return when (kind) {
            2 -> FirebaseSessionsRegistrar.b(scope)
            3 -> FirebaseSessionsRegistrar.a(scope)
            19 -> AbtRegistrar.a(scope)
            23 -> ExecutorsRegistrar.a.get()
            24 -> ExecutorsRegistrar.c.get()
            25 -> ExecutorsRegistrar.b.get()
            else -> MainThreadExecutor.INSTANCE
        }
    }

    override fun onFailure(e: Exception) {
        CrashLogger.logger.error("Error fetching settings.", e)
    }

    /**
     * Returns true only when the report was enqueued. A failed delete of the report file is logged
     * as a warning, but the result stays true.
     */
    override fun then(task: Task<Any?>): Any {
        if (task.isSuccessful) {
            val report: QueuedReport = task.getResult() as QueuedReport
            val logger: CrashLogger = CrashLogger.logger
            val message: StringBuilder =
                StringBuilder().append("Crashlytics report successfully enqueued to DataTransport: ")
            message.append(report.sessionId())
            logger.debug(message.toString(), null)
            val reportFile: File = report.reportFile()
            // The report file is deleted only after a successful enqueue, so a failed enqueue
            // leaves it on disk.
            if (reportFile.delete()) {
                val deleted: StringBuilder = StringBuilder()
                    .append("Deleted report file: ").append(reportFile.getPath())
                logger.debug(deleted.toString(), null)
            } else {
                logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null)
            }
            return true
        }
        CrashLogger.logger.warn("Crashlytics report could not be enqueued to DataTransport", task.getException())
        return false
    }
}
