// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// Italian: adverb, noun, gerund, infinitive and final-vowel endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class ItalianStemmer extends SuffixStemmer {
    public ItalianStemmer() {
        super("amente", "", "azioni", "", "azione", "", "mente", "", "ità", "", "ando", "", "endo", "", "are", "", "ere", "", "ire", "", "i", "", "e", "", "o", "", "a", "");
    }
}
