// Stand-in for the AWS Android SDK's TransferUtilityOptions, written for this project from the
// app's calls (no library code copied): the app only makes the default options.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferUtilityOptions {
    public TransferUtilityOptions() {
    }
}
