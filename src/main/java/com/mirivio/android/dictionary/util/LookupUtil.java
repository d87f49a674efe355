package com.mirivio.android.dictionary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.garridex.jni.MarisaBridge;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Looks up words and their definitions in the installed dictionaries.
 */
public class LookupUtil {

 /**
  * Reluctant match with DOTALL, so each match is one <w>...</w> block, even across line breaks,
  * and ends at the first closing tag.
  */
 private static final Pattern WORD_PATTERN = Pattern.compile("<w>.*?</w>", Pattern.DOTALL);
 /**
  * Passed to Scanner.findWithinHorizon, where a horizon of 0 means the search is not bounded. It
  * also sets the LowMemoryScanner buffer size.
  */
 private static final int WORD_SEARCH_HORIZON = 0;
 
 private LookupUtil(){}
 
 public static LookupUtil INSTANCE = new LookupUtil();
 
 /**
  * Returns the HTML string to send to the WebView to display the word definition from the given dictionary.  
  * Appends the no results and closest match strings if appropriate, as well as the copyright for the Dutch, Turkish and French dictionaries.
  * @param requestedWord The string that was queried
  * @param foundWord Some word found (not necessarily pertinent to user's request)
  * @param definition Definition HTML as found in the dictionary.  If empty then it will not appear on the screen.
  * @param dictId ID of the dictionary from which the definition came.  Used to conditionally append the copyright text if appropriate.
  */
 public String getHtmlBodyForDefinition(Context context, String requestedWord, String foundWord, String definition, String dictId) {
  StringBuilder builder = new StringBuilder();
  
  //Do we need to display the no results HTML?
  if (!requestedWord.equalsIgnoreCase(foundWord)) {
      String dictionaryName = DictionaryInfo.getById(dictId).getDisplayName(context);
      // The requested word is HTML-encoded before being wrapped in bold.
      builder.append(context.getString(R.string.dictionary_no_results_found_for_word, "<b>"+TextUtils.htmlEncode(requestedWord)+"</b>", dictionaryName));
      
      //Now we append the closest match if that exists
      if (!TextUtils.isEmpty(definition)) {
          builder.append("<br />");
          builder.append(context.getString(R.string.dictionary_closest_match));
          builder.append("<br /><br />");
      }
  }

  //Now we append the definition
  if (!TextUtils.isEmpty(definition)) {
      // Appended raw, because the definition is already HTML.
      builder.append(definition);
      
      //Some dictionaries need their copyright info appended
      if (dictId.equals(DictionaryInfo.DUTCH.getId())) {
          builder.append("<br />");
          builder.append(context.getString(R.string.dutch_dictionary_copyright_html));
      }
      else if (dictId.equals(DictionaryInfo.ENGLISH_TURKISH.getId())) {
          builder.append("<br />");
          builder.append(context.getString(R.string.turkish_dictionary_copyright_html));
      }
      else if (dictId.equals(DictionaryInfo.FRENCH.getId())){
          builder.append("<br />");
          builder.append(context.getString(R.string.french_dictionary_copyright));
      }
  }
  return builder.toString();
 }

