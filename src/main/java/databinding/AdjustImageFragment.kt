package databinding

/** The remove-background screen's binding, as the screen names it. */
typealias AdjustImageFragment = com.brilavo.superzoomcamera.databinding.ActivityRemoveBackgroundBinding

/** The processing screen's binding, as the screen names it. */
typealias TaskProcessingBinding = com.brilavo.superzoomcamera.databinding.ActivityTaskProcessingBinding
