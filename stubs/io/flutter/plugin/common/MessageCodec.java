// Stand-in for the Flutter engine's MessageCodec, written for this project from the app's calls
// (no library code copied): turns a message into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
