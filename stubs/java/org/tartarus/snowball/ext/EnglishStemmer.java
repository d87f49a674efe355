// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// English: inflectional and common derivational endings; a doubled final consonant left by
// "-ing" or "-ed" is undoubled (running -> run, stopped -> stop).
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class EnglishStemmer extends SuffixStemmer {
    public EnglishStemmer() {
        super("ational", "ate", "ization", "ize", "fulness", "ful", "iveness", "ive", "ousness", "ous",
                "ements", "", "ement", "", "ments", "", "ment", "", "ness", "", "ingly", "", "edly", "",
                "sses", "ss", "ies", "y", "ing", "", "ed", "", "ly", "",
                "ss", "ss", "us", "us", "is", "is", "s", "");
    }

    @Override
    protected String afterStrip(String stem, String removedSuffix) {
        int n = stem.length();
        if ((removedSuffix.equals("ing") || removedSuffix.equals("ed")) && n > 3) {
            char last = stem.charAt(n - 1);
            if (last == stem.charAt(n - 2) && "bdgmnprt".indexOf(last) >= 0) return stem.substring(0, n - 1);
        }
        return stem;
    }
}
