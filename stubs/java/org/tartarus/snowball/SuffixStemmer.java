// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// the shared part of the language stemmers. Each one is a small suffix-stripping rule set: the first
// rule whose suffix ends the word, leaving at least MIN_STEM characters, replaces that suffix.
// A rule that maps a suffix to itself keeps words with that ending unchanged.
package org.tartarus.snowball;

public abstract class SuffixStemmer implements Stemmer {
    private static final int MIN_STEM = 3;

    /** Pairs of suffix and replacement, longest suffixes first. */
    private final String[] rules;
    private String current = "";

    protected SuffixStemmer(String... rules) {
        this.rules = rules;
    }

    @Override
    public boolean canStem() {
        return true;
    }

    @Override
    public void setCurrent(char[] buffer, int length) {
        current = new String(buffer, 0, length);
    }

    @Override
    public boolean stem() {
        if (current.isEmpty()) return false;
        for (int i = 0; i < rules.length; i += 2) {
            String suffix = rules[i];
            if (current.endsWith(suffix) && current.length() - suffix.length() >= MIN_STEM) {
                current = afterStrip(current.substring(0, current.length() - suffix.length()), suffix) + rules[i + 1];
                break;
            }
        }
        return true;
    }

    /** Lets a language tidy the stem left once a suffix is removed. */
    protected String afterStrip(String stem, String removedSuffix) {
        return stem;
    }

    @Override
    public String getCurrent() {
        return current;
    }
}
