package binding

import androidx.viewbinding.ViewBinding

/** The binding a Java screen builds in createBinding (its root view and the views it names). */
interface ScreenBinding : ViewBinding
