/*
 * Shows a list of work progress log entries in a RecyclerView, choosing one of four row layouts
 * per entry. getItemViewType returns a layout resource id based on whether the entry has a photo
 * and a comment. onCreateViewHolder turns that id into the matching binding and LogViewHolder
 * subtype, and onBindViewHolder fills the row according to that subtype. Every row shows a caption
 * styled by event type and a progress percentage; photo rows also load the image with Glide and
 * pass taps to the shared listener. Photo paths are resolved against savePath at bind time.
 */
package app.callbacks3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.adapter.LibraryInfoAdapter
import app.support.ValueFormatter
import app.ui.binding.DetailRowBinding
import app.ui.binding.ImageTextPairBinding
import app.ui.binding.PairTextBinding
import app.ui.binding.TripleTextBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.work_progress_update.Log
import java.io.File

/**
 * savePath is prefixed verbatim to photo names, and dateAndTimeUtils formats each entry's creation
 * time. listener is handed to both photo holders and called from image taps.
 */
class WorkProgressAdapter(
    val savePath: String,
    val dateAndTimeUtils: ValueFormatter,
    val listener: PhotoClickCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are read from this list by position. The default setter makes no notify call, so
     * whoever replaces the list must refresh the adapter.
     */
    var logs: List<Log> = emptyList()

    // Uses the locally saved photo when it is readable, otherwise the remote copy
    fun resolvePhotoUrl(extractedValue: String): String {
        // An empty name returns an empty string without touching the file system.
        var url = ""
        if (extractedValue.isNotEmpty()) {
            // This is plain concatenation with no separator added, so savePath must end with one:
            // savePath '/data/photos/' and name 'a.jpg' checks '/data/photos/a.jpg'.
            var resolvedpath = savePath + extractedValue
            var photoFile = File(resolvedpath)
            // The file must exist, be a regular file rather than a directory, and be readable
            // before the local form is used.
            if (photoFile.exists() && photoFile.isFile && photoFile.canRead()) {
                url = LibraryInfoAdapter.concatPair(savePath, extractedValue)

            } else {
                // Otherwise the name is appended to a fixed remote base, with no check that the
                // remote copy exists.
                url =
                    "https://media.example/photos/" + extractedValue
            }
        }
        return url
    }

    override fun getItemViewType(position: Int): Int {
        // The returned value is a layout resource id, which onCreateViewHolder switches on; any
        // other id would make it throw.
        val item = logs[position].data
        val photoUrl = item.photoUrl
        // photoExists holds only when the list is non-null and non-empty and its first entry is
        // non-empty. This is what lets onBindViewHolder use photoUrl!![0] for the two photo
        // layouts.
        val photoExists = photoUrl != null && photoUrl.isNotEmpty() && photoUrl[0].isNotEmpty()
        // comment may be null; null and empty are treated the same.
        val commentExists = item.comment != null && item.comment.length > 0

        // An empty first photo entry falls back to the simple layout
        return when {
            // Worked cases: photos ['a.jpg'] with comment 'done' give item_image_date, and
            // ['a.jpg'] with no comment give item_image_log. Null photos with 'done' give
            // item_date_comment, while [''] with 'done' reaches the else branch and
            // item_simple_date.
            photoExists && commentExists -> {
                R.layout.item_image_date
            }

            // A photo with a missing or empty comment uses the photo-only layout.
            photoExists && !commentExists -> {
                R.layout.item_image_log
            }

            // This requires the photo list itself to be null or empty, not merely its first entry.
            commentExists && (photoUrl == null || photoUrl.isEmpty()) -> {
                R.layout.item_date_comment
            }

            !photoExists && !commentExists -> {
                R.layout.item_simple_date
            }

            else -> {
                R.layout.item_simple_date
            }
        }
    }

    override fun getItemCount(): Int {
        return logs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LogViewHolder subtypes.
        val viewHolder = holder as LogViewHolder
        val log = logs[position]

        // The four branches repeat the same steps on different binding fields: caption, background
        // colour, percentage visibility and text, then comment and photo where the layout has
        // them.
        when (viewHolder) {
            is LogViewHolder.TextViewHolder -> {
                val binding = viewHolder.binding
                val eventType = log.eventType
                val createdDate = dateAndTimeUtils.formatLogTime(log.createdDate)
                val data = log.data
                val inputValue = data.inputValue
                var text = data.userName + " | " + createdDate

                // Matching is case-insensitive through uppercase, so 'work_start' is treated as
                // 'WORK_START'.
                when (eventType.uppercase()) {
                    "CONTINUE_WORK" -> {
                        // Every branch sets both visibility and background, so a recycled row
                        // never keeps the previous entry's styling.
                        binding.subtitleText.visibility = View.GONE
                        binding.titleText.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.titleText.context,
                                R.color.light_green
                            )
                        )
                        // Approval rows hide the percentage and colour the caption green, naming
                        // the approver.
                        text = "${data.userName} Approved | $createdDate"
                    }

                    "WORK_START" -> {
                        binding.subtitleText.visibility = View.GONE
                        binding.titleText.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.titleText.context,
                                R.color.color_select
                            )
                        )
                        // Start rows drop the user name from the caption.
                        text = "Activity Started | $createdDate"
                    }

                    else -> {
                        // Any other event type keeps the default 'user | date' caption and shows
                        // the percentage.
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.titleText.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.titleText.context,
                                R.color.red_light
                            )
                        )
                    }
                }

                binding.titleText.text = text
                // Both values are truncated toward zero by toInt. With actualValue 45.7,
                // inputValue 12.3 gives '45% (+12)' and -3.2 gives '45% (-3)'. An inputValue of
                // 0.4 gives '45% (0)' through the last branch, since it is non-zero but truncates
                // to 0.
                var percentageText = if (inputValue == 0f) {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                } else if (data.inputValue.toInt() > 0) {
                    "${data.actualValue.toInt()}% (+${data.inputValue.toInt()})"
                } else {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                }
                binding.subtitleText.text = percentageText
            }

            is LogViewHolder.PhotoViewHolder -> {
                val binding = viewHolder.binding
                val eventType = log.eventType
                val createdDate = dateAndTimeUtils.formatLogTime(log.createdDate)
                val data = log.data
                val inputValue = data.inputValue
                // photoUrl!![0] relies on getItemViewType choosing this layout only when the first
                // photo entry is non-empty.
                val photoUrl = resolvePhotoUrl(log.data.photoUrl!![0])
                var text = data.userName + " | " + createdDate

                when (eventType.uppercase()) {
                    "CONTINUE_WORK" -> {
                        binding.textTwo.visibility = View.GONE
                        binding.textOne.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.textOne.context,
                                R.color.light_green
                            )
                        )
                        text = "${data.userName} Approved | $createdDate"
                    }

                    "WORK_START" -> {
                        binding.textTwo.visibility = View.GONE
                        binding.textOne.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.textOne.context,
                                R.color.color_select
                            )
                        )
                        text = "Activity Started | $createdDate"
                    }

                    else -> {
                        binding.textTwo.visibility = View.VISIBLE
                        binding.textOne.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.textOne.context,
                                R.color.red_light
                            )
                        )
                    }
                }

                binding.textOne.text = "$text"
                var percentageText = if (inputValue == 0f) {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                } else if (data.inputValue.toInt() > 0) {
                    "${data.actualValue.toInt()}% (+${data.inputValue.toInt()})"
                } else {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                }
                binding.textTwo.text = percentageText
                Glide.with(binding.imageView.context).load(photoUrl).into(binding.imageView)
                // The listener is replaced on every bind, so a recycled holder reports the URL of
                // the entry it currently shows.
                binding.imageView.setOnClickListener {
                    listener.onPhotoClick(photoUrl)
                }
            }

            is LogViewHolder.CommentViewHolder -> {
                val binding = viewHolder.binding
                val eventType = log.eventType
                val createdDate = dateAndTimeUtils.formatLogTime(log.createdDate)
                val data = log.data
                val inputValue = data.inputValue
                var text = data.userName + " | " + createdDate

                // Here the caption sits in textTwo and the percentage in textThree, while textOne
                // holds the comment.
                when (eventType.uppercase()) {
                    "CONTINUE_WORK" -> {
                        binding.textThree.visibility = View.GONE
                        binding.textTwo.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.textTwo.context,
                                R.color.light_green
                            )
                        )
                        text = "${data.userName} Approved | $createdDate"
                    }

                    "WORK_START" -> {
                        binding.textThree.visibility = View.GONE
                        binding.textTwo.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.textTwo.context,
                                R.color.color_select
                            )
                        )
                        text = "Activity Started | $createdDate"
                    }

                    else -> {
                        binding.textThree.visibility = View.VISIBLE
                        binding.textTwo.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.textTwo.context,
                                R.color.red_light
                            )
                        )
                    }
                }

                binding.textTwo.text = text
                var percentageText = if (inputValue == 0f) {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                } else if (data.inputValue.toInt() > 0) {
                    "${data.actualValue.toInt()}% (+${data.inputValue.toInt()})"
                } else {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                }
                binding.textThree.text = percentageText
                // comment is non-empty here, since this layout is only chosen when one exists.
                binding.textOne.text = data.comment
            }

            is LogViewHolder.PhotoCommentViewHolder -> {
                val binding = viewHolder.binding
                val eventType = log.eventType
                val createdDate = dateAndTimeUtils.formatLogTime(log.createdDate)
                val data = log.data
                val inputValue = data.inputValue
                val photoUrl = resolvePhotoUrl(log.data.photoUrl!![0])
                var text = data.userName + " | " + createdDate

                // In this layout, valueText is the caption, detailText the percentage, titleText
                // the comment and iconImage the photo.
                when (eventType.uppercase()) {
                    "CONTINUE_WORK" -> {
                        binding.detailText.visibility = View.GONE
                        binding.valueText.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.valueText.context,
                                R.color.light_green
                            )
                        )
                        text = "${data.userName} Approved | $createdDate"
                    }

                    "WORK_START" -> {
                        binding.detailText.visibility = View.GONE
                        binding.valueText.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.valueText.context,
                                R.color.color_select
                            )
                        )
                        text = "Activity Started | $createdDate"
                    }

                    else -> {
                        binding.detailText.visibility = View.VISIBLE
                        binding.valueText.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.valueText.context,
                                R.color.red_light
                            )
                        )
                    }
                }

                binding.valueText.text = text
                var percentageText = if (inputValue == 0f) {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                } else if (data.inputValue.toInt() > 0) {
                    "${data.actualValue.toInt()}% (+${data.inputValue.toInt()})"
                } else {
                    "${data.actualValue.toInt()}% (${data.inputValue.toInt()})"
                }
                binding.detailText.text = percentageText
                binding.titleText.text = data.comment
                Glide.with(binding.iconImage.context).load(photoUrl).into(binding.iconImage)
                // As in the photo-only row, tapping the image passes the resolved URL to listener.
                binding.iconImage.setOnClickListener {
                    listener.onPhotoClick(photoUrl)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Each layout id from getItemViewType pairs with one binding class and one holder; only
        // the photo holders get listener.
        return when (viewType) {
            R.layout.item_simple_date -> {
                // Inflating with attachToParent set to false leaves attaching the row to
                // RecyclerView.
                val binding = PairTextBinding.inflate(inflater, parent, false)
                LogViewHolder.TextViewHolder(binding)
            }

            R.layout.item_date_comment -> {
                val binding = TripleTextBinding.inflate(inflater, parent, false)
                LogViewHolder.CommentViewHolder(binding)
            }

            R.layout.item_image_log -> {
                val binding = ImageTextPairBinding.inflate(inflater, parent, false)
                LogViewHolder.PhotoViewHolder(binding, listener)
            }

            R.layout.item_image_date -> {
                val binding = DetailRowBinding.inflate(inflater, parent, false)
                LogViewHolder.PhotoCommentViewHolder(binding, listener)
            }

            else -> {
                // This is reached only for a view type that getItemViewType never returns.
                throw IllegalArgumentException("Invalid ViewType Provided")
            }
        }
    }
}
