// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// Spanish: adverb, noun, gerund, infinitive, plural and final-vowel endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class SpanishStemmer extends SuffixStemmer {
    public SpanishStemmer() {
        super("amente", "", "aciones", "", "idades", "", "ación", "", "mente", "", "idad", "", "iendo", "", "ando", "", "ar", "", "er", "", "ir", "", "os", "", "as", "", "es", "", "o", "", "a", "", "e", "", "s", "");
    }
}
