/*
 * Recursive-descent parser that turns tokens from QueryParserTokenManager into queries built by a
 * QueryBuilder. strict parses the input as an implicit AND of NOT, bracket, skip, OR and term
 * clauses, then requires end of input. Tokens are pulled lazily into a linked chain hanging off
 * token. jj_ntk caches the next token's kind and is reset to -1 after each consumption. The jj_2_*
 * and jj_3* methods scan ahead along that chain without consuming, to choose between an OR group
 * and a single term. A mismatch restores the position and raises ParseException.
 */
package com.mirivio.android.ir.search.query.parser;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.QueryBuilder;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.ParseException;
import com.mirivio.android.ir.search.stream.Token;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class QueryParser {

	/**
	 * quick check to see if search keys are used
	 */
	private static Pattern queryKeys;

	/**
	 * Finds '*', '|', '~', or a letter directly followed by '+', so "dog+" is true and "a b" is
	 * false. The pattern is compiled on the first call and reused.
	 */
	public static boolean hasKeywords(String q) {
		if (queryKeys == null) {
			queryKeys = Pattern.compile("([\\*\\|~]|([a-zA-Z][\\+]))");
		}
		return queryKeys.matcher(q).find();
	}

	private List createList() {
		return new LinkedList();
	}

	/**
	 * strict query structure
	 */
	public Query strict() throws ParseException {
		Query result = null;

		// anything but end of input starts a query
		if (((jj_ntk == -1) ? jj_ntk() : jj_ntk) != 0) {
			result = relaxedAndQuery(false);
		}
		// Kind 0 ends input; any token left after the query makes this call throw.
		jj_consume_token(0);
		return queryBuilder.optimize(result);
	}

	/**
	 * Collects clauses into one AND until a clause comes back null, which happens only at end of
	 * input through recoverOrThrowForCompound. Inside brackets, kind 9 returns the list without
	 * consuming the token, so bracketQuery can consume it.
	 */
	private Query relaxedAndQuery(boolean stopAsClose) throws ParseException {
		List list = createList();
		while (true) {
			Query result = null;
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case 7:
				result = notQuery();
				break;
			case 8:
				result = bracketQuery();
				break;
			case 11:
			case 12:
			case 13:
			case 15:
			case 16:
			case 17:
			case 18:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				result = andFullQuery();
				break;
			case 10:
				result = skipQuery();
				break;
			case 9:
				// a closing bracket only ends a bracketed group
				if (stopAsClose) {
					return queryBuilder.newAndQuery(list);
				}
			// Outside brackets, a closing bracket falls through to here and, not being end of
			// input, raises ParseException.
			default:
				result = recoverOrThrowForCompound(jj_ntk);
				break;
			}
			if (result == null) {
				break;
			}
			list.add(result);
		}
		return queryBuilder.newAndQuery(list);
	}

	private Query andFullQuery() throws ParseException {
		// Lookahead with an Integer.MAX_VALUE budget: a term followed by kind 6 means an OR group;
		// otherwise a lone term is tried.
		if (jj_2_1(2147483647)) {
			return orQuery();
		}
		if (jj_2_2(2147483647)) {
			return termQuery();
		}
		return recoverOrThrowForCompound(jj_ntk);
	}

	/**
	 * Makes the same choice as andFullQuery, but returns a SingleDepthQuery for use inside a
	 * negated bracket.
	 */
	private SingleDepthQuery andTermQuery() throws ParseException {
		if (jj_2_3(2147483647)) {
			return orQuery();
		}
		if (jj_2_4(2147483647)) {
			return termQuery();
		}
		return recoverOrThrowForSingle(jj_ntk);
	}

	/**
	 * Empty brackets produce an AND of an empty list.
	 */
	private Query bracketQuery() throws ParseException {
		jj_consume_token(8);
		Query result = relaxedAndQuery(true);
		jj_consume_token(9);
		return result;
	}

	/**
	 * Reads a term and then pairs of a kind-6 token and a term, so two kind-6 separators give an
	 * OR of three terms. The loop stops at the first token after a term that isn't kind 6.
	 */
	private SingleDepthQuery orQuery() throws ParseException {
		List list = createList();
		// we expect at least 2 terms for OR
		list.add(termQuery());
		while (true) {
			jj_consume_token(6);
			list.add(termQuery());
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case 6:
				continue;
			default:
				break;
			}
			break;
		}
		return queryBuilder.newOrQuery(list);
	}

	/**
	 * Kind 7 negates what follows: another kind 7 recurses, a bracket negates the inner term or OR
	 * group, and a term kind negates that term.
	 */
	private SingleDepthQuery notQuery() throws ParseException {
		Token token = jj_consume_token(7);
		SingleDepthQuery result = null;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case 0:
		case 6:
		case 9:
			// nothing to negate: the token is taken as a plain term
			result = queryBuilder.newTermQuery(token.image, TermType.NOT);
			break;
		case 7:
			result = notQuery();
			break;
		// Only a term or OR group is allowed inside a negated bracket, not a full AND.
		case 8:
			jj_consume_token(8);
			result = andTermQuery();
			jj_consume_token(9);
			result = queryBuilder.newNotQuery(result);
			break;
		case 11:
		case 12:
		case 13:
		case 15:
		case 16:
		case 17:
		case 18:
		case 22:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
			result = termQuery();
			result = queryBuilder.newNotQuery(result);
			break;
		default:
			result = recoverOrThrowForSingle(jj_ntk);
			break;
		}
		return result;
	}

	/**
	 * function - always match
	 */
	public final SingleDepthQuery skipQuery() throws ParseException {
		jj_consume_token(10);
		return queryBuilder.newSkipQuery();
	}

	/**
	 * Word kinds go to wordTerm and kinds 11 to 13 to regexTerm. At end of input the result is
	 * null; any other kind throws.
	 */
	private SingleDepthQuery termQuery() throws ParseException {
		SingleDepthQuery result = null;

		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case 15:
		case 16:
		case 17:
		case 18:
		case 22:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
			result = wordTerm();
			break;
		case 11:
		case 12:
		case 13:
			result = regexTerm();
			break;
		default:
			result = recoverOrThrowForSingle(jj_ntk);
			break;
		}

		return result;
	}

	private SingleDepthQuery wordTerm() throws ParseException {
		Token token;
		TermType type;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case 18:
			token = jj_consume_token(18);
			type = TermType.ACRONYM;
			break;
		case 16:
			token = jj_consume_token(16);
			type = TermType.POSSESSIVE;
			break;
		case 17:
			token = jj_consume_token(17);
			type = TermType.COMPOSITE;
			break;
		case 22:
			token = jj_consume_token(22);
			type = TermType.ENG_WORD;
			// nextImage only peeks: the next token counts only if it is kind 29, has image "+" and
			// sits at this token's offset plus one. Otherwise it stays for the next clause.
			if ("+".equals(nextImage(29, token.offset + 1))) {
				// a '+' right after the word asks for a phonetic match
				jj_consume_token(29);
				return queryBuilder.newPhoneticQuery(token.image, type);
			}
			break;
		case 25:
			token = jj_consume_token(25);
			type = TermType.KATAKANA;
			break;
		case 26:
			token = jj_consume_token(26);
			type = TermType.KANJI;
			break;
		case 24:
			token = jj_consume_token(24);
			type = TermType.HIRAGANA;
			break;
		case 27:
			token = jj_consume_token(27);
			type = TermType.GENERIC_WORD;
			break;
		case 15:
			token = jj_consume_token(15);
			type = TermType.NUMERIC;
			break;
		case 28:
			token = jj_consume_token(28);
			type = TermType.META;
			break;
		case 29:
			token = jj_consume_token(29);
			type = TermType.MISC;
			break;
		default:
			return recoverOrThrowForSingle(jj_ntk);
		}
		return queryBuilder.newTermQuery(token.image, type);
	}

	private SingleDepthQuery regexTerm() throws ParseException {
		Token token;
		TermType type;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case 11:
			token = jj_consume_token(11);
			type = TermType.ENG_WORD;
			break;
		case 12:
			token = jj_consume_token(12);
			type = TermType.GENERIC_WORD;
			break;
		case 13:
			token = jj_consume_token(13);
			type = TermType.NUMERIC;
			break;
		default:
			return recoverOrThrowForSingle(jj_ntk);
		}
		return queryBuilder.newRegexQuery(token.image, type);
	}

	private final QueryParserTokenManager token_source;
	private final QueryBuilder queryBuilder;

	/**
	 * The last consumed token; its next chain holds tokens already read ahead, so lookahead and
	 * consumption share them.
	 */
	private Token token;
	/**
	 * The next token's kind, or -1 when not yet looked up; each switch then reads it through
	 * jj_ntk().
	 */
	private int jj_ntk;
	/**
	 * Current position and furthest token reached during a lookahead scan; jj_la is the remaining
	 * budget of new tokens.
	 */
	private Token jj_scanpos;
	private Token jj_lastpos;
	private int jj_la;
	private Token jj_nt;

	/**
	 * End of input (kind 0) gives null so that callers end their loops. Any other kind goes to
	 * jj_consume_token(-1), which throws a ParseException naming the next token unless that
	 * token's kind is -1.
	 */
	private SingleDepthQuery recoverOrThrowForSingle(int tokenToRecover)
			throws ParseException {
		if (tokenToRecover != 0) {// anything but end of input is an error
			jj_consume_token(-1);
			throw new ParseException();
		} else {
			return null;
		}
	}

	private Query recoverOrThrowForCompound(int tokenToRecover)
			throws ParseException {
		return recoverOrThrowForSingle(tokenToRecover);
	}

	/**
	 * Follows the chain, fetching from the token manager only when no read-ahead token exists. On
	 * a kind mismatch it restores the old position before throwing, so token.next is the offending
	 * token for the message.
	 */
	private Token jj_consume_token(int tokenExpected) throws ParseException {
		Token oldToken = token;
		if (oldToken.next != null) {
			token = oldToken.next;
		} else {
			token = oldToken.next = token_source.getNextToken();
		}
		jj_ntk = -1;

		if (token.kind == tokenExpected) {
			return token;
		}
		token = oldToken;
		throw generateParseException();
	}

	/**
	 * Unwinds a lookahead at once when the budget runs out on a match; jj_2_* catch it as success,
	 * and one shared instance is reused.
	 */
	private static final class LookaheadSuccess extends Error {
	}

	private final LookaheadSuccess jj_ls = new LookaheadSuccess();

	/**
	 * Returns true on a mismatch and false on a match, the inverted sense every jj_3* method uses.
	 * Each token read past jj_lastpos costs one unit of jj_la, and a match at budget zero throws
	 * jj_ls.
	 */
	private boolean jj_scan_token(int kind) {
		if (jj_scanpos == jj_lastpos) {
			jj_la--;
			if (jj_scanpos.next == null) {
				jj_scanpos = jj_lastpos = (jj_scanpos.next = token_source
						.getNextToken());
			} else {
				jj_scanpos = jj_lastpos = jj_scanpos.next;
			}
		} else {
			jj_scanpos = jj_scanpos.next;
		}

		if (jj_scanpos.kind != kind) {
			return true;
		} else if (jj_la == 0 && jj_scanpos == jj_lastpos) {
			throw jj_ls;
		} else {
			return false;
		}
	}

	/**
	 * Starts a scan at the current position without moving token; accepts when jj_3_1 returns
	 * false or LookaheadSuccess is thrown.
	 */
	private boolean jj_2_1(int maxLookAhead) {
		jj_la = maxLookAhead;
		jj_lastpos = jj_scanpos = token;
		boolean accepted;
		try {
			accepted = !jj_3_1();
		} catch (LookaheadSuccess ls) {
			accepted = true;
		}
		return accepted;
	}

	/**
	 * Accepts when a single term starts here.
	 */
	private boolean jj_2_2(int maxLookAhead) {
		jj_la = maxLookAhead;
		jj_lastpos = jj_scanpos = token;
		boolean accepted;
		try {
			accepted = !jj_3_2();
		} catch (LookaheadSuccess ls) {
			accepted = true;
		}
		return accepted;
	}

	/**
	 * Same test as jj_2_1, used by andTermQuery.
	 */
	private boolean jj_2_3(int maxLookAhead) {
		jj_la = maxLookAhead;
		jj_lastpos = jj_scanpos = token;
		boolean accepted;
		try {
			accepted = !jj_3_3();
		} catch (LookaheadSuccess ls) {
			accepted = true;
		}
		return accepted;
	}

	/**
	 * Same test as jj_2_2, used by andTermQuery.
	 */
	private boolean jj_2_4(int maxLookAhead) {
		jj_la = maxLookAhead;
		jj_lastpos = jj_scanpos = token;
		boolean accepted;
		try {
			accepted = !jj_3_4();
		} catch (LookaheadSuccess ls) {
			accepted = true;
		}
		return accepted;
	}

	private boolean jj_3_2() {
		 if (jj_3R_3())
		 return true;
		return false;
	}

	/**
	 * Fails unless a term token is followed by kind 6.
	 */
	private boolean jj_3_1() {
		if (jj_3R_3())
			return true;
		if (jj_scan_token(6))
			return true;
		return false;
	}

	/**
	 * Tries the eleven word kinds that wordTerm accepts, rewinding jj_scanpos to xsp after every
	 * miss; fails only if none match.
	 */
	private boolean jj_3R_6() {
		Token xsp = jj_scanpos;
		if (jj_scan_token(22)) {
			jj_scanpos = xsp;
			if (jj_scan_token(16)) {
				jj_scanpos = xsp;
				if (jj_scan_token(17)) {
					jj_scanpos = xsp;
					if (jj_scan_token(18)) {
						jj_scanpos = xsp;
						if (jj_scan_token(27)) {
							jj_scanpos = xsp;
							if (jj_scan_token(24)) {
								jj_scanpos = xsp;
								if (jj_scan_token(25)) {
									jj_scanpos = xsp;
									if (jj_scan_token(26)) {
										jj_scanpos = xsp;
										if (jj_scan_token(15)) {
											jj_scanpos = xsp;
											if (jj_scan_token(28)) {
												jj_scanpos = xsp;
												if (jj_scan_token(29))
													return true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	private boolean jj_3R_5() {
		if (jj_3R_7())
			return true;
		return false;
	}

	private boolean jj_3R_4() {
		if (jj_3R_6())
			return true;
		return false;
	}

	/**
	 * Tries the regex kinds 11 to 13, rewinding after each miss.
	 */
	private boolean jj_3R_7() {
		Token xsp = jj_scanpos;
		if (jj_scan_token(11)) {
			jj_scanpos = xsp;
			if (jj_scan_token(12)) {
				jj_scanpos = xsp;
				if (jj_scan_token(13))
					return true;
			}
		}
		return false;
	}

	/**
	 * A term is a word kind or, failing that, a regex kind, the same split termQuery uses.
	 */
	private boolean jj_3R_3() {
		Token xsp = jj_scanpos;
		if (jj_3R_4()) {
			jj_scanpos = xsp;
			if (jj_3R_5())
				return true;
		}
		return false;
	}

	private boolean jj_3_4() {
		if (jj_3R_3())
			return true;
		return false;
	}

	private boolean jj_3_3() {
		if (jj_3R_3())
			return true;
		if (jj_scan_token(6))
			return true;
		return false;
	}

	/**
	 * token starts as an empty sentinel whose next is filled on the first lookup; jj_ntk set to -1
	 * forces that lookup.
	 */
	public QueryParser(CharStream stream, QueryBuilder builder) {
		this.queryBuilder = builder;
		token_source = new QueryParserTokenManager(stream);
		token = new Token();
		jj_ntk = -1;
	}

	/**
	 * Reports the token after token, where jj_consume_token leaves the offending one; kind 0 is
	 * shown as <EOF>.
	 */
	private ParseException generateParseException() {
		int errorOffset = token.next.offset;
		String tokenImage = (token.next.kind == 0) ? "<EOF>" : token.next.image;
		return new ParseException("Parse error at offset " + errorOffset + ".  Encountered: " + tokenImage);
	}

	/**
	 * Peeks at the next kind, fetching and linking a token if none is buffered, and caches the
	 * kind in jj_ntk.
	 */
	private int jj_ntk() {
		if ((jj_nt = token.next) == null) {
			return jj_ntk = (token.next = token_source.getNextToken()).kind;
		} else {
			return jj_ntk = jj_nt.kind;
		}
	}

	/**
	 * Peeks without consuming and returns the next token's image only when both its kind and its
	 * offset match, otherwise null. A fetched token is linked into the chain so that later
	 * consumption reuses it.
	 */
	private String nextImage(int expectedKind, int expectedOffset) {
		Token next = token.next;
		if (next == null) {
			token.next = token_source.getNextToken();
			next = token.next;
			if (next == null) {
				return null;
			}
		}

		if (expectedKind != next.kind || expectedOffset != next.offset) {
			return null;
		}

		return next.image;
	}
}