 /**
  * Returns the given word (in one of its case variants) if the dictionary trie contains it,
  * otherwise the closest match within the allowed Levenshtein distance, or an empty string.
  */
 public String findWithTrie(String dictId, String word) {
  if (TextUtils.isEmpty(word)) {
   return "";
  }

  final DictionaryHelper dictionaryHelper = DictionaryHelper.INSTANCE;
  String dictFile = dictionaryHelper.prepareDictionary(Application.getContext(), dictId);
  if (TextUtils.isEmpty(dictFile)) {
   return "";
  }

  // Minimum query length when the word is trimmed from the end. For length 10: max(6, 6.0) gives 6
  // and max_ld = min(4, 2) = 2. For length 3: round(1.8) = 2 and max_ld = 1. For length 1:
  // round(0.6) = 1 and max_ld = 0.
  long min_chars = Math.round(Math.max(word.length() - 4, word.length() * 0.6));
  long max_ld = Math.min(word.length() - min_chars, 2); // max levenstein distance allowed

  // Starts one past the limit, so only candidates within max_ld can replace the empty result.
  long best_ld = max_ld + 1;
  // Insertion-ordered, so ties in distance go to the candidate found first, because the comparison
  // below is strict.
  Collection<String> uniq_results = new LinkedHashSet<String>();
  Collection<String> results = new ArrayList<String>();
  // one more for loop to make different cases for word.
  for (String currentWord : searchTermAlternatives(word)) {
   // Drops one trailing character per pass until the query is shorter than min_chars, widening the
   // prefix search each time.
   for (String query = currentWord; query.length() >= min_chars; query = query.substring(0, query.length() - 1)) {
    // Holds only this query's hits, so the exact-match check below ignores earlier queries.
    results.clear();
    String res[] = MarisaBridge.find(query, 50, dictFile);
    for (String str : res) {
     String[] vals = str.split("\t");
     // Keeps an entry with fewer than three tab-separated fields, or one whose second field is
     // "1".
     if (vals.length < 3 || "1".equals(vals[1])) {
      results.add(vals[0]);
     }
    }

    // Stop as soon as the current case variant itself is among the results
    if (results.contains(currentWord)) {
     return currentWord;
    }

    uniq_results.addAll(results);
   }
  }

  String bestWord = "";
  for (String w : uniq_results) {
   long cur_ld = LevenshteinDistance.LD(word, w);
   if (cur_ld < best_ld) {
    best_ld = cur_ld;
    bestWord = w;
   }
  }

  return bestWord;
 }

 /**
  * If the given word is not found, then we return an empty string.
  * Otherwise, we scan through the dictionary file and pull out the definition for the word as it is.
  */
 public String definition(String dictId, String word) {

  if(TextUtils.isEmpty(word)) {
   return "";
  }
  // Words are routed to a dictionary resource by their first two lowercase letters.
  String lowerCaseWord = word.toLowerCase();

  String comparison;
  if (word.length() == 1) {
   // A one-letter word is padded with "a", so "x" uses resource "xa".
   comparison = lowerCaseWord + "a";
  } else {
   comparison = lowerCaseWord.substring(0, 2);
  }

  if(!Character.isLetter(comparison.charAt(0)) || !Character.isLetter(comparison.charAt(1))) {
   // Any non-letter in the first two characters routes the word to resource "11".
   comparison = "11";
  }
  //First search using the exact word
  String definition = getDefinitionFromDictionary(dictId, word, comparison, "", true);

  //If we found no definition and we're using the "11" file, retry the search without the first character
  if (definition.equals("") && comparison.equals("11") && word.length()>1) {
   // Recursive retry. For example, "'hello" uses "11", then "hello" uses "he". A one-letter word
   // is not retried.
   definition = definition(dictId, word.substring(1));
  }

  return definition;
 }

 // When the lookup throws and useFallback is set, the lookup is retried once with the fallback resource.
 public String getDefinitionFromDictionary(String dictId, String word, String comparison, String definition,
                       boolean useFallback) {
  GZIPInputStream inputStream = null;
  InputStream gzippedStream = null;
  try {
   gzippedStream = DictionaryHelper.INSTANCE.openDictionaryResource(Application.getContext(), dictId,
     comparison, useFallback);
   inputStream = new GZIPInputStream(gzippedStream);
   definition = searchWordMultipleCases(word, inputStream);

  } catch (Exception ex) {
   // Only the fallback attempt logs. A failed first attempt retries once with useFallback false,
   // so the recursion stops there. On failure the passed-in definition is returned unchanged.
   if (!useFallback) {
    Log.e(getClass().getName(), "Definition lookup failed", ex);
   } else {
    //Try again with fallback file
    definition = getDefinitionFromDictionary(dictId, word, comparison, definition, false);
   }
  } finally {
   Application.getAppComponent().fileUtil().closeStream(inputStream);
   Application.getAppComponent().fileUtil().closeStream(gzippedStream);
  }
  return definition;
 }

