// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// German: plural, noun and adjective endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class German2Stemmer extends SuffixStemmer {
    public German2Stemmer() {
        super("heiten", "", "keiten", "", "ungen", "", "heit", "", "keit", "", "lich", "", "isch", "", "ung", "", "ern", "", "em", "", "en", "", "er", "", "es", "", "e", "", "s", "");
    }
}
