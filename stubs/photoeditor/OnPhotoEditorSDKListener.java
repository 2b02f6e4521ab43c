// Stand-in for the photo editor SDK's OnPhotoEditorSDKListener, written for this project from the
// app's calls (no library code copied). The app's listener implements no callback, so it has none.
package photoeditor;

public interface OnPhotoEditorSDKListener {
}
