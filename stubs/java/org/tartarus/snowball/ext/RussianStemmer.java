// Stand-in for the Snowball stemmers (this app uses its own fork of org.tartarus.snowball, not served):
// Russian: adjective, noun and verb endings.
package org.tartarus.snowball.ext;

import org.tartarus.snowball.SuffixStemmer;

public class RussianStemmer extends SuffixStemmer {
    public RussianStemmer() {
        super("ями", "", "ами", "", "ого", "", "его", "", "ому", "", "ему", "", "ими", "", "ыми", "", "ая", "", "яя", "", "ой", "", "ей", "", "ий", "", "ый", "", "ов", "", "ев", "", "ам", "", "ям", "", "ах", "", "ях", "", "ом", "", "ем", "", "ть", "", "а", "", "я", "", "ы", "", "и", "", "о", "", "е", "", "у", "", "ю", "", "ь", "");
    }
}
