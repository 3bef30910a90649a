package binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The list sheet's layout (dialog_list_sheet): its list and title (LambdaFactory 26). */
class ListSheetBinding(
    private val rootView: ConstraintLayout,
    val rvListSheet: RecyclerView,
    val tvSheetTitle: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
