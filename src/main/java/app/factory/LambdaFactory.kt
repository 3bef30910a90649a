package app.factory

import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.hardware.camera2.CameraManager
import android.provider.MediaStore
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.g0_2
import androidx.lifecycle.r0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import base.BaseActivity
import binding.CropImageBinding
import binding.ListSheetBinding
import callbacks.CallbackLambda
import camera.CameraHelper
import com.airbnb.lottie.LottieAnimationView
import com.obvero.ui.intro1.IntroActivity1
import com.obvero.ui.language.LanguageStartActivity
import com.bumptech.glide.d_2
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase_Impl
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase_Impl
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.crop_photo.CropImageActivity
import com.brilavo.superzoomcamera.screens.export.activity.SaveActivity
import com.brilavo.superzoomcamera.screens.export.activity.TaskProcessingActivity
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity
import commonbinding.InputDialogBinding
import commonbinding.LoadingDialogBinding
import compat.ContextCompat
import database.CameraDatabaseHolder
import database.RoomDatabaseHolder
import dialog.InputDialog
import editing.PreviewLoader
import editing.ResultLoader
import export.SaveTask
import fileio.BufferedSource
import fileio.FileSystem
import fileio.Path
import fileio.ZipFileSystem
import fileio.zip.EocdRecord
import fileio.zip.ResourceFileSystem
import fileio.zip.ZipEntry
import fileio.zip.ZipFiles
import gallery.AlbumLoader
import gallery.MediaLoader
import handlers.HandlerLambda
import http.Handshake
import http2.ErrorCode
import http2.Http2Connection
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.Callable
import kotlinx.coroutines.launch
import library.LibraryViewModel
import loading.LoadingDialog
import savedstate.StateRecreator
import savedstate.StateRegistryOwner
import sheet.ListSheet
import sqliteframework.FrameworkHelper
import tasks.DeferredCall
import ui.ActivityHelper
import utils.ViewUtils
import workimpl.Schedulers
import workimpl.WorkContinuationImpl
import workutils.EnqueueRunnable
import workutils.EnqueueUtils

/**
 * Runs one of several unrelated actions chosen by kind, casting arg to the type that kind expects;
 * a mismatched arg throws ClassCastException. Kinds that act only for their side effects return
 * Unit, and any kind outside 0 to 28 falls to the last branch.
 */
