// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// the interface its callers and its in-tree stemmers (EmptyStemmer, JapaneseStemmer) use.
package org.tartarus.snowball;

public interface Stemmer {
    /** False when this stemmer has nothing to do for its language. */
    boolean canStem();

    /** The word to stem: the first length characters of buffer. */
    void setCurrent(char[] buffer, int length);

    /** Stems the current word; true when it could be processed. */
    boolean stem();

    String getCurrent();
}
