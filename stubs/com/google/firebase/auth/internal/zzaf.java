// Stand-in for an internal type of Firebase Authentication that the app's code names zzaf,
// written for this project from the app's calls (no library code copied). Only a library branch
// that no job reaches (MultiCallback kind 3) takes one, so it has no members.
package com.google.firebase.auth.internal;

public class zzaf {
}
