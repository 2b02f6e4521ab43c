// Stand-in for the AWS Android SDK's TransferListener, written for this project from the app's
// calls (no library code copied). The app's listeners implement it under the short names its code
// uses: a = state changed, b = progress (bytes so far, total), c = error.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void a(TransferState state);

    void b(long bytesCurrent, long bytesTotal);

    void c(Exception ex);
}
