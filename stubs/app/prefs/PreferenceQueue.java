/*
 * Stands in for a library internal under a renamed name (Firebase Messaging's shared-preferences
 * backed queue) that only a copied library branch calls (app.agenda.callbacks.CallbackRunnable
 * kind 1, its state writer). Written for this project from that call: only the fields it reads.
 */
package app.prefs;

import android.content.SharedPreferences;
import java.util.ArrayDeque;

public class PreferenceQueue {
    public final ArrayDeque<String> _setValues = new ArrayDeque<>();
    public SharedPreferences _prefs;
    public String _key = "";
    public String _separator = ",";
}
