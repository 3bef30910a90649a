/*
 * Base for dialogs that use a view binding: onCreate drops the title bar, inflates the subclass's
 * binding, shows it, then runs the view hook and the action hook in that order.
 */
package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.viewbinding.ViewBinding

/** A dialog with a binding: the subclass inflates it, then sets up its views and actions. */
abstract class BaseDialog(context: Context) : Dialog(context) {

    private var viewBinding: ViewBinding? = null

    /**
     * Throws until onCreate has stored the binding.
     */
    fun binding(): ViewBinding = viewBinding!!

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    open fun initViews() {}

    open fun initActions() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val created = inflateBinding(layoutInflater)
        viewBinding = created
        setContentView(created.root)
        initViews()
        initActions()
    }
}
