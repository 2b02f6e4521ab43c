/*
 * Shows file versions in a RecyclerView, one row per list entry, with the name and version, a
 * formatted date, the uploader and the size. Rows are bound from the list in the order given. A
 * tap on a row's icon passes a map of that file's name, id, version and creation time to the
 * FileDataCallback. Null entries give a blank row with no click action.
 */
package app.history

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InfoRowBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.FileHistoryData

class FileHistoryAdapter(
    private val files: List<FileHistoryData?>,
    val onClickListener: FileDataCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class FileHistoryViewHolder(val binding: InfoRowBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileHistoryViewHolder(
            InfoRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only makes FileHistoryViewHolder instances.
        val binding = (holder as FileHistoryViewHolder).binding
        val item = files[position]
        if (item != null) {
            binding.titleText.run {
                val fileAndVersion = item.originalFileName + " (v" + item.version + ")"
                val spanFile = SpannableString(fileAndVersion)
                // Only the " (vN)" suffix is tinted: for "a.pdf (v3)" the span runs from 5 to 10,
                // so the name keeps the default color.
                spanFile.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context, R.color.extra_text
                        )
                    ),
                    item.originalFileName.length, fileAndVersion.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = spanFile
            }
            binding.subtitleText.setText(item.formattedDate)
            // prefer userName, then actualUserName, then userId
            val userName = if (!item.userName.isNullOrEmpty()) {
                item.userName
            } else if (item.actualUserName.length > 0) {
                item.actualUserName
            } else {
                item.userId
            }
            binding.statusText.setText(userName)

            // Sizes are in bytes: 1,572,864 gives 1536.0 KB, which reaches 1024, so the row shows
            // "1.5 MB"; 512,000 gives "500.0 KB".
            val size = item.size / 1024.0
            if (size >= 1024) {
                binding.valueText.setText(
                    String.format(
                        "%.1f",
                        item.size / 1024.0 / 1024.0
                    ) + " MB"
                )
            } else {
                binding.valueText.setText(String.format("%.1f", item.size / 1024.0) + " KB")
            }

            // A new map is made on each bind and captured by the click lambda, so each row reports
            // its own file even after the holder is recycled.
            val fileData = HashMap<String?, Any?>()
            fileData["fileName"] = item.fileName
            fileData["fileId"] = item.fileId
            fileData["version"] = item.version
            fileData["createdAt"] = item.createdAt
            binding.iconImage.setOnClickListener {
                onClickListener.onResult(fileData)
            }
        } else {
            // Recycled holders keep the previous row's text and listener, so a null entry clears
            // all of them.
            binding.titleText.text = null
            binding.subtitleText.text = null
            binding.statusText.text = null
            binding.valueText.text = null
            binding.iconImage.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }
}
