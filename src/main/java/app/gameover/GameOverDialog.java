/*
 * Shows the end-of-game ranking as a full-screen dialog. The caller sets gameData, a JSON string,
 * before the dialog is created. onCreate binds the views, reads playerCount, isCurrentPlayerWinner
 * and a Gson-decoded players array from it, and then populateRankings fills the rows and schedules
 * the blast and particle animations. onStart stretches the window and posts a two-second check
 * that can open a ReviewDialog, which onStop cancels. Leaving through onBackPressed bumps a stored
 * review counter for winners, asks the fragment held by listenerRef to go home and dismisses.
 */
package app.gameover;

import app.ludo.ui.SnakesLadderFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.dialog.ReviewDialog;
import app.dialog.DialogClickListener;

public class GameOverDialog extends Dialog {
    /**
     * Returned by getPlayerTokenDrawable for a colour outside the four handled ones, in place of a
     * drawable id.
     */
    public static final int UNSET_VALUE = 0;
    /**
     * Raw JSON read once in onCreate; it has to be assigned before the dialog is first shown, and
     * onSaveInstanceState writes it back under a key of the same name.
     */
    public String gameData;
    public TextView titleText, secondNameText, thirdNameText, fourthNameText;
    public TextView secondPositionText, thirdPositionText, fourthPositionText, secondPrefixText, thirdPrefixText, fourthPrefixText;
    public View secondSeparator, thirdSeparator;
    public ImageView firstTokenImage, secondTokenImage, thirdTokenImage, fourthTokenImage;
    /**
     * Decoded in onCreate; list order is ranking order, with index 0 being the winner shown in the
     * title.
     */
    public List<Player> players;
    /**
     * Defaults to 2 when absent; only 2, 3 and 4 change the layout, and any other value leaves the
     * rows as inflated.
     */
    public int playerCount;
    /**
     * Held weakly so an open dialog does not keep the fragment alive; a cleared reference just
     * skips navigation.
     */
    public WeakReference<SnakesLadderFragment> listenerRef;
    public View bodyView, rankingParentView;
    public LottieAnimationView circularBlastAnimation;
    public LottieAnimationView starParticlesAnimation;
    /**
     * Read from gameData; it gates both the review-counter increment and the delayed review
     * prompt.
     */
    public boolean currentPlayerWinner;
    /**
     * Both are created in onStart, and the pending run is removed in onStop.
     */
    public Handler handler;
    public Runnable winnerDialogRunnable;

    public GameOverDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Maps the player's colour to a localized label, or to an empty string for any other colour.
     */
    public final String getPlayerName(Player currentPlayer) {
        switch (currentPlayer.getPlayerColor()) {
            case RED:
                return getLocalizedString(R.string.player_red);
            case BLUE:
                return getLocalizedString(R.string.player_blue);
            case GREEN:
                return getLocalizedString(R.string.player_green);
            case YELLOW:
                return getLocalizedString(R.string.player_yellow);
            default:
                return "";
        }
    }

    public final int getPlayerTokenDrawable(Player currentPlayer) {
        switch (currentPlayer.getPlayerColor()) {
            case RED:
                return R.drawable.token_red;
            case BLUE:
                return R.drawable.token_blue;
            case GREEN:
                return R.drawable.token_green;
            case YELLOW:
                return R.drawable.token_yellow;
            default:
                return UNSET_VALUE;
        }
    }

    /**
     * formatArgs are passed through to Context.getString as format arguments, e.g. the winner name
     * for player_x_wins.
     */
    public final String getLocalizedString(int resourceId, Object... formatArgs) {
        return getContext().getString(resourceId, formatArgs);
    }

