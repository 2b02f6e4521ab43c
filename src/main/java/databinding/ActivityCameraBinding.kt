package databinding

/**
 * The camera screen's binding (layout camera_view): CameraActivity's binding, which its users cast
 * to bindings.CameraViewBinding, and its binding2, cast to this name, are that one binding.
 */
typealias ActivityCameraBinding = bindings.CameraViewBinding
