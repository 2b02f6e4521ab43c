/*
 * Stands in for a library internal (obfuscated name) that only copied library code calls: branches
 * of the app's R8-merged callback classes that no job reaches (here app.handlers.TokenRefreshCallback's
 * Firebase Auth token-refresh and reCAPTCHA roles; Firebase Auth is not served). Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package J3;

/** Firebase Auth's reCAPTCHA token continuation. */
public class v_2 {
    public Object b(String token) { return null; }
}
