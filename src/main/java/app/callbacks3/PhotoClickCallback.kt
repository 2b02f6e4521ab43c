/*
 * Callback that receives the URL of a tapped photo.
 */
package app.callbacks3

interface PhotoClickCallback {
    fun onPhotoClick(photoUrl:String)
}
