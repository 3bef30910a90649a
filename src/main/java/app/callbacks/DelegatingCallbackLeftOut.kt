// Left out of the build (see README): the parts of DelegatingCallback.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- DelegatingCallback.kt lines 2-3

import accessibility.ViewCommand
// ---- DelegatingCallback.kt lines 35-43
import completer.Completer
import completer.CompleterResolver
import consumers.ValueConsumer
import crash.CrashController
import crash.CrashListener
import crash.CrashTaskCallable
import crash.TaskUtils
import crash.TimeSource
import crashlogging.CrashLogger
// ---- DelegatingCallback.kt lines 45-45
import download.DownloadTask
// ---- DelegatingCallback.kt lines 53-55
import encoding.StringEncoder
import futures.FutureChain
import futures.ListFuture
// ---- DelegatingCallback.kt lines 58-60
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonValueWriter
import logging.Logger
// ---- DelegatingCallback.kt lines 62-65
import observable.ObservedResult
import observable.ValueObserver
import preconditions.Preconditions
import profileinstall.InstallDiagnostics
// ---- DelegatingCallback.kt lines 68-76
import settings.DefaultSettingsTransform
import settings.Settings
import settings.SettingsProvider
import settings.SettingsTransform
import settings.SettingsV3Transform
import settingsjson.SettingsJsonParser
import startup.StartupReportCheck
import viewinsets.InsetsListener
import viewinsets.InsetsSnapshot
// ---- DelegatingCallback.kt lines 78-84

import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.StringWriter
import java.util.Objects
import java.util.concurrent.TimeoutException
// ---- DelegatingCallback.kt lines 91-93
import org.json.JSONException
import org.json.JSONObject

// ---- DelegatingCallback.kt lines 104-108
    InsetsListener,
    ViewCommand,
    CrashListener,
    SuccessContinuation<Any?, Void?>,
    StringEncoder,
// ---- DelegatingCallback.kt lines 111-111
    SettingsJsonParser,
// ---- DelegatingCallback.kt lines 188-316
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
                                if (buffered > 0) {
                                    synchronized(task.fileLock) {
                                        task.outputFile.seek(filePosition)
                                        task.outputFile.write(buffer, 0, buffered)
                                    }
                                    filePosition += buffered
                                }
                                if (totalRead != task.totalLength - task.startOffset) {
                                    throw IOException("stream ended before the expected length")
                                }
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
                                        throw th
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
// ---- DelegatingCallback.kt lines 627-668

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
