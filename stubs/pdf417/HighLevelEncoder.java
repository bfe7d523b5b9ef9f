// Stand-in for ZXing's PDF417 high-level encoder, which it keeps package-private: text, byte and numeric compaction
// of a run of the message into codewords (one char each). Text submodes: 0 alpha, 1 lower, 2 mixed, 3 punctuation.
package pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class HighLevelEncoder {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.ISO_8859_1;

    // Mixed submode value of each ASCII character, -1 where it has none.
    public static final byte[] table = new byte[128];
    private static final byte[] punctuation = new byte[128];

    static {
        Arrays.fill(table, (byte) -1);
        Arrays.fill(punctuation, (byte) -1);
        String mixed = "0123456789&\r\t,:#-.$/+%*=^";
        for (int i = 0; i < mixed.length(); i++) {
            table[mixed.charAt(i)] = (byte) i;
        }
        table[' '] = 26;
        String punct = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";
        for (int i = 0; i < punct.length(); i++) {
            punctuation[punct.charAt(i)] = (byte) i;
        }
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    private static boolean isUpper(char ch) {
        return ch == ' ' || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isLower(char ch) {
        return ch == ' ' || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isMixed(char ch) {
        return ch < 128 && table[ch] != -1;
    }

    private static boolean isPunctuation(char ch) {
        return ch < 128 && punctuation[ch] != -1;
    }

    // Text compaction of count characters from start, beginning in the given submode; returns the submode it ends in.
    public static int encodeText(String msg, int start, int count, StringBuilder sb, int submode) {
        StringBuilder values = new StringBuilder(count);
        int idx = 0;
        while (idx < count) {
            char ch = msg.charAt(start + idx);
            switch (submode) {
                case 0:
                    if (isUpper(ch)) {
                        values.append((char) (ch == ' ' ? 26 : ch - 'A'));
                    } else if (isLower(ch)) {
                        submode = 1;
                        values.append((char) 27);
                        continue;
                    } else if (isMixed(ch)) {
                        submode = 2;
                        values.append((char) 28);
                        continue;
                    } else {
                        values.append((char) 29).append((char) punctuation[ch]);
                    }
                    break;
                case 1:
                    if (isLower(ch)) {
                        values.append((char) (ch == ' ' ? 26 : ch - 'a'));
                    } else if (isUpper(ch)) {
                        values.append((char) 27).append((char) (ch - 'A'));
                    } else if (isMixed(ch)) {
                        submode = 2;
                        values.append((char) 28);
                        continue;
                    } else {
                        values.append((char) 29).append((char) punctuation[ch]);
                    }
                    break;
                case 2:
                    if (isMixed(ch)) {
                        values.append((char) table[ch]);
                    } else if (isUpper(ch)) {
                        submode = 0;
                        values.append((char) 28);
                        continue;
                    } else if (isLower(ch)) {
                        submode = 1;
                        values.append((char) 27);
                        continue;
                    } else if (start + idx + 1 < msg.length() && idx + 1 < count && isPunctuation(msg.charAt(start + idx + 1))) {
                        submode = 3;
                        values.append((char) 25);
                        continue;
                    } else {
                        values.append((char) 29).append((char) punctuation[ch]);
                    }
                    break;
                default:
                    if (isPunctuation(ch)) {
                        values.append((char) punctuation[ch]);
                    } else {
                        submode = 0;
                        values.append((char) 29);
                        continue;
                    }
                    break;
            }
            idx++;
        }
        // Two values per codeword (30 * first + second); an odd last value is padded with 29.
        int length = values.length();
        for (int i = 0; i < length; i += 2) {
            int second = i + 1 < length ? values.charAt(i + 1) : 29;
            sb.append((char) (values.charAt(i) * 30 + second));
        }
        return submode;
    }

    // Byte compaction: a single byte from text mode (0) is shifted in with 913; otherwise latch 924 when the count is a
    // multiple of 6, else 901. Each 6 bytes become 5 base-900 codewords; the rest go one per codeword.
    public static void encodeBinary(byte[] bytes, int start, int count, int mode, StringBuilder sb) {
        if (count == 1 && mode == 0) {
            sb.append((char) 913);
        } else {
            sb.append((char) (count % 6 == 0 ? 924 : 901));
        }
        int idx = start;
        int end = start + count;
        while (end - idx >= 6) {
            long value = 0;
            for (int i = 0; i < 6; i++) {
                value = (value << 8) | (bytes[idx + i] & 0xff);
            }
            char[] digits = new char[5];
            for (int i = 4; i >= 0; i--) {
                digits[i] = (char) (value % 900);
                value /= 900;
            }
            sb.append(digits);
            idx += 6;
        }
        for (; idx < end; idx++) {
            sb.append((char) (bytes[idx] & 0xff));
        }
    }

    // Numeric compaction: groups of up to 44 digits, each read with a leading 1 and written in base 900.
    public static void encodeNumeric(String msg, int start, int count, StringBuilder sb) {
        BigInteger base = BigInteger.valueOf(900);
        int idx = 0;
        while (idx < count) {
            int length = Math.min(44, count - idx);
            BigInteger value = new BigInteger("1" + msg.substring(start + idx, start + idx + length));
            StringBuilder group = new StringBuilder();
            do {
                group.append((char) value.mod(base).intValue());
                value = value.divide(base);
            } while (value.signum() != 0);
            sb.append(group.reverse());
            idx += length;
        }
    }
}
