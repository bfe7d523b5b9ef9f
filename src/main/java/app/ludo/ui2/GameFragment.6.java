package app.ludo.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import app.ads.AdHandler;
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.game.BoardField;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import app.dialog.SaveGameDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import app.time.Clock;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;
import views.BoardView;

public class GameFragment extends androidx.fragment.app.n_2 {
    public static HashMap<Integer, int[]> boardCoordinates;
    public boolean isGameOver;
    public int gameOverState;

    public View playerPanel;
    public View leftTurnView;
    public View diceView1;
    public View diceView2;
    public View statusView;
    public ImageView badgeIcon;
    public BoardView boardView;
    public Game game;
    public SaveGameDialog boardState;

    public View animationContainer;
    public LottieAnimationView animationView;
    public boolean isAddRemoveActive;
    public HashMap<String, ImageView> tokenViews;
    public int tokenSize;
    public boolean hasPendingTurn;
    public View blueDiceView;
    public View bottomBar;
    public float boardRotation;
    public effects.CancellableTask redPawnAnimator;
    public effects.CancellableTask diceAnimTask;
    public effects.CancellableTask moveAnimTask;
    public effects.CancellableTask bluePawnAnimator;

    public void layoutTokens(Context context, float rotation) {
        // A set, so a field holding several tokens is laid out once, and all its tokens are placed
        // in one pass.
        HashSet<BoardField> fields = new HashSet<>();
        for (Player player : game.getPlayers()) {
            for (Token currentToken : player.getTokens()) {
                BoardField field = game.getFieldWithId(currentToken.getCurrentPositionIndex());
                if (field == null) {
                    continue;
                }

                fields.add(field);
            }
        }

        ArrayList<BoardField> fieldsArray = new ArrayList<>(fields);

        // drawing tokens
        Collections.sort(fieldsArray, new RenderLevelComparator(this, rotation));
        for (BoardField field : fieldsArray) {
            for (int i = 0; i < field.tokenSize(); i++) {
                Token fieldToken = field.getToken(i);
                if (fieldToken == null) {
                    continue;
                }
                // The token is looked up again in the game so the rect and position land on the
                // game's own instance.
                if ((fieldToken = game.getToken(fieldToken.getColor(), fieldToken.getId())) == null) {
                    continue;
                }

                // Without tile coordinates nothing is positioned, and the rects keep their old
                // values.
                if (boardCoordinates == null || boardCoordinates.isEmpty()) {
                    continue;
                }

                Bitmap tokenBitmap = null;
                if (context != null) {
                    tokenBitmap = ScreenMetrics.getInstance().getTokenBitmap(context, fieldToken.getColor(), isAddRemoveActive);
                }

                if (tokenBitmap == null) {
                    continue;
                }

                // fixing the position to ideal tile's coordinates
                int[] coordinatesAtIndex = boardCoordinates.get(fieldToken.getCurrentPositionIndex());
                if (coordinatesAtIndex != null) {
                    fieldToken.setCurrentX(coordinatesAtIndex[0]);
                    fieldToken.setCurrentY(coordinatesAtIndex[1]);
                }

                boolean isInsideBoardField = game.isInsideBoardField(field.getId(), rotation, fieldToken.getCurrentX(), fieldToken.getCurrentY());

                int fieldTokenSizeMod;
                if (isInsideBoardField) {
                    fieldTokenSizeMod = field.tokenSize();
                } else if (field.tokenSize() > 1) {
                    fieldTokenSizeMod = field.tokenSize() - 1;
                } else {
                    fieldTokenSizeMod = field.tokenSize();
                }

                // Worked example with tokenSize 60 and three tokens inside the field: boundsX is
                // 60 / 4 = 15, then 15, 30 and 45 for i = 0, 1, 2, so the tokens sit side by side
                // across the tile.
                int boundsX = isInsideBoardField ? (tokenSize / (fieldTokenSizeMod + 1)) : (int) (tokenSize / 2);
                int boundsY = (int) (tokenSize / 2);
                // spread tokens sharing a field side by side
                if (isInsideBoardField) {
                    boundsX += (boundsX * i);
                }

                // offset bounds
                boundsX = fieldToken.getCurrentX() + boundsX;
                boundsY = fieldToken.getCurrentY() + boundsY;

                // A token that cannot move on a shared field shrinks to tokenSize * 2 / (count +
                // 1), e.g. 60 * 2 / 4 = 30 for three. Otherwise it keeps the bitmap width.
                int horizontal = isInsideBoardField && !fieldToken.canMove() ? (fieldTokenSizeMod > 1 ? ((tokenSize * 2) / (fieldTokenSizeMod + 1)) : tokenBitmap.getWidth()) : tokenBitmap.getWidth();
                int vertical;
                if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                    vertical = horizontal;
                } else {
                    // Keeps a 47:73 width-to-height ratio, e.g. width 47 gives height 73. Integer
                    // division rounds down.
                    vertical = (horizontal * 73) / 47;
                }
                int topLeftX = boundsX - (horizontal / 2);
                // token style 5 is centred on the field, the others stand on it
                int heightBound = 0;
                if (PrefsManager.getInstance().getSelectedGameToken() != 5) {
                    // The bottom edge lands at currentY + tokenSize whatever the height, so taller
                    // tokens grow upward.
                    heightBound = boundsY - vertical + (tokenSize / 2);
                } else {
                    heightBound = boundsY - (vertical / 2);
                }
                fieldToken.setRect(new Rect(topLeftX, heightBound, topLeftX + horizontal, heightBound + vertical));

                if (tokenViews != null) {
                    ImageView tokenView = getTokenView(fieldToken);
                    if (tokenView != null) {
                        tokenView.getLayoutParams().width = horizontal;
                        tokenView.getLayoutParams().height = vertical;

                        tokenView.bringToFront();
                        tokenView.setX(topLeftX);
                        tokenView.setY(heightBound);
                        tokenView.requestLayout();
                        // Runs after every bringToFront so the animation stays above all tokens.
                        if (animationView != null) {
                            animationView.bringToFront();
                        }
                    }
                }
            }
        }

