package app.ludo.ui2;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ludo.AppUtils;
import analytics.ViewPositionHelper;
import app.ui.util.ViewUtils;
import bundles.BundleFactory;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import config.AppConfig;
import java.util.HashMap;
import tracking.Analytics;

/**
 * Game screen fragment. It positions and animates the speech callout, flashes the roll indicator,
 * shows the turn timer, and logs game start and end events.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {

    public boolean isMultiPlayerGame;
    public Game5P game;
    public ImageView boardImage;
    public FrameLayout animatingArea;
    public int tokenCount;
    public Player.PlayerColor humanColor;
    /**
     * This map is static, so every instance of this fragment shares it. Entries are int[] pairs of
     * x and y, before boardOffsetX and boardOffsetY are added.
     */
    public static HashMap<Integer, int[]> positionMap;
    public TextView nameLabelOne, extraLabelOne;
    public boolean timerEnabled;
    public ConstraintLayout calloutLayout;
    public boolean calloutShown;
    public TimerProgress topTimer;
    public TimerProgress bottomTimer;
    public TimerProgress blueTimer;
    public TimerProgress bottomLeftTimer;
    public TimerProgress bottomRightTimer;
    public TimerProgress farTimer;
    public View flashTurnMiddleLeft;
    public int playerCount;
    public int arrowOffset = 0;
    /**
     * Added to positionMap coordinates in showCallout before the callout is placed.
     */
    public int boardOffsetX;
    public int boardOffsetY;
    public boolean hasAnimated = false;

    public final void showCallout(Player player) {
        // This is set before the coordinate lookup. It stays true even when no key matches or
        // positionMap has no entry, and then nothing is shown.
        calloutShown = true;
        final int[] coordinates;
        // This switches on the ordinal, not the colour name, so reordering the PlayerColor
        // constants changes which position key each player gets. Cases 0 to 4 use a key 13 lower
        // when playerCount is 2 (for example 65 instead of 78). Case 5 uses 109 for any player
        // count.
        switch (player.getPlayerColor().ordinal()) {
            case 0:
                coordinates = playerCount == 2 ? positionMap.get(65) : positionMap.get(78);
                break;
            case 1:
                coordinates = playerCount == 2 ? positionMap.get(72) : positionMap.get(85);
                break;
            case 3:
                coordinates = playerCount == 2 ? positionMap.get(90) : positionMap.get(103);
                break;
            case 2:
                coordinates = playerCount == 2 ? positionMap.get(78) : positionMap.get(91);
                break;
            case 4:
                coordinates = playerCount == 2 ? positionMap.get(84) : positionMap.get(97);
                break;
            case 5:
                coordinates = positionMap.get(109);
                break;
            default:
                coordinates = null;
        }
        // The extra sp20 padding always sits on the side facing the anchor point: bottom when the
        // callout is placed above it, right when placed to its left, left when placed to its
        // right.
        if (coordinates != null) {
            coordinates[0] = coordinates[0] + boardOffsetX;
            coordinates[1] = coordinates[1] + boardOffsetY;
        }
        int sp10 = (int) A().getDimension(R.dimen.dp10);
        int sp20 = (int) A().getDimension(R.dimen.dp20);

        if (coordinates != null) {
            // Position, background and padding depend on the viewing player's colour and the speaking player's colour
            if (humanColor == Player.PlayerColor.RED) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    // Callout placed above the point. Its X comes from centeredX and its bottom
                    // edge rests on the point's Y.
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    // arrowOffset defaults to 0, which places the callout's left edge exactly on
                    // the anchor point.
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    // Callout placed to the left of the point, with its right edge on the point's
                    // X.
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.BLUE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0]);
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.YELLOW) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10,  sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    // Only this case shifts the vertical anchor by half of arrowOffset. For
                    // example, arrowOffset 20 moves it down 10 px.
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1] + (arrowOffset / 2)));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.GREEN) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.ORANGE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.PURPLE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.centeredX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(com.facebook.login.n_2.j(calloutLayout, 2, coordinates[1]));
                    ViewUtils.setBackground(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            }

            // Scale starts at 0 so the animation grows the callout from nothing. The overshoot
            // interpolator briefly passes scale 1 before settling.
            calloutLayout.setScaleX(0);
            calloutLayout.setScaleY(0);

            calloutLayout.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(500)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
            calloutLayout.setVisibility(View.VISIBLE);

            // Runs 3000 ms after the 500 ms grow animation starts, on the Looper of the calling
            // thread. Earlier posts are never removed, so a callout shown within 3 s of another
            // one also receives the earlier delayed runnable.
            new Handler().postDelayed(new HideViewRunnable(this), 3000);
        }
    }


    public final boolean hasAllTokensHome() {
        Player player = game.getCurrentPlayer();
        // Multiplayer games always count 4 tokens per player. Other games use tokenCount.
        int tokens = isMultiPlayerGame ? 4 : tokenCount;
        // Both home and base tokens count toward the total. For example, with tokenCount 4, two
        // home tokens plus two base tokens gives true. This returns false when there is no current
        // player.
        return player != null && player.getHomeTokens().length + player.getBaseTokens().length == tokens;
    }

    public final void showRollIndicator(Player player) {
        try {
            if (this.game.canRollDice()) {
                // In multiplayer the indicator only flashes on the human's own turn. Local games
                // flash it for every player. The player's colour is read only in multiplayer, so a
                // null player matters only there.
                if (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor)) {
                    flashTurnMiddleLeft.setVisibility(View.VISIBLE);
                    flashTurnMiddleLeft.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.flash_animation));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final void sendGameEndEvent(boolean won) {
        Bundle bundle = new Bundle();
        String gameType;
        gameType = "Local";
        // The "won" key is only added in computer games (mode 0). Local games send "mode" alone.
        if (game != null && game.getGameMode() == 0) {
            gameType = "Computer";
            if (won) {
                bundle.putString("won", "you");
            } else {
                bundle.putString("won", "opponent");
            }
        }

        // The mode value is the game type followed by the player count, for example "Computer4" or
        // "Local2". With no game, it is just "Local".
        bundle.putString("mode", gameType + (game != null ? game.getPlayers().size() : ""));
        // iaVariant picks which event name is logged. Each call logs exactly one of the two
        // events.
        if (AppConfig.iaVariant)
            Analytics.logEvent("ia_ludo_game_end", bundle);
        else {
            Analytics.logEvent("ludo_game_end", bundle);
        }

    }


    public final void updateTimers() {
        // Computer games (mode 0) and games with timers disabled return before touching any timer
        // view, so the timers keep whatever visibility they already had.
        if (game.getGameMode() == 0 || !timerEnabled) return;
        // Only blueTimer is shown, for any player count. The other five timers are hidden on every
        // call.
        blueTimer.setVisibility(View.VISIBLE);
        blueTimer.setProgress(game.getTimeLeft());

        bottomTimer.setVisibility(View.INVISIBLE);
        bottomRightTimer.setVisibility(View.INVISIBLE);
        bottomLeftTimer.setVisibility(View.INVISIBLE);
        topTimer.setVisibility(View.INVISIBLE);
        farTimer.setVisibility(View.INVISIBLE);
    }

    public final void sendGameStartEvent() {
        // This builds the same mode string as sendGameEndEvent, so start and end events can be
        // matched by mode. When game is null, the value is "Local" with no count.
        Bundle bundle = BundleFactory.withString("mode", (game != null && game.getGameMode() == 0 ? "Computer" : "Local") + (game != null ? game.getPlayers().size() : ""));
        if (AppConfig.iaVariant)
            Analytics.logEvent("ia_ludo_game_start", bundle);
        else {
            Analytics.logEvent("ludo_game_start", bundle);
        }
    }

}
