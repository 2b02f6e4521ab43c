// Stand-in for Firebase Authentication's FirebaseAuth, written for this project from the app's
// calls (no library code copied). Sign-in is not rebuilt: signInWithCustomToken accepts the token
// and reports a signed-in user whose uid is the token's "uid" claim (a JWT from the stand-in
// server), or the whole token when it is not a JWT. Listeners hear each change of user.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    /** The auth-state listener, under the name the app's SignedInListener implements. */
    public interface a_2 {
        void a(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<a_2> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The custom token is empty"));
        }
        FirebaseUser user = new FirebaseUser(uidOf(token));
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** The listener hears the current state at once and every change after. */
    public void addAuthStateListener(a_2 listener) {
        listeners.add(listener);
        listener.a(this);
    }

    public void removeAuthStateListener(a_2 listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (a_2 l : listeners) l.a(this);
    }

    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                JsonElement claims = JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
                if (claims.isJsonObject()) {
                    JsonObject o = claims.getAsJsonObject();
                    if (o.has("uid")) return o.get("uid").getAsString();
                    if (o.has("sub")) return o.get("sub").getAsString();
                }
            } catch (RuntimeException notAJwt) {
                // falls through: the token itself is the uid
            }
        }
        return token;
    }
}
