package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytatec.handoff.custom.CustomTextInputLayout;

/**
 * Views of the login screen (layout activity_on_boarding_login), built by hand in
 * OnBoardingLoginActivity.inflateBinding: login button, content, the message label, the user name
 * and password fields with their layouts, the forgot-password link, progress and footer.
 */
public final class ActivityOnBoardingLoginBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button BtnLogin;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final TextView TvSkipAccount;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final CustomTextInputLayout passwordLayout;

    @NonNull
    public final CustomTextInputLayout userNameLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Arguments in the order inflateBinding passes them: the label is the message text, the
     * forgot-password link is TvSkipAccount and the footer is the error text.
     */
    public ActivityOnBoardingLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button BtnLogin,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText,
            @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull TextView TvSkipAccount,
            @NonNull ProgressBar loadingView, @NonNull CustomTextInputLayout passwordLayout,
            @NonNull CustomTextInputLayout userNameLayout, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.BtnLogin = BtnLogin;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.TvSkipAccount = TvSkipAccount;
        this.loadingView = loadingView;
        this.passwordLayout = passwordLayout;
        this.userNameLayout = userNameLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The names the login handlers give the same views.
     */
    @NonNull
    public EditText getUserNameInput() {
        return etUsername;
    }

    @NonNull
    public TextView getErrorView() {
        return errorText;
    }

    @NonNull
    public CustomTextInputLayout getTextInputLayout() {
        return userNameLayout;
    }
}
