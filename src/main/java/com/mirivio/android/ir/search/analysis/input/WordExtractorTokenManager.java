/*
 * Splits a CharStream into Tokens: getNextToken skips characters in the mask 0x100002600L, then
 * tries the single-character literal kinds before running a nondeterministic automaton whose live
 * states sit in a double-buffered set. The automaton follows all live states one character at a
 * time and records the lowest-numbered kind accepted at the furthest position. It stops when no
 * state survives or input ends, after which getNextToken pushes back characters read past the
 * match and builds the Token. Character classes come from bit masks below 128 and from 256-bit
 * tables chosen by the high byte above that; input matching nothing throws
 * TokenMgrFailedException.
 */
package com.mirivio.android.ir.search.analysis.input;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenMgrFailedException;
import com.mirivio.android.ir.search.stream.TokenProvider;

// -------------------------------------------------------------------------------------------------
/**
 * The word extractor token manager.
 */
public class WordExtractorTokenManager implements TokenProvider
{
    /**
     * Two halves of 19 slots each: one half holds the states being processed for the current
     * character while the other collects the states for the next one, and jjMoveNfa_0 swaps the
     * halves after each character.
     */
    private final int[] jjstateSet = new int[2 * 19];


    /**
     * Each table is four longs, that is 256 bits, indexed by word (value >> 6) and bit (value &
     * 63) of either the low byte or the high byte of a character, as the jjCanMove methods choose.
     */
    private final static long[] jjbitVec0 = { 0L, 0xffff000000000000L, 0xffffffffL, 0x0L };
    private final static long[] jjbitVec1 = { 0L, 0xffffffffffff0000L, 0xffffL, 0x0L };
    private final static long[] jjbitVec2 = { 0x289L, 0x20000000L, 0x101000L, 0x0L };
    private final static long[] jjbitVec3 = { 0x10L, 0x280000000040L, 0x0L, 0x0L };
    private final static long[] jjbitVec4 = { 0x0L, 0xaL, 0x0L, 0x0L };
    private final static long[] jjbitVec5 = { 0x0L, 0x0L, 0x0L, 0x8000000L };
    private final static long[] jjbitVec6 = { 0x0L, 0x4000000000000000L, 0x0L, 0x0L };
    private final static long[] jjbitVec7 = { 0x3ff0000L, 0x0L, 0x0L, 0x0L };
    private final static long[] jjbitVec8 = { 0x0L, 0xfffffffffffffffeL, 0xffffffffL, 0x0L };
    private final static long[] jjbitVec9 = { 0x0L, 0x0L, 0xfffffffe00000000L, 0xf7ffffffffffffffL };
    private final static long[] jjbitVec10 = { 0x0L, 0x0L, 0x0L, 0xffff000000000000L };
    private final static long[] jjbitVec11 = { 0x0L, 0xffffffc000000000L, 0xffffffffL, 0x0L };
    private final static long[] jjbitVec12 = { 0xfff0000000000000L, 0xffbfffffffb59fffL, 0x7fffffffL, 0x200000000000000L };
    private final static long[] jjbitVec14 = { 0x0L, 0x0L, 0xffffffffffffffffL, 0xfffffffffffffL };
    private final static long[] jjbitVec15 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0x3fffffL };
    private final static long[] jjbitVec16 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0x3fffffffffffffL, 0x0L };
    private final static long[] jjbitVec17 = { 0xfffffffffffffd76L, 0xffffffffdfffffffL, 0xffffffffffefefffL, 0xffffffffffffffffL };
    private final static long[] jjbitVec18 = { 0xffffffffffffffefL, 0xffffd7ffffffffbfL, 0xffffffffffffffffL, 0xffffffffffffffffL };
    private final static long[] jjbitVec19 = { 0xffffffffffffffffL, 0xfffffffffffffff5L, 0xffffffffffffffffL, 0xffffffffffffffffL };
    private final static long[] jjbitVec20 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xfffffffff7ffffffL };
    private final static long[] jjbitVec21 = { 0xffffffffffffffffL, 0xbfffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL };
    private final static long[] jjbitVec22 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0x3fffffffffL, 0x0L };
    private final static long[] jjbitVec23 = { 0xffff3fffffffffffL, 0x7ffffffffffL, 0x0L, 0x0L };
    private final static long[] jjbitVec24 = { 0xfffffffeL, 0x0L, 0x0L, 0x0L };
    private final static long[] jjbitVec25 = { 0x0L, 0x0L, 0x0L, 0xff7fffffff7fffffL };
    private final static long[] jjbitVec26 = { 0xf8000001fc00fffeL, 0x3ff8000001L, 0x0L, 0x0L };
    private final static long[] jjbitVec27 = { 0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL };
    private final static long[] jjbitVec28 = { 0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL };
    private final static long[] jjbitVec29 = { 0x7fffffe00000000L, 0x7fffffeL, 0x0L, 0x0L };
    private final static long[] jjbitVec30 = { 0x3000000L, 0x0L, 0x0L, 0x0L };

    /**
     * Follow-up states added together by jjCheckNAddStates(0, 5); both bounds are inclusive, so
     * all six entries are added.
     */
    private final static int[] jjnextStates = { 8, 9, 11, 12, 14, 18 };

    /**
     * One bit per kind: a set bit makes getNextToken return the match, a clear bit makes it
     * discard the match and scan again.
     */
    private final static long[] jjtoToken = { 0x1fa3fc1L };

    /**
     * Handles the kinds that are exactly one character by ending the match at position 0, which
     * returns a length of 1; any other first character goes to the automaton.
     */
    private int jjMoveStringLiteralDfa0_0()
    {
        switch(curChar)
        {
        case '\f':
            return jjStopAtPos(0, 5);
        case '|':
            return jjStopAtPos(0, 6);
        case '~':
            return jjStopAtPos(0, 7);
        case '(':
            return jjStopAtPos(0, 8);
        case ')':
            return jjStopAtPos(0, 9);
        default:
            // Starts the automaton in state 1 with the current character at position 0.
            return jjMoveNfa_0(1, 0);
        }
    }

    /**
     * Returns the number of characters read from the token start, while jjmatchedKind and
     * jjmatchedPos keep the best match seen so far. A larger position replaces an earlier match;
     * at the same position the smaller kind number wins, because every accepting step uses kind
     * only if kind is greater.
     */
    private int jjMoveNfa_0(final int startState, int curPos)
    {
        // The first round reads states from slot 0 down to startsAt and writes new states from
        // slot 19 upward, which is why jjnewStateCnt starts at 19.
        int startsAt = 0;
        jjnewStateCnt = 19;
        int i = 1;
        jjstateSet[0] = startState;
        // Integer.MAX_VALUE marks that no state has accepted at this position.
        int kind = 0x7fffffff;
        for(;;)
        {
            // Every character gets a new round number so jjCheckNAdd can skip states already added
            // for it; on overflow ReInitRounds restarts the numbering below every stored stamp.
            if(++jjround == 0x7fffffff) ReInitRounds();
            if(curChar < 64)
            {
                // Below 64 the character itself is the bit index into a one-long mask.
                final long l = 1L << (int)curChar;
                do
                {
                    // States are taken from the top of the current half down to startsAt.
                    switch(jjstateSet[--i])
                    {
                    // State 0 loops on itself, so a run of matching characters keeps extending
                    // kind 10.
                    case 0:
                        if((0x3ff000000000000L & l) != 0L)
                        {
                            if(kind > 10) kind = 10;
                            jjCheckNAdd(0);
                        }
                        break;
                    // State 1 is the start state, so several kinds can accept the same first
                    // character; kind 24 uses the complement of the whitespace mask, so any other
                    // character below 64 qualifies.
                    case 1:
                        if((~0x100002600L & l) != 0L)
                        {
                            if(kind > 24) kind = 24;
                        }
                        // The else-if means a character that matches the kind 23 mask never starts
                        // a kind 10 run from the start state.
                        if((0xdc00f7fe00000000L & l) != 0L)
                        {
                            if(kind > 23) kind = 23;
                        }
                        else if((0x3ff000000000000L & l) != 0L)
                        {
                            if(kind > 10) kind = 10;
                            jjCheckNAdd(0);
                        }
                        break;
                    case 5:
                        if((0xdc00f7fe00000000L & l) != 0L) if(kind > 23) kind = 23;
                        break;
                    case 6:
                        if((~0x100002600L & l) != 0L) if(kind > 24) kind = 24;
                        break;
                    case 9:
                        // A character code 39 after a run ends a kind 11 candidate and moves to
                        // state 10, which needs at least one more run character to keep growing.
                        if(curChar == 39)
                        {
                            if(kind > 11) kind = 11;
                            jjstateSet[jjnewStateCnt++] = 10;
                        }
                        break;
                    case 12:
                        if(curChar == 45)
                        {
                            jjstateSet[jjnewStateCnt++] = 13;
                        }
                        break;
                    case 14:
                        if(curChar == 46)
                        {
                            jjstateSet[jjnewStateCnt++] = 15;
                        }
                        break;
                    case 16:
                        if(curChar == 46)
                        {
                            jjstateSet[jjnewStateCnt++] = 17;
                        }
                        break;
                    default:
                        break;
                    }
                } while(i != startsAt);
            }
            else if(curChar < 128)
            {
                // Between 64 and 127 only the low six bits select the bit, so these masks cover
                // the second 64 character codes.
                final long l = 1L << (curChar & 0x3f);
                do
                {
                    switch(jjstateSet[--i])
                    {
                    case 1:
                        // Every character from 64 to 127 is a kind 24 candidate from the start
                        // state, before the narrower tests below.
                        if(kind > 24) kind = 24;
                        if((0x7fffffe07fffffeL & l) != 0L)
                        {
                            if(kind > 17) kind = 17;
                            jjCheckNAddStates(0, 5);
                        }
                        else if((0x68000001f8000001L & l) != 0L)
                        {
                            if(kind > 23) kind = 23;
                        }
                        break;
                    case 7:
                        if((0x7fffffe07fffffeL & l) == 0L) break;
                        if(kind > 17) kind = 17;
                        jjCheckNAddStates(0, 5);
                        break;
                    case 5:
                        if((0x68000001f8000001L & l) != 0L) if(kind > 23) kind = 23;
                        break;
                    // The run test used from here on is the mask 0x7fffffe07fffffeL below 128 and
                    // jjCanMove_7 above; state 8 stays live together with state 9, the separator
                    // check.
                    case 8:
                        if((0x7fffffe07fffffeL & l) != 0L) jjCheckNAddTwoStates(8, 9);
                        break;
                    case 10:
                        if((0x7fffffe07fffffeL & l) == 0L) break;
                        if(kind > 11) kind = 11;
                        jjCheckNAdd(10);
                        break;
                    case 6:
                        if(kind > 24) kind = 24;
                        break;
                    // Character code 96 plays the same role here as code 39 below 64, and
                    // jjCanMove_8 plays it above 127.
                    case 9:
                        if(curChar == 96)
                        {
                            if(kind > 11) kind = 11;
                            jjCheckNAdd(10);
                        }
                        break;
                    case 11:
                        if((0x7fffffe07fffffeL & l) != 0L) jjCheckNAddTwoStates(11, 12);
                        break;
                    // A run character after the code 45 separator accepts kind 12 and re-adds
                    // states 12 and 13, so run, separator, run, separator, run keeps extending one
                    // kind 12 match.
                    case 13:
                        if((0x7fffffe07fffffeL & l) == 0L) break;
                        if(kind > 12) kind = 12;
                        jjCheckNAddTwoStates(12, 13);
                        break;
                    case 15:
                        if((0x7fffffe07fffffeL & l) != 0L) jjCheckNAdd(16);
                        break;
                    // State 17 needs a run character after the second code 46, so a kind 13 match
                    // holds at least two such separators; state 16 is re-added so the pattern can
                    // repeat.
                    case 17:
                        if((0x7fffffe07fffffeL & l) == 0L) break;
                        if(kind > 13) kind = 13;
                        jjCheckNAdd(16);
                        break;
                    case 18:
                        if((0x7fffffe07fffffeL & l) == 0L) break;
                        if(kind > 17) kind = 17;
                        jjCheckNAdd(18);
                        break;
                    default:
                        break;
                    }
                } while(i != startsAt);
            }
            else
            {
                // Above 127 the character is split into a high byte and a low byte; for 0x4E2D,
                // hiByte is 78, i1 is 1, l1 is 1L << 14, i2 is 0 and l2 is 1L << 45, so
                // jjCanMove_0 tests bit 45 of jjbitVec2[0].
                final int hiByte = (int)(curChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 0x3f);
                final int i2 = (curChar & 0xff) >> 6;
                final long l2 = 1L << (curChar & 0x3f);
                do
                {
                    switch(jjstateSet[--i])
                    {
                    case 0:
                        if(!jjCanMove_0(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 10) kind = 10;
                        jjCheckNAdd(0);
                        break;
                    case 7:
                        if(!jjCanMove_7(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 17) kind = 17;
                        jjCheckNAddStates(0, 5);
                        break;
                    case 1:
                        if(jjCanMove_0(hiByte, i1, i2, l1, l2))
                        {
                            if(kind > 10) kind = 10;
                            jjCheckNAdd(0);
                        }
                        // These tests are independent, so one character can satisfy several
                        // classes, and the lowest kind number among them is kept.
                        if(jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 19) kind = 19;
                        if(jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 20) kind = 20;
                        if(jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 21) kind = 21;
                        if(jjCanMove_4(hiByte, i1, i2, l1, l2))
                        {
                            if(kind > 22) kind = 22;
                            jjCheckNAdd(4);
                        }
                        if(jjCanMove_5(hiByte, i1, i2, l1, l2) && kind > 23) kind = 23;
                        if(jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 24) kind = 24;
                        if(jjCanMove_7(hiByte, i1, i2, l1, l2))
                        {
                            if(kind > 17) kind = 17;
                            jjCheckNAddStates(0, 5);
                        }
                        break;
                    case 8:
                        if(jjCanMove_7(hiByte, i1, i2, l1, l2)) jjCheckNAddTwoStates(8, 9);
                        break;
                    case 10:
                        if(!jjCanMove_7(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 11) kind = 11;
                        jjCheckNAdd(10);
                        break;
                    case 2:
                        if(jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 20) kind = 20;
                        break;
                    case 5:
                        if(jjCanMove_5(hiByte, i1, i2, l1, l2) && kind > 23) kind = 23;
                        break;
                    case 3:
                        if(jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 21) kind = 21;
                        break;
                    case 6:
                        if(jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 24) kind = 24;
                        break;
                    case 13:
                        if(!jjCanMove_7(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 12) kind = 12;
                        jjCheckNAddTwoStates(12, 13);
                        break;
                    case 4:
                        if(!jjCanMove_4(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 22) kind = 22;
                        jjCheckNAdd(4);
                        break;
                    // State 9 accepts its separator above 127 through jjCanMove_8, which only
                    // answers for high byte 32.
                    case 9:
                        if(!jjCanMove_8(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 11) kind = 11;
                        jjCheckNAdd(10);
                        break;
                    case 11:
                        if(jjCanMove_7(hiByte, i1, i2, l1, l2)) jjCheckNAddTwoStates(11, 12);
                        break;
                    case 15:
                        if(jjCanMove_7(hiByte, i1, i2, l1, l2)) jjCheckNAdd(16);
                        break;
                    case 17:
                        if(!jjCanMove_7(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 13) kind = 13;
                        jjCheckNAdd(16);
                        break;
                    case 18:
                        if(!jjCanMove_7(hiByte, i1, i2, l1, l2)) break;
                        if(kind > 17) kind = 17;
                        jjCheckNAdd(18);
                        break;
                    default:
                        break;
                    }
                } while(i != startsAt);
            }
            // Any acceptance at this position replaces the earlier match, which gives
            // longest-match behaviour; kind is then reset for the next character.
            if(kind != 0x7fffffff)
            {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            // curPos becomes the count of characters consumed, which is also the position of the
            // next character.
            ++curPos;
            // Swaps the halves: i becomes the end of the newly filled half, jjnewStateCnt becomes
            // the old startsAt, and startsAt flips between 0 and 19; if no state was added, i
            // equals the new startsAt and the scan stops.
            if((i = jjnewStateCnt) == (startsAt = 19 - (jjnewStateCnt = startsAt))) return curPos;
            // At end of input the count read so far is returned, and any characters past the last
            // match are pushed back by the caller.
            final int read = input_stream.read();
            if(read != -1)
                curChar = (char)read;
            else
                return curPos;
        }
    }

    /**
     * Returns true only for listed high bytes whose table has the low byte's bit set; i1 and l1
     * are not used by this class.
     */
    private final static boolean jjCanMove_0(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 32:
            return (jjbitVec0[i2] & l2) != 0L;
        case 33:
            return (jjbitVec1[i2] & l2) != 0L;
        case 78:
            return (jjbitVec2[i2] & l2) != 0L;
        case 81:
            return (jjbitVec3[i2] & l2) != 0L;
        case 83:
            return (jjbitVec4[i2] & l2) != 0L;
        case 86:
            return (jjbitVec5[i2] & l2) != 0L;
        case 118:
            return (jjbitVec6[i2] & l2) != 0L;
        case 255:
            return (jjbitVec7[i2] & l2) != 0L;
        default:
            return false;
        }
    }
    private final static boolean jjCanMove_1(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 48:
            return (jjbitVec8[i2] & l2) != 0L;
        default:
            return false;
        }
    }
    private final static boolean jjCanMove_2(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 48:
            return (jjbitVec9[i2] & l2) != 0L;
        case 49:
            return (jjbitVec10[i2] & l2) != 0L;
        case 255:
            return (jjbitVec11[i2] & l2) != 0L;
        default:
            return false;
        }
    }
    /**
     * For high bytes not listed, the decision rests on the high byte alone: a set bit in
     * jjbitVec12 accepts all 256 characters of that block.
     */
    private final static boolean jjCanMove_3(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 46:
            return (jjbitVec14[i2] & l2) != 0L;
        case 77:
            return (jjbitVec16[i2] & l2) != 0L;
        case 78:
            return (jjbitVec17[i2] & l2) != 0L;
        case 81:
            return (jjbitVec18[i2] & l2) != 0L;
        case 83:
            return (jjbitVec19[i2] & l2) != 0L;
        case 86:
            return (jjbitVec20[i2] & l2) != 0L;
        case 118:
            return (jjbitVec21[i2] & l2) != 0L;
        case 250:
            return (jjbitVec23[i2] & l2) != 0L;
        case 47:
            return (jjbitVec15[i2] & l2) != 0L;
        case 159:
            return (jjbitVec22[i2] & l2) != 0L;
        default:
            if((jjbitVec12[i1] & l1) != 0L) return true;
            return false;
        }
    }
    /**
     * High byte 0 is tested character by character; other high bytes are accepted or rejected as
     * whole blocks through jjbitVec24.
     */
    private final static boolean jjCanMove_4(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 0:
            return (jjbitVec25[i2] & l2) != 0L;
        default:
            if((jjbitVec24[i1] & l1) != 0L) return true;
            return false;
        }
    }
    private final static boolean jjCanMove_5(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 255:
            return (jjbitVec26[i2] & l2) != 0L;
        default:
            return false;
        }
    }
    private final static boolean jjCanMove_6(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 0:
            return (jjbitVec28[i2] & l2) != 0L;
        default:
            if((jjbitVec27[i1] & l1) != 0L) return true;
            return false;
        }
    }
    private final static boolean jjCanMove_7(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 255:
            return (jjbitVec29[i2] & l2) != 0L;
        default:
            return false;
        }
    }
    private static final boolean jjCanMove_8(final int hiByte, final int i1, final int i2,
        final long l1, final long l2)
    {
        switch(hiByte)
        {
        case 32:
            return (jjbitVec30[i2] & l2) != 0L;
        default:
            return false;
        }
    }
    /**
     * Fixed text for kinds that are single literal characters, indexed by kind; null means the
     * text is taken from the stream instead.
     */
    private static final String[] jjstrLiteralImages = { "", null, null, null, null, null, "|", "~", "(",
            ")", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
    /**
     * Source of characters; reset replaces it so the same manager can scan another stream.
     */
    private CharStream input_stream;
    /**
     * Per-state round stamp used by jjCheckNAdd to avoid adding a state twice for one character.
     */
    private final int[] jjrounds = new int[19];
    /**
     * Best kind found in the current scan, or Integer.MAX_VALUE when none has matched.
     */
    private int jjmatchedKind;
    private int jjnewStateCnt;
    private int jjround;
    private int jjmatchedPos;
    private char curChar;

    public WordExtractorTokenManager(final CharStream source)
    {
        this.input_stream = source;
    }

    /**
     * Reads the next tokens from another stream.
     */
    public void reset(final CharStream source)
    {
        // The other fields need no reset here, because getNextToken reinitialises the match fields
        // on each scan and the round counter only has to keep changing.
        this.input_stream = source;
    }

    /**
     * Uses Integer.MIN_VALUE for every stamp and Integer.MIN_VALUE + 1 for the round, so no stamp
     * equals the round after the restart.
     */
    private void ReInitRounds()
    {
        jjround = 0x80000001;
        for(int i = 19; i-- > 0;)
            jjrounds[i] = Integer.MIN_VALUE;
    }

    /**
     * Builds the token from the literal image for jjmatchedKind when there is one, or from the
     * stream's image when there is not, together with the stream's offset.
     */
    private Token jjFillToken()
    {
        final String im = jjstrLiteralImages[jjmatchedKind];
        final String curTokenImage = (im == null) ? input_stream.getImage() : im;
        final int offset = input_stream.getOffset();

        return new Token(offset, jjmatchedKind, curTokenImage);
    }

    @Override
    public Token getNextToken()
    {
        // curPos receives the automaton's read count; startPos stays 0 and is only used to call
        // backup with zero.
        int curPos = 0;
        int startPos = 0;
        EOFLoop: for(;;)
        {
            // End of input before any token ends the outer loop, which returns a kind 0 token.
            final int read = input_stream.readAndMark();
            if(read != -1)
            {
                curChar = (char)read;
                startPos = 0;
                input_stream.backup(startPos);
            }
            else
                break;
            for(;;)
            {
                // skip tabs, line feeds, carriage returns and spaces
                if(curChar <= 32 && (0x100002600L & (1L << curChar)) != 0L)
                {
                    // End of input while skipping whitespace jumps back to the outer read, which
                    // ends the loop when that read also reports -1.
                    final int read2 = input_stream.readAndMark();
                    if(read2 == -1) continue EOFLoop;
                    curChar = (char)read2;
                }
                else
                    break;
            }
            // Clears the previous match so a scan that accepts nothing can be detected below.
            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            curPos = jjMoveStringLiteralDfa0_0();
            if(jjmatchedKind != 0x7fffffff)
            {
                // Pushes back characters read past the match; for a run of three characters, a
                // code 45 separator and then end of input, curPos is 4 and jjmatchedPos is 2, so
                // one character goes back.
                if(jjmatchedPos + 1 < curPos) input_stream.backup(curPos - jjmatchedPos - 1);
                // Looks up the kind's bit in jjtoToken: word kind >> 6, bit kind & 63.
                if((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 0x3f))) != 0L)
                {
                    final Token matchedToken = jjFillToken();
                    return matchedToken;
                }
                // A matched kind with a clear bit is consumed without a token and scanning starts
                // again.
                continue;
            }
            // No state accepted even the first character, so an error is built from the offset,
            // the current character and, if more than one character was read, the stream image.
            final int offset = input_stream.getOffset();
            final int read3 = input_stream.readAndMark();
            boolean EOFSeen = false;
            String error_after = null;
            if(read3 != -1)
                input_stream.backup(1);
            else
            {
                EOFSeen = true;
                error_after = (curPos <= 1) ? "" : input_stream.getImage();
            }
            if(!EOFSeen)
            {
                input_stream.backup(1);
                error_after = (curPos <= 1) ? "" : input_stream.getImage();
            }
            // The exception carries whether end of input was reached and the text read before the
            // failure.
            throw new TokenMgrFailedException(EOFSeen, 0, offset, error_after, curChar, 0);
        }
        // Kind 0 is the end-of-input token; its image comes from jjstrLiteralImages[0].
        jjmatchedKind = 0;
        final Token matchedToken = jjFillToken();
        return matchedToken;
    }

    /**
     * Adds a state to the next half only if its stamp differs from the current round, so each
     * state appears once per character.
     */
    private final void jjCheckNAdd(final int state)
    {
        if(jjrounds[state] != jjround)
        {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    private final void jjCheckNAddTwoStates(final int state1, final int state2)
    {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Records a literal match that ends at pos and returns the count of characters it covers.
     */
    private int jjStopAtPos(final int pos, final int kind)
    {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Adds jjnextStates[start] through jjnextStates[end], both inclusive, because the loop tests
     * before incrementing.
     */
    private final void jjCheckNAddStates(int start, final int end)
    {
        do
        {
            jjCheckNAdd(jjnextStates[start]);
        }
        while(start++ != end);
    }
}
