// Left out of the build (see README): the parts of CallbackAdapter.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- CallbackAdapter.kt lines 115-159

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
