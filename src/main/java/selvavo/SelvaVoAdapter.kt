/*
 * Shows SelvaVo entries one per row, with the rejecting party and formatted time as subtitle, the
 * description as title and an optional photo. The list is set from outside and the adapter does
 * not notify itself, so the owner must call a notify method after setRejectHistories. Photo paths
 * are resolved to URLs through ImageStore and loaded with Glide, and a tap passes that URL to the
 * ActionHandler.
 */
package selvavo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.support.ValueFormatter
import app.media.ImageStore
import app.ui.binding.ImageTextBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.models.activityhistory.SelvaVo

class SelvaVoAdapter(
    private val fileUtils: ImageStore,
    private val dateAndTimeUtils: ValueFormatter,
    val listener: ActionHandler?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rejectHistories: List<SelvaVo> = emptyList()

    fun setRejectHistories(rejectHistories: List<SelvaVo>) {
        this.rejectHistories = rejectHistories
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rejectHistories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val selvaVo = rejectHistories[position]
        // Subtitle reads "<rejectedBy> | <formatted time>"; a null rejectedAt is formatted as an
        // empty string.
        val rejectedByDate = selvaVo.rejectedBy +
                " | " + dateAndTimeUtils.formatLogTime(selvaVo.rejectedAt.orEmpty())
        viewHolder.binding.apply {
            subtitleText.text = rejectedByDate

            // Each branch sets visibility explicitly because rows are recycled, so a reused row
            // would otherwise keep the previous entry's state.
            if (
                !selvaVo.rejectInspectionDescription.isNullOrEmpty()
            ) {
                titleText.isVisible = true
                titleText.text = selvaVo.rejectInspectionDescription
            } else {
                titleText.isGone = true
            }

            if (
                !selvaVo.rejectInspectionPhotoUrl.isNullOrEmpty()
            ) {
                iconImage.isVisible = true
                // The click sends the resolved URL rather than the stored path, so the listener
                // receives the same URL Glide loaded.
                val imageUrl = fileUtils.getImageUrl(selvaVo.rejectInspectionPhotoUrl.orEmpty())
                Glide.with(iconImage.context).load(imageUrl).into(iconImage)
                iconImage.setOnClickListener {
                    // With a null listener the tap does nothing.
                    listener?.onImageClicked(imageUrl)
                }
            } else {
                iconImage.isGone = true
            }
        }
    }

    inner class ItemViewHolder(val binding: ImageTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
