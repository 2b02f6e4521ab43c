package app.jallalio.ui

/** A UI event of the snag update sheet: a photo added, or the close request with its inputs. */
class ProjectSnagUpdateUiEvent(val action: Action, val state: State) {

    enum class Action { PHOTO_ADDED, SNAG_CLOSE_REQUEST }

    sealed class State {
        class PhotoAdded(val photoPath: String?) : State()
        class SnagCloseRequest(val snagId: String, val photoPath: String, val comment: String?) : State()
    }

    /** The added photo's path; null for other events. */
    fun getValue(): String? = (state as? State.PhotoAdded)?.photoPath
}
