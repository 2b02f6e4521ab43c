package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the checklist details list (layout checklist_details) that ChecklistDetailsComponentView
 * inflates into itself: the list of detail rows, which the view sizes to its content.
 */
public final class ChecklistDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ListView checklistDetailsList;

    public ChecklistDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ListView checklistDetailsList) {
        this.rootView = rootView;
        this.checklistDetailsList = checklistDetailsList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
