// Left out of the build (see README): the parts of LambdaFactory.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// Also app cases that nothing creates and whose classes, members or views exist nowhere in the project (README).
// ---- LambdaFactory.kt lines 4-4
import android.database.sqlite.SQLiteOpenHelper
// ---- LambdaFactory.kt lines 16-16
import androidx.work.impl.WorkDatabase
// ---- LambdaFactory.kt lines 25-25
import com.bumptech.glide.d_2
// ---- LambdaFactory.kt lines 40-41
import editing.PreviewLoader
import editing.ResultLoader
// ---- LambdaFactory.kt lines 43-50
import fileio.BufferedSource
import fileio.FileSystem
import fileio.Path
import fileio.ZipFileSystem
import fileio.zip.EocdRecord
import fileio.zip.ResourceFileSystem
import fileio.zip.ZipEntry
import fileio.zip.ZipFiles
// ---- LambdaFactory.kt lines 51-52
import gallery.AlbumLoader
import gallery.MediaLoader
// ---- LambdaFactory.kt lines 61-61
import java.util.Collections
// ---- LambdaFactory.kt lines 66-67
import savedstate.StateRecreator
import savedstate.StateRegistryOwner
// ---- LambdaFactory.kt lines 69-70
import sqliteframework.FrameworkHelper
import tasks.DeferredCall
// ---- LambdaFactory.kt lines 109-109
                val workDatabase: WorkDatabase = workManagerImpl.workDatabase
