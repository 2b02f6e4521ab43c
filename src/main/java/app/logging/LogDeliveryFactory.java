/*
 * Pairs a logcat sender with a payload codec as a logcat line listener, and declares no methods of
 * its own.
 */
package app.logging;

import report.codec.PayloadCodec;

public final class LogDeliveryFactory implements LogcatReader.LineListener {
    public final PayloadCodec factory;
    public final LogcatSender sender;

    public LogDeliveryFactory(LogcatSender sender2, PayloadCodec factory2) {
        this.sender = sender2;
        this.factory = factory2;
    }
}
