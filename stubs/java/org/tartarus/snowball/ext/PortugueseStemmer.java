// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// Portuguese: adverb, noun, plural and final-vowel endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class PortugueseStemmer extends SuffixStemmer {
    public PortugueseStemmer() {
        super("amente", "", "ações", "", "idades", "", "mente", "", "idade", "", "ação", "", "os", "", "as", "", "es", "", "o", "", "a", "", "e", "", "s", "");
    }
}
