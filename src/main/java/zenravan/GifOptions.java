package zenravan;

/**
 * Provides options to configure how Glide decodes GIFs.
 */
public final class GifOptions {
    /**
     * A {@link I.f} with the {@link I.b} format used to decode GIFs.
     */
    public static final I.f<I.b> decodeFormat =
            I.f.a(I.b.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    /**
     * A {@link I.f} that, when {@code true}, stops {@link StreamGifDecoder} from handling GIFs.
     */
    public static final I.f<Boolean> disableAnimation =
            I.f.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
