package app.ludo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.game.Player;

import java.util.EnumMap;

/**
 * The token size that the board screens work out from the board, shared by every screen, and the
 * token images drawn at that size.
 */
public class ScreenMetrics {
    public static ScreenMetrics instance;

    // Size of one token on the board, in pixels; 0 until a board has been laid out
    public int tokenWidth;
    public int tokenHeight;

    private final EnumMap<Player.PlayerColor, Bitmap> tokenBitmaps = new EnumMap<>(Player.PlayerColor.class);

    public static ScreenMetrics getInstance() {
        if (instance == null) instance = new ScreenMetrics();
        return instance;
    }

    public int getTokenDrawable(Context context, Player.PlayerColor color) {
        switch (color) {
            case GREEN:
                return R.drawable.token_green;
            case YELLOW:
                return R.drawable.token_yellow;
            case BLUE:
                return R.drawable.token_blue;
            case ORANGE:
                return R.drawable.orange_token_100;
            case PURPLE:
                return R.drawable.token_purple;
            default:
                return R.drawable.token_red;
        }
    }

    /**
     * The token image at the current token size, drawn once per colour until clearCache. Null
     * while the token size is unknown.
     */
    public Bitmap getTokenBitmap(Context context, Player.PlayerColor color, boolean addRemoveActive) {
        Bitmap bitmap = tokenBitmaps.get(color);
        if (bitmap == null || bitmap.getWidth() != tokenWidth || bitmap.getHeight() != tokenHeight) {
            if (tokenWidth <= 0 || tokenHeight <= 0) return null;
            Drawable drawable = ContextCompat.getDrawable(context, getTokenDrawable(context, color));
            if (drawable == null) return null;
            bitmap = Bitmap.createBitmap(tokenWidth, tokenHeight, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, tokenWidth, tokenHeight);
            drawable.draw(new Canvas(bitmap));
            tokenBitmaps.put(color, bitmap);
        }
        return bitmap;
    }

    public void clearCache() {
        tokenBitmaps.clear();
    }
}
