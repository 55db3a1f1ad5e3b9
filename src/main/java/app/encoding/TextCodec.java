/*
 * Turns text, digit runs and raw bytes into chars whose values are code words, and appends them to
 * a caller's StringBuilder. encodeText runs a four-state machine that uses the reverse index
 * arrays built by the static initializer. It packs its codes two per char in base 30 and returns
 * the final sub-mode, so the next call can continue from it. encodeNumeric and encodeBytes convert
 * to base 900 instead.
 */
package app.encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextCodec {
    public static final byte[] upperTable = {};
    public static final byte[] lowerTable = {};
    public static final byte[] upperIndex = new byte[128];
    public static final byte[] lowerIndex = new byte[128];
    public static final Charset charset = StandardCharsets.ISO_8859_1;

    // Reverse lookups: character -> position in the table, or -1 if absent
    static {
        Arrays.fill(upperIndex, (byte) -1);
        for (int i = 0; i < upperTable.length; i++) {
            byte b = upperTable[i];
            if (b > 0) {
                upperIndex[b] = (byte) i;
            }
        }
        Arrays.fill(lowerIndex, (byte) -1);
        for (int i = 0; i < lowerTable.length; i++) {
            byte b = lowerTable[i];
            if (b > 0) {
                lowerIndex[b] = (byte) i;
            }
        }
    }

    /**
     * Encodes {@code count} characters starting at {@code start}. The sub-mode is
     * 0 for uppercase, 1 for lowercase, 2 for the upperIndex table and 3 for the
     * lowerIndex table; the sub-mode in effect at the end is returned.
     */
    public static int encodeText(String str, int start, int count, StringBuilder builder, int mode) {
        StringBuilder codes = new StringBuilder(count);
        int idx = 0;
        // A continue after a mode change skips the idx increment, so the same character is encoded
        // again in the new mode.
        while (true) {
            int pos = start + idx;
            // At least one character is read even when count is 0, and start + count must not pass
            // the end of str.
            char c = str.charAt(pos);
            if (mode == 0) {
                if (isUpperOrSpace(c)) {
                    if (c == ' ') {
                        codes.append((char) 26);
                    } else {
                        // Letters map to 0-25 and space maps to 26, so 'H' gives 7.
                        codes.append((char) (c - 'A'));
                    }
                } else {
                    if (isLowerOrSpace(c)) {
                        codes.append((char) 27);
                        mode = 1;
                        continue;
                    }
                    // The index arrays have 128 entries, so a character of 128 or above that
                    // reaches a lookup throws ArrayIndexOutOfBoundsException.
                    if (upperIndex[c] != -1) {
                        codes.append((char) 28);
                        mode = 2;
                        continue;
                    }
                    // Code 29 followed by a lowerIndex position encodes one character without
                    // changing mode.
                    codes.append((char) 29);
                    codes.append((char) lowerIndex[c]);
                }
            } else if (mode == 1) {
                if (isLowerOrSpace(c)) {
                    if (c == ' ') {
                        codes.append((char) 26);
                    } else {
                        codes.append((char) (c - 'a'));
                    }
                } else if (isUpperOrSpace(c)) {
                    // Here 27 shifts a single uppercase letter and mode stays 1; getting back to
                    // mode 0 takes 28 into mode 2 and then 28 again.
                    codes.append((char) 27);
                    codes.append((char) (c - 'A'));
                } else {
                    if (upperIndex[c] != -1) {
                        codes.append((char) 28);
                        mode = 2;
                        continue;
                    }
                    codes.append((char) 29);
                    codes.append((char) lowerIndex[c]);
                }
            } else if (mode == 2) {
                byte code = upperIndex[c];
                if (code != -1) {
                    codes.append((char) code);
                } else {
                    if (isUpperOrSpace(c)) {
                        codes.append((char) 28);
                        mode = 0;
                        continue;
                    }
                    if (isLowerOrSpace(c)) {
                        codes.append((char) 27);
                        mode = 1;
                        continue;
                    }
                    // Mode 3 is latched with 25 only if the pos + 1 < count check passes and the
                    // next character is in lowerIndex; otherwise this character gets a one-off 29
                    // escape.
                    if (pos + 1 < count && lowerIndex[str.charAt(pos + 1)] != -1) {
                        codes.append((char) 25);
                        mode = 3;
                        continue;
                    }
                    codes.append((char) 29);
                    codes.append((char) lowerIndex[c]);
                }
            } else {
                byte code = lowerIndex[c];
                if (code == -1) {
                    // Any character missing from lowerIndex emits 29 and drops straight back to
                    // mode 0, where it is encoded again.
                    codes.append((char) 29);
                    mode = 0;
                    continue;
                }
                codes.append((char) code);
            }
            if (++idx >= count) {
                // Pack the codes in pairs (base 30); an odd count is padded with 29
                int len = codes.length();
                // For "HI " in mode 0 the codes are 7, 8 and 26, so 7*30+8 = 218 is appended, and
                // then the unpaired 26 becomes 26*30+29 = 809.
                char cValue = 0;
                for (int i4 = 0; i4 < len; i4++) {
                    if (i4 % 2 != 0) {
                        cValue = (char) (codes.charAt(i4) + (cValue * 30));
                        builder.append(cValue);
                    } else {
                        cValue = codes.charAt(i4);
                    }
                }
                if (len % 2 != 0) {
                    builder.append((char) ((cValue * 30) + 29));
                }
                return mode;
            }
        }
    }

    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }

    // Each chunk of up to 44 digits, prefixed with "1", is written in base 900
    public static void encodeNumeric(StringBuilder builder, int start, int count, String str) {
        StringBuilder digits = new StringBuilder((count / 3) + 1);
        BigInteger zero = BigInteger.valueOf(0L);
        BigInteger base = BigInteger.valueOf(900L);
        for (int offset = 0; offset < count; offset += 44) {
            digits.setLength(0);
            // The leading 1 keeps leading zeros: "123" becomes 1123 = 1*900+223, so 1 and then 223
            // are appended. A non-digit makes the BigInteger constructor throw
            // NumberFormatException.
            BigInteger bigInteger = new BigInteger("1" + str.substring(start + offset, start + offset + Math.min(44, count - offset)));
            do {
                digits.append((char) bigInteger.mod(base).intValue());
                bigInteger = bigInteger.divide(base);
            } while (!bigInteger.equals(zero));
            // Remainders arrive least significant first, so they are appended in reverse.
            for (int k = digits.length() - 1; k >= 0; k--) {
                builder.append(digits.charAt(k));
            }
        }
    }

    // Groups of six bytes become five base-900 values; the remaining bytes are written as they are
    public static void encodeBytes(byte[] bytes, int len, int mode, StringBuilder builder) {
        // 913 is chosen for a single byte when mode is 0; otherwise 924 when len is a multiple of
        // 6 (0 included), else 901.
        if (len == 1 && mode == 0) {
            builder.append((char) 913);
        } else if (len % 6 == 0) {
            builder.append((char) 924);
        } else {
            builder.append((char) 901);
        }
        int i = 0;
        if (len >= 6) {
            long value = 0;
            char[] digits = new char[5];
            while (len - i >= 6) {
                for (int k = 0; k < 6; k++) {
                    // Six bytes fill 48 bits, which is under 900^5, so five digits hold a group
                    // and the five divisions leave value at 0 for the next group.
                    value = (value << 8) + (bytes[i + k] & 255);
                }
                for (int k = 0; k < 5; k++) {
                    digits[k] = (char) (value % 900);
                    value /= 900;
                }
                for (int k = 4; k >= 0; k--) {
                    // Digits go out most significant first, so bytes 0,0,0,0,1,0 give 256, written
                    // as 0,0,0,0,256.
                    builder.append(digits[k]);
                }
                i += 6;
            }
        }
        while (i < len) {
            builder.append((char) (bytes[i] & 255));
            i++;
        }
    }
}
