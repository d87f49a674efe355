/*
 * Gives per-language analysis for search tokens: stop-word checks, stems and phonetic keys, chosen
 * by the language code parsed in the constructor. The stemmer and the stop-word list are built on
 * first use and kept for the life of the instance. Stop words come from a UTF-8 asset, are sorted
 * once and are found by binary search. getStem and getPhonetic both fill the same buffer field,
 * and only English gets a phonetic encoder.
 */
package com.mirivio.android.ir.search.analysis.lang;

import com.mirivio.android.Application;
import com.mirivio.android.ir.search.analysis.input.WordExtractorTokenManager;
import com.mirivio.android.ir.search.analysis.lang.stemming.EmptyStemmer;
import com.mirivio.android.ir.search.analysis.lang.stemming.JapaneseStemmer;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.CharString;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.langenc.Metaphone;
import org.apache.commons.langenc.PhoneticEncoder;
import org.tartarus.snowball.Stemmer;
import org.tartarus.snowball.ext.DutchStemmer;
import org.tartarus.snowball.ext.EnglishStemmer;
import org.tartarus.snowball.ext.FrenchStemmer;
import org.tartarus.snowball.ext.German2Stemmer;
import org.tartarus.snowball.ext.ItalianStemmer;
import org.tartarus.snowball.ext.PortugueseStemmer;
import org.tartarus.snowball.ext.RussianStemmer;
import org.tartarus.snowball.ext.SpanishStemmer;

public class NaturalLanguageAnalysisImpl implements NaturalLanguageAnalysis {

    /**
     * Group 1 is the first run of word characters and group 2 the optional run after one non-word
     * separator, so "pt-BR" gives "pt" and "BR". Underscore is a word character, so "en_US"
     * matches as one run and becomes the whole language code.
     */
    private static Pattern langCodePattern = Pattern.compile("^(\\w+)(?:\\W(\\w+))?$");
    private Stemmer stemmer;
    private PhoneticEncoder phonetic;
    private final CharString buffer = new CharString(10);
    protected final String langCode;
    protected final String countryCode;
    /**
     * Null until the first stop-word lookup, then a sorted array that is empty when no list could
     * be loaded, so a failed load is not retried.
     */
    private String[] stopWords;

    public NaturalLanguageAnalysisImpl(String languageCode) {
        Matcher m = langCodePattern.matcher(languageCode);
        if (m.find()) {
            langCode = m.group(1);
            countryCode = m.group(2) != null ? m.group(2) : "";
        } else {
            langCode = languageCode;
            countryCode = "";
        }
        
        // Every other language keeps phonetic null, which makes getPhonetic return an empty
        // string.
        if (langCode.equals("en"))
            phonetic = new Metaphone(5);
    }

    @Override
    public boolean isStopWord(String image, int kind) {
        // Kinds 17 and 22 are looked up for every language, and kinds 19 and 20 only for "ja" by
        // falling through; all other kinds are never stop words. Since getStopwordFile has no "ja"
        // entry, that lookup meets an empty list.
        switch(kind) {
            default:
                return false;

            case 19:
            case 20:
                if (!langCode.equals("ja"))
                    return false;
            case 17:
            case 22:
                break;
        }

        if (stopWords == null)
            stopWords = loadStopWords();

        return stopWords.length > 0 && search(stopWords, image) >= 0;
    }

    /**
     * Binary search ordered by compareToIgnoreCase that returns the index of a match, else minus
     * the insertion point minus one; {"a","c"} with key "b" ends with low 1 and returns -2.
     */
    private static int search(String[] a, String key) {
        int low = 0;
        int high = a.length - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int compare = a[mid].compareToIgnoreCase(key);
            if (compare < 0)
                low = mid + 1;
            else if (compare > 0)
                high = mid - 1;
            else
                return mid; // key found
        }
        return -(low + 1); // key not found.
    }

    @Override
    public String getStem(String image) {
        if (stemmer == null)
            stemmer = findStemmer();
        // EmptyStemmer reports false here, so unsupported languages get an empty stem.
        if (stemmer.canStem()) {
            buffer.clear();
            // Stemming sees the lowercased word. JapaneseStemmer keeps this buffer's array itself,
            // so the result is read before the buffer is reused.
            buffer.appendLowercase(image);
            stemmer.setCurrent(buffer.getChars(), buffer.length());

            // When stem() reports false the method returns an empty string, not the unchanged
            // word.
            if (stemmer.stem()) {
                return stemmer.getCurrent();
            }
        }
        return "";
    }

    @Override
    public String getPhonetic(String image) {
        // Words of three characters or fewer get no key, and encodings shorter than two characters
        // are dropped; unlike stemming, case is kept.
        if (phonetic != null && image.length() > 3) {
            buffer.clear();
            buffer.append(image);
            CharSequence cs = phonetic.encode(buffer.getChars(), buffer.length());
            if (cs.length() >= 2) {
                return cs.toString();
            }
        }
        return "";
    }

    /**
     * Unlisted codes share the EmptyStemmer singleton.
     */
    private Stemmer findStemmer() {
        if (langCode.equals("en"))
            return new EnglishStemmer();
        if (langCode.equals("nl"))
            return new DutchStemmer();
        if (langCode.equals("fr"))
            return new FrenchStemmer();
        if (langCode.equals("de"))
            return new German2Stemmer();
        if (langCode.equals("it"))
            return new ItalianStemmer();
        if (langCode.equals("pt"))
            return new PortugueseStemmer();
        if (langCode.equals("ru"))
            return new RussianStemmer();
        if (langCode.equals("es"))
            return new SpanishStemmer();
        if (langCode.equals("ja"))
            return new JapaneseStemmer();
        return EmptyStemmer.INSTANCE;
    }

    /**
     * Returns null for "ja" and any unlisted code, which loadStopWords turns into an empty list.
     */
    private String getStopwordFile() {
        if (langCode.equals("en"))
            return "english_stop.txt";
        if (langCode.equals("nl"))
            return "dutch_stop.txt";
        if (langCode.equals("fr"))
            return "french_stop.txt";
        if (langCode.equals("de"))
            return "german_stop.txt";
        if (langCode.equals("it"))
            return "italian_stop.txt";
        if (langCode.equals("pt"))
            return "portuguese_stop.txt";
        if (langCode.equals("ru"))
            return "russian_stop.txt";
        if (langCode.equals("es"))
            return "spanish_stop.txt";
        return null;
    }


    @Override
    public TokenProvider createTokenProvider(CharStream in) {
        return new WordExtractorTokenManager(in);
    }

    /**
     * Any exception while opening or reading the asset is swallowed and yields an empty array.
     */
    private String[] loadStopWords() {
        try {
            String name = getStopwordFile();
            if (name != null) {
                InputStream in = Application.getContext().getAssets().open("resources/search/stopwords/" + name);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                LinkedList<String> sw = new LinkedList<String>();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are trimmed and blank ones are skipped, so an empty line never becomes
                    // a stop word.
                    line = line.trim();
                    if (line.length() > 0)
                        sw.add(line);
                }
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String[] data = sw.toArray(new String[sw.size()]);
                // The list is sorted in natural String order before it is cached.
                Arrays.sort(data);
                return data;
            }
        } catch (Exception e) {
        }
        return new String[0];
    }
}
