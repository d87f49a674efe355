/*
 * A stemmer that never stems: canStem and stem report false and getCurrent gives "", and one
 * shared instance serves every unsupported language.
 */
package com.mirivio.android.ir.search.analysis.lang.stemming;

import org.tartarus.snowball.Stemmer;

public final class EmptyStemmer implements Stemmer {
    public final static EmptyStemmer INSTANCE = new EmptyStemmer();

    private EmptyStemmer() {
    }

    @Override
    public String getCurrent() {
        return "";
    }

    @Override
    public boolean canStem() {
        return false;
    }

    @Override
    public void setCurrent(char[] buffer, int length) {
    }

    @Override
    public boolean stem() {
        return false;
    }
}
