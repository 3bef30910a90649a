/*
 * Turns text, digit runs and raw bytes into base-900 codewords stored as chars in a StringBuilder.
 * Bytes are packed six at a time into five codewords, and digits in blocks of up to 44 into
 * base-900 numbers. Text goes through a four-mode state machine that emits values below 30 and
 * pairs them into single codewords. The character classes for the mixed and punctuation modes come
 * from two static index tables built once from the alphabets.
 */
package codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base Text Codec for PDF417
 */
public abstract class TextCodec {
    public static final byte[] alphabetA = {};
    public static final byte[] alphabetB = {};
    /**
     * indexA and indexB map a 7-bit character to its position in the matching alphabet, or -1 when
     * it is absent; only positive alphabet bytes are entered.
     */
    public static final byte[] indexA = new byte[128];
    public static final byte[] indexB = new byte[128];

    static {
        // Each table is filled with -1 first because encodeText treats -1 as not belonging to that
        // mode.
        Arrays.fill(indexA, (byte) -1);
        for (int i = 0; i < alphabetA.length; i++) {
            byte b = alphabetA[i];
            if (b > 0) {
                indexA[b] = (byte) i;
            }
        }
        Arrays.fill(indexB, (byte) -1);
        for (int i = 0; i < alphabetB.length; i++) {
            byte b = alphabetB[i];
            if (b > 0) {
                indexB[b] = (byte) i;
            }
        }
    }

    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    /**
     * Space belongs to both classes, so it is written in upper and lower mode alike without a
     * latch.
     */
    public static boolean isLowerOrSpace(char c) {
        return (c == ' ') || (c >= 'a' && c <= 'z');
    }
    public static boolean isUpperOrSpace(char c) {
        return (c == ' ') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Writes one of three lead markers before the data: one for a single byte in mode 0, one for a
     * length that is a multiple of six, and one for anything else.
     */
    public static void encodeBytes(byte[] input, int length, int mode, StringBuilder sb) {
        int i;
        if (length == 1 && mode == 0)
            sb.append('\u0391');
        else if (length % 6 == 0)
            sb.append('\u039c');
        else
            sb.append('\u0385');
        i = 0;
        if (length >= 6) {
            char[] chars = new char[5];
            long longCurrent;
            // each 6 bytes -> 5 base-900 codewords
            while (length - i >= 6) {
                longCurrent = 0;
                for (int j = 0; j < 6; j++) {
                    // 48 bits fit because 900^5, about 5.9e14, exceeds 2^48, about 2.8e14, so five
                    // codewords always suffice.
                    longCurrent = ((longCurrent << 8) + (input[i + j] & 0xff));
                }
                for (int j = 0; j < 5; j++) {
                    // Digits come out least significant first and are reversed on append. Example:
                    // bytes 00 00 00 00 00 01 give value 1 and codewords 0 0 0 0 1.
                    chars[j] = (char) (longCurrent % 900);
                    longCurrent = longCurrent / 900;
                }
                for (int j = chars.length - 1; j >= 0; --j) {
                    sb.append(chars[j]);
                }
                i += 6;
            }
        }
        // Trailing bytes, fewer than six, are appended one per char as their unsigned value 0 to
        // 255.
        for (; i < length; i++) {
            char c = (char) (input[i] & 0xff);
            sb.append(c);
        }
    }
    public static void appendDigits(int from, int digitsLength, String src, StringBuilder StringBuilder) {
        long longTmp;
        StringBuilder StringBuilderTmp = new StringBuilder((digitsLength / 3) + 1);
        BigInteger BigIntegerTmp;
        BigInteger BigInteger900 = BigInteger.valueOf(900);
        // Blocks hold at most 44 digits; a digitsLength of 0 appends nothing.
        for (int i = 0; i < digitsLength; i += 44) {
            StringBuilderTmp.setLength(0);
            int chunk = Math.min(44, digitsLength - i);
            // The leading 1 keeps leading zeros from being lost. Example: "000" becomes 1000,
            // which yields 100 then 1, appended as 1, 100.
            String newline = "1" + src.substring(from + i, from + i + chunk);
            BigIntegerTmp = new BigInteger(newline);
            do {
                longTmp = BigIntegerTmp.mod(BigInteger900).intValue();
                StringBuilderTmp.append((char) longTmp);
                BigIntegerTmp = BigIntegerTmp.divide(BigInteger900);
            } while (!BigIntegerTmp.equals(BigInteger.ZERO));
            for (int j = StringBuilderTmp.length() - 1; j >= 0; j--) {
                StringBuilder.append(StringBuilderTmp.charAt(j));
            }
        }
    }

    /**
     * Reads srcLength characters starting at from, and at least one, since the first is read
     * before any bound check. It returns the mode in force at the end so a caller can continue in
     * it.
     */
    public static int encodeText(String src, int from, int srcLength, StringBuilder StringBuilder, int mode) {
        StringBuilder tmp = new StringBuilder(srcLength);
        int i = 0;

        while (true) {
            char ch = src.charAt(from + i);
            switch (mode) {
                case 0: // upper
                    if (isUpperOrSpace(ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26); // space-char
                        } else {
                            tmp.append((char) (ch - 65));// upperChar.
                        }
                    } else if (isLowerOrSpace(ch)) {
                        tmp.append((char) 27); // lowerCharLatch
                        mode = 1;
                        // continue leaves i unchanged, so the same character is encoded again
                        // under the new mode.
                        continue;
                    } else if (indexA[ch] != -1) {
                        tmp.append((char) 28); // mixedCharLatch
                        mode = 2;
                        continue;
                    } else {
                        tmp.append((char) 29); // punctuationCharShift
                        tmp.append((char) (indexB[ch]));
                    }
                    break;

                case 1: // lower
                    if (isLowerOrSpace(ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26); // space-char
                        } else {
                            tmp.append((char) (ch - 97));// lowerChar.
                        }
                    } else if (isUpperOrSpace(ch)) {
                        // This is a shift: one upper letter is written and the mode stays lower.
                        tmp.append((char) 27); // upperCharShift
                        tmp.append((char) (ch - 65));// upperChar.
                    } else if (indexA[ch] != -1) {
                        tmp.append((char) 28); // mixedCharLatch
                        mode = 2;
                        continue;
                    } else {
                        tmp.append((char) 29); // punctuationCharShift
                        tmp.append((char) (indexB[ch]));
                    }
                    break;

                case 2: // mixed
                    byte idx = indexA[ch];
                    if (idx != -1) {
                        tmp.append((char) (idx));// mixedChar-char
                    } else if (isUpperOrSpace(ch)) {
                        tmp.append((char) 28); // upperCharLatch
                        mode = 0;
                        continue;
                    } else if (isLowerOrSpace(ch)) {
                        tmp.append((char) 27); // lowerCharLatch
                        mode = 1;
                        continue;
                    } else if (from + i + 1 < srcLength && indexB[src.charAt(from + i + 1)] != -1) {
                        tmp.append((char) 25); // punctuationCharLatch
                        mode = 3;
                        continue;
                    } else {
                        tmp.append((char) 29); // punctuationCharShift
                        tmp.append((char) (indexB[ch]));
                    }
                    break;

                default: // punctuation
                    byte idx2 = indexB[ch];
                    if (idx2 != -1) {
                        tmp.append((char) (idx2));
                    } else {
                        // A character with no punctuation index returns to upper mode and is
                        // encoded again there.
                        tmp.append((char) 29); // upperCharLatch
                        mode = 0;
                        continue;
                    }
            }
            if (++i >= srcLength) {
                break;
            }
        }
        char h = 0;

        // each 2 char -> 1 byte
        for (int j = 0, len = tmp.length(); j < len; j++) {
            // Pairs values v1, v2 into v1*30+v2, at most 29*30+29 = 899. Example: "AB" in upper
            // mode gives 0 and 1, hence codeword 1.
            if (j % 2 != 0) {
                h = (char) (h * 30);
                h += tmp.charAt(j);
                StringBuilder.append(h);
            } else {
                h = tmp.charAt(j);
            }
        }

        // An odd count is padded with 29 as the second value of the last pair.
        if (tmp.length() % 2 != 0) {
            h = (char) (h * 30);
            h += (char) (29);
            StringBuilder.append(h);
        }
        return mode;
    }
}