// ---- LambdaFactory.kt lines 249-485
            11 -> {
                // Case 11 builds the list of (file system, root path) pairs for classpath
                // resources. Plain directories come from the empty-name resource lookup, and jar
                // files are found through their manifests and opened as zip file systems.
                val classPathEntry = arg as ResourceFileSystem
                val classLoader = classPathEntry.classLoader
                val systemFileSystem = classPathEntry.systemFileSystem
                // Only URLs with the "file" protocol become entries in this first pass. Any other
                // protocol yields null at the next step and is skipped, so jars are left to the
                // manifest pass below.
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
                // Every jar on the class loader's path that has a manifest answers this lookup, so
                // the manifest URLs lead to the jar files themselves.
                val enumeration2 = classLoader.getResources("META-INF/MANIFEST.MF")
                val list2 = Collections.list(enumeration2)
                val destination2 = ArrayList<Pair<FileSystem, Path>>()
                val iterator2 = list2.iterator()
                while (iterator2.hasNext()) {
                    val url = iterator2.next()
                    val urlString = url.toString()
                    var classPathEntry3: Pair<FileSystem, Path>? = null
                    // Only "jar:file:" URLs are opened. For
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", substring(4, bangIndex) drops
                    // "jar:" and everything from the last "!", which leaves "file:/a/b.jar" for
                    // URI.create.
                    if (urlString.startsWith("jar:file:")) {
                        val bangIndex = urlString.lastIndexOf("!")
                        if (bangIndex != -1) {
                            val substring = urlString.substring(4, bangIndex)
                            val create = URI.create(substring)
                            val zipPath = Path.fromFile(File(create))
                            // This handle is closed on both paths. On failure it is closed with
                            // any close error suppressed onto the first error; on success the
                            // close error is ignored.
                            val fileHandle = systemFileSystem.openReadOnly(zipPath)
                            val zipFileSystem: ZipFileSystem
                            try {
                                // Scan backwards for the end of central directory record.
                                var scanOffset = fileHandle.size() - 22
                                // The end record is at least 22 bytes long, so a file shorter than
                                // that is rejected. For a 100-byte file the first try is at offset
                                // 78.
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The archive comment length is a 16-bit field, so the search
                                // looks back at most 65536 bytes from the first try, clamped at 0.
                                // For a 1,000,000-byte file it tries offsets 999,978 down to
                                // 934,442.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var eocdSource: BufferedSource
                                while (true) {
                                    // A fresh source is opened for each offset tried. Every miss
                                    // closes it and moves back one byte, so at most one source is
                                    // open at a time.
                                    eocdSource = d_2.d(fileHandle.source(scanOffset))
                                    val signature: Int
                                    try {
                                        signature = eocdSource.readIntLe()
                                    } catch (e: Throwable) {
                                        eocdSource.close()
                                        throw e
                                    }
                                    // On a match the loop exits with eocdSource still open and
                                    // positioned just after the signature, ready for the field
                                    // reads below.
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
                                    // Shorts are read signed, and masking with 0xffff makes them
                                    // unsigned: a raw -1 becomes 65535.
                                    val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                    val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                    // Only single-disk archives are accepted. Both disk numbers
                                    // must be 0, and the entry count on this disk must equal the
                                    // total.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // These 4 bytes are the central directory size, which nothing
                                    // here uses.
                                    eocdSource.skip(4L)
                                    // The 32-bit offset is masked to stay unsigned, so a raw -1
                                    // becomes 4294967295 rather than a negative position.
                                    val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                    val commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                    record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    // The archive comment follows directly after the fixed fields.
                                    // It is read with the length just stored in the record.
                                    comment = eocdSource.readUtf8(record.commentByteCount.toLong())
                                } catch (e: Throwable) {
                                    eocdSource.close()
                                    throw e
                                }
                                eocdSource.close()

                                // A zip64 locator may precede the end of central directory record.
                                val zip64LocatorOffset = scanOffset - 20
                                // The 20-byte zip64 locator sits directly before the end record.
                                // If its signature does not match, the 32-bit record read above
                                // stays in force.
                                if (zip64LocatorOffset > 0L) {
                                    val locatorSource = d_2.d(fileHandle.source(zip64LocatorOffset))
                                    var locatorError: Throwable? = null
                                    try {
                                        if (locatorSource.readIntLe() == 117853008) {
                                            val diskWithCentralDir = locatorSource.readIntLe()
                                            val zip64EocdOffset = locatorSource.readLongLe()
                                            // The locator's total disk count must be 1 and its
                                            // disk number 0; anything else counts as a spanned
                                            // archive.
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
                                                // These 12 bytes are the record size (8) and the two
                                                // version fields (2 + 2).
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val zip64DiskWithCentralDir = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                // As in the 32-bit record, the entries on this disk
                                                // must equal the total, and both disk numbers must
                                                // be 0.
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || zip64DiskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // These 8 bytes are the central directory size,
                                                // which is again skipped.
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                // The 64-bit entry count and offset replace the
                                                // 32-bit ones. The comment length is carried over
                                                // from the first record.
                                                record = EocdRecord(entryCount, centralDirectoryOffset, record.commentByteCount)
                                            } catch (e: Throwable) {
                                                // The error is kept rather than thrown, so the close
                                                // below always runs. A close failure is then
                                                // suppressed onto it, or becomes the error itself if
                                                // there was none.
                                                zip64Error = e
                                            }
                                            try {
                                                zip64Source.close()
                                            } catch (closeError: Throwable) {
                                                if (zip64Error == null) zip64Error = closeError else zip64Error.addSuppressed(closeError)
                                            }
                                            if (zip64Error != null) {
                                                // This rethrow lands in the catch at 238, so the
                                                // locator source is still closed before the error
                                                // propagates.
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
                                // The central directory is read entry by entry from its offset,
                                // exactly record.entryCount times.
                                val entrySource = d_2.d(fileHandle.source(record.centralDirectoryOffset))
                                var entriesError: Throwable? = null
                                try {
                                    val entryCount = record.entryCount
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = ZipFiles.readEntry(entrySource)
                                        // A local file header must start before the central
                                        // directory. An entry pointing at or past it makes the
                                        // whole archive fail.
                                        if (entry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries that keepPath rejects are still read, which
                                        // keeps the stream aligned, but they are not added to the
                                        // list.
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
                                // The index is built only from the kept entries. The zip file
                                // system gets the jar's path and the system file system rather
                                // than this handle.
                                val index = ZipFiles.buildIndex(entries)
                                zipFileSystem = ZipFileSystem(zipPath, systemFileSystem, index, comment)
                            } catch (e: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            try {
                                // Closing happens only after the zip file system exists. At that
                                // point a close failure no longer affects the result, so it is
                                // swallowed.
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            // Each jar is exposed from its root, not from the manifest's
                            // directory.
                            classPathEntry3 = Pair(zipFileSystem, ResourceFileSystem.ROOT)
                        }
                    }
                    if (classPathEntry3 != null) {
                        destination2.add(classPathEntry3)
                    }
                }
                // Jar entries come first and directory entries after them, each group kept in the
                // class loader's order.
                val mutableList = destination2 + destination
                mutableList
            }

            12 -> {
                g0_2.c(arg as r0_2)
            }

// ---- LambdaFactory.kt lines 486-491
            13 -> {
                val listener = arg as AlbumLoader.Listener
                // Cases 13, 14, 17 and 18 each hide the loading spinner of the given listener's
                // binding, differing only in the listener type, and return Unit.
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

// ---- LambdaFactory.kt lines 492-497
            14 -> {
                val listener = arg as MediaLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

// ---- LambdaFactory.kt lines 507-512
            17 -> {
                val listener = arg as PreviewLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

// ---- LambdaFactory.kt lines 513-518
            18 -> {
                val listener = arg as ResultLoader.Listener
                ViewUtils.hide(listener.binding.pbLoading)
                Unit
            }

// ---- LambdaFactory.kt lines 519-530
            19 -> {
                val deferredCall = arg as DeferredCall
                // The stored action is applied to the stored input, and its result is the value
                // this case returns.
                deferredCall.action.apply(deferredCall.input)
            }

            20 -> {
                val fragment = arg as StateRegistryOwner
                fragment.lifecycle.a(StateRecreator(fragment))
                // Case 20 hands a StateRecreator for the given owner to its lifecycle and returns
                // Unit.
                Unit
            }

// ---- LambdaFactory.kt lines 556-572
            24 -> {
                val factory = arg as FrameworkHelper
                val supportSQLiteOpenHelper: SQLiteOpenHelper
                // The no-backup directory is used only when a name exists and the flag is set.
                // Otherwise the name, including null, is passed through unchanged.
                if (factory.name != null && factory.useNoBackupDirectory) {
                    val file = File(factory.context.noBackupFilesDir, factory.name)
                    // The database name becomes an absolute path: for name "app.db" it is the
                    // no-backup directory joined with "app.db". Each helper gets its own empty
                    // DatabaseRef.
                    supportSQLiteOpenHelper = FrameworkHelper.DbOpenHelper(factory.context, file.absolutePath, FrameworkHelper.DatabaseRef(null), factory.callback, factory.allowDataLossOnRecovery)
                } else {
                    supportSQLiteOpenHelper = FrameworkHelper.DbOpenHelper(factory.context, factory.name, FrameworkHelper.DatabaseRef(null), factory.callback, factory.allowDataLossOnRecovery)
                }
                // Write-ahead logging is set on the helper before it is returned, so the setting
                // is in place for the caller's first open.
                supportSQLiteOpenHelper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                supportSQLiteOpenHelper
            }

