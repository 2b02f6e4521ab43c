/*
 * Holds extension helpers for Android views, activities, contexts and strings, plus a conversion
 * from a map to a Bundle. Each function works on its own. The only state kept between calls is the
 * tab mediator that attachMediator stores in the tab bar's tag.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Attaches a mediator of this tab bar and [pager], after detaching the one attached before (kept on
 * the tab bar's tag), so data shown again does not add a mediator each time. The pager must
 * already have its adapter.
 */
fun TabLayout.attachMediator(pager: ViewPager2, strategy: TabLayoutMediator.TabConfigurationStrategy) {
  (tag as? TabLayoutMediator)?.detach()
  // Keeping the mediator in tag replaces any other object stored there, so this tab bar's tag must
  // be left to this function.
  tag = TabLayoutMediator(this, pager, strategy).also { it.attach() }
}

/**
 * Passes the full text to listener after each edit. Every call adds another watcher, and earlier
 * ones stay attached. A null Editable arrives as the string "null".
 */
fun EditText.setTextChangeListener(listener: (String) -> Unit) {
  addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
      listener.invoke(editable.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
  })
}

/**
 * Hides the soft keyboard using the focused view's window token, or, when nothing has focus, the
 * token of a newly created view.
 */
fun Activity.hideKeyboard() {
  val activity = this
  val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  val activeView = activity.getCurrentFocus()
  if (activeView != null) {
    inputMethodManager.hideSoftInputFromWindow(activeView.getWindowToken(), 0)
  } else {
    inputMethodManager.hideSoftInputFromWindow(View(activity).getWindowToken(), 0)
  }
}

/**
 * Returns true only when the active network's capabilities report transport code 1, 0 or 3. A
 * missing ConnectivityManager, missing capabilities or any other transport gives false.
 */
fun Context.isNetworkAvailable(): Boolean {
  val context = this
  val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
  if (connectivityManager != null) {
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
    if (networkCapabilities != null) {
      if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) ||
          networkCapabilities.hasTransport(3)) {
        return true
      }
      return false
    }
  }
  return false
}

/**
 * Left-pads with '0' to two characters: "5" becomes "05", "" becomes "00", and "123" is returned
 * unchanged.
 */
fun ensureMinLength(str: String): String {
  // Only strings shorter than 2 characters go through padStart.
  return if (str.length < 2) str.padStart(2, '0') else str
}

// Builds a string from the upper-cased first letter of each whitespace-separated word.
fun toPascalCase(str: String?): String {
  // Null or empty input yields "_" rather than an empty result.
  if (str == null || str.length == 0) {
    return "_"
  }
  // Splits on runs of whitespace by hand: the text before each match becomes one part, and the
  // tail after the last match is added at the end.
  val compile: Pattern = Pattern.compile("\\s+")
  val matcher: Matcher = compile.matcher(str)
  val words: List<String>
  if (!matcher.find()) {
    words = listOf(str.toString())
  } else {
    val parts = ArrayList<String>(10)
    var lastIndex = 0
    do {
      parts.add(str.subSequence(lastIndex, matcher.start()).toString())
      lastIndex = matcher.end()
    } while (matcher.find())
    parts.add(str.subSequence(lastIndex, str.length).toString())
    words = parts
  }
  val builder = StringBuilder()
  for (word in words) {
    // Leading or trailing whitespace produces empty parts, which are skipped here. For example, "
    // hello big world" gives "HBW", while an all-whitespace string gives "", not "_".
    if (word.length > 0) {
      val firstChar = word[0].toString()
      val upperFirstChar = firstChar.uppercase()
      builder.append(upperFirstChar)
    }
  }
  return builder.toString()
}

/**
 * Copies each entry using the put method of the first branch whose type matches, so branch order
 * decides. For example, a Bundle goes through putBundle even though it is also Parcelable. A null
 * value, or a type no branch accepts, throws IllegalArgumentException.
 */
fun Map<out String?, Any?>.toBundle(): Bundle {
  val bundle = Bundle()
  for ((next, value) in this) {
    when (value) {
      is IBinder -> bundle.putBinder(next, value)
      is Bundle -> bundle.putBundle(next, value)
      is Byte -> bundle.putByte(next, value)
      is ByteArray -> bundle.putByteArray(next, value)
      is Char -> bundle.putChar(next, value)
      is CharArray -> bundle.putCharArray(next, value)
      is CharSequence -> bundle.putCharSequence(next, value)
      is Float -> bundle.putFloat(next, value)
      is FloatArray -> bundle.putFloatArray(next, value)
      is Parcelable -> bundle.putParcelable(next, value)
      is Serializable -> bundle.putSerializable(next, value)
      is Short -> bundle.putShort(next, value)
      is ShortArray -> bundle.putShortArray(next, value)
      is Int -> bundle.putInt(next, value)
      is IntArray -> bundle.putIntArray(next, value)
      is Long -> bundle.putLong(next, value)
      is LongArray -> bundle.putLongArray(next, value)
      is Double -> bundle.putDouble(next, value)
      is DoubleArray -> bundle.putDoubleArray(next, value)
      is String -> bundle.putString(next, value)
      else -> throw IllegalArgumentException(value.toString() + " is of a type that is not currently supported")
    }
  }
  return bundle
}

/** Shows [message] in a long snackbar on this view, anchored to [anchor] when one is given. */
fun View.snackBar(message: String, anchor: View? = null) {
    val bar = com.google.android.material.snackbar.Snackbar.make(this, message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
    // The anchor is skipped when it is the same view the snackbar is made on.
    if (anchor != null && anchor !== this) bar.setAnchorView(anchor)
    bar.show()
}

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}
