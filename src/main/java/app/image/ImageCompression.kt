// The app's names for the image compressor library (id.zelory.compressor): the compressor, the
// list of constraints a compression applies, and the default size/format/quality constraint.
package app.image

typealias ImageCompressor = id.zelory.compressor.Compressor

typealias ImageList = id.zelory.compressor.constraint.Compression

typealias BitmapCompressor = id.zelory.compressor.constraint.DefaultConstraint
