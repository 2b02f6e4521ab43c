package app.dialog

import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StickyHeaderBinding
import java.util.Locale
import java.util.regex.Pattern

class StickyHeaderDecoration(
    private val adapter: TextListAdapter<*>,
    root: View,
    private val query: String?
) : RecyclerView.ItemDecoration(){

    /**
     * Bound lazily, on the first draw that uses it.
     */
    private val binding by lazy { StickyHeaderBinding.bind(root) }

    private val headerView: CardView get() = binding.root

    /**
     * The function `onDrawOver` is responsible for drawing the sticky header view on top of the
     * RecyclerView.
     *
     * @param canvas The `canvas` parameter represents the Canvas on which the drawing will be performed.

    @param parent The `parent` parameter represents the `RecyclerView` that the `StickyHeader`
    decoration is attached to. It is the parent view that contains the list items.

    @param state The `state` parameter in the `onDrawOver` function refers to the current state
    of the `RecyclerView`.
     */
    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)

        val topChild = parent.getChildAt(0)
        val secondChild = parent.getChildAt(1)
        val currentPos = parent.getChildAdapterPosition(topChild)
        // A position with no entry in items, including a negative one, shows an empty header.
        val text = if (currentPos < 0) "" else {
            if(currentPos >= adapter.items.size){
                ""
            }else{
                adapter.items[currentPos]
            }

        }
        // To apply colored span to matching query string
        if (!query.isNullOrEmpty()) {
            val spanString = SpannableStringBuilder(text)
            // Quoting makes the query match literally, and lowercasing both sides makes the match
            // ignore case.
            val pattern = Pattern.compile(Pattern.quote(query.lowercase(Locale.getDefault())))
            val matcher = pattern.matcher(text.lowercase(Locale.getDefault()))
            while (matcher.find()) {
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(binding.headerTitle.context, R.color.DodgerBlue)),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.headerTitle.text = spanString
        } else {
            binding.headerTitle.text = text.toString()
        }

/* Measures and lays out the sticky header view across the full width of the root view. */
        if (topChild != null) {
            // Width is fixed to the root view's width, and the unspecified height lets the header
            // take its natural height.
            headerView.measure(
                View.MeasureSpec.makeMeasureSpec(topChild.rootView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            headerView.layout(topChild.rootView.left, 0,
                topChild.rootView.right, headerView.measuredHeight)
        }

/* This code block is responsible for determining the translation value of the sticky header view
based on the position of the second child in the RecyclerView. */
        canvas.save()
        var translation: Int
        if (secondChild != null) {
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                headerView.context.resources.displayMetrics
            ).toInt()
            // Push-up point: with the header bottom at 100px and 8dp = 16px at density 2, a second
            // row whose top is 90 shifts the header by 90 - 116 = -26.
            val headerOffset = headerView.bottom + margin
            val headerId = headerView.id
            val nextTitleView = secondChild.findViewById<View>(headerId)
            // If the next row's view with the header's id is gone, that row does not push. The
            // header then stays pinned at 0, or follows the first row down when that row's top is
            // positive.
            translation = if (nextTitleView?.visibility == View.GONE) {
                Math.max(topChild?.top ?: 0, 0)
            } else if (secondChild.top > headerOffset) {
                Math.max(topChild?.top ?: 0, 0)
            } else {
                secondChild.top - headerOffset
            }
        } else {
            translation = Math.max(topChild?.top ?: 0, 0)
        }

        // Draw the header view with the calculated translation
        canvas.translate(0f, translation.toFloat())
        headerView.draw(canvas)
        // Restore undoes the translation so it does not affect anything drawn after the header.
        canvas.restore()
    }


}
