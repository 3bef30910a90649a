/*
 * The flash setting; ON is sent to the camera as a continuous torch.
 */
package app.camera

enum class FlashMode {
    OFF, ON
}
