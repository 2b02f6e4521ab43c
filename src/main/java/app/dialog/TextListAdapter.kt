/*
 * Base RecyclerView adapter that holds the list of strings its subclasses display.
 */
package app.dialog

import androidx.recyclerview.widget.RecyclerView

abstract class TextListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>(){

    var items: List<String> = emptyList();

}
