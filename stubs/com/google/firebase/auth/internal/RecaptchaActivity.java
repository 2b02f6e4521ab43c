// Stand-in for Firebase Authentication's RecaptchaActivity, written for this project from the
// app's calls (no library code copied). Only a copied library branch that no job reaches (opening
// a reCAPTCHA page in a browser) names it, so it is a plain activity.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
}
