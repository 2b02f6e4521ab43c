/*
 * Decodes GIF data that arrives as an InputStream by buffering it in memory and delegating to a
 * ByteBuffer decoder. a accepts a source only when animation is not disabled and the header check
 * reports GIF; b then reads the stream and passes the bytes, width, height and options to
 * bufferDecoder.
 */
package zenravan;

import K.s_2;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An {@link I.i_2} that reads a GIF {@link InputStream} fully and passes the bytes
 * to a {@link ByteBuffer} decoder.
 */
public final class StreamGifDecoder implements I.i_2<InputStream, V.c_2> {
    public final I.i_2<ByteBuffer, V.c_2> bufferDecoder;
    /**
     * Used only by the header check in a, not for the read buffers in b.
     */
    public final L.b byteArrayPool;
    public final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(ArrayList<ImageHeaderParser> parsers,
                     V.a_2 bufferDecoder,
                     L.i_2 byteArrayPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean a(@NonNull InputStream source, @NonNull I.g options)
            throws IOException {
        // && short-circuits, so when disableAnimation is set the stream never reaches the header
        // check.
        return !options.c(GifOptions.disableAnimation)
                && com.bumptech.glide.load.a_2.b(parsers, source, byteArrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public s_2<V.c_2> b(
            @NonNull InputStream source, int width, int height, @NonNull I.g options)
            throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        byte[] data = null;
        try {
            int nRead;
            byte[] bufferData = new byte[16384];
            // Reads up to 16384 bytes per call until read returns -1; a 40000-byte stream needs at
            // least three reads.
            while ((nRead = source.read(bufferData)) != -1) {
                buffer.write(bufferData, 0, nRead);
            }

            buffer.flush();
            data=buffer.toByteArray();
        } catch (IOException ignored) {
        }
        // An IOException while reading is swallowed and leaves data null, so the method returns
        // null instead of throwing and drops any bytes already read.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return bufferDecoder.b(byteBuffer, width, height, options);
    }
}
