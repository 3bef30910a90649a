package commonbinding

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The input dialog's layout (dialog_input): confirm, the two fields, the field's frame and the icon (LambdaFactory 5). */
class InputDialogBinding(
    private val rootView: ConstraintLayout,
    val btnInputConfirm: TextView,
    val edtInput: EditText,
    val edtInputSecondary: EditText,
    val flInputContainer: FrameLayout,
    val ivInputIcon: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
