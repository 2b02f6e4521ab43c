package listeners

/** A tapped attachment in a comment list (CommentAdapter): its link is handed on. */
interface OnFileClickListener {
    fun onFileClick(attachment: String)
}
