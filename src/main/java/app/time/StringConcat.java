/*
 * Builds display strings by appending values in a fixed order onto one builder.
 */
package app.time;

import app.ludo.ui2.GameFragment2;

import com.jaldarix.ludooffline.game.Player;

public final class StringConcat {
    /**
     * Capacity only sizes the builder at the start; for example, concat(16, "a", 5L, "b") returns
     * "a5b".
     */
    public static String concat(int capacity, String first, long number, String last) {
        return new StringBuilder(capacity).append(first).append(number).append(last).toString();
    }

    public static String concatInt(String first, int number) {
        return first + number;
    }

    public static String concatLong(String first, long number) {
        return first + number;
    }

    /**
     * Appends resource text, then prefix, then the player's progress percent to the caller's builder.
     */
    public static void appendPlayerLabel(GameFragment2 fragment, int resId, StringBuilder builder, String prefix, Player player) {
        // Writes the resource text, then the prefix, then the percent, after anything already in
        // the builder.
        builder.append(fragment.getResources().getString(resId));
        builder.append(prefix);
        builder.append(fragment.getPlayerProgressPercent(player));
    }
}
