// Stand-in for the Flutter engine's DartExecutor, written for this project from the app's calls
// (no library code copied). No Dart code runs here: it is the engine's messenger, delivering a
// message sent on a channel to the handler set for that channel in this process, so a test can
// play the Dart side of the app's channels. A message to a channel with no handler gets a null
// reply.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (callback != null) callback.reply(null);
            return;
        }
        handler.onMessage(message, callback == null ? reply -> { } : callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
