/*
 * One class backs several unrelated callbacks, and each reads target as a different type. As an Rx
 * Function, apply branches on kind: logout, bulk document delete, list mapping, or a single
 * document fetch. As a jsoup NodeVisitor, it flattens nodes into a StringBuilder target with
 * single spaces between blocks. It also loads files through a Codec target and sets camera status
 * and hint views. Each path casts target only when it runs, so a target of the wrong type fails
 * with ClassCastException on that path alone.
 */
package app.handlers

import android.text.TextUtils
import android.util.Log
import android.view.View
import bindings.CameraViewBinding
import app.logging.Codec
import app.logging.FileLoader
import app.store.DocumentRepository
import com.couchbase.lite.Database
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.internal.zzaf
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.io.IOException
import kotlinx.coroutines.rx3.rxSingle

// kind selects which of the merged callbacks this instance serves
class MultiCallback : Function<Any, Any>, FileLoader, org.jsoup.select.NodeVisitor {

    var target: Any? = null
    val kind: Int

    /**
     * Kind 2 has no target, so any member that reaches a cast of target fails on such an instance.
     */
    constructor() {
        this.kind = 2
    }

    constructor(arg: zzaf) {
        this.kind = 3
        // checkNotNull rejects a null argument here, before target is set.
        target = Preconditions.checkNotNull(arg)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Adds at most one space per call, and only when the buffer does not end in a space.
     */
    override fun tail(node: org.jsoup.nodes.Node, depth: Int) {
        if (node is org.jsoup.nodes.Element) {
            // A space follows a block element only when a text node comes directly after it, so
            // "<div>x</div>y" becomes "x y" and not "xy"; an element sibling gets its space from
            // head instead.
            if (node.tag().isBlock && node.nextSibling() is org.jsoup.nodes.TextNode) {
                val sb = target as StringBuilder
                if (!(sb.isNotEmpty() && sb[sb.length - 1] == ' ')) {
                    sb.append(' ')
                }
            }
        }
    }

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val s = o as String
                val viewModel = target as ProjectViewModel
                // The FCM token is removed on the server (the repository's logout call).
                return rxSingle { viewModel.onBoardingRepository.logout(s) }
            }
            4 -> {
                val database = o as Database
                // Ids with no matching document are skipped, and the result is Unit rather than a
                // count.
                for (id in target as List<String>) {
                    val document = database.defaultCollection?.getDocument(id)
                    if (document != null) {
                        database.defaultCollection?.delete(document)
                    }
                }
                return Unit
            }
            5 -> {
                val list = o as List<*>
                return (target as DocumentRepository).mapList(list)
            }
            else -> {
                val database = o as Database
                val document = database.defaultCollection?.getDocument(target as String)
                // A missing document or a null default collection ends in NullPointerException
                // from the !! operator.
                return document!!.toMap()
            }
        }
    }

    override fun head(node: org.jsoup.nodes.Node, depth: Int) {
        // head runs before a node's children and appends text as it is. A block or br element adds
        // one space unless the buffer is empty or already ends in a space. For "<p>a</p><p>b</p>",
        // the second p adds the space, giving "a b". The cast to StringBuilder happens for every
        // node type.
        val sb = target as StringBuilder
        if (node is org.jsoup.nodes.TextNode) {
            sb.append(node.text())
        } else if (node is org.jsoup.nodes.Element) {
            if (sb.length > 0) {
                val tag = node.tag()
                if ((tag.isBlock || tag.name == "br") && !(sb[sb.length - 1] == ' ')) {
                    sb.append(' ')
                }
            }
        }
    }

    fun setStatusText(s: String?) {
        ((target as CameraActivity).binding as CameraViewBinding).statusText.setText(s)
    }

    fun setStatusVisible(visible: Boolean) {
        val binding = (target as CameraActivity).binding as CameraViewBinding
        // GONE also releases the view's layout space, unlike INVISIBLE.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.statusText.setVisibility(visibility)
    }

    fun setHintText(text: String) {
        ((target as CameraActivity).binding as CameraViewBinding).hintText.setText(text)
    }

    fun showHint() {
        ((target as CameraActivity).binding as CameraViewBinding).hintText.setVisibility(View.VISIBLE)
    }

    fun isDebugLoggingEnabled(): Boolean {
        val measurement = target as app.crypto.util.I0_2
        // Returns true only when b is empty and Log.isLoggable accepts DEBUG for the tag from
        // logger.x(); j(logger) runs first, on that branch only.
        if (TextUtils.isEmpty(measurement.b)) {
            val logger = measurement.i
            app.crypto.util.I0_2.j(logger)
            if (Log.isLoggable(logger.x(), Log.DEBUG)) {
                return true
            }
        }
        return false
    }

    override fun load(file: File): Any? {
        var entry: Any? = null
        try {
            // Bugfender's log-file loader (library branch, no job reaches it); its FileUtils.readFile
            // is the file's lines joined without terminators, and its LogEntry2 (app/logging, library
            // copies left out of the build) is not rebuilt.
            val text = file.readLines().joinToString("")
            // Only IOException is caught; any decode error reaches the caller.
            entry = (target as Codec).decode(text)
        } catch (e: IOException) {
            // an unreadable file yields null
        }
        return entry
    }

    companion object {
        // digits, '#' and '*'
        @JvmStatic
        fun isTagNameChar(c: Int): Boolean {
            // Any other value, negative ones included, returns false.
            return c in 48..57 || c == 35 || c == 42
        }
    }
}
