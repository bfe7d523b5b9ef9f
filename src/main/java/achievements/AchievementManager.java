/*
 * Bundles four separate jobs behind one class: Play Games achievement tracking, a ZXing PDF417
 * barcode writer, a motion-photo XMP item parser, and a constraint-layout helper for match-parent
 * widgets. For achievements, getInstance stores a weak activity reference and the shared static
 * list. onGameEvent picks entries by event type and subtype and calls advanceProgress. That method
 * bumps progress and hands off to incrementAchievement or revealAchievement, which push to the
 * MainActivity's AchievementsClient and set the synced and completed flags.
 * unlockPendingAchievements resends completed entries that never reached a client. For barcodes,
 * encode builds high-level codewords, picks a grid size, appends error correction, lays out rows,
 * then scales through rotateMatrix and toBitMatrix.
 */
package achievements;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import analytics.BarcodeSymbols;
import analytics.ViewPositionHelper;

import app.ludo.AppUtils;
import app.ludo.GoogleAuthManager;
import app.ludo.PrefsManager;

import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;


import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.internal.ads.zzcop;
import com.google.android.gms.internal.ads.zzfo;
import com.google.android.gms.internal.ads.zzfsp;
import com.google.android.gms.internal.ads.zzfss;
import com.google.android.gms.internal.ads.zzfwm;
import com.google.android.gms.internal.ads.zzyp;
import com.google.android.gms.internal.instantapps.zzcy;
import com.google.android.gms.internal.measurement.zzkh;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import model.Achievement;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pdf417.BarcodeMatrix;
import pdf417.HighLevelEncoder;

import solver.EnumUtils;

import text.Strings;

