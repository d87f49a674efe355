/*
 * Splits a query character stream into Tokens, one per call to getNextToken, for a parser. Each
 * call skips a run of whitespace, tries a short table of one-character tokens, and otherwise runs
 * a bit-set driven nondeterministic automaton over the stream. The automaton keeps the longest
 * match, and among matches of that length the lowest-numbered kind. Characters below 128 are
 * classified with shifted bitmasks, and characters above that through the jjbitVec tables and the
 * jjCanMove_* tests. The automaton's live states, round counters, current character and best match
 * live in instance fields, so one instance serves one stream and calls must not overlap. Kinds not
 * flagged in jjtoToken are consumed and skipped, and input that matches no kind ends in a
 * TokenMgrFailedException.
 */
package com.mirivio.android.ir.search.query.parser;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenMgrFailedException;
import com.mirivio.android.ir.search.stream.TokenProvider;

/**
 * Package-private. The only constructor takes the CharStream through which every read, mark and
 * backup goes.
 */
class QueryParserTokenManager implements TokenProvider
{
    /**
     * Records a match of the given kind ending at pos and returns pos + 1, the count of characters
     * consumed, which getNextToken keeps as curPos. For a one-character match pos is 0, so it
     * returns 1 and no backup follows.
     */
    private int jjStopAtPos(int pos, int kind)
    {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }
    /**
     * Fast path for tokens that are a single known character: the five codes below map straight to
     * kinds 5 to 9 without running the automaton. Any other first character falls through to
     * jjMoveNfa_0, starting in state 0 at position 0.
     */
    private int jjMoveStringLiteralDfa0_0()
    {
        switch (curChar)
        {
            case 12:
                // Kind 5 has a null entry in jjstrLiteralImages, so jjFillToken takes its image
                // from the stream rather than from a fixed string.
                return jjStopAtPos(0, 5);
            case 40:
                // Kinds 6 to 9 have fixed images in jjstrLiteralImages. Code 40 is octal 050, so
                // the image stored for kind 8 is this same character.
                return jjStopAtPos(0, 8);
            case 41:
                return jjStopAtPos(0, 9);
            case 124:
                return jjStopAtPos(0, 6);
            case 126:
                return jjStopAtPos(0, 7);
            default :
                // State 0 is the automaton's start state, and position 0 means the current
                // character is the first of the token.
                return jjMoveNfa_0(0, 0);
        }
    }
    /**
     * Each jjbitVec table is a 256-bit set held as four longs. The jjCanMove_* tests pick one long
     * with i1 or i2 and test one bit in it with l1 or l2. A table indexed by i2 covers the 256
     * characters of one high byte, while a table indexed by i1 accepts or rejects whole high-byte
     * blocks.
     */
    static final long[] jjbitVec0 = {
        0L, -2L, 4294967295L, 0L
    };
    static final long[] jjbitVec1 = {
        0L, 0L, -8589934592L, -576460752303423489L
    };
    static final long[] jjbitVec2 = {
        0L, 0L, 0L, -281474976710656L
    };
    static final long[] jjbitVec3 = {
        0L, -274877906944L, 4294967295L, 0L
    };
    static final long[] jjbitVec4 = {
        -4503599627370496L, -18014398514356225L, 2147483647L, 144115188075855872L
    };
    static final long[] jjbitVec6 = {
        0L, 0L, -1L, 4503599627370495L
    };
    static final long[] jjbitVec7 = {
        -1L, -1L, -1L, 4194303L
    };
    static final long[] jjbitVec8 = {
        -1L, -1L, 18014398509481983L, 0L
    };
    static final long[] jjbitVec9 = {
        -650L, -536870913L, -1052673L, -1L
    };
    static final long[] jjbitVec10 = {
        -17L, -43980465111105L, -1L, -1L
    };
    static final long[] jjbitVec11 = {
        -1L, -11L, -1L, -1L
    };
    static final long[] jjbitVec12 = {
        -1L, -1L, -1L, -134217729L
    };
    static final long[] jjbitVec13 = {
        -1L, -4611686018427387905L, -1L, -1L
    };
    static final long[] jjbitVec14 = {
        -1L, -1L, 274877906943L, 0L
    };
    static final long[] jjbitVec15 = {
        -211106232532993L, 8796093022207L, 0L, 0L
    };
    static final long[] jjbitVec16 = {
        -576460743780532226L, 274743689217L, 0L, 0L
    };
    static final long[] jjbitVec17 = {
        -2L, -1L, -1L, -1L
    };
    static final long[] jjbitVec18 = {
        0L, 0L, -1L, -1L
    };
    static final long[] jjbitVec19 = {
        576460743713488896L, 134217726L, 0L, 0L
    };
    static final long[] jjbitVec20 = {
        50331648L, 0L, 0L, 0L
    };
    static final long[] jjbitVec21 = {
        4294967294L, 0L, 0L, 0L
    };
    static final long[] jjbitVec22 = {
        0L, 0L, 0L, -36028797035741184L
    };
    static final long[] jjbitVec23 = {
        0L, -281474976710656L, 4294967295L, 0L
    };
    static final long[] jjbitVec24 = {
        0L, -65536L, 65535L, 0L
    };
    static final long[] jjbitVec25 = {
        649L, 536870912L, 1052672L, 0L
    };
    static final long[] jjbitVec26 = {
        16L, 43980465111104L, 0L, 0L
    };
    static final long[] jjbitVec27 = {
        0L, 10L, 0L, 0L
    };
    static final long[] jjbitVec28 = {
        0L, 0L, 0L, 134217728L
    };
    static final long[] jjbitVec29 = {
        0L, 4611686018427387904L, 0L, 0L
    };
    static final long[] jjbitVec30 = {
        67043328L, 0L, 0L, 0L
    };
    /**
     * Runs the automaton from startState with curPos characters already consumed, and returns how
     * many characters it has read in all. jjstateSet serves as two halves of 51 slots: the current
     * states are read downward from i to startsAt, while the next states are appended at
     * jjnewStateCnt in the other half. After each character the best kind seen is saved with its
     * position, so the fields end up holding the longest match. Scanning stops when no state
     * survives or the stream ends.
     */
    private int jjMoveNfa_0(int startState, int curPos)
    {
        // startsAt is the lower bound of the half being read. With i = 1, the first round reads
        // only jjstateSet[0].
        int startsAt = 0;
        // The first round's new states go into the upper half from slot 51, so they cannot
        // overwrite the state being read.
        jjnewStateCnt = 51;
        int i = 1;
        jjstateSet[0] = startState;
        // 0x7fffffff means no state has accepted at this position yet. Every real kind is smaller,
        // so the if (kind > N) tests below keep the lowest kind number reached.
        int kind = 0x7fffffff;
        for (;;)
        {
            // Bumping jjround opens a fresh round, in which jjCheckNAdd queues each state at most
            // once. ReInitRounds resets all stamps before the counter reaches its maximum, so an
            // old stamp cannot equal a new round.
            if (++jjround == 0x7fffffff)
                ReInitRounds();
            // The test mask is built in three ways: below 64 from the character's own bit, from 64
            // to 127 from its bit minus 64, and above that through a table lookup in jjCanMove_*.
            if (curChar < 64)
            {
                long l = 1L << curChar;
                do
                {
                    // --i walks the current half downward. Each listed state tests the character,
                    // may lower kind, and may queue successors for the next round. A state with no
                    // case here has no move for characters in this range.
                    switch (jjstateSet[--i])
                    {
                        case 0:
                            // The tests in state 0 run independently, so one character can make
                            // several kinds possible, and only the smallest survives in kind.
                            if ((~0x100002600L & l) != 0L)
                            {
                                if (kind > 29)
                                    kind = 29;
                            }
                            // Because of the else-if, a character that passes the first mask never
                            // starts the kind 15 path through states 47, 48 and 50.
                            if ((0xdc00f7fe00000000L & l) != 0L)
                            {
                                if (kind > 28)
                                    kind = 28;
                            }
                            else if ((0x3ff000000000000L & l) != 0L)
                            {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAddStates(0, 2);
                            }
                            // Example: curChar 42 sets kind 10 here, and jjCheckNAddStates(3, 9)
                            // queues states 6, 7, 8, 16, 17, 21 and 22 from jjnextStates for the
                            // next character.
                            if (curChar == 42)
                            {
                                if (kind > 10)
                                    kind = 10;
                                jjCheckNAddStates(3, 9);
                            }
                            break;
                        case 3:
                            if ((0xdc00f7fe00000000L & l) != 0L && kind > 28)
                                kind = 28;
                            break;
                        case 4:
                            if ((~0x100002600L & l) != 0L && kind > 29)
                                kind = 29;
                            break;
                        case 5:
                            if (curChar == 42)
                            {
                                if (kind > 10)
                                    kind = 10;
                                jjCheckNAddStates(3, 9);
                            }
                            break;
                        case 6:
                            if (curChar == 42)
                            {
                                if (kind > 10)
                                    kind = 10;
                                // State 6 re-adds itself, so a run of this character keeps kind 10
                                // accepted for as long as the run lasts.
                                jjCheckNAdd(6);
                            }
                            break;
                        case 7:
                            if (curChar == 42)
                                jjCheckNAddTwoStates(7, 8);
                            break;
                        case 9:
                            // Passing this mask queues states 10 and 11; either can then accept
                            // kind 11.
                            if ((0x600000000000L & l) != 0L)
                                jjCheckNAddTwoStates(10, 11);
                            break;
                        case 10:
                            if (curChar == 42)
                            {
                                if (kind > 11)
                                    kind = 11;
                                // jjCheckNAddStates(10, 13) queues states 9, 10, 11 and 12, which
                                // loops back into the same group of states.
                                jjCheckNAddStates(10, 13);
                            }
                            break;
                        case 12:
                            if (curChar == 39)
                                jjCheckNAddTwoStates(13, 14);
                            break;
                        case 13:
                            if (curChar != 42)
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAdd(13);
                            break;
                        case 16:
                            if (curChar == 42)
                                jjCheckNAddTwoStates(16, 17);
                            break;
                        case 18:
                            if (curChar != 42)
                                break;
                            if (kind > 12)
                                kind = 12;
                            jjCheckNAddTwoStates(18, 19);
                            break;
                        case 21:
                            if (curChar == 42)
                                jjCheckNAddTwoStates(21, 22);
                            break;
                        case 22:
                            if ((0x3ff000000000000L & l) == 0L)
                                break;
                            if (kind > 13)
                                kind = 13;
                            // State 22 branches into 23 and 25. State 25 queues 23, 24 and 25
                            // again through (14, 16), so the path can repeat.
                            jjCheckNAddTwoStates(23, 25);
                            break;
                        case 23:
                            if (curChar == 42)
                            {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(23, 24);
                            }
                            break;
                        case 24:
                            if ((0x3ff000000000000L & l) == 0L)
                                break;
                            if (kind > 13)
                                kind = 13;
                            jjCheckNAddTwoStates(23, 24);
                            break;
                        case 25:
                            if ((0x3ff000000000000L & l) == 0L)
                                break;
                            if (kind > 13)
                                kind = 13;
                            jjCheckNAddStates(14, 16);
                            break;
                        case 28:
                            if (curChar == 42)
                            {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(17, 20);
                            }
                            break;
                        case 29:
                            if (curChar == 42)
                            {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(21, 25);
                            }
                            break;
                        case 31:
                            if (curChar == 39)
                            {
                                if (kind > 16)
                                    kind = 16;
                                // This writes state 32 straight into the next half without going
                                // through jjCheckNAdd's round stamp.
                                jjstateSet[jjnewStateCnt++] = 32;
                            }
                            break;
                        case 34:
                            if (curChar == 45)
                                jjstateSet[jjnewStateCnt++] = 35;
                            break;
                        case 36:
                            if (curChar == 46)
                                jjstateSet[jjnewStateCnt++] = 37;
                            break;
                        case 38:
                            if (curChar == 46)
                                jjstateSet[jjnewStateCnt++] = 39;
                            break;
                        case 43:
                            if (curChar == 42)
                            {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddTwoStates(19, 44);
                            }
                            break;
                        case 44:
                            if (curChar == 42)
                            {
                                if (kind > 12)
                                    kind = 12;
                                // jjCheckNAddStates(26, 28) queues states 18, 19 and 44.
                                jjCheckNAddStates(26, 28);
                            }
                            break;
                        case 46:
                            if ((0x3ff000000000000L & l) == 0L)
                                break;
                            if (kind > 15)
                                kind = 15;
                            jjCheckNAddStates(0, 2);
                            break;
                        case 47:
                            if ((0x3ff000000000000L & l) != 0L)
                                jjCheckNAddTwoStates(47, 48);
                            break;
                        case 48:
                            if (curChar == 42)
                            {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(24, 49);
                            }
                            break;
                        case 49:
                            if (curChar == 42)
                            {
                                if (kind > 13)
                                    kind = 13;
                                // jjCheckNAddStates(29, 31) queues states 23, 24 and 49.
                                jjCheckNAddStates(29, 31);
                            }
                            break;
                        case 50:
                            if ((0x3ff000000000000L & l) == 0L)
                                break;
                            if (kind > 15)
                                kind = 15;
                            // State 50 loops on itself, so kind 15 stays accepted for each further
                            // character that passes the same mask.
                            jjCheckNAdd(50);
                            break;
                        default : break;
                    }
                }
                while (i != startsAt);
            }
            else if (curChar < 128)
            {
                // curChar & 077 keeps the low six bits, so code 65 maps to bit 1 of the masks used
                // for the 64 to 127 range.
                long l = 1L << (curChar & 077);
                do
                {
                    switch (jjstateSet[--i])
                    {
                        // Here state 0 accepts kind 29 for every character from 64 to 127 before
                        // the narrower tests run; a lower kind such as 22 still replaces it.
                        case 0:
                            if (kind > 29)
                                kind = 29;
                            if ((0x7fffffe07fffffeL & l) != 0L)
                            {
                                if (kind > 22)
                                    kind = 22;
                                // jjCheckNAddStates(32, 39) queues eight states from jjnextStates:
                                // 27, 28, 30, 31, 33, 34, 36 and 40.
                                jjCheckNAddStates(32, 39);
                            }
                            else if ((0x68000001f8000001L & l) != 0L && kind > 28)
                                kind = 28;
                            break;
                        case 3:
                            if ((0x68000001f8000001L & l) != 0L && kind > 28)
                                kind = 28;
                            break;
                        case 4:
                            if (kind > 29)
                                kind = 29;
                            break;
                        case 8:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 11)
                                kind = 11;
                            // jjCheckNAddStates(40, 43) queues states 9, 10, 12 and 15.
                            jjCheckNAddStates(40, 43);
                            break;
                        case 11:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAddStates(10, 13);
                            break;
                        case 12:
                            if (curChar == 96)
                                jjCheckNAddTwoStates(13, 14);
                            break;
                        case 14:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAdd(14);
                            break;
                        case 15:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 11)
                                kind = 11;
                            // jjCheckNAddStates(44, 48) queues states 9, 10, 11, 12 and 15.
                            jjCheckNAddStates(44, 48);
                            break;
                        case 26:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 22)
                                kind = 22;
                            jjCheckNAddStates(32, 39);
                            break;
                        case 27:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAddTwoStates(27, 28);
                            break;
                        case 30:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAddTwoStates(30, 31);
                            break;
                        case 31:
                            if (curChar != 96)
                                break;
                            if (kind > 16)
                                kind = 16;
                            jjCheckNAdd(32);
                            break;
                        case 32:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 16)
                                kind = 16;
                            jjCheckNAdd(32);
                            break;
                        case 33:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAddTwoStates(33, 34);
                            break;
                        case 35:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 17)
                                kind = 17;
                            jjCheckNAddTwoStates(34, 35);
                            break;
                        case 37:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAdd(38);
                            break;
                        case 39:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 18)
                                kind = 18;
                            jjCheckNAdd(38);
                            break;
                        case 40:
                            if ((0x7fffffe07fffffeL & l) == 0L)
                                break;
                            if (kind > 22)
                                kind = 22;
                            jjCheckNAdd(40);
                            break;
                        default : break;
                    }
                }
                while (i != startsAt);
            }
            else
            {
                // Characters above 127 are classified through the jjbitVec tables
                int hiByte = curChar >> 8;
                // Example: curChar 0x3042 gives hiByte 48, so i1 = 0 and l1 = 1L << 48, while i2 =
                // 1 and l2 = 1L << 2. jjCanMove_0 then tests bit 2 of jjbitVec0[1], which is -2L
                // with only bit 0 clear, so the test passes.
                int i1 = hiByte >> 6;
                long l1 = 1L << (hiByte & 077);
                // i2 picks which of the four longs holds the character within its high byte, and
                // l2 picks its bit in that long.
                int i2 = (curChar & 0xff) >> 6;
                long l2 = 1L << (curChar & 077);
                do
                {
                    switch (jjstateSet[--i])
                    {
                        // Each jjCanMove_* test here is separate, so state 0 may reach several
                        // kinds from one character and keeps the smallest. Kinds 22, 27 and 15
                        // also queue their continuation states.
                        case 0:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 24)
                                    kind = 24;
                            }
                            if (jjCanMove_1(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 25)
                                    kind = 25;
                            }
                            if (jjCanMove_2(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 26)
                                    kind = 26;
                            }
                            if (jjCanMove_3(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 28)
                                    kind = 28;
                            }
                            if (jjCanMove_4(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 29)
                                    kind = 29;
                            }
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAddStates(32, 39);
                            }
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 27)
                                    kind = 27;
                                // jjCheckNAddStates(49, 51) queues states 42, 43 and 45.
                                jjCheckNAddStates(49, 51);
                            }
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2))
                            {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAddStates(0, 2);
                            }
                            break;
                        case 1:
                            if (jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 25)
                                kind = 25;
                            break;
                        case 2:
                            if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 26)
                                kind = 26;
                            break;
                        case 3:
                            if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 28)
                                kind = 28;
                            break;
                        case 4:
                            if (jjCanMove_4(hiByte, i1, i2, l1, l2) && kind > 29)
                                kind = 29;
                            break;
                        case 8:
                            // Above 127, these states test with jjCanMove_5 where the branch for
                            // 64 to 127 used the 0x7fffffe07fffffeL mask.
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAddStates(40, 43);
                            break;
                        case 11:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAddStates(10, 13);
                            break;
                        case 12:
                            if (jjCanMove_6(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(13, 14);
                            break;
                        case 14:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAdd(14);
                            break;
                        case 15:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 11)
                                kind = 11;
                            jjCheckNAddStates(44, 48);
                            break;
                        case 17:
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 12)
                                kind = 12;
                            jjCheckNAddTwoStates(18, 20);
                            break;
                        case 19:
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 12)
                                kind = 12;
                            jjCheckNAddTwoStates(18, 19);
                            break;
                        case 20:
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 12)
                                kind = 12;
                            // jjCheckNAddStates(52, 54) queues states 18, 19 and 20.
                            jjCheckNAddStates(52, 54);
                            break;
                        case 22:
                            if (!jjCanMove_8(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 13)
                                kind = 13;
                            jjCheckNAddTwoStates(23, 25);
                            break;
                        case 24:
                            if (!jjCanMove_8(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 13)
                                kind = 13;
                            jjCheckNAddTwoStates(23, 24);
                            break;
                        case 25:
                            if (!jjCanMove_8(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 13)
                                kind = 13;
                            jjCheckNAddStates(14, 16);
                            break;
                        case 26:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 22)
                                kind = 22;
                            jjCheckNAddStates(32, 39);
                            break;
                        case 27:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(27, 28);
                            break;
                        case 30:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(30, 31);
                            break;
                        case 31:
                            if (!jjCanMove_6(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 16)
                                kind = 16;
                            jjCheckNAdd(32);
                            break;
                        case 32:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 16)
                                kind = 16;
                            jjCheckNAdd(32);
                            break;
                        case 33:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(33, 34);
                            break;
                        case 35:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 17)
                                kind = 17;
                            jjCheckNAddTwoStates(34, 35);
                            break;
                        case 37:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAdd(38);
                            break;
                        case 39:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 18)
                                kind = 18;
                            jjCheckNAdd(38);
                            break;
                        case 40:
                            if (!jjCanMove_5(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 22)
                                kind = 22;
                            jjCheckNAdd(40);
                            break;
                        case 41:
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 27)
                                kind = 27;
                            jjCheckNAddStates(49, 51);
                            break;
                        case 42:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(42, 43);
                            break;
                        case 45:
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 27)
                                kind = 27;
                            jjCheckNAdd(45);
                            break;
                        case 46:
                            if (!jjCanMove_8(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 15)
                                kind = 15;
                            jjCheckNAddStates(0, 2);
                            break;
                        case 47:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(47, 48);
                            break;
                        case 50:
                            if (!jjCanMove_8(hiByte, i1, i2, l1, l2))
                                break;
                            if (kind > 15)
                                kind = 15;
                            jjCheckNAdd(50);
                            break;
                        default : break;
                    }
                }
                while (i != startsAt);
            }
            // Saves the lowest kind accepted at this position. A later position that also accepts
            // overwrites it, which is how a longer match wins over a shorter one. Resetting kind
            // starts the next position with no match.
            if (kind != 0x7fffffff)
            {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            // From here curPos counts the characters consumed, including the current one.
            ++curPos;
            // Swaps the halves: i becomes the end of the states just written, jjnewStateCnt the
            // start of the other half, and startsAt the bound that was in jjnewStateCnt. Example:
            // if the first round wrote slots 51 and 52, then i = 53, jjnewStateCnt = 0 and
            // startsAt = 51, and scanning goes on. Had nothing been written, i = 51 would equal
            // startsAt and the automaton would stop.
            if ((i = jjnewStateCnt) == (startsAt = 51 - (jjnewStateCnt = startsAt)))
                return curPos;
            // End of input also ends the scan, and the last saved match stands.
            int ch = input_stream.read();
            if (ch == -1)
                return curPos;
            curChar = (char) ch;
        }
    }
    /**
     * True only for characters whose high byte is 48 and whose bit is set in jjbitVec0; i1 and l1
     * are not used here.
     */
    private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 48:
                return ((jjbitVec0[i2] & l2) != 0L);
            default :
                return false;
        }
    }
    /**
     * Three high bytes are each tested against their own 256-bit table via i2, and every other
     * high byte fails.
     */
    private static final boolean jjCanMove_1(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 48:
                return ((jjbitVec1[i2] & l2) != 0L);
            case 49:
                return ((jjbitVec2[i2] & l2) != 0L);
            case 255:
                return ((jjbitVec3[i2] & l2) != 0L);
            default :
                return false;
        }
    }
    /**
     * Ten high bytes use their own tables via i2. Any other falls back to jjbitVec4 via i1 and l1,
     * which decides for the whole 256-character block at once.
     */
    private static final boolean jjCanMove_2(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 78:
                return ((jjbitVec9[i2] & l2) != 0L);
            case 118:
                return ((jjbitVec13[i2] & l2) != 0L);
            case 83:
                return ((jjbitVec11[i2] & l2) != 0L);
            case 250:
                return ((jjbitVec15[i2] & l2) != 0L);
            case 46:
                return ((jjbitVec6[i2] & l2) != 0L);
            case 86:
                return ((jjbitVec12[i2] & l2) != 0L);
            case 77:
                return ((jjbitVec8[i2] & l2) != 0L);
            case 81:
                return ((jjbitVec10[i2] & l2) != 0L);
            case 159:
                return ((jjbitVec14[i2] & l2) != 0L);
            case 47:
                return ((jjbitVec7[i2] & l2) != 0L);
            default :
                return ((jjbitVec4[i1] & l1) != 0L);
        }
    }
    /**
     * Only high byte 255 can pass, through jjbitVec16.
     */
    private static final boolean jjCanMove_3(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 255:
                return ((jjbitVec16[i2] & l2) != 0L);
            default :
                return false;
        }
    }
    /**
     * High byte 0 tests each character in jjbitVec18. Other high bytes are tested as whole blocks
     * in jjbitVec17, whose only clear bit is bit 0 of its first long, so every high byte from 1 to
     * 255 passes.
     */
    private static final boolean jjCanMove_4(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 0:
                return ((jjbitVec18[i2] & l2) != 0L);
            default :
                return ((jjbitVec17[i1] & l1) != 0L);
        }
    }
    /**
     * Only high byte 255 can pass, through jjbitVec19.
     */
    private static final boolean jjCanMove_5(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 255:
                return ((jjbitVec19[i2] & l2) != 0L);
            default :
                return false;
        }
    }
    /**
     * Only high byte 32 can pass, through jjbitVec20. States 12 and 31 use it where the lower
     * branches compare against codes 39 and 96.
     */
    private static final boolean jjCanMove_6(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 32:
                return ((jjbitVec20[i2] & l2) != 0L);
            default :
                return false;
        }
    }
    /**
     * High byte 0 tests each character in jjbitVec22. Other high bytes use jjbitVec21 as a block
     * test: its only set bits are 1 to 31 of the first long, so high bytes 1 to 31 pass and 32 to
     * 255 fail.
     */
    private static final boolean jjCanMove_7(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 0:
                return ((jjbitVec22[i2] & l2) != 0L);
            default :
                return ((jjbitVec21[i1] & l1) != 0L);
        }
    }
    /**
     * Eight high bytes each have their own table. All others fail, because there is no block-level
     * fallback.
     */
    private static final boolean jjCanMove_8(int hiByte, int i1, int i2, long l1, long l2)
    {
        switch (hiByte)
        {
            case 78:
                return ((jjbitVec25[i2] & l2) != 0L);
            case 118:
                return ((jjbitVec29[i2] & l2) != 0L);
            case 255:
                return ((jjbitVec30[i2] & l2) != 0L);
            case 32:
                return ((jjbitVec23[i2] & l2) != 0L);
            case 83:
                return ((jjbitVec27[i2] & l2) != 0L);
            case 33:
                return ((jjbitVec24[i2] & l2) != 0L);
            case 81:
                return ((jjbitVec26[i2] & l2) != 0L);
            case 86:
                return ((jjbitVec28[i2] & l2) != 0L);
            default :
                return false;
        }
    }

    /** Token literal values. */
    final private static String jjstrLiteralImages[] = {
    "", null, null, null, null, null, "\174", "\176", "\050",
    "\051", null, null, null, null, null, null, null, null, null, null, null, null,
    null, null, null, null, null, null, null, null, };

    /**
     * Bit k of jjtoToken[0] says whether kind k is returned as a Token; kinds whose bit is clear
     * are consumed and skipped by getNextToken. Every kind used here is at most 29, so
     * jjmatchedKind >> 6 always selects this one long.
     */
    final private static long jjtoToken[] = { 1061666753L, };
    /**
     * The character under scan, shared by the whitespace loop, the literal fast path and the
     * automaton.
     */
    private char curChar;
    private CharStream input_stream;
    /**
     * Holds one round stamp per automaton state; a state whose stamp equals jjround is already
     * queued for the next character.
     */
    private final int[] jjrounds = new int[51];
    /**
     * Two halves of 51 slots: one is read and the other written for each character, swapped as in
     * jjMoveNfa_0.
     */
    private final int[] jjstateSet = new int[102];
    private int jjround;
    /**
     * Zero-based position of the last character of the best match so far.
     */
    private int jjmatchedPos;
    /**
     * 0x7fffffff while nothing has matched, and 0 at end of input.
     */
    private int jjmatchedKind;
    /**
     * Next free slot in the half of jjstateSet being written.
     */
    private int jjnewStateCnt;

    QueryParserTokenManager(CharStream stream){
        input_stream = stream;
    }
    /**
     * Sets jjround to -0x7fffffff and every stamp to Integer.MIN_VALUE, which is smaller, so no
     * state counts as already queued when the next increment opens a round.
     */
    private void ReInitRounds()
    {
        int i;
        jjround = -0x7fffffff;
        for (i = 51; i-- > 0;)
            jjrounds[i] = Integer.MIN_VALUE;
    }
    /**
     * Builds a Token from the last match. A kind with a fixed image uses that image, and a kind
     * with a null entry takes the stream's current image. The column comes from the stream's
     * offset. getNextToken calls it after backing up past any over-read characters.
     */
    private Token jjFillToken()
    {
        String im = jjstrLiteralImages[jjmatchedKind];
        String curTokenImage = (im == null) ? input_stream.getImage() : im;
        int beginColumn = input_stream.getOffset();
        Token t = new Token(beginColumn, jjmatchedKind, curTokenImage);
        return t;
    }

    /**
     * Returns the next token, a kind-0 Token at end of input, or throws when no kind matches at
     * the current position. Each pass of EOFLoop starts a new token, and a skipped kind loops back
     * for another pass.
     */
    @Override
    public Token getNextToken()
    {
      int curPos = 0;

    EOFLoop :
      for (;;)
      {
         // A -1 from the first read leaves the loop and falls through to the end-of-input token.
         int ch = input_stream.readAndMark();
         if (ch == -1)
                   break;
         curChar = (char) ch;
         input_stream.backup(0);
         // skip whitespace before the next token
         while (curChar <= 32 && (0x100002600L & (1L << curChar)) != 0L)
         {
             // A -1 inside the whitespace run goes back to the top of EOFLoop, which reads again
             // and breaks out on -1.
             ch = input_stream.readAndMark();
             if (ch == -1)
                 continue EOFLoop;
             curChar = (char)ch;
         }
         // Resetting the match before each attempt lets the test below tell whether anything was
         // accepted.
         jjmatchedKind = 0x7fffffff;
         jjmatchedPos = 0;
         // Single-character kinds are settled here; any other first character runs the automaton.
         curPos = jjMoveStringLiteralDfa0_0();
         if (jjmatchedKind != 0x7fffffff)
         {
            // Example: the automaton read 5 characters (curPos 5) but last accepted at position 2,
            // so backup(2) returns the two over-read characters. A match at the last position read
            // (jjmatchedPos 4) needs no backup.
            if (jjmatchedPos + 1 < curPos)
               input_stream.backup(curPos - jjmatchedPos - 1);
            // jjmatchedKind >> 6 picks the long and & 077 picks the bit within it.
            if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
            {
                  Token matchedToken = jjFillToken();
                  return matchedToken;
            }
            else
            {
               // No token is returned for this kind; scanning resumes after the consumed text.
               continue EOFLoop;
            }
         }

        // No kind matched: the offset is taken, and one more read shows whether the stream is
        // exhausted.
        int error_line = input_stream.getOffset();
        String error_after = null;
        boolean EOFSeen = false;
        if (input_stream.read() == -1)
        {
           EOFSeen = true;
           // If at most one character was consumed, error_after is set to a literal; otherwise it
           // is the stream's image.
           error_after = curPos <= 1 ? "" : input_stream.getImage();
        }
        else
           input_stream.backup(1);
        if (!EOFSeen) {
           input_stream.backup(1);
           error_after = curPos <= 1 ? "" : input_stream.getImage();
        }
        // The exception carries the end-of-input flag, the offset, error_after and the current
        // character; the two zeros are passed as given.
        throw new TokenMgrFailedException(
            EOFSeen, 0, error_line, error_after, curChar, 0);

      }
      // At end of input kind 0 is used, so jjFillToken takes its image from jjstrLiteralImages[0].
      jjmatchedKind = 0;
      Token matchedToken = jjFillToken();
      return matchedToken;
   }
   /**
    * Queues a state into the half being written unless it is already stamped this round, so each
    * state appears at most once per character.
    */
   private void jjCheckNAdd(int state)
   {
      if (jjrounds[state] != jjround)
      {
         jjstateSet[jjnewStateCnt++] = state;
         jjrounds[state] = jjround;
      }
   }
   /**
    * Queues two states, each with the same duplicate check.
    */
   private void jjCheckNAddTwoStates(int state1, int state2)
   {
      jjCheckNAdd(state1);
      jjCheckNAdd(state2);
   }

   /**
    * Queues jjnextStates[start] through jjnextStates[end], both ends included, because start is
    * compared before it is incremented. Example: (14, 16) queues 23, 24 and 25.
    */
   private void jjCheckNAddStates(int start, int end)
   {
      do
      {
         jjCheckNAdd(jjnextStates[start]);
      } while (start++ != end);
   }

    /**
     * Successor lists stored end to end and referenced by index ranges. For example, (49, 51)
     * gives 42, 43 and 45, and (52, 54) gives 18, 19 and 20.
     */
    final private static int jjnextStates[] = {
        47, 48, 50, 6, 7, 8, 16, 17, 21, 22, 9, 10, 11, 12, 23, 24,
        25, 9, 11, 12, 29, 9, 10, 11, 12, 29, 18, 19, 44, 23, 24, 49,
        27, 28, 30, 31, 33, 34, 36, 40, 9, 10, 12, 15, 9, 10, 11, 12,
        15, 42, 43, 45, 18, 19, 20,
    };
}