 /**
  * Returns every <w> block whose name attribute equals one of the word's case variants,
  * concatenated in file order. Returns an empty string if none match.
  */
 private String searchWordMultipleCases(String word, InputStream inputStream) {
  ScannerWrapper scanner = new ScannerWrapper(inputStream, WORD_SEARCH_HORIZON);
  List<String> wordVariations = searchTermAlternatives(word);
  StringBuilder allCaseRegex = new StringBuilder();

  for (String variationWord : wordVariations) {
   // Quoted, so regex metacharacters in the word match literally.
   allCaseRegex.append(Pattern.quote(variationWord));
   allCaseRegex.append("|");
  }
  // Removes the trailing "|". The variant list always has four entries, so the builder is never
  // empty here.
  allCaseRegex.deleteCharAt(allCaseRegex.length() - 1);
  Pattern casePattern = Pattern.compile("name=\"(" + allCaseRegex.toString() + ")\"");

  StringBuilder sb = new StringBuilder();
  try {

   String defMatch = scanner.findWithinHorizon(WORD_PATTERN);
   while (defMatch != null) {
    Matcher m = casePattern.matcher(defMatch);
    if (m.find()) {
     sb.append(defMatch);
    }
    defMatch = scanner.findWithinHorizon(WORD_PATTERN);
   }
  } finally {
   scanner.close();
   Application.getAppComponent().fileUtil().closeStream(inputStream);
  }

  return sb.toString();
 }

 /**
  * Takes a word and returns a list with variations of the word using different cases
  */
 private List<String> searchTermAlternatives(String word) {
  List<String> allVariations = new ArrayList<String>();
  // The original word comes first, so findWithTrie tries it before the other cases. Duplicates,
  // such as an already lowercase word, are kept.
  allVariations.add(word);

  allVariations.add(word.toLowerCase());
  allVariations.add(word.toUpperCase());
  allVariations.add(titleCaseForSingleWord(word));

  return allVariations;
 }

 private String titleCaseForSingleWord(String s) {
  if (TextUtils.isEmpty(s)) {
      return "";
  }

  // Only the first character is uppercased and the rest is left as is, so "hELLO" becomes "HELLO".
  return s.substring(0, 1).toUpperCase() + (s.length() > 1 ? s.substring(1) : "");
 }

 // Uses a low-memory scanner on devices with a small memory class
 private static class ScannerWrapper {
  /**
   * Minimum memory class to initialize normal scanner
   */
  private static final int MINIMUM_MEMORY_CLASS_FOR_SCANNER = 32;
  /**
   * Exactly one of scanner and lowMemScanner is created. useLowMemScanner says which one.
   */
  Scanner scanner;
  LowMemoryScanner lowMemScanner;
  int horizon;
  boolean useLowMemScanner;

  public ScannerWrapper(InputStream inputStream, int horizon) {
   this.horizon = horizon;
   // Memory class is in megabytes. Below 32, the bounded LowMemoryScanner is used.
   long memoryClass = ((ActivityManager)Application.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
   if (memoryClass >= MINIMUM_MEMORY_CLASS_FOR_SCANNER) {
    useLowMemScanner = false;
    scanner = new Scanner(inputStream);
   } else {
    useLowMemScanner = true;
    lowMemScanner = new LowMemoryScanner(inputStream, horizon);
   }
  }

  public String findWithinHorizon(Pattern pattern) {
   if (useLowMemScanner) {
    return lowMemScanner.findWithinHorizon(pattern);
   } else {
    return scanner.findWithinHorizon(pattern, horizon);
   }
  }

  public void close() {
   if (useLowMemScanner) {
    lowMemScanner.close();
   } else {
    scanner.close();
   }
  }
 }

}