    /**
     * Rank 1 writes the winner's name into the title and sets the first token; ranks 2 to 4 fill
     * that row's name, token, number and ordinal suffix, and any other rank changes nothing.
     */
    public final void showRankRow(int rank, int rankTokenDrawable, String rankName, int rankPosition) {
        // Laid out so position n sits at index n: index 0 is unused and rankPosition 2 selects
        // "nd"; "th" is passed to AppUtils.elementAt as its third argument.
        String[] _time_list = {"", "st", "nd", "rd", "th"};
        switch (rank) {
            case 1: {
                titleText.setText(getLocalizedString(R.string.player_x_wins, rankName));
                this.firstTokenImage.setImageResource(rankTokenDrawable);
                break;
            }
            case 2: {
                this.secondNameText.setText(rankName);
                this.secondTokenImage.setImageResource(rankTokenDrawable);
                this.secondPositionText.setText(String.valueOf(rankPosition));
                this.secondPrefixText.setText(AppUtils.elementAt(_time_list, rankPosition, "th"));
                break;
            }
            case 3: {
                this.thirdNameText.setText(rankName);
                this.thirdTokenImage.setImageResource(rankTokenDrawable);
                this.thirdPositionText.setText(String.valueOf(rankPosition));
                this.thirdPrefixText.setText(AppUtils.elementAt(_time_list, rankPosition, "th"));
                break;
            }
            case 4: {
                this.fourthNameText.setText(rankName);
                this.fourthTokenImage.setImageResource(rankTokenDrawable);
                this.fourthPositionText.setText(String.valueOf(rankPosition));
                this.fourthPrefixText.setText(AppUtils.elementAt(_time_list, rankPosition, "th"));
                break;
            }
        }

    }

