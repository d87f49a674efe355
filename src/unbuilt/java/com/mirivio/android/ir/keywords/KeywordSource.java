/*
 * Loads a volume's keyword-to-URL data once and caches it in a shared singleton. Keywords are
 * stored under a simplified form: lowercased, with whitespace runs collapsed to single spaces and
 * edge whitespace removed. getKeywords returns the sorted simplified keys, and getKeywordURL
 * simplifies its argument before looking it up.
 */
package com.mirivio.android.ir.keywords;

import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.content.Volume;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KeywordSource {

	public static final KeywordSource INSTANCE = new KeywordSource();
	
	private final HashMap<String, String> map = new HashMap<String, String>();
	
	private String[] keywords;
	private boolean didKeywordCheck;
	
	public void reset() {
		this.map.clear();
		this.keywords = null;
		this.didKeywordCheck = false;
	}
	
	public String[] getKeywords(Volume vol) {
		String[] keywords;
		// After the first load the cached array is returned for any volume, until reset is called.
		if (this.didKeywordCheck) {
			keywords = this.keywords;
		} else {
			Map<String, String> urls = BTBContentProvider.getInstance().getKeywordData(vol.getId(), "");
			for (Map.Entry<String, String> e : urls.entrySet()) {
				add(e.getKey(), e.getValue());
			}
			this.keywords = map.keySet().toArray(new String[map.size()]);
			Arrays.sort(this.keywords);
			this.didKeywordCheck = true;
			keywords = this.keywords;
		}
		return keywords;
	}
	
	public String getKeywordURL(Volume vol, String keyword) {
		String ref = simplifyKeyword(keyword);
		return map.get(ref);
	}

	private void add(String word, String url) {
		map.put(simplifyKeyword(word), url);
	}
	
	/**
	 * Counts changes so the input string itself is returned when nothing differs. Example: "
	 * Foo\tBar " drops the leading spaces, lowercases both capitals, turns the tab into a space
	 * and strips the trailing space, giving "foo bar". lastSep starts true, so leading whitespace
	 * is dropped.
	 */
	private static String simplifyKeyword(String s) {
		boolean lastSep = true;
		int len = s.length();
		StringBuilder sb = new StringBuilder(len);
		int changes = 0;
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			if (Character.isWhitespace(ch)) {
				if (lastSep) {
					changes++;
				} else {
					if (ch != ' ') {
						changes++;
					}
					sb.append(' ');
					lastSep = true;
				}
			} else {
				char lc = Character.toLowerCase(ch);
				if (ch != lc) {
					changes++;
				}
				sb.append(lc);
				lastSep = false;
			}
		}
		if (changes != 0 || lastSep) {
			// Removes the single trailing space left after a final whitespace run.
			if (lastSep && sb.length() > 0)  {
				sb.deleteCharAt(sb.length()-1);
			}
			return sb.toString();
		}
		return s;
	}
	
}
