/*
 * Lets the user rename a media item. initViews strips the extension from the item's path and
 * prefills the field. It also installs a NameTextWatcher that calls back into updateConfirmButton
 * and toggles the confirm button. Confirm passes the trimmed, non-empty name to onRenameSuccess
 * and then dismisses. onCreate sets the content from binding() and configures a dimmed,
 * transparent, full-width window that only the two buttons can close.
 */
package app.ui.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import model.MediaItem
import base.BaseDialog
import app.ui.binding.RenameBinding
import utils.ViewUtils
import utils.onClick
import com.brilavo.superzoomcamera.R
import java.io.File

class RenameDialog(
    context: Context,
    val file: MediaItem?,
    val onRenameSuccess: (String) -> Any?
) : BaseDialog(context) {

    override fun initViews() {
        // Tách tên file (bỏ phần đuôi)
        val fileName = File(file?.path.toString()).name
        var nameWithoutExtension = fileName
        // Only the last dot is cut, so "clip.final.mp4" gives "clip.final", and a leading-dot name
        // like ".nomedia" gives an empty string.
        val lastDotIndex = nameWithoutExtension.lastIndexOf(".")
        if (lastDotIndex != -1) {
            nameWithoutExtension = nameWithoutExtension.substring(0, lastDotIndex)
        }

        (binding() as RenameBinding).nameInput.setText(nameWithoutExtension)
        // The text was set before the watcher is added below, so the watcher does not fire for the
        // prefill and the button is styled directly instead.
        updateConfirmButton(false)
        (binding() as RenameBinding).nameInput.addTextChangedListener(
            NameTextWatcher(this, nameWithoutExtension)
        )

        // Nút Cancel
        (binding() as RenameBinding).cancelButton.onClick {
            this.dismiss()
        }

        // Nút Confirm
        (binding() as RenameBinding).confirmButton.onClick {
            // Confirm re-reads and trims the field rather than relying on the watcher's enable
            // state; an empty name leaves the dialog open and calls nothing.
            val newName = (binding() as RenameBinding).nameInput.text.toString().trim()

            // Kiểm tra tên mới có hợp lệ không
            if (newName.isNotEmpty()) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing, and its return value is ignored.
                onRenameSuccess(newName)
                this.dismiss()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val layout = inflater.inflate(
            R.layout.dialog_rename,
            null,
            false
        )

        val nameInput = ViewUtils.findChildViewById(R.id.nameInput, layout) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.nameInput))
        val errorView = ViewUtils.findChildViewById(R.id.errorView, layout) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.errorView))
        val cancelButton = ViewUtils.findChildViewById(R.id.cancelButton, layout) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.cancelButton))
        val confirmButton = ViewUtils.findChildViewById(R.id.confirmButton, layout) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.confirmButton))
        ViewUtils.findChildViewById(R.id.title, layout) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.title))

        return RenameBinding((layout as ConstraintLayout), nameInput, errorView, cancelButton, confirmButton)
    }

    fun updateConfirmButton(
        isEnabled: Boolean
    ) {
        // Requires binding() to hold a RenameBinding; NameTextWatcher calls this method on every
        // edit.
        val button = (binding() as RenameBinding).confirmButton

        val backgroundRes: Int
        val textColorRes: Int
        val backgroundTintRes: Int

        if (isEnabled) {
            backgroundRes = R.drawable.adjust_and_retouch_confirm_button_enable
            textColorRes = R.color.black
            backgroundTintRes = R.color.ee4a4b
        } else {
            backgroundRes = R.drawable.adjust_and_retouch_confirm_button_enable
            textColorRes = R.color.black
            backgroundTintRes = R.color.ee4a4b
        }

        with(button) {
            setBackgroundResource(backgroundRes)
            setTextColor(context.getColor(textColorRes))
            backgroundTintList = ColorStateList.valueOf(context.getColor(backgroundTintRes))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate and setContentView, because Android only accepts window
        // features before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Relies on binding() returning the RenameBinding built by inflateBinding.
        setContentView((binding() as RenameBinding).root)
        // Back presses and outside touches are ignored, leaving Cancel and Confirm as the only
        // exits.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Besides hiding the system bars, this edits the attributes and sets them back so the 0.7
        // dim takes effect with FLAG_DIM_BEHIND.
        window?.let {
            ViewUtils.hideSystemBars(it)
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)

            val layoutParams = it.attributes
            layoutParams.dimAmount = 0.7f
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
