// Stand-in for the AWS Android SDK's TransferNetworkLossHandler, written for this project from
// the app's calls (no library code copied). The app starts it with c(context) (the library's
// getInstance); here transfers fail rather than wait for the network, so it watches nothing.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

public class TransferNetworkLossHandler {
    private static TransferNetworkLossHandler instance;

    private TransferNetworkLossHandler() {
    }

    public static synchronized TransferNetworkLossHandler c(Context context) {
        if (instance == null) instance = new TransferNetworkLossHandler();
        return instance;
    }
}
