/*
 * Receives activity results for the photo editor and applies them to EditorPhotoActivity, with
 * type choosing the handling. Type 0 expects a Uri. It records the Uri as the selected image and
 * hands a drawable to the canvas through a posted runnable, or shows an error toast when no Uri
 * came back. Any other type expects an ActivityResult carrying a background-removed image. It then
 * opens the image edit menu, reshapes the canvas component lists and loads the new image as a
 * bitmap through Glide.
 */
package app.editor

import androidx.activity.result.ActivityResult
import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCallback
import app.brush.ImageEditFragment
import utils.ViewUtils
import app.work.DispatchRunnable
import app.filter.ComponentFilter
import app.capture.ThumbnailCallback
import app.ui.binding.EditorPhotoBinding
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

/**
 * type picks the branch below and must match the result actually delivered, since each branch
 * casts result to its own type.
 */
class EditorResultCallback(private val outerClass:EditorPhotoActivity, private val type:Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (type) {
            0->{
                // A null Uri falls through to the error toast below.
                val resultUri = result as Uri?
                if (resultUri != null) {
                    val uriStr = resultUri.toString()
                    outerClass.selectedImageUri = uriStr
                    val drawable =
                        ViewUtils.getDrawableCompat(outerClass, com.brilavo.superzoomcamera.R.drawable.box1f)
                    // If the drawable cannot be loaded, nothing further happens: no dialog is
                    // shown and no runnable is posted.
                    drawable?.let {
                        // The dialog is shown before posting, so it covers the time until the
                        // canvas runs the queued runnable on the UI thread.
                        outerClass.loadingDialog.show()
                        (outerClass.binding as EditorPhotoBinding).imgCanvas.post(DispatchRunnable(21, outerClass, it))
                    }
                } else {
                    Toast.makeText(outerClass, outerClass.getString(com.brilavo.superzoomcamera.R.string.error_select_photo), Toast.LENGTH_SHORT).show()
                }
            }
            else->{
                val result = result as ActivityResult
                // Results other than RESULT_OK are ignored and the editor is left unchanged.
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultUri = Uri.parse(result.data?.getStringExtra("REMOVED_BG_URI").toString())
                    val fragmentMenu1: Fragment = ImageEditFragment()
                    val container = (outerClass.binding as EditorPhotoBinding).frmMenu.id
                    var isFragmentExist = false
                    // Only a visible ImageEditFragment counts, so a hidden one does not stop a new
                    // one from replacing the frmMenu content.
                    for (fragment in outerClass.supportFragmentManager.fragments) {
                        if (fragment is ImageEditFragment && fragment.isVisible) {
                            isFragmentExist = true
                            break
                        }
                    }
                    if (!isFragmentExist) {
                        outerClass.supportFragmentManager.beginTransaction().apply {
                            setCustomAnimations(2130771982, 2130771985, 0, 0)
                            replace(container, fragmentMenu1, null)
                            commit()
                        }
                    }
                    (outerClass.binding as EditorPhotoBinding).imgCanvas.components.removeAll(ComponentFilter(17))
                    // The list is rebuilt from originalListComponent with copy2 applied to each
                    // item. setValue must run on the main thread, which is where activity result
                    // callbacks are delivered.
                    outerClass.viewModel.componentList.setValue((outerClass.binding as EditorPhotoBinding).imgCanvas.originalListComponent.map { c -> c.copy2(outerClass) })
                    // This read happens before the components matched by ComponentFilter(18) are
                    // removed from the canvas.
                    outerClass.editableComponents = (outerClass.binding as EditorPhotoBinding).imgCanvas.componentsExceptInsertAndBackground
                    (outerClass.binding as EditorPhotoBinding).imgCanvas.components.removeAll(ComponentFilter(18))
                    ViewUtils.gone((outerClass.binding as EditorPhotoBinding).rvTextStyle)
                    val target = EditorPhotoCallback(outerClass, 20)
                    val requestBuilder =
                        com.bumptech.glide.Glide.with(outerClass).asBitmap().load(resultUri)
                    requestBuilder.into(ThumbnailCallback(target, 3))
                    (outerClass.binding as EditorPhotoBinding).tvApplyEffetc.text = outerClass.getString(R.string.remove_bg)
                    (outerClass.binding as EditorPhotoBinding).title.text = outerClass.getString(R.string.apply)
                }
            }
        }
    }
}