public class AchievementManager implements
        zzcy, zzfwm, zzkh, Writer
{

    /**
     * XMP attribute names for the presentation timestamp, given in both the Camera and GCamera
     * namespaces and in both MotionPhoto and MicroVideo forms.
     */
    public static final String[] presentationTimestampKeys = new String[]{
            "Camera:MotionPhotoPresentationTimestampUs",
            "GCamera:MotionPhotoPresentationTimestampUs",
            "Camera:MicroVideoPresentationTimestampUs",
            "GCamera:MicroVideoPresentationTimestampUs"};
    /**
     * XMP attribute names that mark a motion photo, in the same four namespace and naming
     * combinations as the timestamp keys.
     */
    public static final String[] motionPhotoKeys = new String[]{
            "Camera:MotionPhoto",
            "GCamera:MotionPhoto",
            "Camera:MicroVideo",
            "GCamera:MicroVideo"};

    /**
     * Shared across the app through static access; the achievement methods address entries by
     * their position in this list, so the order of entries fixes each index.
     */
    public static List achievements;
    /**
     * Created lazily by getInstance; DEFAULT below is a separate instance and is never stored
     * here.
     */
    public static AchievementManager instance;
    /**
     * Held weakly so the manager does not keep the activity alive; getActivity reads it and yields
     * null once the activity is collected.
     */
    public static WeakReference activityRef;
    public static boolean[] flags = new boolean[3];
    /**
     * XMP attribute names for the micro-video offset, in the Camera and GCamera namespaces only.
     */
    public static final String[] microVideoOffsetKeys = new String[]{
            "Camera:MicroVideoOffset",
            "GCamera:MicroVideoOffset"};
    /**
     * A separate instance exposed through the zzcy interface type, independent of the getInstance
     * singleton.
     */
    public static final zzcy DEFAULT = new AchievementManager();

    /**
     * Casts the argument to zzcop before calling destroy, so any other type throws
     * ClassCastException.
     */
    @Override
    public void b(final Object o) {
        ((zzcop) o).destroy();
    }

    // Rotates the matrix by 90 degrees: row r becomes column (rows - r - 1).
    public static byte[][] rotateMatrix(final byte[][] matrix) {
        // Requires a non-empty rectangular matrix. Example: a 2x3 input yields a 3x2 result, and
        // matrix[0][2] lands at rotated[2][1] because row 0 maps to column 2 - 0 - 1 = 1.
        final byte[][] rotated = new byte[matrix[0].length][matrix.length];
        for (int i = 0; i < matrix.length; ++i) {
            final int column = matrix.length - i - 1;
            for (int j = 0; j < matrix[0].length; ++j) {
                rotated[j][column] = matrix[i][j];
            }
        }
        return rotated;
    }

    /**
     * Ignores the throwable, so a failure reported here has no effect.
     */
    @Override
    public void h(final Throwable t) {
    }

    /**
     * Adds margin on all four sides and flips rows vertically: matrix row 0 is drawn at the
     * bottom. Example: 2 rows with margin 1 give height 4, with row 0 at y = 2 and row 1 at y = 1;
     * only cells equal to 1 become set bits.
     */
    public static BitMatrix toBitMatrix(final byte[][] matrix, final int margin) {
        final BitMatrix bitMatrix = new BitMatrix(matrix[0].length + margin * 2, matrix.length + margin * 2);
        bitMatrix.clear();
        int y = bitMatrix.getHeight() - margin - 1;
        for (int row = 0; row < matrix.length; ++row) {
            final byte[] line = matrix[row];
            for (int x = 0; x < matrix[0].length; ++x) {
                if (line[x] == 1) {
                    bitMatrix.set(x + margin, y);
                }
            }
            --y;
        }
        return bitMatrix;
    }

    /**
     * Dereferences getActivity() directly, so getInstance must have stored an activity that is
     * still alive. Each entry pairs a localized title with the id string that Play Games receives.
     * The list is built fresh on every call and returned.
     */
    public List buildAchievements() {
        Context applicationContext = getActivity().getApplicationContext();
        if (applicationContext == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        list.add(new Achievement(applicationContext.getString(R.string.achievement_5x_weekly), "achievement_5x_weekly", false, true, 5, 0, true, false, 7, 1, 6, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_7_days_in_a_row), "achievement_7_days_in_a_row", false, false, 7, 0, true, false, 7, 1, 7, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_streak_of_5), "achievement_streak_of_5", false, false, 5, 0, true, false, -1, 3, 0, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_streak_of_10), "achievement_streak_of_10", false, false, 10, 0, true, false, -1, 3, 0, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_streak_of_20), "achievement_streak_of_20", false, false, 20, 0, true, false, -1, 3, 0, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_5_wins_computer), "achievement_5_wins_computer", false, true, 5, 0, false, false, -1, 3, 1, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_10_wins_computer), "achievement_10_wins_computer", false, true, 10, 0, false, false, -1, 3, 1, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_20_wins_computer), "achievement_20_wins_computer", false, true, 20, 0, false, false, -1, 3, 1, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_100_wins_computer), "achievement_100_wins_computer", false, true, 100, 0, false, false, -1, 3, 1, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_win_3_quick_matches), "achievement_win_3_quick_matches", false, true, 3, 0, false, false, -1, 3, 2, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_win_1_challenge__matches), "achievement_win_1_challenge__matches", false, false, 3, 0, false, false, -1, 3, 3, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_win_a_5_player_match), "achievement_win_a_5_player_match", false, false, 1, 0, false, false, -1, 3, 4, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_win_a_6_player_match), "achievement_win_a_6_player_match", false, false, 1, 0, false, false, -1, 3, 5, false));
        list.add(new Achievement(applicationContext.getString(R.string.achievement_perfect_shot), "achievement_perfect_shot", false, false, 1, 0, false, false, -1, 2, 0, false));
        return list;
    }

    /**
     * Only the first call records the activity and creates the empty achievements list; later
     * calls ignore their argument and return the existing instance.
     */
    public static AchievementManager getInstance(Activity activity) {
        if (instance == null) {
            activityRef = new WeakReference(activity);
            instance = new AchievementManager();
            achievements = new ArrayList();
        }
        return instance;
    }

    /**
     * True only when every bit of flag is set in value. Example: value 6 (0110) with flag 4 gives
     * true, with flag 12 (1100) gives false; a flag of 0 always gives true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    /**
     * Reads events until zzfo.b matches the prefix:Directory tag. Each time zzfo.c matches
     * prefix:Item, four itemPrefix attributes are read through zzfo.a. Missing Mime or Semantic
     * ends parsing with b_2.e. Length and Padding default to 0 and otherwise go through
     * Long.parseLong, so a non-numeric value throws NumberFormatException.
     */
    public static zzfss parseMotionPhotoXmp(XmlPullParser xmlPullParser, String prefix, String itemPrefix) throws IOException, XmlPullParserException {
        zzfsp builder = zzfss.p();
        String itemTag = prefix.concat(":Item");
        String directoryTag = prefix.concat(":Directory");
        while (true) {
            xmlPullParser.next();
            if (zzfo.c(xmlPullParser, itemTag)) {
                String mimeAttr = itemPrefix.concat(":Mime");
                String semanticAttr = itemPrefix.concat(":Semantic");
                String lengthAttr = itemPrefix.concat(":Length");
                String paddingAttr = itemPrefix.concat(":Padding");
                String mime = zzfo.a(xmlPullParser, mimeAttr);
                String semantic = zzfo.a(xmlPullParser, semanticAttr);
                String length = zzfo.a(xmlPullParser, lengthAttr);
                String padding = zzfo.a(xmlPullParser, paddingAttr);
                if (mime == null || semantic == null) {
                    return com.google.android.gms.internal.ads.b_2.e;
                }
                builder.b(new zzyp(mime, semantic, length != null ? Long.parseLong(length) : 0, padding != null ? Long.parseLong(padding) : 0));
            }
            // Runs on the same event right after the item check, so every item seen before the
            // closing directory tag is already in the builder.
            if (zzfo.b(xmlPullParser, directoryTag)) {
                return builder.d();
            }
        }
    }

    /**
     * Resolves a MATCH_PARENT axis directly to fixed anchor positions, but only when the
     * container's own size on that axis is not WRAP_CONTENT. Both resolutions are reset to -1
     * first, and an axis that is handled is marked 2.
     */
    public static void checkMatchParent(ConstraintWidgetContainer container, LinearSystem system, ConstraintWidget widget) {
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;
        if (container.getHorizontalDimensionBehaviour() != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.getAnchor(ConstraintAnchor.Type.LEFT).getMargin();
            // Example: container width 400 with margins 10 and 20 gives left 10, right 380 and
            // width 370; a minWidth of 500 then widens it to 500 without moving the right anchor
            // equality.
            int right = container.getWidth() - widget.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin();
            ConstraintAnchor leftAnchor = widget.getAnchor(ConstraintAnchor.Type.LEFT);
            system.createObjectVariable(leftAnchor);
            ConstraintAnchor rightAnchor = widget.getAnchor(ConstraintAnchor.Type.RIGHT);
            system.createObjectVariable(rightAnchor);
            system.addEquality(leftAnchor.getSolverVariable(), left);
            system.addEquality(rightAnchor.getSolverVariable(), right);
            widget.mHorizontalResolution = 2;
            widget.setX(left);
            int width = right - left;
            widget.setWidth(width);
            int minWidth = widget.getMinWidth();
            if (width < minWidth) {
                widget.setWidth(minWidth);
            }
        }
        if (container.getVerticalDimensionBehaviour() != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.getAnchor(ConstraintAnchor.Type.TOP).getMargin();
            int bottom = container.getHeight() - widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin();
            ConstraintAnchor topAnchor = widget.getAnchor(ConstraintAnchor.Type.TOP);
            system.createObjectVariable(topAnchor);
            ConstraintAnchor bottomAnchor = widget.getAnchor(ConstraintAnchor.Type.BOTTOM);
            system.createObjectVariable(bottomAnchor);
            system.addEquality(topAnchor.getSolverVariable(), top);
            system.addEquality(bottomAnchor.getSolverVariable(), bottom);
            // The baseline variable is pinned only when the widget has a positive baseline
            // distance or a visibility value of 8. It is placed at top plus that distance.
            if (widget.getBaselineDistance() > 0 || widget.getVisibility() == 8) {
                ConstraintAnchor baselineAnchor = widget.getAnchor(ConstraintAnchor.Type.BASELINE);
                system.createObjectVariable(baselineAnchor);
                system.addEquality(baselineAnchor.getSolverVariable(), widget.getBaselineDistance() + top);
            }
            widget.mVerticalResolution = 2;
            widget.setY(top);
            int height = bottom - top;
            widget.setHeight(height);
            int minHeight = widget.getMinHeight();
            if (height < minHeight) {
                widget.setHeight(minHeight);
            }
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Null hints select every default in the full overload.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        // Only PDF_417 is accepted; any other format throws IllegalArgumentException rather than
        // WriterException.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        boolean compact;
        int compaction;
        int minCols;
        int maxCols;
        int minRows;
        int maxRows;
        int margin;
        int errorCorrectionLevel;
        Charset charset;
        if (hints != null) {
            EncodeHintType compactHint = EncodeHintType.PDF417_COMPACT;
            if (hints.containsKey(compactHint)) {
                // Parses the hint's string form, so any value other than "true" (ignoring case)
                // means non-compact.
                compact = Boolean.valueOf(hints.get(compactHint).toString()).booleanValue();
            } else {
                compact = false;
            }
            EncodeHintType compactionHint = EncodeHintType.PDF417_COMPACTION;
            // The hint's string goes through ViewPositionHelper.parseCompaction; without the hint
            // the value is 1, which EnumUtils.ordinal maps to the mode tested below.
            compaction = hints.containsKey(compactionHint) ? ViewPositionHelper.parseCompaction(hints.get(compactionHint).toString()) : 1;
            EncodeHintType dimensionsHint = EncodeHintType.PDF417_DIMENSIONS;
            if (hints.containsKey(dimensionsHint)) {
                // A key that is present but mapped to null throws NullPointerException here
                // instead of falling back to the defaults.
                Dimensions dimensions = Objects.requireNonNull((Dimensions) hints.get(dimensionsHint));
                minCols = dimensions.getMinCols();
                maxCols = dimensions.getMaxCols();
                minRows = dimensions.getMinRows();
                maxRows = dimensions.getMaxRows();
            } else {
                minCols = 2;
                maxCols = 30;
                minRows = 2;
                maxRows = 30;
            }
            EncodeHintType marginHint = EncodeHintType.MARGIN;
            if (hints.containsKey(marginHint)) {
                // Parsed from the hint's string form, so a non-integer margin throws
                // NumberFormatException.
                margin = Integer.parseInt(hints.get(marginHint).toString());
            } else {
                margin = 30;
            }
            EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionHint)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(errorCorrectionHint).toString());
            } else {
                errorCorrectionLevel = 2;
            }
            EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(charsetHint)) {
                charset = Charset.forName(hints.get(charsetHint).toString());
            } else {
                charset = null;
            }
        } else {
            charset = null;
            errorCorrectionLevel = 2;
            compact = false;
            compaction = 1;
            minCols = 2;
            maxCols = 30;
            minRows = 2;
            maxRows = 30;
            margin = 30;
        }
        // The count of error-correction codewords for the chosen level; the same m_2.e call later
        // sizes the error-correction array, so both must agree.
        int errorCorrectionCount = androidx.emoji2.text.m_2.e(errorCorrectionLevel);
        byte[] table = HighLevelEncoder.table;
        StringBuilder sb = new StringBuilder(contents.length());
        // The default charset adds no prefix. Another charset adds an ECI designator only when
        // CharacterSetECI knows its name; unknown names add nothing and are still used for byte
        // encoding.
        if (charset == null) {
            charset = HighLevelEncoder.DEFAULT_CHARSET;
        } else if (!HighLevelEncoder.DEFAULT_CHARSET.equals(charset)) {
            String name = charset.name();
            CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByName(name);
            if (eci != null) {
                int eciValue = eci.getValue();
                // Example: ECI 26 writes 927 then 26. ECI 1000 writes 926, then 1000 / 900 - 1 =
                // 0, then 1000 % 900 = 100. Values from 811800 up throw WriterException.
                if (eciValue >= 0 && eciValue < 900) {
                    sb.append((char) 927);
                    sb.append((char) eciValue);
                } else if (eciValue < 810900) {
                    sb.append((char) 926);
                    sb.append((char) ((eciValue / 900) - 1));
                    sb.append((char) (eciValue % 900));
                } else if (eciValue < 811800) {
                    sb.append((char) 925);
                    sb.append((char) (810900 - eciValue));
                } else {
                    throw new WriterException("ECI number not in valid range from 0..811799, but was " + eciValue);
                }
            }
        }
        int length = contents.length();
        int compactionMode = EnumUtils.ordinal(compaction);
        // Mode 1 encodes the whole input as text, mode 2 as bytes in the charset, mode 3 as
        // numeric, and any other mode runs the automatic selection below.
        if (compactionMode == 1) {
            HighLevelEncoder.encodeText(contents, 0, length, sb, 0);
        } else if (compactionMode == 2) {
            byte[] bytes = contents.getBytes(charset);
            HighLevelEncoder.encodeBinary(bytes, 0, bytes.length, 1, sb);
        } else if (compactionMode != 3) {
            // Automatic compaction: pick numeric, text or byte mode per run of characters
            int encodingMode = 0;
            // encodingMode tracks the current latch: 0 text, 1 byte, 2 numeric. textSubMode
            // carries the text sub-mode returned by encodeText into the next text run.
            int position = 0;
            int textSubMode = 0;
            while (position < length) {
                int contentLength = contents.length();
                int digitCount;
                if (position < contentLength) {
                    char ch = contents.charAt(position);
                    digitCount = 0;
                    int index = position;
                    // Counts the run of consecutive digits starting at position. Example:
                    // "1234567890123ab" at position 0 gives 13.
                    while (HighLevelEncoder.isDigit(ch) && index < contentLength) {
                        digitCount++;
                        index++;
                        if (index < contentLength) {
                            ch = contents.charAt(index);
                        }
                    }
                } else {
                    digitCount = 0;
                }
                if (digitCount >= 13) {
                    sb.append('\u0386');
                    HighLevelEncoder.encodeNumeric(contents, position, digitCount, sb);
                    position += digitCount;
                    encodingMode = 2;
                    textSubMode = 0;
                    continue;
                }
                int textLength = contents.length();
                int index = position;
                int textCount;
                // Extends the text run over tab, LF, CR, printable ASCII (space to '~') and digit
                // runs shorter than 13. It stops at any other character or before a 13-digit run.
                // Example: "AB" followed by 13 digits ends with index 15, so textCount = 15 - 0 -
                // 13 = 2.
                while (true) {
                    if (index < textLength) {
                        char ch = contents.charAt(index);
                        int digits = 0;
                        while (digits < 13 && HighLevelEncoder.isDigit(ch) && index < textLength) {
                            digits++;
                            index++;
                            if (index < textLength) {
                                ch = contents.charAt(index);
                            }
                        }
                        if (digits >= 13) {
                            textCount = index - position - digits;
                            break;
                        }
                        if (digits > 0) {
                            continue;
                        }
                        char textChar = contents.charAt(index);
                        if (textChar == '\t' || textChar == '\n' || textChar == '\r' || (textChar >= ' ' && textChar <= '~')) {
                            index++;
                            continue;
                        }
                    }
                    textCount = index - position;
                    break;
                }
                // A text run shorter than 5 characters goes to byte mode unless the whole input is
                // one digit run. Example: "é" gives textCount 0 and is byte-encoded.
                if (textCount < 5 && digitCount != length) {
                    CharsetEncoder newEncoder = charset.newEncoder();
                    int byteLength = contents.length();
                    int end;
                    // The byte run reaches up to the next 13-digit run or the end of input,
                    // including any text in between. Each character is checked against the
                    // charset, and one that cannot be encoded throws WriterException.
                    for (end = position; end < byteLength; end++) {
                        char ch = contents.charAt(end);
                        int digits = 0;
                        while (digits < 13 && HighLevelEncoder.isDigit(ch)) {
                            digits++;
                            int next = end + digits;
                            if (next >= byteLength) {
                                break;
                            }
                            ch = contents.charAt(next);
                        }
                        if (digits >= 13) {
                            break;
                        }
                        char byteChar = contents.charAt(end);
                        if (!newEncoder.canEncode(byteChar)) {
                            throw new WriterException("Non-encodable character detected: " + byteChar + " (Unicode: " + ((int) byteChar) + ")");
                        }
                    }
                    int byteCount = end - position;
                    // Forces at least one character, so position always advances and the loop
                    // cannot stall.
                    if (byteCount == 0) {
                        byteCount = 1;
                    }
                    int byteEnd = position + byteCount;
                    byte[] bytes = contents.substring(position, byteEnd).getBytes(charset);
                    // A single byte met while in text mode is written with mode 0 and stays in
                    // text mode. Longer runs switch encodingMode to 1, so the next text run emits
                    // a latch.
                    if (bytes.length == 1 && encodingMode == 0) {
                        HighLevelEncoder.encodeBinary(bytes, 0, 1, 0, sb);
                    } else {
                        HighLevelEncoder.encodeBinary(bytes, 0, bytes.length, encodingMode, sb);
                        encodingMode = 1;
                        textSubMode = 0;
                    }
                    position = byteEnd;
                    continue;
                }
                if (encodingMode != 0) {
                    sb.append('\u0384');
                    textSubMode = 0;
                    encodingMode = 0;
                }
                textSubMode = HighLevelEncoder.encodeText(contents, position, textCount, sb, textSubMode);
                position += textCount;
            }
        } else {
            sb.append((char) 902);
            HighLevelEncoder.encodeNumeric(contents, 0, length, sb);
        }
        String highLevel = sb.toString();
        int sourceCodeWords = highLevel.length();
        // Tries each column count in range and computes rows as ceil(total / cols). The +1 counts
        // the length codeword. Example: total 20 with cols 4 gives 20 / 4 + 1 = 6, and 24 >= 24
        // reduces it to 5; total 21 stays at 6. The aspect closest to 3 wins, and on a tie the
        // later, wider candidate wins because the comparison is not strict.
        float ratio = 0.0f;
        int[] dimension = null;
        for (int cols = minCols; cols <= maxCols; cols++) {
            int total = sourceCodeWords + 1 + errorCorrectionCount;
            int rows = total / cols + 1;
            if (cols * rows >= total + cols) {
                rows--;
            }
            if (rows < minRows) {
                // Adding columns can only lower the row count, so once rows drop under minRows no
                // later column count can fit.
                break;
            }
            if (rows <= maxRows) {
                float newRatio = (cols * 17 + 69) * 0.357f / (rows * 2.0f);
                if (dimension == null || !(Math.abs(newRatio - 3.0f) > Math.abs(ratio - 3.0f))) {
                    dimension = new int[]{cols, rows};
                    ratio = newRatio;
                }
            }
        }
        // When no candidate fit, the grid falls back to minCols by minRows, but only if minCols
        // alone needs fewer than minRows rows. Example: total 4, minCols 2 and minRows 5 give 2
        // rows, so the grid becomes 2 x 5. Otherwise the message is too tall and encoding fails.
        if (dimension == null) {
            int total = sourceCodeWords + 1 + errorCorrectionCount;
            int rows = total / minCols + 1;
            if ((minCols * rows >= total + minCols ? rows - 1 : rows) < minRows) {
                dimension = new int[]{minCols, minRows};
            }
        }
        if (dimension == null) {
            throw new WriterException("Unable to fit message in columns");
        }
        int cols = dimension[0];
        int rows = dimension[1];
        // Cells left after error correction are filled with pad codewords. Example: a 3 x 4 grid,
        // 8 EC codewords and 2 source codewords give capacity 4 and 1 pad, so the data is 4
        // codewords and data plus EC fills all 12 cells.
        int capacity = cols * rows - errorCorrectionCount;
        int padCount;
        if (capacity > sourceCodeWords + 1) {
            padCount = capacity - sourceCodeWords - 1;
        } else {
            padCount = 0;
        }
        // Data plus error correction may not exceed 929 codewords, whatever grid was chosen.
        if (errorCorrectionCount + sourceCodeWords + 1 > 929) {
            throw new WriterException("Encoded message contains too many code words, message too big (" + contents.length() + " bytes)");
        }
        int dataCount = sourceCodeWords + padCount + 1;
        StringBuilder dataBuilder = new StringBuilder(dataCount);
        // The first data codeword holds the data length, counting itself and the pads.
        dataBuilder.append((char) dataCount);
        dataBuilder.append(highLevel);
        for (int i = 0; i < padCount; i++) {
            dataBuilder.append('\u0384');
        }
        String dataCodewords = dataBuilder.toString();
        int ecLength = androidx.emoji2.text.m_2.e(errorCorrectionLevel);
        char[] ecCodewords = new char[ecLength];
        int dataLength = dataCodewords.length();
        // Computes error-correction codewords by polynomial division modulo 929, using row
        // errorCorrectionLevel of m_2.b as coefficients. Each data codeword is combined with the
        // highest register to form the feedback, and the registers shift down while subtracting
        // coefficient times feedback.
        for (int i = 0; i < dataLength; i++) {
            char codeword = dataCodewords.charAt(i);
            int k = ecLength - 1;
            int feedback = (codeword + ecCodewords[k]) % 929;
            while (k > 0) {
                int term = 929 - ((androidx.emoji2.text.m_2.b[errorCorrectionLevel][k] * feedback) % 929);
                int previous = k - 1;
                ecCodewords[k] = (char) ((ecCodewords[previous] + term) % 929);
                k = previous;
            }
            ecCodewords[0] = (char) ((929 - ((feedback * androidx.emoji2.text.m_2.b[errorCorrectionLevel][0]) % 929)) % 929);
        }
        StringBuilder ecBuilder = new StringBuilder(ecLength);
        // Emits the registers from highest to lowest, replacing each nonzero value v with 929 - v
        // so every result stays in 0..928.
        for (int k = ecLength - 1; k >= 0; k--) {
            if (ecCodewords[k] != 0) {
                ecCodewords[k] = (char) (929 - ecCodewords[k]);
            }
            ecBuilder.append(ecCodewords[k]);
        }
        String errorCorrection = ecBuilder.toString();
        BarcodeMatrix barcodeMatrix = new BarcodeMatrix(rows, cols);
        String fullCodewords = Strings.concat(dataCodewords, errorCorrection);
        int codewordIndex = 0;
        // Rows cycle through clusters 0, 1, 2, and each row reads the next cols codewords in
        // order. The left and right indicators combine the row group (y / 3 * 30) with one of
        // (rows - 1) / 3, level * 3 + (rows - 1) % 3 or cols - 1, depending on the cluster.
        // Example: rows 10, cols 3, level 2, y 4 gives cluster 1, left 36 and right 33.
        for (int y = 0; y < rows; y++) {
            int cluster = y % 3;
            // Advances the matrix to the next row before any pattern is appended, so each
            // getCurrentRow call below writes into the row for this y.
            barcodeMatrix.currentRow++;
            BarcodeSymbols.appendPattern(130728, 17, barcodeMatrix.getCurrentRow());
            int leftIndicator;
            int rightIndicator;
            if (cluster == 0) {
                int base = y / 3 * 30;
                leftIndicator = (rows - 1) / 3 + base;
                rightIndicator = cols - 1 + base;
            } else if (cluster != 1) {
                int base = y / 3 * 30;
                leftIndicator = cols - 1 + base;
                rightIndicator = (rows - 1) % 3 + (errorCorrectionLevel * 3 + base);
            } else {
                int base = y / 3 * 30;
                leftIndicator = (rows - 1) % 3 + (errorCorrectionLevel * 3 + base);
                rightIndicator = (rows - 1) / 3 + base;
            }
            BarcodeSymbols.appendPattern(BarcodeSymbols.patterns[cluster][leftIndicator], 17, barcodeMatrix.getCurrentRow());
            for (int x = 0; x < cols; x++) {
                BarcodeSymbols.appendPattern(BarcodeSymbols.patterns[cluster][fullCodewords.charAt(codewordIndex)], 17, barcodeMatrix.getCurrentRow());
                codewordIndex++;
            }
            // Compact mode drops the right indicator and closes with a 1-wide pattern instead of
            // the 18-wide one.
            if (compact) {
                BarcodeSymbols.appendPattern(260649, 1, barcodeMatrix.getCurrentRow());
            } else {
                BarcodeSymbols.appendPattern(BarcodeSymbols.patterns[cluster][rightIndicator], 17, barcodeMatrix.getCurrentRow());
                BarcodeSymbols.appendPattern(260649, 18, barcodeMatrix.getCurrentRow());
            }
        }
        // Rotates when the requested shape (taller than wide) disagrees with the matrix shape. The
        // integer scale is the smaller of the two fits. Example: a matrix 200 wide and 40 tall in
        // a 600 x 200 request gives min(3, 5) = 3. The margin is added afterwards and is not part
        // of this fit.
        byte[][] scaled = barcodeMatrix.getScaledMatrix(1, 4);
        boolean rotated;
        if ((height > width) != (scaled[0].length < scaled.length)) {
            scaled = rotateMatrix(scaled);
            rotated = true;
        } else {
            rotated = false;
        }
        int scale = width / scaled[0].length;
        int scaleY = height / scaled.length;
        if (scale >= scaleY) {
            scale = scaleY;
        }
        BitMatrix result;
        if (scale > 1) {
            // Re-renders at the chosen scale, keeping vertical at four times horizontal, and
            // repeats the rotation because this matrix comes fresh from barcodeMatrix.
            byte[][] scaledMatrix = barcodeMatrix.getScaledMatrix(scale, scale << 2);
            result = toBitMatrix(rotated ? rotateMatrix(scaledMatrix) : scaledMatrix, margin);
        } else {
            result = toBitMatrix(scaled, margin);
        }
        return result;
    }

    /**
     * Returns null before getInstance has run and after the activity has been collected; every
     * achievement method checks for this before touching MainActivity.
     */
    public Activity getActivity() {
        WeakReference weakReference = activityRef;
        if (weakReference != null) {
            return (Activity) weakReference.get();
        }
        return null;
    }

    /**
     * Resends achievements that were completed while no client was available. Incremental ones are
     * sent with their target step count.
     */
    public void unlockPendingAchievements() {
        // Only entries that are completed but not yet synced are resent. An incremental entry is
        // sent its full target in one call. Entries still unsynced because no client existed stay
        // eligible for the next call.
        List list = AchievementManager.achievements;
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < AchievementManager.achievements.size(); i++) {
            if ((((Achievement) AchievementManager.achievements.get(i)).completed) && (!((Achievement) AchievementManager.achievements.get(i)).synced)) {
                if (((Achievement) AchievementManager.achievements.get(i)).incremental) {
                    incrementAchievement(i, ((Achievement) AchievementManager.achievements.get(i)).target);
                } else {
                    revealAchievement(i);
                }
            }
        }
    }

    /**
     * Casts the activity to MainActivity, so any other activity type throws ClassCastException.
     * The step is sent only when achievementsClient is non-null at this moment. Otherwise synced
     * keeps its previous value.
     */
    public void incrementAchievement(int index, int steps) {
        if (getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            String id = ((Achievement) AchievementManager.achievements.get(index)).id;

            // Try to sign in again unless the user signed out on purpose
            if (!GoogleAuthManager.getInstance().hasRequiredScopes(mainActivity, mainActivity.requiredScopes) && !PrefsManager.getInstance().isGpgsSignedOutExplicitly()) {
                mainActivity.startGoogleSignIn(false);
            }

            boolean isUnlocked = false;
            AchievementsClient achievementsClient = mainActivity.achievementsClient;
            if (achievementsClient != null) {
                achievementsClient.increment(id, steps);
                Log.d("MainActivity", " unlockA() id" + id);
                isUnlocked = true;
            }
            if (isUnlocked) {
                ((Achievement) AchievementManager.achievements.get(index)).synced = true;
            }
            // Completion requires progress to equal target exactly; the increment above runs
            // whether or not this holds.
            if (((Achievement) AchievementManager.achievements.get(index)).progress == ((Achievement) AchievementManager.achievements.get(index)).target) {
                ((Achievement) AchievementManager.achievements.get(index)).completed = true;
            }
        }
    }

    /**
     * Acts only when progress equals target. Example: target 5 with progress 4 does nothing.
     * completed is set even without a client, but synced only when unlock was actually called, so
     * unlockPendingAchievements can retry it.
     */
    public void revealAchievement(int index) {
        if (getActivity() != null && ((Achievement) AchievementManager.achievements.get(index)).progress == ((Achievement) AchievementManager.achievements.get(index)).target) {
            if (((Achievement) AchievementManager.achievements.get(index)).consecutive) {
                ((Achievement) AchievementManager.achievements.get(index)).consecutiveReached = true;
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            String id = ((Achievement) AchievementManager.achievements.get(index)).id;

            // Try to sign in again unless the user signed out on purpose
            if (!GoogleAuthManager.getInstance().hasRequiredScopes(mainActivity, mainActivity.requiredScopes) && !PrefsManager.getInstance().isGpgsSignedOutExplicitly()) {
                mainActivity.startGoogleSignIn(false);
            }

            boolean isUnlocked = false;
            AchievementsClient achievementsClient = mainActivity.achievementsClient;
            if (achievementsClient != null) {
                achievementsClient.unlock(id);
                Log.d("MainActivity", " unlockA() id" + id);
                isUnlocked = true;
            }
            ((Achievement) AchievementManager.achievements.get(index)).completed = true;
            if (isUnlocked) {
                ((Achievement) AchievementManager.achievements.get(index)).synced = true;
            }
        }
    }

    /**
     * Event type 4 resets every incomplete consecutive entry whose dayLimit is -1. Type 1 with
     * subtype 6 or 7 applies date windows based on the stored first-fresh-game date. Every other
     * pair advances each incomplete entry with that exact type and subtype.
     */
    public void onGameEvent(int eventType, int eventSubtype) {
        List list = AchievementManager.achievements;
        if (list == null || list.isEmpty()) {
            return;
        }
        if (eventType == 4) {
            for (int i = 0; i < AchievementManager.achievements.size(); i++) {
                if ((!((Achievement) AchievementManager.achievements.get(i)).completed) && (((Achievement) AchievementManager.achievements.get(i)).consecutive) && (((Achievement) AchievementManager.achievements.get(i)).dayLimit == -1)) {
                    ((Achievement) AchievementManager.achievements.get(i)).progress = 0;
                }
            }
        } else if (eventType == 1 && eventSubtype == 6) {
            for (int i = 0; i < AchievementManager.achievements.size(); i++) {
                // Entries of this kind are skipped entirely while no first-fresh-game date is
                // stored. Example: with dayLimit 7, daysSince 3 advances progress; daysSince 9
                // restarts progress at 1 and stores today as the new window start.
                if ((!((Achievement) AchievementManager.achievements.get(i)).completed) && eventType == ((Achievement) AchievementManager.achievements.get(i)).eventType && eventSubtype == ((Achievement) AchievementManager.achievements.get(i)).eventSubtype && PrefsManager.getInstance().getFirstFreshGameDate() != null) {
                    if (AppUtils.daysSince(PrefsManager.getInstance().getFirstFreshGameDateValue()) <= ((Achievement) AchievementManager.achievements.get(i)).dayLimit) {
                        advanceProgress(i);
                    } else {
                        ((Achievement) AchievementManager.achievements.get(i)).progress = 0;
                        advanceProgress(i);
                        PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
                    }
                }
            }
        } else if (eventType == 1 && eventSubtype == 7) {
            for (int i = 0; i < AchievementManager.achievements.size(); i++) {
                if ((!((Achievement) AchievementManager.achievements.get(i)).completed) && eventType == ((Achievement) AchievementManager.achievements.get(i)).eventType && eventSubtype == ((Achievement) AchievementManager.achievements.get(i)).eventSubtype) {
                    // With no stored date, the first game counts and today is stored. A second
                    // game on the same day matches neither branch, so it advances at most once per
                    // day.
                    if (PrefsManager.getInstance().getFirstFreshGameDate() == null) {
                        advanceProgress(i);
                        PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
                    } else if (!PrefsManager.getInstance().getFirstFreshGameDate().equals(AppUtils.todayDate())) {
                        // A game on the day after the stored one (daysSince 2) advances the run;
                        // after a longer gap the count restarts at 1. Either way the stored date
                        // moves to today.
                        if (AppUtils.daysSince(PrefsManager.getInstance().getFirstFreshGameDate()) == 2) {
                            advanceProgress(i);
                            PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
                        } else {
                            ((Achievement) AchievementManager.achievements.get(i)).progress = 0;
                            advanceProgress(i);
                            PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < AchievementManager.achievements.size(); i++) {
                if (!((Achievement) AchievementManager.achievements.get(i)).completed) {
                    int type = ((Achievement) AchievementManager.achievements.get(i)).eventType;
                    int subtype = ((Achievement) AchievementManager.achievements.get(i)).eventSubtype;
                    if (type == eventType && subtype == eventSubtype) {
                        advanceProgress(i);
                    }
                }
            }
        }
    }

    /**
     * Progress rises by exactly one per call, and only while an activity is available. Incremental
     * entries send that single step through incrementAchievement; others go to revealAchievement,
     * which unlocks once progress reaches target.
     */
    public void advanceProgress(int index) {
        if (getActivity() != null) {
            ((Achievement) AchievementManager.achievements.get(index)).progress = ((Achievement) AchievementManager.achievements.get(index)).progress + 1;
            if (((Achievement) AchievementManager.achievements.get(index)).incremental) {
                incrementAchievement(index, 1);
            } else {
                revealAchievement(index);
            }
        }
    }
}
