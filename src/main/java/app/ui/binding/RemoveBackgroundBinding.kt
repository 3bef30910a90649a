package app.ui.binding

/** The remove-background screen's binding, as the canvas actions name it. */
typealias RemoveBackgroundBinding = com.brilavo.superzoomcamera.databinding.ActivityRemoveBackgroundBinding
