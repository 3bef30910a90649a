/*
 * Dispatches on an integer kind to build or run one of many small, unrelated pieces of app work
 * from a single arg. The work includes wrapping database implementations in holders, enqueueing a
 * WorkManager continuation, reading TLS peer certificates, pinging an HTTP/2 connection, inflating
 * and checking three view layouts, and starting, finishing or acting on several activities. Each
 * instance fixes one arg and one kind at construction, so every call to invoke repeats the same
 * action on the same object. The kinds share no state, and the caller must pair each kind with an
 * arg of the type that branch casts to.
 */
package app.factory

import android.content.ContentUris
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.provider.MediaStore
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import binding.CropImageBinding
import binding.ListSheetBinding
import callbacks.CallbackLambda
import app.camera2.BaseCameraManager as CameraHelper
import com.airbnb.lottie.LottieAnimationView
import com.obvero.ui.intro1.IntroActivity1
import com.obvero.ui.language.LanguageStartActivity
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
import androidx.core.content.ContextCompat
import database.CameraDatabaseHolder
import database.RoomDatabaseHolder
import android.app.Dialog as InputDialog
import export.SaveTask
import handlers.HandlerLambda
import okhttp3.Handshake
import okhttp3.internal.http2.Http2Connection
import java.security.cert.X509Certificate
import java.util.concurrent.Callable
import kotlinx.coroutines.launch
import app.ui.dialog.LoadingDialog
import com.google.android.material.bottomsheet.BottomSheetDialog as ListSheet
import ui.ActivityHelper
import utils.ViewUtils
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.utils.EnqueueRunnable

/**
 * Runs one of several unrelated actions chosen by kind, casting arg to the type that kind expects;
 * a mismatched arg throws ClassCastException. Kinds that act only for their side effects return
 * Unit, and any kind without its own branch falls to the last branch.
 */
