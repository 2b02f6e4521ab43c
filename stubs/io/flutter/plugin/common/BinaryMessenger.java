// Stand-in for the Flutter engine's BinaryMessenger, written for this project from the app's
// calls (no library code copied). There is no Dart side here: a messenger passes encoded
// messages between channel handlers in this process (see DartExecutor).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
