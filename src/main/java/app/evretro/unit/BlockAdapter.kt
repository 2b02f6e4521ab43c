/*
 * Shows one row per block name, with the block's units in a nested list inside that row. The owner
 * sets unitsByBlock and items (the block names in display order) and then notifies. Each bind
 * colors every literal, case-insensitive match of searchQuery in the block name. It then gives the
 * row's inner list a new UnitAdapter built from that block's units, the shared listener and the
 * same query, with selection icons turned off.
 */
package app.evretro.unit

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.TextListAdapter
import app.media.ResourceProvider
import app.ui.binding.RecyclerTextBinding2
import com.cytatec.handoff.R
import com.cytatec.handoff.models.evretro.UnitModel
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class BlockAdapter(
    val resourceProvider: ResourceProvider,
    itemSelectionListener: UnitItemSelectionListener,
    val searchQuery: String
) : TextListAdapter<RecyclerView.ViewHolder>() {

    /**
     * The selection listener is held as a UnitAdapter.UnitClickListener so it can be handed
     * unchanged to each nested UnitAdapter.
     */
    val listener: UnitAdapter.UnitClickListener = itemSelectionListener

    /**
     * Units keyed by block name; a name in items with no entry here still gets its title but no
     * new inner adapter.
     */
    var unitsByBlock: Map<String, List<UnitModel>> = emptyMap()

    inner class BlockViewHolder(val binding: RecyclerTextBinding2) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecyclerTextBinding2.inflate(LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BlockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BlockViewHolder
        val blockName = items[position]
        val binding = holder.binding
        if (searchQuery.isNotEmpty()) {
            val spannableString = SpannableStringBuilder(blockName)
            // The query is matched literally, not as a regular expression.
            val pattern = Pattern.compile(Pattern.quote(searchQuery.lowercase(Locale.getDefault())))
            val matcher: Matcher =
                pattern.matcher(blockName.lowercase(Locale.getDefault()))

            // Each match range found on the lowercased copy is colored in the original text, so
            // its case is kept: query "ab" on "Abcab" colors 0–2 and 3–5.
            while (matcher.find()) {
                val spannableStringColor = ForegroundColorSpan(
                    ContextCompat.getColor(binding.emptyText.context, R.color.teal_200)
                )
                spannableString.setSpan(
                    spannableStringColor,
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.emptyText.text = spannableString
        } else {
            binding.emptyText.text = blockName
        }

        unitsByBlock[blockName]?.let {
            val adapter = UnitAdapter(resourceProvider, listener, searchQuery, blockName, false)
            adapter.units = it
            adapter.notifyDataSetChanged()
            binding.itemList.adapter = adapter
        }
    }
}
