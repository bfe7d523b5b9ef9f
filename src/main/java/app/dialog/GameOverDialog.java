/*
 * Shows the end of a game: a winner title and up to five ranked rows filled from the JSON in
 * gameData, followed by two Lottie animations and, in some cases, a review prompt. The caller sets
 * gameData, and one of the two screen references, before the dialog is created. onCreate binds the
 * views, parses the JSON and calls populateResults, which shows the rows for the player count and
 * writes each player in list order. onStart schedules the review check and onStop cancels it,
 * while a back press updates the win counter in PrefsManager and returns to whichever screen
 * reference is set.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.airbnb.lottie.LottieCompositionFactory;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ui2.GameFragment;
import app.ludo.ui2.GameFragment2;

public class GameOverDialog extends Dialog {
    public TextView dialogTitle;
    /**
     * Raw JSON with playerCount, isCurrentPlayerWinner and players; it must be set before onCreate
     * runs, since nothing in this class fills it.
     */
    public String gameData;
    /**
     * Screen to return to on back; when it is set, fragmentRef is ignored.
     */
    public WeakReference<GameFragment> gameScreenRef;
    public WeakReference<GameFragment2> fragmentRef;

    /**
     * A count from 2 to 6 picks which rows populateResults shows; any other value leaves the
     * layout as inflated and writes no rows.
     */
    public int playerCount;
    /**
     * List order is taken as finishing order: index 0 is the winner, index 1 ranks second, and so
     * on.
     */
    public List<Player> players;
    /**
     * Name, rank and suffix views exist only for rows two to six; the winner is shown through
     * dialogTitle and tokenFirstImage instead.
     */
    public TextView nameSecond;
    public TextView nameThird;
    public TextView nameFourth;
    public TextView nameFifth;
    public TextView nameSixth;

    public TextView positionSecond;
    public TextView positionThird;
    public TextView positionFourth;
    public TextView positionFifth;
    public TextView positionSixth;

    /**
     * Ordinal suffix shown after each rank number, such as "nd" after 2.
     */
    public TextView positionPrefixSecond;
    public TextView positionPrefixThird;
    public TextView positionPrefixFourth;
    public TextView positionPrefixFifth;
    public TextView positionPrefixSixth;

    public ImageView tokenFirstImage;
    public ImageView tokenSecondImage;
    public ImageView tokenThirdImage;
    public ImageView tokenFourthImage;
    public ImageView tokenFifthImage;
    public ImageView tokenSixthImage;

    /**
     * For playerCount n, separator2 up to separator(n-1) are made visible, so 2 players show none
     * of them and 6 players show all four.
     */
    public View separator2;
    public View separator3;
    public View separator4;
    public View separator5;

    /**
     * Targets for the circular blast and star particle animations that populateResults starts
     * loading.
     */
    public LottieAnimationView blastAnimation;
    public LottieAnimationView particlesAnimation;
    /**
     * Created in onStart and cancelled in onStop; they run the delayed review check.
     */
    public Handler handler;
    public Runnable showWinnerRunnable;
    /**
     * Read from isCurrentPlayerWinner; it gates both the counter increment on back press and the
     * review prompt.
     */
    public boolean isWinner;

    public GameOverDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        new WeakReference<>(context);
        new WeakReference<>(activity);
    }

    /**
     * Maps the player's color to its localized label; a color not listed yields an empty string.
     */
    public final String playerName(Player player) {
        switch (player.getPlayerColor()) {
            case RED:
                return formatString(R.string.player_red);
            case BLUE:
                return formatString(R.string.player_blue);
            case GREEN:
                return formatString(R.string.player_green);
            case YELLOW:
                return formatString(R.string.player_yellow);
            case ORANGE:
                return formatString(R.string.player_orange);
            case PURPLE:
                return formatString(R.string.player_purple);
            default:
                return "";
        }
    }

    /**
     * Token drawable for the player's color, or 0 for a color not listed.
     */
    public final int playerTokenRes(Player player) {
        switch (player.getPlayerColor()) {
            case RED:
                return R.drawable.token_red;
            case BLUE:
                return R.drawable.token_blue;
            case GREEN:
                return R.drawable.token_green;
            case YELLOW:
                return R.drawable.token_yellow;
            case ORANGE:
                return R.drawable.orange_token_100;
            case PURPLE:
                return R.drawable.token_purple;
            default:
                return 0;
        }
    }

    public final String formatString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    /**
     * Writes one result row: pos picks the row views and rank gives the number shown. Row 1 has no
     * rank views, so the name is placed in the winner title instead. Every caller passes the same
     * value for pos and rank.
     */
    public final void showRankRow(int pos, int tokenRes, String name, int rank) {
        // Indexed by rank, so slot 0 is a blank filler, 2 gives "nd", 3 gives "rd" and 4 gives
        // "th"; ranks 5 and 6 lie past its end, and each call passes "th" as the default value.
        String[] suffixes = {"", "st", "nd", "rd", "th"};
        switch (pos) {
            case 1:
                dialogTitle.setText(formatString(R.string.player_x_wins, name));
                tokenFirstImage.setImageResource(tokenRes);
                break;
            case 2:
                nameSecond.setText(name);
                tokenSecondImage.setImageResource(tokenRes);
                positionSecond.setText(String.valueOf(rank));
                positionPrefixSecond.setText(AppUtils.elementAt(suffixes, rank, "th"));
                break;
            case 3:
                nameThird.setText(name);
                tokenThirdImage.setImageResource(tokenRes);
                positionThird.setText(String.valueOf(rank));
                positionPrefixThird.setText(AppUtils.elementAt(suffixes, rank, "th"));
                break;
            case 4:
                nameFourth.setText(name);
                tokenFourthImage.setImageResource(tokenRes);
                positionFourth.setText(String.valueOf(rank));
                positionPrefixFourth.setText(AppUtils.elementAt(suffixes, rank, "th"));
                break;
            case 5:
                nameFifth.setText(name);
                tokenFifthImage.setImageResource(tokenRes);
                positionFifth.setText(String.valueOf(rank));
                positionPrefixFifth.setText(AppUtils.elementAt(suffixes, rank, "th"));
                break;
            case 6:
                nameSixth.setText(name);
                tokenSixthImage.setImageResource(tokenRes);
                positionSixth.setText(String.valueOf(rank));
                positionPrefixSixth.setText(AppUtils.elementAt(suffixes, rank, "th"));
                break;
        }
    }

    /**
     * Sets row visibility for playerCount, then fills the rows, skipping any null player.
     * INVISIBLE keeps the space of rows three and four, while GONE removes rows five and six, so a
     * 2 or 3 player result still reserves room for four rows while unused rows five and six take
     * no space.
     */
    public final void populateResults() {
        if (playerCount == 2) {
            tokenThirdImage.setVisibility(View.INVISIBLE);
            tokenFourthImage.setVisibility(View.INVISIBLE);

            nameThird.setVisibility(View.INVISIBLE);
            nameFourth.setVisibility(View.INVISIBLE);
            positionThird.setVisibility(View.INVISIBLE);
            positionPrefixThird.setVisibility(View.INVISIBLE);
            positionFourth.setVisibility(View.INVISIBLE);
            positionPrefixFourth.setVisibility(View.INVISIBLE);
            nameFourth.setVisibility(View.INVISIBLE);

            separator2.setVisibility(View.INVISIBLE);
            separator3.setVisibility(View.INVISIBLE);
            separator4.setVisibility(View.GONE);
            separator5.setVisibility(View.GONE);

            tokenFifthImage.setVisibility(View.GONE);
            tokenSixthImage.setVisibility(View.GONE);

            nameFifth.setVisibility(View.GONE);
            nameSixth.setVisibility(View.GONE);

            positionPrefixFifth.setVisibility(View.GONE);
            positionPrefixSixth.setVisibility(View.GONE);

            positionFifth.setVisibility(View.GONE);
            positionSixth.setVisibility(View.GONE);

            // A list whose size differs from playerCount fills no row, not even the title, so
            // those views keep their inflated text.
            if (players != null && players.size() == 2) {
                Player player1 = players.get(0);
                if (player1 != null) {
                    showRankRow(1, playerTokenRes(player1), playerName(player1), 1);
                }

                Player player2 = players.get(1);
                if (player2 != null) {
                    showRankRow(2, playerTokenRes(player2), playerName(player2), 2);
                }
            }
        } else if (playerCount == 3) {
            // Three players: row three is shown, row four stays as blank space and rows five and
            // six are removed.
            tokenThirdImage.setVisibility(View.VISIBLE);

            nameThird.setVisibility(View.VISIBLE);
            positionThird.setVisibility(View.VISIBLE);
            positionPrefixThird.setVisibility(View.VISIBLE);

            separator2.setVisibility(View.VISIBLE);

            nameFourth.setVisibility(View.INVISIBLE);
            positionPrefixFourth.setVisibility(View.INVISIBLE);
            positionFourth.setVisibility(View.INVISIBLE);
            nameFourth.setVisibility(View.INVISIBLE);
            tokenFourthImage.setVisibility(View.INVISIBLE);
            separator3.setVisibility(View.INVISIBLE);

            separator4.setVisibility(View.GONE);
            separator5.setVisibility(View.GONE);
            tokenFifthImage.setVisibility(View.GONE);
            tokenSixthImage.setVisibility(View.GONE);

            nameFifth.setVisibility(View.GONE);
            nameSixth.setVisibility(View.GONE);

            positionPrefixFifth.setVisibility(View.GONE);
            positionPrefixSixth.setVisibility(View.GONE);

            positionFifth.setVisibility(View.GONE);
            positionSixth.setVisibility(View.GONE);
            if (players != null && players.size() == 3) {
                Player player1 = players.get(0);
                if (player1 != null) {
                    showRankRow(1, playerTokenRes(player1), playerName(player1), 1);
                }

                Player player2 = players.get(1);
                if (player2 != null) {
                    showRankRow(2, playerTokenRes(player2), playerName(player2), 2);
                }

                Player player3 = players.get(2);
                if (player3 != null) {
                    showRankRow(3, playerTokenRes(player3), playerName(player3), 3);
                }
            }
        } else if (playerCount == 4) {
            tokenThirdImage.setVisibility(View.VISIBLE);
            tokenFourthImage.setVisibility(View.VISIBLE);
            nameThird.setVisibility(View.VISIBLE);
            nameFourth.setVisibility(View.VISIBLE);
            positionThird.setVisibility(View.VISIBLE);
            positionPrefixThird.setVisibility(View.VISIBLE);
            positionFourth.setVisibility(View.VISIBLE);
            positionPrefixFourth.setVisibility(View.VISIBLE);
            nameFourth.setVisibility(View.VISIBLE);

            separator2.setVisibility(View.VISIBLE);
            separator3.setVisibility(View.VISIBLE);

            separator4.setVisibility(View.GONE);
            separator5.setVisibility(View.GONE);
            tokenFifthImage.setVisibility(View.GONE);
            tokenSixthImage.setVisibility(View.GONE);

            nameFifth.setVisibility(View.GONE);
            nameSixth.setVisibility(View.GONE);

            positionPrefixFifth.setVisibility(View.GONE);
            positionPrefixSixth.setVisibility(View.GONE);

            positionFifth.setVisibility(View.GONE);
            positionSixth.setVisibility(View.GONE);
            // Example with four players listed red, blue, green, yellow: red goes into the title,
            // blue to row two as 2 "nd", green to row three as 3 "rd" and yellow to row four as 4
            // "th".
            if (players != null && players.size() == 4) {
                Player player1 = players.get(0);
                if (player1 != null) {
                    showRankRow(1, playerTokenRes(player1), playerName(player1), 1);
                }

                Player player2 = players.get(1);
                if (player2 != null) {
                    showRankRow(2, playerTokenRes(player2), playerName(player2), 2);
                }

                Player player3 = players.get(2);
                if (player3 != null) {
                    showRankRow(3, playerTokenRes(player3), playerName(player3), 3);
                }

                Player player4 = players.get(3);
                if (player4 != null) {
                    showRankRow(4, playerTokenRes(player4), playerName(player4), 4);
                }
            }
        } else if (playerCount == 5) {
            // Five players show rows up to five and remove only row six.
            tokenThirdImage.setVisibility(View.VISIBLE);
            tokenFourthImage.setVisibility(View.VISIBLE);
            tokenFifthImage.setVisibility(View.VISIBLE);

            nameThird.setVisibility(View.VISIBLE);
            nameFourth.setVisibility(View.VISIBLE);
            nameFifth.setVisibility(View.VISIBLE);
            positionThird.setVisibility(View.VISIBLE);
            positionPrefixThird.setVisibility(View.VISIBLE);
            positionFourth.setVisibility(View.VISIBLE);
            positionFifth.setVisibility(View.VISIBLE);
            positionPrefixFourth.setVisibility(View.VISIBLE);
            positionPrefixFifth.setVisibility(View.VISIBLE);
            nameFourth.setVisibility(View.VISIBLE);

            separator2.setVisibility(View.VISIBLE);
            separator3.setVisibility(View.VISIBLE);
            separator4.setVisibility(View.VISIBLE);
            separator5.setVisibility(View.GONE);

            tokenSixthImage.setVisibility(View.GONE);
            nameSixth.setVisibility(View.GONE);
            positionPrefixSixth.setVisibility(View.GONE);
            positionSixth.setVisibility(View.GONE);
            if (players != null && players.size() == 5) {
                Player player1 = players.get(0);
                if (player1 != null) {
                    showRankRow(1, playerTokenRes(player1), playerName(player1), 1);
                }

                Player player2 = players.get(1);
                if (player2 != null) {
                    showRankRow(2, playerTokenRes(player2), playerName(player2), 2);
                }

                Player player3 = players.get(2);
                if (player3 != null) {
                    showRankRow(3, playerTokenRes(player3), playerName(player3), 3);
                }

                Player player4 = players.get(3);
                if (player4 != null) {
                    showRankRow(4, playerTokenRes(player4), playerName(player4), 4);
                }

                Player player5 = players.get(4);
                if (player5 != null) {
                    showRankRow(5, playerTokenRes(player5), playerName(player5), 5);
                }
            }
        } else if (playerCount == 6) {
            // Six players show every row and all four separators.
            tokenThirdImage.setVisibility(View.VISIBLE);
            tokenFourthImage.setVisibility(View.VISIBLE);
            nameThird.setVisibility(View.VISIBLE);
            nameFourth.setVisibility(View.VISIBLE);
            positionThird.setVisibility(View.VISIBLE);
            positionPrefixThird.setVisibility(View.VISIBLE);
            positionFourth.setVisibility(View.VISIBLE);

            positionPrefixFourth.setVisibility(View.VISIBLE);
            nameFourth.setVisibility(View.VISIBLE);

            separator2.setVisibility(View.VISIBLE);
            separator3.setVisibility(View.VISIBLE);
            separator4.setVisibility(View.VISIBLE);
            separator5.setVisibility(View.VISIBLE);

            tokenFifthImage.setVisibility(View.VISIBLE);
            tokenSixthImage.setVisibility(View.VISIBLE);

            nameFifth.setVisibility(View.VISIBLE);
            nameSixth.setVisibility(View.VISIBLE);

            positionPrefixFifth.setVisibility(View.VISIBLE);
            positionPrefixSixth.setVisibility(View.VISIBLE);

            positionFifth.setVisibility(View.VISIBLE);
            positionSixth.setVisibility(View.VISIBLE);

            if (players != null && players.size() == 6) {
                Player player1 = players.get(0);
                if (player1 != null) {
                    showRankRow(1, playerTokenRes(player1), playerName(player1), 1);
                }

                Player player2 = players.get(1);
                if (player2 != null) {
                    showRankRow(2, playerTokenRes(player2), playerName(player2), 2);
                }

                Player player3 = players.get(2);
                if (player3 != null) {
                    showRankRow(3, playerTokenRes(player3), playerName(player3), 3);
                }

                Player player4 = players.get(3);
                if (player4 != null) {
                    showRankRow(4, playerTokenRes(player4), playerName(player4), 4);
                }

                Player player5 = players.get(4);
                if (player5 != null) {
                    showRankRow(5, playerTokenRes(player5), playerName(player5), 5);
                }

                Player player6 = players.get(5);
                if (player6 != null) {
                    showRankRow(6, playerTokenRes(player6), playerName(player6), 6);
                }
            }
        }

        // The animations start loading after the results are written: the blast after 500 ms and
        // the star loop after 700 ms. Each uses a new Handler bound to the calling thread's
        // looper, so this method needs a thread with a looper, such as the main thread that runs
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (GameOverDialog.this.getContext() != null) {
                        // Loading runs asynchronously and the loaded composition goes to
                        // AnimationLoadListener with this dialog; an exception while starting the
                        // load is only logged.
                        LottieCompositionFactory.fromAsset(GameOverDialog.this.getContext(),
                                "circular_blast.json")
                                .addListener(new AnimationLoadListener(GameOverDialog.this));
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }, 500);

        // Started 200 ms after the blast; LoopAnimationLoadListener receives this composition.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GameOverDialog.this.getContext() != null) {
                    try {
                        if (GameOverDialog.this.getContext() != null) {
                            LottieCompositionFactory.fromAsset(GameOverDialog.this.getContext(),
                                    "star_particles_loop.json")
                                    .addListener(new LoopAnimationLoadListener(GameOverDialog.this));
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }
            }
        }, 700);
    }

    /**
     * Only one path runs: gameScreenRef when it is set, otherwise fragmentRef. Either way a win
     * adds one to the review counter unless it is -1, and the screen, if still alive, is sent back
     * home. The dialog is dismissed even when neither reference is set. Example: a counter of 2
     * plus a win leaves 3, which the delayed check of a later dialog's onStart then matches.
     */
    @Override
    public void onBackPressed() {
        WeakReference<GameFragment> weakReference = gameScreenRef;
        if (weakReference != null) {
            GameFragment gameActivity = weakReference.get();

            if (PrefsManager.getInstance().getWcReview() != -1) {
                if (isWinner) {
                    PrefsManager.getInstance().setWcReview(
                            PrefsManager.getInstance().getWcReview() + 1);
                }
            }

            // The counter is updated even when the fragment has already been collected; only the
            // navigation is skipped.
            if (gameActivity != null) {
                gameActivity.restoreHomeScreen();
            }
        } else {
            WeakReference<GameFragment2> weakReference2 = this.fragmentRef;
            if (weakReference2 != null) {
                GameFragment2 screen = weakReference2.get();
                if (PrefsManager.getInstance().getWcReview() != -1) {
                    if (isWinner) {
                        PrefsManager.getInstance().setWcReview(
                            PrefsManager.getInstance().
                                    getWcReview() +
                                1);
                    }
                }

                if (screen != null) {
                    screen.navigateHomeIfNeeded();
                }
            }
        }
        dismiss();
    }

    /**
     * Binds every view before parsing, because populateResults writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gameover_new);

        nameSecond = findViewById(R.id.tvNameSecond);
        nameThird = findViewById(R.id.tvNameThird);
        nameFourth = findViewById(R.id.tvNameFourth);
        nameFifth = findViewById(R.id.tvNameFifth);
        nameSixth = findViewById(R.id.tvNameSixth);

        positionSecond = findViewById(R.id.tvPositionSecond);
        positionThird = findViewById(R.id.tvPositionThird);
        positionFourth = findViewById(R.id.tvPositionFourth);
        positionFifth = findViewById(R.id.tvPositionFifth);
        positionSixth = findViewById(R.id.tvPositionSixth);

        positionPrefixSecond = findViewById(R.id.tvPositionPrefixSecond);
        positionPrefixThird = findViewById(R.id.tvPositionPrefixThird);
        positionPrefixFourth = findViewById(R.id.tvPositionPrefixFourth);
        positionPrefixFifth = findViewById(R.id.tvPositionPrefixFifth);
        positionPrefixSixth = findViewById(R.id.tvPositionPrefixSixth);

        dialogTitle = findViewById(R.id.dialogTitle);

        separator2 = findViewById(R.id.separator2);
        separator3 = findViewById(R.id.separator3);
        separator4 = findViewById(R.id.separator4);
        separator5 = findViewById(R.id.separator5);

        tokenFirstImage = findViewById(R.id.ivTokenFirst);
        tokenSecondImage = findViewById(R.id.ivTokenSecond);
        tokenThirdImage = findViewById(R.id.ivTokenThird);
        tokenFourthImage = findViewById(R.id.ivTokenFourth);
        tokenFifthImage = findViewById(R.id.ivTokenFifth);
        tokenSixthImage = findViewById(R.id.ivTokenSixth);

        blastAnimation = findViewById(R.id.circular_blast_lottie);
        particlesAnimation = findViewById(R.id.star_particles_lottie);

        // Both button listeners receive this dialog so they can act on it when tapped.
        findViewById(R.id.btnNewGameParent)
                .setOnClickListener(new GameStartClickListener(this));
        findViewById(R.id.back_btn)
                .setOnClickListener(new BackPressClickListener(this));

        if (gameData == null) {
            dismiss();
        }
        try {
            JSONObject jObj = new JSONObject(gameData);
            // Missing keys fall back to two players and no win.
            playerCount = jObj.optInt("playerCount", 2);
            isWinner = jObj.optBoolean("isCurrentPlayerWinner", false);

            // The players value is read as text and parsed by Gson into a Player array, then
            // copied into an ArrayList.
            Player[] ps = new Gson().fromJson(jObj.optString("players", ""), Player[].class);
            players = new ArrayList<>(Arrays.asList(ps));
            populateResults();
        } catch (Exception e) {
            // Any failure while parsing or filling the rows closes the dialog and logs the
            // exception.
            dismiss();
            AppUtils.logException(e);
        }
    }

    /**
     * Keeps the raw JSON in the saved state under the key "gameData".
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putString("gameData", gameData);
        return state;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Stretches the window to fill the screen in both directions; a failure is logged and
            // the dialog still opens.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        // Created anew on each start, since onStop sets it to null.
        handler = new Handler();
        showWinnerRunnable = new Runnable() {
            @Override
            public void run() {
                final GameOverDialog gameOverDialog = GameOverDialog.this;
                // The prompt appears only for a win while the counter is exactly 3. Example: with
                // a counter of 3 and a win, a non-cancelable ReviewDialog shows 2 seconds after
                // onStart; with a counter of 4 nothing shows.
                if ((isWinner
                        && (PrefsManager.getInstance().getWcReview() != -1)
                        && (PrefsManager.getInstance().getWcReview() == 3)) == true) {
                    ReviewDialog dialog = new ReviewDialog(gameOverDialog.getContext());
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        };
        handler.postDelayed(showWinnerRunnable, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here keeps the review prompt from appearing after the dialog has stopped, for
        // example when it is closed within the first 2 seconds.
        if (handler != null && showWinnerRunnable != null) {
            handler.removeCallbacks(showWinnerRunnable);
            handler = null;
        }
    }
}
