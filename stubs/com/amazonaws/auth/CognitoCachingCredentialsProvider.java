// Stand-in for the AWS Android SDK's CognitoCachingCredentialsProvider, written for this project
// from the app's calls (no library code copied). The stand-in server asks for no credentials, so
// it only keeps what the app gives it.
package com.amazonaws.auth;

import android.content.Context;
import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, Regions region) {
        this.region = region;
    }

    public Regions getRegion() {
        return region;
    }
}