        // The add/remove bitmap variant applies to a single layout pass only.
        isAddRemoveActive = false;
    }

    public final void showStarBurst(View view, int offset) {
        // Each call replaces the four stored task references with new ones.
        if (j() == null) return;
        // Integer division, so an offset below 4 passes 0.
        redPawnAnimator = new effects.CancellableTask(j(), offset / 4, R.drawable.star_1, 2000);
        redPawnAnimator.setScaleRange(0.1f, 1.0f);
        redPawnAnimator.setSpeedRange(0.1f, 0.55f);
        redPawnAnimator.setRotationSpeedRange(90, 180);
        redPawnAnimator.setFadeOut(100, new AccelerateInterpolator());
        redPawnAnimator.oneShot(view, 12);

        diceAnimTask = new effects.CancellableTask(j(), offset / 4, R.drawable.star_2, 2000);
        diceAnimTask.setScaleRange(0.1f, 1.0f);
        diceAnimTask.setSpeedRange(0.1f, 0.55f);
        diceAnimTask.setRotationSpeedRange(90, 180);
        diceAnimTask.setFadeOut(100, new AccelerateInterpolator());
        diceAnimTask.oneShot(view, 12);

        moveAnimTask = new effects.CancellableTask(j(), offset / 4, R.drawable.star_3, 2000);
        moveAnimTask.setScaleRange(0.1f, 1.0f);
        moveAnimTask.setSpeedRange(0.1f, 0.55f);
        moveAnimTask.setRotationSpeedRange(90, 180);
        moveAnimTask.setFadeOut(100, new AccelerateInterpolator());
        moveAnimTask.oneShot(view, 12);

        bluePawnAnimator = new effects.CancellableTask(j(), offset / 4, R.drawable.star_4, 2000);
        bluePawnAnimator.setScaleRange(0.1f, 1.0f);
        bluePawnAnimator.setSpeedRange(0.1f, 0.55f);
        bluePawnAnimator.setRotationSpeedRange(90, 180);
        bluePawnAnimator.setFadeOut(100, new AccelerateInterpolator());
        bluePawnAnimator.oneShot(view, 12);
    }

    @Override
    public void X() {
        F = true;
        if (game != null && hasPendingTurn) {
            hasPendingTurn = false;
            startTicker();
        }

        try {
            updateTrackPositions();
            if (game != null) {
                game.resetTokensPosition();
                if (boardView != null) {
                    boardView.invalidate();
                }
                layoutTokens(m(), boardRotation); // triggers Token layout
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        // Reloads once an hour (3,600,000 ms) has passed since the last load. A value of 0 skips
        // the reload.
        if (AdHandler.lastNativeLoadTime > 0 && (Clock.now() - AdHandler.lastNativeLoadTime) >= 60 * 60 * 1000) {
            AdHandler.getInstance(j()).loadNativeAd(0);
        }
    }

    public final int computeBoardSize() {
        int boardSize = 170;
        int tokenAnimSpeed = PrefsManager.getInstance().getTokenSpeed();
        // Speed 2 gives 170. Speed 1 gives 170 + 18 = 188, where 18.7 is truncated. Any other
        // value gives 170 - 39 = 131.
        if (tokenAnimSpeed == 2) {
            return boardSize;
        } else if (tokenAnimSpeed == 1) {
            double speedMod = boardSize * 0.11;
            return boardSize + (int) speedMod;
        }

        return (boardSize - (int) ((boardSize * 0.23)));
    }

}
