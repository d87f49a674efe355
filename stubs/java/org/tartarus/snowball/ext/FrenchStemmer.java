// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// French: plural, adverb, noun and adjective endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class FrenchStemmer extends SuffixStemmer {
    public FrenchStemmer() {
        super("issements", "", "issement", "", "ations", "", "ation", "", "ements", "", "ement", "", "ences", "", "ence", "", "euses", "", "euse", "", "ités", "", "ité", "", "ives", "", "ive", "", "eaux", "eau", "aux", "al", "ifs", "", "if", "", "es", "", "s", "", "e", "");
    }
}
