// Stand-in for an internal type of Firebase Remote Config that the app's code names e_2 (its fetch
// metadata), written for this project from the app's calls (no library code copied). Only a copied
// library branch that no job reaches uses it: f (no back-off: the epoch) and f(attempts, until),
// which records a back-off.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

public class e_2 {
    public static final Date f = new Date(0L);

    private int attempts;
    private Date backoffUntil = f;

    public void f(int attempts, Date backoffUntil) {
        this.attempts = attempts;
        this.backoffUntil = backoffUntil;
    }
}