class LambdaFactory(
    val arg: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val db = arg as AppDatabase_Impl
                RoomDatabaseHolder(db)
            }

            1 -> {
                val db = arg as CameraDatabase_Impl
                CameraDatabaseHolder(db)
            }

            2 -> {
                val workContinuationImpl = arg as WorkContinuationImpl
                val workManagerImpl = workContinuationImpl.workManagerImpl

                // The cycle check runs before any database work, so a cyclic continuation fails
                // without opening a transaction.
                if (WorkContinuationImpl.hasCycles(workContinuationImpl, HashSet())) {
                    throw IllegalStateException("WorkContinuation has cycles ($workContinuationImpl)")
                }

                val workDatabase: WorkDatabase = workManagerImpl.workDatabase
                val configuration = workManagerImpl.configuration
                // The worker limit check and the continuation insert commit together; if either
                // throws, setTransactionSuccessful is skipped and endTransaction rolls both back.
                workDatabase.beginTransaction()
                val hasChanges: Boolean
                try {
                    EnqueueUtils.checkContentUriTriggerWorkerLimits(workDatabase, configuration, workContinuationImpl)
                    hasChanges = EnqueueRunnable.processContinuation(workContinuationImpl)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }

                // Scheduling runs only after the commit and only when processContinuation reported
                // new rows, so a no-op enqueue does not wake the schedulers.
                if (hasChanges) {
                    Schedulers.schedule(configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers)
                }
                Unit
            }

            3 -> {
                val handshake = arg as Handshake
                handshake.peerCertificates().map { it as X509Certificate }
            }

            4 -> {
                val connection = arg as Http2Connection
                // A failed ping write closes the connection with PROTOCOL_ERROR as both the
                // connection and stream error code, keeping the IOException as the cause.
                try {
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    connection.close(errorCode, errorCode, e)
                }
                Unit
            }

            5 -> {
                // All eight views must be present; the first one missing raises
                // NullPointerException naming its resource.
                val outerContainer = (arg as InputDialog).layoutInflater.inflate(2131493010, null, false)
                // Tracks the view id that failed to bind, for the error message.
                var id = 2131296439
                val findChildViewById = ViewUtils.findChildViewById(2131296439, outerContainer) as TextView?
                if (findChildViewById != null) {
                    id = 2131296663
                    val findChildViewById2 = ViewUtils.findChildViewById(2131296663, outerContainer) as EditText?
                    if (findChildViewById2 != null) {
                        id = 2131296662
                        val findChildViewById3 = ViewUtils.findChildViewById(2131296662, outerContainer) as EditText?
                        if (findChildViewById3 != null) {
                            id = 2131296696
                            val findChildViewById4 = ViewUtils.findChildViewById(2131296696, outerContainer) as FrameLayout?
                            if (findChildViewById4 != null) {
                                id = 2131296743
                                val findChildViewById5 = ViewUtils.findChildViewById(2131296743, outerContainer) as ImageView?
                                if (findChildViewById5 != null) {
                                    id = 2131297362
                                    val findChildViewById6 = ViewUtils.findChildViewById(2131297362, outerContainer) as TextView?
                                    if (findChildViewById6 != null) {
                                        id = 2131297394
                                        val findChildViewById7 = ViewUtils.findChildViewById(2131297394, outerContainer) as TextView?
                                        if (findChildViewById7 != null) {
                                            id = 2131297524
                                            val findChildViewById8 = ViewUtils.findChildViewById(2131297524, outerContainer) as TextView?
                                            if (findChildViewById8 != null) {
                                                // The binding assumes the inflated root is a
                                                // ConstraintLayout; another root type throws
                                                // ClassCastException.
                                                val constraintLayout = outerContainer as ConstraintLayout
                                                return InputDialogBinding(constraintLayout, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, findChildViewById5)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resources = outerContainer.resources
                val missingId = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }

            6 -> {
                val introActivity1 = arg as IntroActivity1
                introActivity1.onNextClicked()
                Unit
            }

            7 -> {
                val cropImageActivity = arg as CropImageActivity
                listOf(
                    (cropImageActivity.getBinding() as CropImageBinding).ivCrop,
                    (cropImageActivity.getBinding() as CropImageBinding).tvRatio11,
                    (cropImageActivity.getBinding() as CropImageBinding).tvRatio23,
                    (cropImageActivity.getBinding() as CropImageBinding).tvRatio34,
                    (cropImageActivity.getBinding() as CropImageBinding).tvRatio43,
                    (cropImageActivity.getBinding() as CropImageBinding).tvRatio916,
                    (cropImageActivity.getBinding() as CropImageBinding).tvRatio169
                )
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as Array<Any?>).iterator()
            }

            9 -> {
                val languageStartActivity = arg as LanguageStartActivity
                LoadingDialog(languageStartActivity)
            }

            10 -> {
                val loadingDialog = arg as LoadingDialog
                val mViewBind = loadingDialog.layoutInflater.inflate(2131493178, null, false)
                // Holds the id of the view being looked up, so the error names the first one
                // missing.
                var id = 2131296373
                val findChildViewById = ViewUtils.findChildViewById(2131296373, mViewBind) as LottieAnimationView?
                if (findChildViewById != null) {
                    id = 2131296614
                    val findChildViewById2 = ViewUtils.findChildViewById(2131296614, mViewBind) as TextView?
                    if (findChildViewById2 != null) {
                        id = 2131297327
                        val findChildViewById3 = ViewUtils.findChildViewById(2131297327, mViewBind) as TextView?
                        if (findChildViewById3 != null) {
                            val constraintLayout = mViewBind as ConstraintLayout
                            return LoadingDialogBinding(constraintLayout)
                        }
                    }
                }
                val resources = mViewBind.resources
                val missingId = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }

            11 -> {
                val classPathEntry = arg as ResourceFileSystem
                val classLoader = classPathEntry.classLoader
                val systemFileSystem = classPathEntry.systemFileSystem
                // An empty name yields directory roots; only file: URLs are kept, and other
                // protocols are dropped.
                val enumeration = classLoader.getResources("")
                val list = Collections.list(enumeration)
                val destination = ArrayList<Pair<FileSystem, Path>>()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val url = iterator.next()
                    val classPathEntry2 = if (url.protocol != "file") null else {
                        val uri = url.toURI()
                        val path = Path.fromFile(File(uri))
                        Pair(systemFileSystem, path)
                    }
                    if (classPathEntry2 != null) {
                        destination.add(classPathEntry2)
                    }
                }
                // Each manifest URL of the form jar:file:...!... identifies a jar whose contents
                // become a zip file system rooted at ROOT.
                val enumeration2 = classLoader.getResources("META-INF/MANIFEST.MF")
                val list2 = Collections.list(enumeration2)
                val destination2 = ArrayList<Pair<FileSystem, Path>>()
                val iterator2 = list2.iterator()
                while (iterator2.hasNext()) {
                    val url = iterator2.next()
                    val urlString = url.toString()
                    var classPathEntry3: Pair<FileSystem, Path>? = null
                    if (urlString.startsWith("jar:file:")) {
                        // The last "!" ends the jar location, so
                        // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar" after
                        // dropping the leading "jar:".
                        val bangIndex = urlString.lastIndexOf("!")
                        if (bangIndex != -1) {
                            val substring = urlString.substring(4, bangIndex)
                            val create = URI.create(substring)
                            val zipPath = Path.fromFile(File(create))
                            val fileHandle = systemFileSystem.openReadOnly(zipPath)
                            val zipFileSystem: ZipFileSystem
                            try {
                                // Scan backwards for the end of central directory record.
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The record's comment length is a 16-bit field, so the record
                                // starts at most 65535 bytes before the last possible position; a
                                // 200000-byte file scans from 199978 down to 134442.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var eocdSource: BufferedSource
                                while (true) {
                                    // Each attempt opens a fresh source at scanOffset and closes
                                    // it on mismatch; on a match the source stays open so the
                                    // record fields can be read from it.
                                    eocdSource = d_2.d(fileHandle.source(scanOffset))
                                    val signature: Int
                                    try {
                                        signature = eocdSource.readIntLe()
                                    } catch (e: Throwable) {
                                        eocdSource.close()
                                        throw e
                                    }
                                    if (signature == 101010256) {
                                        break
                                    }
                                    eocdSource.close()
                                    scanOffset -= 1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }

                                var record: EocdRecord
                                val comment: String
                                try {
                                    // Zip header fields are unsigned little-endian, so 16-bit
                                    // values are masked to 0..65535 and the 32-bit offset below to
                                    // 0..4294967295.
                                    val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                    val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                    // Archives split across disks are rejected: both counts must
                                    // agree and the disk numbers must be 0.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the 4-byte central directory size, which is not needed
                                    // to locate entries.
                                    eocdSource.skip(4L)
                                    val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                    val commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                    record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    // The comment is read last because it follows all fixed fields
                                    // of the record.
                                    comment = eocdSource.readUtf8(record.commentByteCount.toLong())
                                } catch (e: Throwable) {
                                    eocdSource.close()
                                    throw e
                                }
                                eocdSource.close()

                                // A zip64 locator may precede the end of central directory record.
                                val zip64LocatorOffset = scanOffset - 20
                                if (zip64LocatorOffset > 0L) {
                                    val locatorSource = d_2.d(fileHandle.source(zip64LocatorOffset))
                                    var locatorError: Throwable? = null
                                    try {
                                        if (locatorSource.readIntLe() == 117853008) {
                                            val diskWithCentralDir = locatorSource.readIntLe()
                                            val zip64EocdOffset = locatorSource.readLongLe()
                                            // The locator's disk total must be 1, matching the
                                            // single-disk rule above.
                                            if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            val zip64Source = d_2.d(fileHandle.source(zip64EocdOffset))
                                            var zip64Error: Throwable? = null
                                            try {
                                                val signature = zip64Source.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected " + ZipFiles.hex(101075792) + " but was " + ZipFiles.hex(signature))
                                                }
                                                // Skips the 8-byte record size and two 2-byte
                                                // version fields that follow the signature.
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val zip64DiskWithCentralDir = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || zip64DiskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the 8-byte central directory size before the
                                                // 64-bit central directory offset.
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                // The zip64 record replaces the entry count and
                                                // offset, which may have overflowed the 16- and
                                                // 32-bit fields, but the comment length still comes
                                                // from the classic record.
                                                record = EocdRecord(entryCount, centralDirectoryOffset, record.commentByteCount)
                                            } catch (e: Throwable) {
                                                zip64Error = e
                                            }
                                            try {
                                                zip64Source.close()
                                            } catch (closeError: Throwable) {
                                                // A close failure is kept only if nothing failed
                                                // earlier; otherwise it is attached as suppressed so
                                                // the first error is what propagates.
                                                if (zip64Error == null) zip64Error = closeError else zip64Error.addSuppressed(closeError)
                                            }
                                            if (zip64Error != null) {
                                                throw zip64Error
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        locatorError = e
                                    }
                                    try {
                                        locatorSource.close()
                                    } catch (closeError: Throwable) {
                                        if (locatorError == null) locatorError = closeError else locatorError.addSuppressed(closeError)
                                    }
                                    if (locatorError != null) {
                                        throw locatorError
                                    }
                                }

                                val entries = ArrayList<ZipEntry>()
                                val entrySource = d_2.d(fileHandle.source(record.centralDirectoryOffset))
                                var entriesError: Throwable? = null
                                try {
                                    val entryCount = record.entryCount
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = ZipFiles.readEntry(entrySource)
                                        // Every local header must precede the central directory;
                                        // an entry pointing at or past it marks the archive as
                                        // malformed.
                                        if (entry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries failing keepPath are still read so the source
                                        // advances, but only kept entries reach the index.
                                        if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                } catch (e: Throwable) {
                                    entriesError = e
                                }
                                try {
                                    entrySource.close()
                                } catch (closeError: Throwable) {
                                    if (entriesError == null) entriesError = closeError else entriesError.addSuppressed(closeError)
                                }
                                if (entriesError != null) {
                                    throw entriesError
                                }
                                val index = ZipFiles.buildIndex(entries)
                                zipFileSystem = ZipFileSystem(zipPath, systemFileSystem, index, comment)
                            } catch (e: Throwable) {
                                // On any failure the file handle is closed and a close error is
                                // attached as suppressed; after success a close error is ignored,
                                // since the index is already built.
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            classPathEntry3 = Pair(zipFileSystem, ResourceFileSystem.ROOT)
                        }
                    }
                    if (classPathEntry3 != null) {
                        destination2.add(classPathEntry3)
                    }
                }
                // Jar roots come first in the result, followed by directory roots.
                val mutableList = destination2 + destination
                mutableList
            }

            12 -> {
                g0_2.c(arg as r0_2)
            }

            13 -> {
                val listener = arg as AlbumLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

            14 -> {
                val listener = arg as MediaLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

            15 -> {
                (arg as Callable<*>).call()
            }

            16 -> {
                val runnable = arg as Runnable
                runnable.run()
            }

            17 -> {
                val listener = arg as PreviewLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

            18 -> {
                val listener = arg as ResultLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

            19 -> {
                val deferredCall = arg as DeferredCall
                // The action's return value is what this kind returns.
                deferredCall.action.apply(deferredCall.input)
            }

            20 -> {
                val fragment = arg as StateRegistryOwner
                fragment.lifecycle.a(StateRecreator(fragment))
                Unit
            }

            21 -> {
                val saveActivity = arg as SaveActivity
                // The save task runs in the coroutine scope that d_2.y returns for this activity.
                d_2.y(saveActivity).launch(block = SaveTask(saveActivity, null))
                Unit
            }

            22 -> {
                (arg as Exception).message
            }

            23 -> {
                val processingActivity = arg as TaskProcessingActivity
                val intent = Intent(processingActivity, SaveActivity::class.java)
                // The path is sent as a string; the extra keys must match what SaveActivity reads.
                intent.putExtra("image_path", processingActivity.imagePath.toString())
                intent.putExtra("TYPE_FUNCTION", processingActivity.typeLibrary)
                intent.putExtra("LIST_FILE_MUTIFIT", processingActivity.listMultifitFiles)
                intent.putExtra("MEDIA_ITEM_DETAIL", processingActivity.mediaItem)
                processingActivity.startActivity(intent)
                // finish() removes the processing screen so back navigation from the save screen
                // does not return to it.
                processingActivity.finish()
            }

            24 -> {
                val factory = arg as FrameworkHelper
                val supportSQLiteOpenHelper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is set; a null name goes to
                // SQLiteOpenHelper unchanged, which opens an in-memory database.
                if (factory.name != null && factory.useNoBackupDirectory) {
                    val file = File(factory.context.noBackupFilesDir, factory.name)
                    supportSQLiteOpenHelper = FrameworkHelper.DbOpenHelper(factory.context, file.absolutePath, FrameworkHelper.DatabaseRef(null), factory.callback, factory.allowDataLossOnRecovery)
                } else {
                    supportSQLiteOpenHelper = FrameworkHelper.DbOpenHelper(factory.context, factory.name, FrameworkHelper.DatabaseRef(null), factory.callback, factory.allowDataLossOnRecovery)
                }
                // Write-ahead logging is set on the helper before it is returned, so it applies
                // when the database is first opened.
                supportSQLiteOpenHelper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                supportSQLiteOpenHelper
            }

            25 -> {
                val mainActivity = arg as MainActivity
                val destination = ArrayList<String>()
                for (str in arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                    // 0 is PERMISSION_GRANTED, so only the permissions not yet granted are
                    // collected and requested.
                    if (ContextCompat.checkSelfPermission(mainActivity, str) != 0) {
                        destination.add(str)
                    }
                }
                val array = destination.toTypedArray()
                // The capture screen opens only when both camera and audio permissions are already
                // granted; otherwise the result launcher asks for just the missing ones.
                if (array.isEmpty()) {
                    mainActivity.startActivity(Intent(mainActivity, CapturePhotoActivity::class.java))
                } else {
                    val launcher = mainActivity.cameraPermissionsResult
                    launcher.launch(array)
                }
            }

            26 -> {
                val inflate = (arg as ListSheet).layoutInflater.inflate(2131492965, null, false)
                // Holds the id of the view being looked up, so the error names the first one
                // missing.
                var id = 2131297188
                val findChildViewById10 = ViewUtils.findChildViewById(2131297188, inflate) as RecyclerView?
                if (findChildViewById10 != null) {
                    id = 2131297360
                    val findChildViewById11 = ViewUtils.findChildViewById(2131297360, inflate) as TextView?
                    if (findChildViewById11 != null) {
                        id = 2131297442
                        val findChildViewById12 = ViewUtils.findChildViewById(2131297442, inflate) as TextView?
                        if (findChildViewById12 != null) {
                            val constraintLayout = inflate as ConstraintLayout
                            return ListSheetBinding(constraintLayout, findChildViewById10, findChildViewById11)
                        }
                    }
                }
                val resources = inflate.resources
                val missingId = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }

            27 -> {
                val photoInfoActivity = arg as PhotoInfoActivity
                val mediaItem = photoInfoActivity.mediaItem
                // Nothing happens when no media item is loaded.
                if (mediaItem != null) {
                    val path = mediaItem.path
                    val contentResolver = photoInfoActivity.applicationContext.contentResolver
                    // Items typed "VIDEO" are deleted from the video table; every other type is
                    // deleted from the images table.
                    val uri = if (mediaItem.type == "VIDEO") MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // The row is matched by its file path in the _data column; only when a row was
                    // removed is the item dropped from the view model and the screen closed.
                    if (contentResolver.delete(uri, "_data = ?", arrayOf(path)) > 0) {
                        (photoInfoActivity.viewModel.value as LibraryViewModel).deleteMedia(mediaItem, CallbackLambda(19), HandlerLambda(14))
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(photoInfoActivity, photoInfoActivity.getString(2131886598), 0).show()
                        photoInfoActivity.finish()
                    } else {
                        Toast.makeText(photoInfoActivity, photoInfoActivity.getString(2131886646), 0).show()
                    }
                }
                Unit
            }

            28 -> {
                // "camera" is the camera system service name, so the result casts to
                // CameraManager.
                val systemService = (arg as CameraHelper).context.getSystemService("camera")
                systemService as CameraManager
            }

            else -> {
                // Every kind without its own branch treats arg as a BaseActivity.
                val baseActivity = arg as BaseActivity
                ActivityHelper(baseActivity)
            }
        }
    }
}
