package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cytatec.handoff.R;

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

    @NonNull
    public static ChecklistDetailsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.checklistDetailsList;
            ListView checklistDetailsList = ViewBindings.findChildViewById(rootView, id);
            if (checklistDetailsList == null) {
                break missingId;
            }
            return new ChecklistDetailsBinding((LinearLayout) rootView, checklistDetailsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
