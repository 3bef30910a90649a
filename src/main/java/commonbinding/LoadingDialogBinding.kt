package commonbinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The loading dialog's layout (dialog_loading); only its root is kept (LambdaFactory 10). */
class LoadingDialogBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
