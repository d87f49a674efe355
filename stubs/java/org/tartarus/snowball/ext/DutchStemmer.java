// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// Dutch: plural, diminutive and common derivational endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class DutchStemmer extends SuffixStemmer {
    public DutchStemmer() {
        super("heden", "heid", "ingen", "", "lijk", "", "ing", "", "tje", "", "je", "", "en", "", "e", "", "s", "");
    }
}
