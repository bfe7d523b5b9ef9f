/*
 * Builds display strings from a list view's parts or from plain values, and applies string and
 * drawable resources taken from a fragment's context.
 */
package app.ui.util;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ludo.ui2.GameFragment;
import app.ludo.ui2.GameFragment2;

/** Small string-building and resource helpers. */
public final class ViewUtils {

    /** Appends the list's description (view, adapter, layout, context) and returns the builder's contents. */
    public static String appendText(RecyclerView view, StringBuilder builder) {
    	// Returns the builder's whole contents, including any text it already held; the view must
    	// be non-null because its getters are called.
    	return builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext()).toString();
    }

    public static String concatWithNumbers(String text1, int value1, String text2, int value2) {
    	// The ints are converted by concatenation, so ("a", 1, "b", 2) gives "a1b2".
    	return text1 + value1 + text2 + value2;
    }

    public static String concatStrings(String text1, String text2, String text3) {
        return text1 + text2 + text3;
    }

    public static void appendResourceString(GameFragment fragment, int resourceId, StringBuilder builder, String text, int value) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        builder.append(fragment.requireContext().getString(resourceId));
        builder.append(text);
        builder.append(value);
    }

    public static void applyDrawableResource(GameFragment2 fragment, int resourceId, ConstraintLayout layout) {
        // Replaces any existing background of the layout.
        layout.setBackground(fragment.requireContext().getDrawable(resourceId));
    }
}
