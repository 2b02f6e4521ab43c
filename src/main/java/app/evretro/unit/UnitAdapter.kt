/*
 * Binds a list of units to rows showing the name, an optional description line and an add or
 * remove icon. Each literal, case-insensitive occurrence of searchQuery in a name is colored, and
 * grouped units get an expand arrow. The icon is shown only when selectable is true. Taps on the
 * row or on the icon both go to the listener's onUnitClick with the unit, this adapter's blockName
 * and the row's current position; onUnitInfo is not called here.
 */
package app.evretro.unit

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.ResourceProvider
import app.ui.binding.IconTextRowBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.evretro.UnitModel
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class UnitAdapter(
    val resourceProvider: ResourceProvider,
    val itemClickListener: UnitClickListener,
    val searchQuery: String,
    val blockName: String?,
    val selectable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by the owner, which must call a notify method itself because this plain
     * property triggers no refresh.
     */
    var units: List<UnitModel> = emptyList()
    
    inner class UnitViewHolder(val binding: IconTextRowBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun getItemCount(): Int = units.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding2 = IconTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UnitViewHolder(binding2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as UnitViewHolder
        val unit = units[position]
        val binding2 = holder.binding
        if (searchQuery.isNotEmpty()) {
            val spannableString = SpannableStringBuilder(unit.name)
            // The query is matched literally, not as a regular expression.
            val pattern = Pattern.compile(Pattern.quote(searchQuery.lowercase(Locale.getDefault())))
            val matcher: Matcher = pattern.matcher(unit.name.lowercase(Locale.getDefault()))

            // find() walks the lowercased name left to right and adds one span per match; "pu" in
            // "Pump PU" colors 0–2 and 5–7.
            while (matcher.find()) {
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(binding2.subtitleText.context, R.color.teal_200)),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding2.subtitleText.text = spannableString
        } else {
            binding2.subtitleText.text = unit.name
        }

        if (unit.grouped) {
            binding2.subtitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more_24dp, 0, 0, 0)
            // Padding is in pixels, and the else branch resets both the drawable and the padding
            // because a recycled row keeps whatever the previous unit set.
            binding2.subtitleText.compoundDrawablePadding = 16
        } else {
            binding2.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding2.subtitleText.compoundDrawablePadding = 0
        }

        if (selectable) {
            binding2.iconImage.visibility = View.VISIBLE
        } else {
            binding2.iconImage.visibility = View.GONE
        }
        // Chosen by isSelected whether or not the icon is visible: selected units show the delete
        // icon, others the add icon.
        if (unit.isSelected) {
            binding2.iconImage.setImageDrawable(resourceProvider.getDrawable(R.drawable.ic_delete_circle_24dp))
        } else {
            binding2.iconImage.setImageDrawable(resourceProvider.getDrawable(R.drawable.ic_add_circle_24dp))
        }
        if (!unit.description.isNullOrEmpty()) {
            binding2.titleText.text = unit.description.toString()
            binding2.titleText.visibility = View.VISIBLE
        }
        else {
            binding2.titleText.visibility = View.GONE
        }
        binding2.rootLayout.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it follows moves
            // made since the row was bound.
            itemClickListener.onUnitClick(unit, blockName, holder.adapterPosition)
        }

        binding2.iconImage.setOnClickListener {
            itemClickListener.onUnitClick(unit, blockName, holder.adapterPosition)
        }
    }

    interface UnitClickListener {
        fun onUnitClick(unit: UnitModel, blockName: String?, position: Int)
        fun onUnitInfo(unit: UnitModel, blockName: String?)
    }
}
