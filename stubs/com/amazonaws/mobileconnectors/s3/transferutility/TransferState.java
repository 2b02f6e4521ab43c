// Stand-in for the AWS Android SDK's TransferState, written for this project from the app's calls
// (no library code copied): the states a transfer goes through here and the ones the app's
// listeners test for.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED,
    WAITING_FOR_NETWORK
}
