package com.mirivio.android.dictionary;

import com.garridex.jni.MarisaBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's marisa library (for the tests that look words up): on a device the app loads the native marisa library,
 * which the JVM can't load; here Debian's marisa tools do the same prefix search in the dictionary's word index.
 */
@Implements(MarisaBridge.class)
public class ShadowMarisaBridge {
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The index's words that start with the query, at most maxResults of them. */
    @Implementation
    public static String[] find(String query, int maxResults, String dictFile) {
        try {
            Process search = new ProcessBuilder("marisa-predictive-search", "-n", String.valueOf(maxResults), dictFile).start();
            try (OutputStream in = search.getOutputStream()) {
                in.write((query + "\n").getBytes(StandardCharsets.UTF_8));
            }
            List<String> words = new ArrayList<>();
            // "N found", then a line "id<TAB>word<TAB>query" per word
            for (String line : new String(search.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] fields = line.split("\t");
                if (fields.length > 1) {
                    words.add(fields[1]);
                }
            }
            search.waitFor();
            return words.toArray(new String[0]);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
