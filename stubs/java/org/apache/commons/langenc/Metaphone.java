// Stand-in for org.apache.commons.langenc (not served; not commons-codec): only the members this app calls.
// Lawrence Philips' Metaphone for English words: letters only, codes cut at maxCodeLength.
package org.apache.commons.langenc;

public class Metaphone implements PhoneticEncoder {
    private final int maxCodeLength;

    public Metaphone(int maxCodeLength) {
        this.maxCodeLength = maxCodeLength;
    }

    @Override
    public CharSequence encode(char[] word, int length) {
        StringBuilder w = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = Character.toUpperCase(word[i]);
            if (c >= 'A' && c <= 'Z') w.append(c);
        }
        StringBuilder code = new StringBuilder();
        if (w.length() == 0) return code;
        String s = w.toString();
        if (s.startsWith("KN") || s.startsWith("GN") || s.startsWith("PN") || s.startsWith("AE") || s.startsWith("WR")) {
            s = s.substring(1);
        } else if (s.charAt(0) == 'X') {
            s = "S" + s.substring(1);
        } else if (s.startsWith("WH")) {
            s = "W" + s.substring(2);
        }
        int n = s.length();
        for (int i = 0; i < n && code.length() < maxCodeLength; i++) {
            char c = s.charAt(i);
            char prev = i > 0 ? s.charAt(i - 1) : 0;
            char next = i + 1 < n ? s.charAt(i + 1) : 0;
            char next2 = i + 2 < n ? s.charAt(i + 2) : 0;
            if (c == prev && c != 'C') continue;
            switch (c) {
                case 'A': case 'E': case 'I': case 'O': case 'U':
                    if (i == 0) code.append(c);
                    break;
                case 'B':
                    if (!(prev == 'M' && i == n - 1)) code.append('B');
                    break;
                case 'C':
                    if (next == 'I' && next2 == 'A' || next == 'H') {
                        code.append(prev == 'S' && next == 'H' ? 'K' : 'X');
                    } else if (next == 'I' || next == 'E' || next == 'Y') {
                        if (prev != 'S') code.append('S');
                    } else {
                        code.append('K');
                    }
                    break;
                case 'D':
                    code.append(next == 'G' && isFrontVowel(next2) ? 'J' : 'T');
                    break;
                case 'G':
                    if (next == 'H' && !(i + 2 >= n || isVowel(next2))) break;
                    if (next == 'N' && (i + 2 == n || s.startsWith("ED", i + 2) && i + 4 == n)) break;
                    code.append(isFrontVowel(next) && prev != 'G' ? 'J' : 'K');
                    break;
                case 'H':
                    if ("CSPTG".indexOf(prev) >= 0) break;
                    if (isVowel(prev) && !isVowel(next)) break;
                    code.append('H');
                    break;
                case 'K':
                    if (prev != 'C') code.append('K');
                    break;
                case 'P':
                    code.append(next == 'H' ? 'F' : 'P');
                    break;
                case 'Q':
                    code.append('K');
                    break;
                case 'S':
                    code.append(next == 'H' || next == 'I' && (next2 == 'O' || next2 == 'A') ? 'X' : 'S');
                    break;
                case 'T':
                    if (next == 'I' && (next2 == 'O' || next2 == 'A')) code.append('X');
                    else if (next == 'H') code.append('0');
                    else if (!(next == 'C' && next2 == 'H')) code.append('T');
                    break;
                case 'V':
                    code.append('F');
                    break;
                case 'W': case 'Y':
                    if (isVowel(next)) code.append(c);
                    break;
                case 'X':
                    code.append('K');
                    if (code.length() < maxCodeLength) code.append('S');
                    break;
                case 'Z':
                    code.append('S');
                    break;
                default: // F J L M N R
                    code.append(c);
            }
        }
        return code;
    }

    private static boolean isVowel(char c) {
        return c == 'A' || c == 'E' || c == 'I' || c == 'O' || c == 'U';
    }

    private static boolean isFrontVowel(char c) {
        return c == 'E' || c == 'I' || c == 'Y';
    }
}