    /**
     * Unused rows are set INVISIBLE rather than GONE, so they keep their layout space. Rows are
     * filled only when the players list length equals playerCount; otherwise the visibility
     * changes still apply but the names stay unset. Null entries are skipped one by one.
     */
    public final void populateRankings() {
        if (playerCount == 2) {
            thirdTokenImage.setVisibility(View.INVISIBLE);
            fourthTokenImage.setVisibility(View.INVISIBLE);

            thirdNameText.setVisibility(View.INVISIBLE);
            fourthNameText.setVisibility(View.INVISIBLE);

            thirdPositionText.setVisibility(View.INVISIBLE);
            thirdPrefixText.setVisibility(View.INVISIBLE);

            fourthPositionText.setVisibility(View.INVISIBLE);
            fourthPrefixText.setVisibility(View.INVISIBLE);

            fourthNameText.setVisibility(View.INVISIBLE);

            secondSeparator.setVisibility(View.INVISIBLE);
            thirdSeparator.setVisibility(View.INVISIBLE);
            if (players != null && players.size() == 2) {
                // List index i becomes rank i + 1 and position i + 1, so players.get(0) feeds the
                // title row.
                Player secondPlayer = players.get(0);
                if (secondPlayer != null) {
                    showRankRow(1, getPlayerTokenDrawable(secondPlayer), getPlayerName(secondPlayer), 1);
                }

                Player thirdPlayer = players.get(1);
                if (thirdPlayer != null) {
                    showRankRow(2, getPlayerTokenDrawable(thirdPlayer), getPlayerName(thirdPlayer), 2);
                }
            }
        } else if (playerCount == 3) {
            // Three players show the third row and the separator above it, and hide everything for
            // the fourth row.
            thirdTokenImage.setVisibility(View.VISIBLE);
            thirdNameText.setVisibility(View.VISIBLE);
            thirdPositionText.setVisibility(View.VISIBLE);
            thirdPrefixText.setVisibility(View.VISIBLE);
            secondSeparator.setVisibility(View.VISIBLE);

            fourthNameText.setVisibility(View.INVISIBLE);
            fourthPositionText.setVisibility(View.INVISIBLE);
            fourthPrefixText.setVisibility(View.INVISIBLE);
            fourthNameText.setVisibility(View.INVISIBLE);
            fourthTokenImage.setVisibility(View.INVISIBLE);
            thirdSeparator.setVisibility(View.INVISIBLE);

            if (players != null && players.size() == 3) {
                Player secondPlayer = players.get(0);
                if (secondPlayer != null) {
                    showRankRow(1, getPlayerTokenDrawable(secondPlayer), getPlayerName(secondPlayer), 1);
                }

                Player thirdPlayer = players.get(1);
                if (thirdPlayer != null) {
                    showRankRow(2, getPlayerTokenDrawable(thirdPlayer), getPlayerName(thirdPlayer), 2);
                }

                Player fourthPlayer = players.get(2);
                if (fourthPlayer != null) {
                    showRankRow(3, getPlayerTokenDrawable(fourthPlayer), getPlayerName(fourthPlayer), 3);
                }
            }
        } else if (playerCount == 4) {
            thirdTokenImage.setVisibility(View.VISIBLE);
            fourthTokenImage.setVisibility(View.VISIBLE);

            thirdNameText.setVisibility(View.VISIBLE);
            fourthNameText.setVisibility(View.VISIBLE);

            thirdPositionText.setVisibility(View.VISIBLE);
            thirdPrefixText.setVisibility(View.VISIBLE);

            fourthPositionText.setVisibility(View.VISIBLE);
            fourthPrefixText.setVisibility(View.VISIBLE);
            fourthNameText.setVisibility(View.VISIBLE);

            secondSeparator.setVisibility(View.VISIBLE);
            thirdSeparator.setVisibility(View.VISIBLE);

            if (players != null && players.size() == 4) {
                Player secondPlayer = players.get(0);
                if (secondPlayer != null) {
                    showRankRow(1, getPlayerTokenDrawable(secondPlayer), getPlayerName(secondPlayer), 1);
                }

                Player thirdPlayer = players.get(1);
                if (thirdPlayer != null) {
                    showRankRow(2, getPlayerTokenDrawable(thirdPlayer), getPlayerName(thirdPlayer), 2);
                }

                Player fourthPlayer = players.get(2);
                if (fourthPlayer != null) {
                    showRankRow(3, getPlayerTokenDrawable(fourthPlayer), getPlayerName(fourthPlayer), 3);
                }

                Player fifthPlayer = players.get(3);
                if (fifthPlayer != null) {
                    showRankRow(4, getPlayerTokenDrawable(fifthPlayer), getPlayerName(fifthPlayer), 4);
                }
            }
        }

        // Handler() binds to the calling thread's Looper; the two posts stagger the one-shot blast
        // at 500 ms and the looping particles at 700 ms. Load errors are printed and logged
        // instead of escaping the runnable.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (GameOverDialog.this.getContext() != null) {
                        LottieCompositionFactory.fromAsset(GameOverDialog.this.getContext(), "circular_blast.json").addListener(new CircularBlastCallback(GameOverDialog.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (GameOverDialog.this.getContext() != null) {
                    try {
                        if (GameOverDialog.this.getContext() != null) {
                            LottieCompositionFactory.fromAsset(GameOverDialog.this.getContext(), "star_particles_loop.json").addListener(new StarParticlesCallback(GameOverDialog.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }
            }
        }, 700);
    }

    /**
     * A counter of -1 turns reviews off; otherwise a win adds one, e.g. a stored 2 becomes 3,
     * which is the value onStart's check waits for. The counter and navigation run only when
     * listenerRef was set, and dismiss always runs.
     */
    public void onBackPressed() {
        if (listenerRef != null) {
            SnakesLadderFragment listener = listenerRef.get();
            if (PrefsManager.getInstance().getWcReview() != -1 && currentPlayerWinner) {
                PrefsManager.getInstance().setWcReview(PrefsManager.getInstance().getWcReview() + 1);
            }

            if (listener != null)
                listener.navigateToHome();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, and all views must be bound before
        // populateRankings touches them.
        setContentView(R.layout.dialog_gameover_new);

        this.secondNameText = findViewById(R.id.tvNameSecond);
        this.thirdNameText = findViewById(R.id.tvNameThird);
        this.fourthNameText = findViewById(R.id.tvNameFourth);

        this.secondPositionText = findViewById(R.id.tvPositionSecond);
        this.thirdPositionText = findViewById(R.id.tvPositionThird);
        this.fourthPositionText = findViewById(R.id.tvPositionFourth);

        this.secondPrefixText = findViewById(R.id.tvPositionPrefixSecond);
        this.thirdPrefixText = findViewById(R.id.tvPositionPrefixThird);
        this.fourthPrefixText = findViewById(R.id.tvPositionPrefixFourth);

        this.titleText = findViewById(R.id.dialogTitle);
        this.secondSeparator = findViewById(R.id.separator2);
        this.thirdSeparator = findViewById(R.id.separator3);

        this.firstTokenImage = findViewById(R.id.ivTokenFirst);
        this.secondTokenImage = findViewById(R.id.ivTokenSecond);
        this.thirdTokenImage = findViewById(R.id.ivTokenThird);
        this.fourthTokenImage = findViewById(R.id.ivTokenFourth);


        circularBlastAnimation = findViewById(R.id.circular_blast_lottie);
        starParticlesAnimation = findViewById(R.id.star_particles_lottie);

        bodyView = findViewById(R.id.body);
        rankingParentView = findViewById(R.id.ranking_parent);
        bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg));
        rankingParentView.setBackground(getContext().getResources().getDrawable(R.drawable.options_placeholder_snakesladders));

        findViewById(R.id.btnNewGameParent).setOnClickListener(new DialogClickListener(this, 1));
        findViewById(R.id.back_btn).setOnClickListener(new BackButtonListener(this));
        if (gameData == null) {
            dismiss();
        }

        try {
            JSONObject e = new JSONObject(gameData);
            // Missing keys fall back to two players and a non-winner.
            playerCount = e.optInt("playerCount", 2);
            currentPlayerWinner = e.optBoolean("isCurrentPlayerWinner", false);
            Gson gson = new Gson();
            // Gson decodes the players value as a Player array, which is copied into a mutable
            // ArrayList; any parse or decode failure lands in the catch, which dismisses and logs.
            players = new ArrayList<>(Arrays.asList(gson.fromJson(e.optString("players", ""), Player[].class)));
            populateRankings();
        } catch (Exception exception) {
            dismiss();
            AppUtils.logException(exception);
        }

    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Keeps the raw JSON in the dialog's saved-state bundle under "gameData".
        bundle.putString("gameData", this.gameData);
        return bundle;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            if (attributes != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                attributes.width = -1;
                attributes.height = -1;
                this.getWindow().setAttributes(attributes);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            AppUtils.logException(exception);
        }

        // A fresh handler and runnable are made on each start, so a restart after onStop schedules
        // the check again.
        this.handler = new Handler();
        this.winnerDialogRunnable = new Runnable() {
            public void run() {
                boolean showReview;
                // Shows the prompt only for a winner whose stored counter is exactly 3; a disabled
                // counter of -1 never matches.
                if (currentPlayerWinner && PrefsManager.getInstance().getWcReview() != -1 && PrefsManager.getInstance().getWcReview() == 3) {
                    showReview = true;
                } else {
                    showReview = false;
                }

                if (showReview) {
                    ReviewDialog reviewDialog = new ReviewDialog(GameOverDialog.this.getContext());
                    // Made non-cancelable so back presses and outside touches do not close it.
                    reviewDialog.setCancelable(false);
                    reviewDialog.show();
                }

            }
        };

        // The review check runs two seconds after the dialog starts.
        this.handler.postDelayed(this.winnerDialogRunnable, 2000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending run stops a review prompt from appearing after the dialog has
        // stopped; handler is nulled and rebuilt in the next onStart.
        if (handler != null && winnerDialogRunnable != null) {
            handler.removeCallbacks(winnerDialogRunnable);
            handler = null;
        }
    }
}
