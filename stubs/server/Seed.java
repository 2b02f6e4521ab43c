/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Finds and reads the seed files: stubs/server/seed.json (system property standin.seed) and
 * stubs/server/seed-docs.json beside it (system property standin.seedDocs). A relative default is
 * looked up from the working directory and, failing that, from its parents.
 */
final class Seed {
    static final String SEED_PROPERTY = "standin.seed";
    static final String DOCS_PROPERTY = "standin.seedDocs";
    private static final String DEFAULT = "stubs/server/seed.json";

    static Path seedFile() {
        String p = System.getProperty(SEED_PROPERTY);
        if (p != null && !p.isBlank()) return existing(Paths.get(p));
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve(DEFAULT);
            if (Files.isRegularFile(candidate)) return candidate;
        }
        throw new IllegalStateException("No " + DEFAULT + " under " + dir + " or its parents; set -D" + SEED_PROPERTY);
    }

    static Path docsFile(Path seed) {
        String p = System.getProperty(DOCS_PROPERTY);
        return existing(p != null && !p.isBlank() ? Paths.get(p) : seed.resolveSibling("seed-docs.json"));
    }

    static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Path existing(Path p) {
        if (!Files.isRegularFile(p)) throw new IllegalStateException("Seed file not found: " + p.toAbsolutePath());
        return p;
    }
}
