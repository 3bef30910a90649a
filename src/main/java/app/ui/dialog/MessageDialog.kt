/*
 * Shows a non-cancelable information dialog whose message includes the app name, and calls an
 * optional listener when its single button line1 is tapped.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.view.Window
import utils.onClick
import app.factory.LambdaFactory
import app.ui.binding.GyroscopePanelBinding
import utils.configureCustomDialog
import com.brilavo.superzoomcamera.R

class MessageDialog(context: Context): Dialog(context){
    /**
     * Read only at tap time, so it may be set any time before the tap; when it is null the button
     * only closes the dialog.
     */
    var listener: LambdaFactory? = null
    private val binding = GyroscopePanelBinding.inflate(LayoutInflater.from(context))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.configureCustomDialog()
        (binding.line2 as TextView).text = context.getString(R.string.generate_thumbs_obtaining_information, context.getString(R.string.app_name))
        // dismiss runs first, so the listener is called after the dialog has started to close.
        binding.line1.onClick { dismiss(); listener?.invoke() }
    }
}
