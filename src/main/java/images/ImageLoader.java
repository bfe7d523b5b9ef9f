package images;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads avatars and standing badges. An avatar is a photo URL or an avatar id ("1".."26", "fb_",
 * "login_avtaar"); an id is drawn as a solid circle in a colour of its own. Also holds the
 * instant-app flag that the splash sets.
 */
public class ImageLoader {

    /**
     * True when the app runs as an instant app.
     */
    public static boolean isInstantApp = false;

    // Colours for 1st, 2nd, 3rd and every later standing
    private static final int[] STANDING_COLORS = {0xFFFFC107, 0xFFB0BEC5, 0xFFCD7F32, 0xFF607D8B};

    public static void load(Context context, ImageView view, String avatar) {
        if (context == null || view == null || avatar == null) return;
        if (avatar.startsWith("http")) {
            Glide.with(context).load(avatar).circleCrop().into(view);
            return;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Spreads the ids over the hue circle, so neighbouring ids get clearly different colours.
        float hue = (Math.abs(avatar.hashCode()) * 47) % 360;
        circle.setColor(Color.HSVToColor(new float[]{hue, 0.6f, 0.9f}));
        view.setImageDrawable(circle);
    }

    /**
     * Badge behind a player who has finished: standing 1 is gold, 2 silver, 3 bronze, later ones
     * grey.
     */
    public static Drawable getStandingDrawable(Context context, int standing) {
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(16f);
        badge.setColor(STANDING_COLORS[Math.max(0, Math.min(standing, STANDING_COLORS.length) - 1)]);
        return badge;
    }
}
