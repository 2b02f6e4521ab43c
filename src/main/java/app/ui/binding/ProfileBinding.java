package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * icon is a plain AppCompatImageView. avatar is the circular CircleImageView.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final RecyclerView listOne;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * root and innerLayout are both ConstraintLayout, and listOne and listTwo are both
     * RecyclerView. Swapping either pair compiles, and a swapped root makes getRoot return the
     * inner layout.
     */
    public ProfileBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView icon,
            @NonNull CircleImageView avatar,
            @NonNull ConstraintLayout innerLayout,
            @NonNull RecyclerView listOne,
            @NonNull RecyclerView listTwo,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.icon = icon;
        this.avatar = avatar;
        this.innerLayout = innerLayout;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
