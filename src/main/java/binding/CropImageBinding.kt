package binding

/** The crop screen's binding, as the ratio handlers name it. */
typealias CropImageBinding = databinding.CropBinding