class LambdaFactory(
    val arg: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Results are a built object, a list, an iterator, a system service, a message or Unit; kinds
     * 5, 10 and 26 return straight out of invoke from inside their nested checks and otherwise end
     * by throwing.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Wraps the app database implementation in its holder; kind 1 does the same for the
            // camera database.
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

                // Checked first, so a cyclic graph is rejected before anything is written to the
                // work database.
                if (workContinuationImpl.hasCycles()) {
                    throw IllegalStateException("WorkContinuation has cycles ($workContinuationImpl)")
                }

                val configuration = workManagerImpl.configuration
                // The worker limit check and the continuation insert commit together in one
                // transaction; if either throws, both are rolled back.
                val hasChanges: Boolean = EnqueueRunnable.addToDatabase(workContinuationImpl)

                // When addToDatabase reports no change, the schedulers are not called at all.
                if (hasChanges) {
                    Schedulers.schedule(configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers)
                }
                Unit
            }

            3 -> {
                val handshake = arg as Handshake
                // Each peer certificate is cast to X509Certificate, so a chain holding any other
                // certificate type throws ClassCastException; an empty chain gives an empty list.
                handshake.peerCertificates.map { it as X509Certificate }
            }

            4 -> {
                val connection = arg as Http2Connection
                // Writes a ping frame on the connection; the first argument false marks it as not
                // being a reply to a peer ping, and the branch yields Unit.
                connection.writePing(false, 2, 0)
                Unit
            }

            5 -> {
                // Inflated without a parent, so the root is detached; each required child is then
                // looked up in turn and the first missing one stops the chain.
                val outerContainer = (arg as InputDialog).layoutInflater.inflate(2131493010, null, false)
                // Tracks the view id that failed to bind, for the error message.
                var id = 2131296439
                // Each successful lookup moves id on to the next view to find. For example, if the
                // third lookup returns null, id still holds the third id, and the exception below
                // names that resource.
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
                                                // The root is cast to ConstraintLayout only after
                                                // all eight lookups succeed; a root of another type
                                                // would throw ClassCastException here.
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
                // Reached only when a lookup returned null; getResourceName turns the stored id
                // into its resource name for the message.
                val resources = outerContainer.resources
                val missingId = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }

            6 -> {
                val introActivity1 = arg as IntroActivity1
                // Called only for its effect on the intro screen, so the branch yields Unit.
                introActivity1.onNextClicked()
                Unit
            }

            7 -> {
                val cropImageActivity = arg as CropImageActivity
                // Fetches the binding once per view, seven times in all, and returns the crop view
                // followed by the six ratio views in this fixed order.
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
                // Builds a new loading dialog with the language screen as its context.
                LoadingDialog(languageStartActivity)
            }

            10 -> {
                val loadingDialog = arg as LoadingDialog
                // Follows the same pattern as kind 5: three children must exist, but the binding
                // is built from the root alone.
                val mViewBind = loadingDialog.layoutInflater.inflate(2131493178, null, false)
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
                // Here id names whichever of the three lookups failed first.
                val resources = mViewBind.resources
                val missingId = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }

            15 -> {
                (arg as Callable<*>).call()
            }

            16 -> {
                val runnable = arg as Runnable
                // Runs on the calling thread, and the branch yields Unit.
                runnable.run()
            }

            21 -> {
                val saveActivity = arg as SaveActivity
                // The save task runs in this activity's lifecycle coroutine scope.
                saveActivity.lifecycleScope.launch(block = SaveTask(saveActivity, null))
                // The Job returned by launch is dropped, so the caller cannot cancel or await the
                // save from here.
                Unit
            }

            22 -> {
                (arg as Exception).message
            }

            23 -> {
                val processingActivity = arg as TaskProcessingActivity
                // Passes the image path as a string, the function type, the multi-fit file list
                // and the media item to the save screen under these exact keys.
                val intent = Intent(processingActivity, SaveActivity::class.java)
                intent.putExtra("image_path", processingActivity.imagePath.toString())
                intent.putExtra("TYPE_FUNCTION", processingActivity.typeLibrary)
                intent.putExtra("LIST_FILE_MUTIFIT", processingActivity.listMultifitFiles)
                intent.putExtra("MEDIA_ITEM_DETAIL", processingActivity.mediaItem)
                processingActivity.startActivity(intent)
                // Finishing right after startActivity removes the processing screen from the back
                // stack, so Back from the save screen does not return to it.
                processingActivity.finish()
            }

            25 -> {
                val mainActivity = arg as MainActivity
                val destination = ArrayList<String>()
                // Collects each permission that is not yet granted, since checkSelfPermission
                // returns 0 for granted. For example, with camera granted and audio denied, the
                // array holds only RECORD_AUDIO, and the launcher requests just that one.
                for (str in arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                    if (ContextCompat.checkSelfPermission(mainActivity, str) != 0) {
                        destination.add(str)
                    }
                }
                val array = destination.toTypedArray()
                // With nothing missing, the capture screen opens directly and no permission
                // request is made.
                if (array.isEmpty()) {
                    mainActivity.startActivity(Intent(mainActivity, CapturePhotoActivity::class.java))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val launcher = mainActivity.permissionLauncher as ActivityResultLauncher<Array<String>>
                    launcher.launch(array)
                }
            }

            26 -> {
                // Requires the recycler view and two text views; the binding receives the root,
                // the recycler view and the first text view.
                val inflate = (arg as ListSheet).layoutInflater.inflate(2131492965, null, false)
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
                // A null media item makes this branch do nothing beyond returning Unit.
                if (mediaItem != null) {
                    val path = mediaItem.path
                    val contentResolver = photoInfoActivity.applicationContext.contentResolver
                    // Only the exact type "VIDEO" selects the video collection; every other type
                    // is looked up among images.
                    val uri = if (mediaItem.type == "VIDEO") MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // Finds the row whose _data column equals the file path and takes the _ID of
                    // the first match; use closes the cursor, and a null cursor or no match leaves
                    // id null.
                    val id = contentResolver.query(uri, arrayOf(MediaStore.MediaColumns._ID), "_data = ?", arrayOf(path), null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
                    // The item is removed from the view model, RESULT_OK is set and the screen
                    // closes only when the MediaStore delete removed at least one row; otherwise a
                    // short failure toast shows and the screen stays open.
                    if (id != null && contentResolver.delete(ContentUris.withAppendedId(uri, id), null, null) > 0) {
                        photoInfoActivity.viewModel.deleteMedia(mediaItem, CallbackLambda(19), HandlerLambda(14))
                        Toast.makeText(photoInfoActivity, photoInfoActivity.getString(2131886598), 0).show()
                        photoInfoActivity.setResult(android.app.Activity.RESULT_OK)
                        photoInfoActivity.finish()
                    } else {
                        Toast.makeText(photoInfoActivity, photoInfoActivity.getString(2131886646), 0).show()
                    }
                }
                Unit
            }

            28 -> {
                // "camera" is the value of Context.CAMERA_SERVICE; if the service were null, the
                // cast below would throw.
                val systemService = (arg as CameraHelper).context.getSystemService("camera")
                systemService as CameraManager
            }

            else -> {
                // Kinds 11 to 14, 17 to 20 and 24, and any value outside 0 to 28, reach this
                // branch. A wrong kind therefore surfaces as a ClassCastException on arg, not as
                // an error about the kind.
                val baseActivity = arg as BaseActivity<*>
                ActivityHelper(baseActivity)
            }
        }
    }
}
