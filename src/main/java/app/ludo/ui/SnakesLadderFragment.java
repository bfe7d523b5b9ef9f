package app.ludo.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.databases.SaveGameSL;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.Snakes_Ladder;
import com.jaldarix.ludooffline.snakesAndLadder.gameSL.BoardFieldSL;
import com.jaldarix.ludooffline.snakesAndLadder.gameSL.GameSL;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import analytics.Analytics;
import app.dialog.ExitDialog;
import app.dialog.LanguageSelectorDialog;
import app.dialog.SaveGameDialog;
import app.dialog.SettingsDialog2;
import app.dialog.TaskRunnable;
import app.dialog.TwoButtonDialog;
import app.gameover.GameOverDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;
import app.ludo.ui2.FragmentNavigator;
import board.BoardView;

/**
 * The snakes and ladders screen. It drives a GameSL on a 10 x 10 board: every player has one token
 * that climbs from field 1 to field 100, and a move that ends on a ladder foot or a snake head
 * carries one more path entry, the hop. The board picture is never turned, so the seats follow
 * the colours at rotation 0: GREEN top left, YELLOW top right, BLUE bottom right, RED bottom left.
 */
public class SnakesLadderFragment extends Fragment {

    /**
     * Field id to the window position {x, y} of that cell's top-left corner, for the ids 1 to 100.
     * GameSL reads it without a null check, so it is filled before the game starts.
     */
    public static HashMap<Integer, int[]> screenPositions;

    public GameSL game;
    /**
     * Set by the game-over dialog's restart to the finished game's players; the new game seats
     * the same colours, types, names and pictures again.
     */
    public List<Player> playerList;
    /**
     * The local player's colour: the first player of a new game.
     */
    public Player.PlayerColor currentPlayerColor;
    public volatile Token movingToken;
    public Token killedToken;
    public Move killerMove;
    public Move currentMove;
    /**
     * Chosen in the add-player dialog's player selector.
     */
    public Player.PlayerType playerType;
    public int cellSize;
    public int boardSize;
    public float boardRotation = 0f;
    public int gameOverState;
    public long saveTimeStamp;
    public boolean isNewGame;
    public boolean isLayoutReady;
    public boolean fromSavedGame;
    public boolean isMultiPlayer;
    public boolean isTimerEnabled;
    public volatile boolean isDiceAnimating;
    public boolean isBoardRotating;
    public volatile boolean isDialogShowing;
    public boolean isGameEndLogged;
    public boolean isTutorialGame;
    public boolean isFtuVariant;
    public boolean isResumed;
    /**
     * Set when a move was due while a dialog was showing; resumePendingRoll plays it.
     */
    public boolean hasPendingMove;
    /**
     * Set when onStop stopped a running timer, so that onStart starts it again.
     */
    public boolean isTimerPaused;

    public ImageView gameBoardImage;
    public View gameBoard;
    public View boardArea;
    public BoardView gameBoardView;
    public FrameLayout drawingArea;
    public FrameLayout tokenArea;
    public FrameLayout animatingArea;
    public FrameLayout lockParent;
    public ViewGroup lockInfo;
    public TimerProgress timerTopLeft, timerTopRight, timerBottomLeft, timerBottomRight;
    public View parentTopLeft, parentTopRight, parentBottomLeft, parentBottomRight;
    public TextView playerNameTopLeft, playerNameTopRight, playerNameBottomLeft, playerNameBottomRight;
    public LottieAnimationView redBloodyHandsAnim, blueBloodyHandsAnim, greenBloodyHandsAnim, yellowBloodyHandsAnim;
    public View addRemoveOverlay;
    public View doneButton;
    public AppCompatSeekBar speedSeekBar;

    // Seat views, indexed top left, top right, bottom right, bottom left (see getSeat).
    public View[] seatParents;
    public TextView[] seatNames;
    public TimerProgress[] seatTimers;
    public View[] diceFaces;
    public LottieAnimationView[] diceAnimations;
    public View[] diceDialogs;
    public View[] turnIndicators;
    public View[] trophyViews;
    public View[] addRemoveHelpers;
    public View[] addRemoveButtons;
    public TextView[] addRemoveTexts;

    public HashMap<String, ImageView> tokenViews;
    public LottieComposition diceComposition;
    public Timer gameTimer;

    public GameOverDialog alertDialog;
    public ExitDialog pauseDialog;
    public SaveGameDialog saveDialog;
    public SettingsDialog2 settingsDialog;
    public LanguageSelectorDialog languageDialog;
    public TwoButtonDialog addPlayerDialog;
    public TwoButtonDialog removePlayerDialog;

    public String addTag = "add";
    public String removeTag = "remove";

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public String getStringResource(int id) {
        return getString(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        gameBoardImage = view.findViewById(R.id.gameBoardImageView_game);
        gameBoard = view.findViewById(R.id.gameBoard);
        boardArea = view.findViewById(R.id.gameBoardParentClone);
        drawingArea = view.findViewById(R.id.drawingArea);
        tokenArea = view.findViewById(R.id.drawingArea_token);
        animatingArea = view.findViewById(R.id.animatingArea);
        lockParent = view.findViewById(R.id.lock_parent);
        lockInfo = view.findViewById(R.id.lock_info);

        parentTopLeft = view.findViewById(R.id.parent_top_left);
        parentTopRight = view.findViewById(R.id.parent_top_right);
        parentBottomLeft = view.findViewById(R.id.parent_bottom_left);
        parentBottomRight = view.findViewById(R.id.parent_bottom_right);
        playerNameTopLeft = view.findViewById(R.id.playerName_topLeft);
        playerNameTopRight = view.findViewById(R.id.playerName_topRight);
        playerNameBottomLeft = view.findViewById(R.id.playerName_bottomLeft);
        playerNameBottomRight = view.findViewById(R.id.playerName_bottomRight);
        timerTopLeft = view.findViewById(R.id.progressPieView_top_left);
        timerTopRight = view.findViewById(R.id.progressPieView_top_right);
        timerBottomLeft = view.findViewById(R.id.progressPieView_bottom_left);
        timerBottomRight = view.findViewById(R.id.progressPieView_bottom_right);

        seatParents = new View[]{parentTopLeft, parentTopRight, parentBottomRight, parentBottomLeft};
        seatNames = new TextView[]{playerNameTopLeft, playerNameTopRight, playerNameBottomRight, playerNameBottomLeft};
        seatTimers = new TimerProgress[]{timerTopLeft, timerTopRight, timerBottomRight, timerBottomLeft};
        diceFaces = new View[]{view.findViewById(R.id.dice_top_left), view.findViewById(R.id.dice_top_right),
                view.findViewById(R.id.dice_bottom_right), view.findViewById(R.id.dice_bottom_left)};
        diceAnimations = new LottieAnimationView[]{view.findViewById(R.id.dice_top_left_lottie), view.findViewById(R.id.dice_top_right_lottie),
                view.findViewById(R.id.dice_bottom_right_lottie), view.findViewById(R.id.dice_bottom_left_lottie)};
        diceDialogs = new View[]{view.findViewById(R.id.diceDialog_topLeft), view.findViewById(R.id.diceDialog_topRight),
                view.findViewById(R.id.diceDialog_bottomRight), view.findViewById(R.id.diceDialog_bottomLeft)};
        turnIndicators = new View[]{view.findViewById(R.id.turnIndicatorParent_topLeft), view.findViewById(R.id.turnIndicatorParent_topRight),
                view.findViewById(R.id.turnIndicatorParent_bottomRight), view.findViewById(R.id.turnIndicatorParent_bottomLeft)};
        trophyViews = new View[]{view.findViewById(R.id.trophyView_topLeft), view.findViewById(R.id.trophyView_topRight),
                view.findViewById(R.id.trophyView_bottomRight), view.findViewById(R.id.trophyView_bottomLeft)};
        addRemoveHelpers = new View[]{view.findViewById(R.id.topLeftHelper), view.findViewById(R.id.topRightHelper),
                view.findViewById(R.id.bottomRightHelper), view.findViewById(R.id.bottomLeftHelper)};
        addRemoveButtons = new View[]{view.findViewById(R.id.topLeft_addRemove_parent), view.findViewById(R.id.topRight_addRemove_parent),
                view.findViewById(R.id.bottomRight_addRemove_parent), view.findViewById(R.id.bottomLeft_addRemove_parent)};
        addRemoveTexts = new TextView[]{view.findViewById(R.id.tl_addRemove_txt), view.findViewById(R.id.tr_addRemove_txt),
                view.findViewById(R.id.br_addRemove_txt), view.findViewById(R.id.bl_addRemove_txt)};
        // The layout's seat panels carry the Ludo board's colours; here each shows its own seat's.
        View[] seatBackgrounds = {view.findViewById(R.id.player_top_left_bg), view.findViewById(R.id.player_top_right_bg),
                view.findViewById(R.id.player_bottom_right_bg), view.findViewById(R.id.player_bottom_left_bg)};
        int[] seatColors = {R.drawable.green_bg_2, R.drawable.yellow_bg_2, R.drawable.blue_bg_2, R.drawable.red_bg_2};

        // Every seat starts empty; showPlayerInfo opens the seats of the players in the game.
        for (int seat = 0; seat < 4; seat++) {
            seatParents[seat].setVisibility(View.GONE);
            seatBackgrounds[seat].setBackgroundResource(seatColors[seat]);
            turnIndicators[seat].setVisibility(View.GONE);
            trophyViews[seat].setVisibility(View.GONE);
            addRemoveHelpers[seat].setVisibility(View.GONE);
            diceAnimations[seat].setVisibility(View.INVISIBLE);
            diceDialogs[seat].setOnClickListener(clickListener);
            addRemoveButtons[seat].setOnClickListener(clickListener);
        }
        addRemoveOverlay = view.findViewById(R.id.black_bg);
        doneButton = view.findViewById(R.id.done_add_remove);
        doneButton.setOnClickListener(clickListener);
        view.findViewById(R.id.back_btn).setOnClickListener(clickListener);
        view.findViewById(R.id.settings).setOnClickListener(clickListener);
        view.findViewById(R.id.add_remove_player).setOnClickListener(clickListener);

        speedSeekBar = view.findViewById(R.id.seek_bar);
        speedSeekBar.setProgress(PrefsManager.getInstance().getSeekBarValue());
        speedSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        isTimerEnabled = PrefsManager.getInstance().isLocalTimerEnabled();
        gameBoardView = new BoardView(getContext());
        drawingArea.addView(gameBoardView);

        Gson gson = new Gson();
        if (bundle != null && bundle.getString("game") != null) {
            // Recreated by the system: the running game comes back from the instance state.
            game = gson.fromJson(bundle.getString("game"), GameSL.class);
            currentPlayerColor = gson.fromJson(bundle.getString("currentPlayerColor"), Player.PlayerColor.class);
            currentMove = gson.fromJson(bundle.getString("currentMove"), Move.class);
            movingToken = gson.fromJson(bundle.getString("movingToken"), Token.class);
            killerMove = gson.fromJson(bundle.getString("killerMove"), Move.class);
            killedToken = gson.fromJson(bundle.getString("movingKilledToken"), Token.class);
            isDiceAnimating = bundle.getBoolean("isDiceAnimating");
            gameOverState = bundle.getInt("gameOverState");
            isGameEndLogged = bundle.getBoolean("isGameEndLogged");
            fromSavedGame = bundle.getBoolean("fromSavedGame");
            cellSize = bundle.getInt("cellSize");
            boardSize = bundle.getInt("boardSize");
        } else {
            gameBoard.setVisibility(View.INVISIBLE);
            gameBoardView.setVisibility(View.INVISIBLE);
            isGameEndLogged = false;
            JSONObject data;
            try {
                data = new JSONObject(getArguments().getString("data"));
            } catch (Exception e) {
                AppUtils.logException(e);
                data = new JSONObject();
            }
            isTutorialGame = data.optBoolean("isTutorial", false);
            isFtuVariant = data.optBoolean("ftuUserVariant", false);

            // A restart from game over brings its own players, even when the finished game had
            // been resumed from a save.
            if (playerList == null && data.optBoolean("fromSavedGame", false)) {
                fromSavedGame = true;
                loadSavedGame(data.optString("gameTimeStamp"));
            } else {
                startNewGame(data);
            }
        }

        // Posted so that the board is measured before it is sized and animated in.
        gameBoard.post(new BoardSetupRunnable(this, bundle));
        LottieCompositionFactory.fromAsset(getContext(), "dice_roll_new.json").addListener(new CompositionCacheListener(this));
    }

    /**
     * Restores the saved row with this timestamp and deletes it, so a save is resumed once. The
     * board level the row was saved with is put under "boardSL", which BoardSetupRunnable reads
     * for a saved game. Without a row the game stays null.
     */
    public final void loadSavedGame(String timeStamp) {
        SaveGameSL saves = Database.getInstance(getContext()).saveGameSL();
        Snakes_Ladder saved = saves.getGameFromTimeStamp(timeStamp);
        if (saved == null) {
            return;
        }
        saves.deleteGame(timeStamp);
        Gson gson = new Gson();
        game = gson.fromJson(saved.getGame(), GameSL.class);
        currentPlayerColor = gson.fromJson(saved.getCurrentPlayerColor(), Player.PlayerColor.class);
        currentMove = gson.fromJson(saved.getCurrentMove(), Move.class);
        movingToken = gson.fromJson(saved.getMovingToken(), Token.class);
        killerMove = gson.fromJson(saved.getKillerMove(), Move.class);
        killedToken = gson.fromJson(saved.getMovingKilledToken(), Token.class);
        isDiceAnimating = saved.isDiceAnimating();
        gameOverState = saved.getGameOverState();
        game.setGameMode(saved.getGameMode());
        PrefsManager.getInstance().store.values.put("boardSL", saved.getGameBoardType());
        for (Player player : game.getPlayers()) {
            player.setTotalChancesPlayed(0);
        }
    }

    /**
     * Builds a fresh game from the colour selector's "players" and "localGameMode", or from
     * playerList for a restart. The selector sends no opponent type: a game with a computer
     * player is mode 0, one of people only is mode 1.
     */
    public final void startNewGame(JSONObject data) {
        Player[] players;
        if (playerList != null) {
            players = new Player[playerList.size()];
            for (int i = 0; i < players.length; i++) {
                Player old = playerList.get(i);
                players[i] = Player.generateNewPlayer(old.getTokens().length, old.getPlayerType(), old.getPlayerColor(), old.getName(), old.getImageResource());
            }
        } else {
            players = new Gson().fromJson(data.optString("players", "[]"), Player[].class);
        }
        movingToken = null;
        killedToken = null;
        killerMove = null;
        currentMove = null;
        if (players.length > 0) {
            currentPlayerColor = players[0].getPlayerColor();
        }
        game = new GameSL(isMultiPlayer, cellSize, data.optInt("localGameMode", 0));
        game.setTimeLeft(0);
        int gameMode = 1;
        for (Player player : players) {
            if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                gameMode = 0;
            }
            // Every standing starts at the player count; finishing players take 1, 2, ...
            player.setRoundStanding(players.length);
            game.addPlayer(player);
        }
        game.setGameMode(gameMode);
        // Counted as a game played, as the Ludo screens count theirs (game 1 is snakes and ladders).
        if (getActivity() instanceof MainActivity && gameMode == 0) {
            ((MainActivity) getActivity()).onComputerGameStarted(1);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onFriendsGameStarted(1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (game != null) {
            Gson gson = new Gson();
            bundle.putString("game", gson.toJson(game));
            bundle.putString("currentPlayerColor", gson.toJson(currentPlayerColor));
            bundle.putString("currentMove", gson.toJson(currentMove));
            bundle.putString("movingToken", gson.toJson(movingToken));
            bundle.putString("killerMove", gson.toJson(killerMove));
            bundle.putString("movingKilledToken", gson.toJson(killedToken));
            bundle.putBoolean("isDiceAnimating", isDiceAnimating);
            bundle.putInt("gameOverState", gameOverState);
            bundle.putBoolean("isGameEndLogged", isGameEndLogged);
            bundle.putBoolean("fromSavedGame", fromSavedGame);
            bundle.putInt("cellSize", cellSize);
            bundle.putInt("boardSize", boardSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isTimerPaused) {
            isTimerPaused = false;
            startGameTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gameTimer != null) {
            stopGameTimer();
            isTimerPaused = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopGameTimer();
        isTimerPaused = false;
        dismissAlertDialog();
        dismissPauseDialog();
        dismissExitDialog();
        dismissPendingDialog();
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        saveDialog = null;
        if (settingsDialog != null && settingsDialog.isShowing()) {
            // Closed without onClose, which would resume play on the view that is gone.
            settingsDialog.notifyOnDismiss = false;
            settingsDialog.dismiss();
        }
        settingsDialog = null;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getContext() == null || game == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            int id = view.getId();
            if (id == R.id.diceDialog_topLeft || id == R.id.diceDialog_topRight || id == R.id.diceDialog_bottomLeft || id == R.id.diceDialog_bottomRight) {
                tryRollDice();
            } else if (id == R.id.back_btn) {
                SoundManager.getInstance().playButtonTap(getContext());
                showPauseDialog();
            } else if (id == R.id.settings) {
                SoundManager.getInstance().playButtonTap(getContext());
                showSettingsDialog();
            } else if (id == R.id.add_remove_player) {
                SoundManager.getInstance().playButtonTap(getContext());
                showAddRemoveButtons();
            } else if (id == R.id.done_add_remove) {
                hideAddRemoveButtons();
            } else {
                for (int seat = 0; seat < 4; seat++) {
                    if (view == addRemoveButtons[seat]) {
                        onSeatButtonClick(view, getSeatColor(seat));
                    }
                }
            }
        }
    };

    public GameSL.GameCallBacks gameCallbacks = new GameSL.GameCallBacks() {
        @Override
        public void onTurnChanged(Player player, boolean isAiTurn) {
        }

        /*Keeps the path of the token sent back, which is played after the killer's move*/
        @Override
        public void onKill(Move killedTokenMove) {
            if (getContext() == null) {
                return;
            }
            killerMove = killedTokenMove;
        }
    };

    /**
     * Pause dialog: "yes" leaves the game through the save dialog, "no" goes back to it.
     */
    public ExitDialog.ExitDialogListener rollDialogCallbacks = new ExitDialog.ExitDialogListener() {
        @Override
        public void onPositive() {
            if (getContext() == null) {
                return;
            }
            dismissPauseDialog();
            saveTimeStamp = System.currentTimeMillis();
            saveDialog = new SaveGameDialog(getContext(), 1, String.valueOf(saveTimeStamp));
            saveDialog.listener = saveGameListener;
            saveDialog.setOnCancelListener(new ExitCancelListener(SnakesLadderFragment.this));
            saveDialog.show();
            isDialogShowing = true;
        }

        @Override
        public void onNegative() {
            if (getContext() == null) {
                return;
            }
            dismissPauseDialog();
            isDialogShowing = false;
            resumePendingRoll();
        }
    };

    /**
     * Save dialog: "yes" saves under the typed name, or the date when none is typed, then leaves;
     * "no" leaves without saving.
     */
    public SaveGameDialog.SaveGameListener saveGameListener = new SaveGameDialog.SaveGameListener() {
        @Override
        public void onCancelled() {
            leaveGame();
        }

        @Override
        public void onConfirm(String name, String date) {
            saveGame(name != null ? name : date, date);
        }

        @Override
        public void onComplete() {
            leaveGame();
        }
    };

    public final void leaveGame() {
        stopGameTimer();
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        saveDialog = null;
        navigateToHome();
    }

    /**
     * Writes the game to the Snakes_Ladder table under saveTimeStamp. gameBoardType holds the
     * board level the game is played on, which a resume puts back under "boardSL". At the save
     * limit nothing is written and a toast says so.
     */
    public final void saveGame(String name, String date) {
        if (game == null || getContext() == null) {
            return;
        }
        SaveGameSL saves = Database.getInstance(getContext()).saveGameSL();
        int limit = PrefsManager.getInstance().getMaxSaveGameCount();
        if (saves.saveGameCount() >= limit) {
            ToastHelper.getInstance().show(getResources().getString(R.string.save_game_error_toast, limit));
            return;
        }
        int boardLevel = fromSavedGame ? PrefsManager.getInstance().store.getInt("boardSL", 1) : PrefsManager.getInstance().getSlDifficultyLevel();
        if (date == null) {
            date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date(saveTimeStamp));
        }
        Gson gson = new Gson();
        try {
            saves.saveGame(new Snakes_Ladder(
                    String.valueOf(saveTimeStamp),
                    date,
                    name,
                    gson.toJson(game, GameSL.class),
                    gson.toJson(game.getPlayers().toArray(new Player[0]), Player[].class),
                    gson.toJson(currentPlayerColor),
                    gson.toJson(currentMove, Move.class),
                    gson.toJson(movingToken, Token.class),
                    gson.toJson(killerMove, Move.class),
                    gson.toJson(killedToken, Token.class),
                    isDiceAnimating,
                    gameOverState,
                    game.getLocalGameMode(),
                    boardLevel,
                    game.getPlayers().size(),
                    game.getGameMode()));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final void showPauseDialog() {
        if (!game.isRunning()) {
            navigateToHome();
            return;
        }
        try {
            dismissPauseDialog();
            pauseDialog = new ExitDialog(getContext(), getActivity(), 1);
            pauseDialog.listener = rollDialogCallbacks;
            pauseDialog.setOnCancelListener(new GameCancelListener(this));
            pauseDialog.show();
            isDialogShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final void dismissPauseDialog() {
        if (pauseDialog != null) {
            if (pauseDialog.isShowing()) {
                pauseDialog.dismiss();
            }
            pauseDialog = null;
        }
    }

    public final void showSettingsDialog() {
        try {
            if (settingsDialog != null) {
                if (settingsDialog.isShowing()) {
                    settingsDialog.dismiss();
                }
                settingsDialog = null;
            }
            settingsDialog = new SettingsDialog2(getContext(), 1);
            settingsDialog.listener = new GameDialogListener(this);
            isDialogShowing = true;
            settingsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Cancelling the save dialog goes back to the game.
     */
    public static void dismissGameDialog(SnakesLadderFragment fragment) {
        if (fragment.saveDialog != null && fragment.saveDialog.isShowing()) {
            fragment.saveDialog.dismiss();
        }
        fragment.saveDialog = null;
        fragment.isDialogShowing = false;
        fragment.resumePendingRoll();
    }

    /**
     * Closes the add-player dialog.
     */
    public final void dismissExitDialog() {
        if (addPlayerDialog != null) {
            if (addPlayerDialog.isShowing()) {
                addPlayerDialog.dismiss();
            }
            addPlayerDialog = null;
        }
    }

    /**
     * Closes the remove-player dialog.
     */
    public final void dismissPendingDialog() {
        if (removePlayerDialog != null) {
            if (removePlayerDialog.isShowing()) {
                removePlayerDialog.dismiss();
            }
            removePlayerDialog = null;
        }
    }

    /**
     * Closes the language dialog. The field is cleared before dismiss, whose listener calls back
     * here; only a dialog that was open lets the game go on.
     */
    public final void dismissConfirmDialog() {
        LanguageSelectorDialog dialog = languageDialog;
        languageDialog = null;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            isDialogShowing = false;
            resumePendingRoll();
        }
    }

    public final void dismissAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

    /**
     * Plays the move that came due while a dialog was showing.
     */
    public final void resumePendingRoll() {
        if (hasPendingMove && game != null) {
            hasPendingMove = false;
            performTurnMove();
        }
    }

    /* ============================================================
       Board
       ============================================================ */

    /**
     * The board is the largest square with a whole number of 10 cells that fits the screen less
     * the dp200 kept for the seats above and below it; before the screen is measured, 60% of the
     * display height stands in for it.
     */
    public final void computeBoardSize(Bundle state) {
        if (getActivity() != null && !(cellSize > 0 && boardSize > 0)) {
            int width = boardArea != null ? boardArea.getWidth() : 0;
            int height = boardArea != null ? boardArea.getHeight() - (int) getResources().getDimension(R.dimen.dp200) : 0;
            if (width <= 0 || height <= 0) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels * 60 / 100;
            }
            int board = Math.min(width, height);
            board -= board % 10;
            cellSize = board / 10;
            boardSize = board;
        }
    }

    /**
     * Cells are numbered from the bottom left, along the bottom row to the right, then back along
     * the next row to the left, and so on up to 100 at the top left. The board's window position
     * is taken relative to the token layer, which the lock and highlight layers cover exactly, so
     * views placed in those layers land on the cells. The board picture is not turned, so the
     * angle is not used.
     */
    public static void initBoardPositions(SnakesLadderFragment fragment, float rotation) {
        HashMap<Integer, int[]> positions = new HashMap<>();
        int[] location = new int[2];
        int[] origin = new int[2];
        fragment.gameBoard.getLocationInWindow(location);
        fragment.tokenArea.getLocationInWindow(origin);
        for (int id = 1; id <= 100; id++) {
            int row = (id - 1) / 10;
            int column = (id - 1) % 10;
            if (row % 2 == 1) {
                column = 9 - column;
            }
            positions.put(id, new int[]{location[0] - origin[0] + column * fragment.cellSize, location[1] - origin[1] + (9 - row) * fragment.cellSize});
        }
        screenPositions = positions;
    }

    public final void animateBoardIn(boolean resumed) {
        if (gameBoard != null) {
            gameBoard.setVisibility(View.INVISIBLE);
            if (getContext() != null) {
                ViewGroup.LayoutParams params = gameBoard.getLayoutParams();
                params.width = boardSize;
                params.height = boardSize;
                gameBoard.setLayoutParams(params);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.splash_enter);
                animation.setAnimationListener(new GameAnimationListener(this, resumed));
                gameBoard.startAnimation(animation);
                gameBoard.setVisibility(View.VISIBLE);
            }
        }
    }

    /* ============================================================
       Seats
       ============================================================ */

    /**
     * Seat of a colour: 0 top left, 1 top right, 2 bottom right, 3 bottom left. Each quarter turn
     * of boardRotation moves every colour one seat on, as in PlayerLeaveListener.
     */
    public final int getSeat(Player.PlayerColor color) {
        int seat;
        switch (color) {
            case GREEN:
                seat = 0;
                break;
            case YELLOW:
                seat = 1;
                break;
            case BLUE:
                seat = 2;
                break;
            default:
                seat = 3;
                break;
        }
        return (seat + (int) (boardRotation / 90f)) % 4;
    }

    public final Player.PlayerColor getSeatColor(int seat) {
        for (Player.PlayerColor color : new Player.PlayerColor[]{Player.PlayerColor.GREEN, Player.PlayerColor.YELLOW, Player.PlayerColor.BLUE, Player.PlayerColor.RED}) {
            if (getSeat(color) == seat) {
                return color;
            }
        }
        return Player.PlayerColor.RED;
    }

    public final void showPlayerInfo(Player player) {
        int seat = getSeat(player.getPlayerColor());
        seatParents[seat].setVisibility(View.VISIBLE);
        String name = player.getName();
        if (name == null || name.isEmpty()) {
            name = getString(player.getPlayerType().equals(Player.PlayerType.AI) ? R.string.robo : R.string.player);
        }
        seatNames[seat].setText(name);
    }

    /**
     * The current player's seat shows its turn indicator and its dice; the others are hidden.
     * The turn timers are shown by showTimer.
     */
    public final void updateTurnIndicators(Player player) {
        int current = getSeat(player.getPlayerColor());
        for (int seat = 0; seat < 4; seat++) {
            turnIndicators[seat].setVisibility(seat == current ? View.VISIBLE : View.GONE);
            diceFaces[seat].setVisibility(seat == current ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A finished player's seat shows its trophy and the place it took.
     */
    public final void showRoundStandingTrophy(Player player) {
        int seat = getSeat(player.getPlayerColor());
        trophyViews[seat].setVisibility(View.VISIBLE);
        seatNames[seat].setText(seatNames[seat].getText() + " #" + player.getRoundStanding());
    }

    /**
     * Shows lockInfo by the player's corner cell; TaskRunnable kind 1 hides it 3 s later.
     */
    public final void positionPlayerCallout(Player player) {
        if (lockInfo == null || screenPositions == null) {
            return;
        }
        int[] pos;
        switch (player.getPlayerColor()) {
            case GREEN:
                pos = screenPositions.get(59);
                break;
            case YELLOW:
                pos = screenPositions.get(65);
                break;
            case BLUE:
                pos = screenPositions.get(71);
                break;
            default:
                pos = screenPositions.get(52);
                break;
        }
        lockInfo.setX(pos[0]);
        lockInfo.setY(pos[1] - lockInfo.getHeight());
        lockInfo.setVisibility(View.VISIBLE);
        lockInfo.bringToFront();
        lockInfo.postDelayed(new TaskRunnable(this, 1), 3000L);
    }

    public final void updateTopLeftTimer() {
        showTimer(0);
    }

    public final void updateTopRightTimer() {
        showTimer(1);
    }

    public final void updateBottomRightTimer() {
        showTimer(2);
    }

    public final void updateBottomLeftTimer() {
        showTimer(3);
    }

    /**
     * Only timed games (mode other than 0, timer setting on) show the turn timer, on the seat
     * whose turn it is.
     */
    public final void showTimer(int seat) {
        if (game.getGameMode() != 0 && isTimerEnabled) {
            for (int i = 0; i < 4; i++) {
                seatTimers[i].setVisibility(i == seat ? View.VISIBLE : View.INVISIBLE);
            }
            seatTimers[seat].setProgress(game.getTimeLeft());
        }
    }

    /* ============================================================
       Add and remove players
       ============================================================ */

    public final void showAddRemoveButtons() {
        addRemoveOverlay.setVisibility(View.VISIBLE);
        addRemoveOverlay.bringToFront();
        refreshAddRemoveButtons();
        doneButton.setVisibility(View.VISIBLE);
        doneButton.bringToFront();
        isDialogShowing = true;
    }

    /**
     * An empty seat can be filled. A seated player can leave while more than two are playing,
     * except the local player against the computer.
     */
    public final void refreshAddRemoveButtons() {
        int active = 0;
        for (Player p : game.getPlayers()) {
            if (p.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                active++;
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            Player player = game.getPlayer(getSeatColor(seat));
            if (player == null) {
                addRemoveButtons[seat].setTag(addTag);
                addRemoveTexts[seat].setText(getString(R.string.add));
                addRemoveHelpers[seat].setVisibility(View.VISIBLE);
            } else if (player.getPlayerState().equals(Player.PlayerState.ACTIVE) && active > 2
                    && !(game.getGameMode() == 0 && player.getPlayerColor().equals(currentPlayerColor))) {
                addRemoveButtons[seat].setTag(removeTag);
                addRemoveTexts[seat].setText(getString(R.string.remove_player));
                addRemoveHelpers[seat].setVisibility(View.VISIBLE);
            } else {
                addRemoveHelpers[seat].setVisibility(View.GONE);
            }
            addRemoveHelpers[seat].bringToFront();
        }
    }

    public final void hideAddRemoveButtons() {
        addRemoveOverlay.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        for (int seat = 0; seat < 4; seat++) {
            addRemoveHelpers[seat].setVisibility(View.GONE);
        }
        isDialogShowing = false;
        resumePendingRoll();
    }

    public final void onSeatButtonClick(View button, Player.PlayerColor color) {
        try {
            if (addTag.equals(button.getTag())) {
                dismissExitDialog();
                addPlayerDialog = new TwoButtonDialog(getContext(), 1);
                addPlayerDialog.titleText = getString(R.string.add);
                addPlayerDialog.messageText = getString(R.string.addPlayer);
                addPlayerDialog.negativeText = getString(R.string.yes);
                addPlayerDialog.showCloseButton = true;
                addPlayerDialog.hidePositiveButton = true;
                addPlayerDialog.selectionListener = new GameCallbackListener(this);
                addPlayerDialog.listener = new AddPlayerListener(this, color);
                addPlayerDialog.setOnCancelListener(new AddPlayerCancelListener(this));
                addPlayerDialog.show();
            } else if (removeTag.equals(button.getTag()) && game.getPlayer(color) != null) {
                dismissPendingDialog();
                removePlayerDialog = new TwoButtonDialog(getContext(), 1);
                removePlayerDialog.titleText = getString(R.string.remove);
                removePlayerDialog.messageText = getString(R.string.removePlayer);
                removePlayerDialog.negativeText = getString(R.string.yes);
                removePlayerDialog.showCloseButton = true;
                removePlayerDialog.hidePositiveButton = true;
                removePlayerDialog.listener = new PlayerLeaveListener(this, game.getPlayer(color));
                removePlayerDialog.setOnCancelListener(new QuitDialogCancelListener(this));
                removePlayerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /* ============================================================
       Turn flow
       ============================================================ */

    /**
     * Runs a java.util.Timer every 16 ms on a background thread; all UI work is posted. The time
     * left only runs down while no dice is rolling, and nothing runs while a dialog is showing.
     */
    public final void startGameTimer() {
        stopGameTimer();
        gameTimer = new Timer();
        gameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (isDialogShowing || game == null || game.isSyncing() || activity == null) {
                    return;
                }
                if (!game.isRunning() || !game.isVsComputerGameRunning()) {
                    activity.runOnUiThread(new BoardUpdateRunnable(SnakesLadderFragment.this));
                    return;
                }
                if (game.isStarted()) {
                    synchronized (SnakesLadderFragment.this) {
                        if (!isDiceAnimating) {
                            game.setTimeLeft(game.getTimeLeft() - 16);
                        }
                    }
                    activity.runOnUiThread(new TurnTimerTask(SnakesLadderFragment.this));
                }
                activity.runOnUiThread(new AiTurnRunnable(SnakesLadderFragment.this));
            }
        }, 0, 16);
    }

    public final void stopGameTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    /**
     * A dice tap rolls for a person whose turn it is.
     */
    public final void tryRollDice() {
        if (!game.isStarted() || !game.isRunning() || isDialogShowing) {
            return;
        }
        Player player = game.getCurrentPlayer();
        if (player != null && player.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice()
                && (!isMultiPlayer || player.getPlayerColor().equals(currentPlayerColor))) {
            rollDice();
        }
    }

    /**
     * The computer's dice starts rolling 900 ms after the roll.
     */
    public final void rollDice() {
        Player player = game.getCurrentPlayer();
        game.rollDice();
        isDiceAnimating = true;
        if (player != null && player.getPlayerType().equals(Player.PlayerType.AI)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    startDiceRoll();
                }
            }, 900L);
        } else {
            startDiceRoll();
        }
    }

    /**
     * Plays the dice on the current player's seat; DiceAnimationRunnable shows the rolled face
     * 450 ms later and goes on with the turn.
     */
    public final void startDiceRoll() {
        Player player = game.getCurrentPlayer();
        if (player == null) {
            return;
        }
        int seat = getSeat(player.getPlayerColor());
        turnIndicators[seat].setVisibility(View.GONE);
        View[] faces = new View[]{diceFaces[seat]};
        LottieAnimationView[] animations = new LottieAnimationView[]{diceAnimations[seat]};
        playDiceAnimation(animations[0], faces[0]);
        new Handler().postDelayed(new DiceAnimationRunnable(this, faces, animations), 450L);
        SoundManager.getInstance().playDiceRoll(getContext());
    }

    public final void playDiceAnimation(LottieAnimationView animationView, View face) {
        if (diceComposition != null) {
            face.setVisibility(View.INVISIBLE);
            animationView.setVisibility(View.VISIBLE);
            animationView.setComposition(diceComposition);
            animationView.setRepeatCount(0);
            animationView.playAnimation();
        } else {
            LottieCompositionFactory.fromAsset(getContext(), "dice_roll_new.json").addListener(new AnimationLoadListener(this, animationView, face));
        }
    }

    public final int getDiceDrawable() {
        switch (game.getRolledValue()) {
            case 2:
                return R.drawable.dice_2;
            case 3:
                return R.drawable.dice_3;
            case 4:
                return R.drawable.dice_4;
            case 5:
                return R.drawable.dice_5;
            case 6:
                return R.drawable.dice_6;
            default:
                return R.drawable.dice_1;
        }
    }

    /**
     * After the dice shows its face: a fresh turn time, then the move, 200 ms later for the
     * computer.
     */
    public final void advanceTurn() {
        synchronized (this) {
            game.setTimeLeft(15000);
            isDiceAnimating = false;
        }
        game.setCanMoveToken(true);
        if (game.getCurrentPlayer().getPlayerType() == Player.PlayerType.AI) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        performTurnMove();
                    }
                }
            }, 200L);
        } else {
            performTurnMove();
        }
        gameBoardView.invalidate();
    }

    /**
     * Moves the current player's token by the roll. With one token per player there is at most
     * one move left once the unmovable ones are dropped, so it plays without a tap. With no move
     * the turn ends 300 ms later.
     */
    public final void performTurnMove() {
        if (isDialogShowing) {
            hasPendingMove = true;
            return;
        }
        if (!game.canMoveToken()) {
            return;
        }
        final Player player = game.getCurrentPlayer();
        if (player != null) {
            List<Move> moves = new ArrayList<>();
            for (Move move : game.getBestTokenMove(player)) {
                if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
                    moves.add(move);
                }
            }
            if (moves.isEmpty()) {
                player.setLastMoveWasUnmovable(true);
                game.resetDoubleDice();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null && isAdded() && !game.isSyncing()) {
                            endTurn(player, false);
                        }
                    }
                }, 300L);
            } else {
                Move move = moves.get(0);
                player.setStuckForTurns(0);
                currentMove = move;
                movingToken = game.getToken(move.getToken().getColor(), move.getToken().getId());
                movingToken.addMovePath(move.getPathToFuture());
                movingToken.setMoving(true);
                // With one double-dice value left the move waits 400 ms in DispatchRunnable.
                if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() == 1) {
                    new Handler().postDelayed(new DispatchRunnable(this, player, 0), 400L);
                } else {
                    if (movingToken.isAnotherRound()) {
                        resetAnotherRoundFlags(player);
                        positionPlayerCallout(player);
                    }
                    resetAnotherRoundFlags(player);
                    animateTokenMove(movingToken, null, 0);
                    game.resetDoubleDice();
                }
            }
        }
        game.setCanMoveToken(true);
    }

    public final void resetAnotherRoundFlags(Player player) {
        for (Token token : player.getTokens()) {
            token.setAnotherRound(false);
        }
    }

    /**
     * Step time from the speed seek bar: 270 ms at 0, 170 ms at the default 50, 70 ms at 100.
     */
    public final int getStepDuration() {
        return 270 - 2 * Math.max(0, Math.min(100, PrefsManager.getInstance().getSeekBarValue()));
    }

    /**
     * Steps the token one path entry at a time. The last entry of a ladder or snake move is the
     * hop, which takes four steps' time. When the path is done, mode 0 applies the move and mode
     * 1 the token sent back.
     */
    public final void animateTokenMove(final Token token, final Runnable onComplete, final int mode) {
        if (getContext() == null) {
            return;
        }
        final ImageView tokenView = getTokenView(token);
        if (tokenView == null) {
            return;
        }
        if (token.getCurrentMovePathIndex() == -1) {
            token.setCurrentMovePathIndex(0);
            tokenView.bringToFront();
        }
        int index = token.getCurrentMovePathIndex();
        if (token.getMovePath().size() <= index) {
            if (onComplete != null) {
                onComplete.run();
            }
            token.setMoving(false);
            token.resetMovePath();
            if (mode == 0) {
                onTokenMoveFinished();
            } else {
                applyKill();
            }
            return;
        }
        int duration = mode == 0 ? getStepDuration() : 10;
        if (mode == 0 && index == token.getMovePath().size() - 1 && currentMove != null
                && (currentMove.getPriority().equals(Move.Priority.LADDER_UP) || currentMove.getPriority().equals(Move.Priority.SNAKE_BITE))) {
            duration *= 4;
        }
        int fieldId = token.getMovePath().get(index);
        int[] pos = screenPositions != null ? screenPositions.get(fieldId) : null;
        if (pos == null) {
            pos = new int[]{0, 0};
        }
        ViewGroup.LayoutParams params = tokenView.getLayoutParams();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(tokenView, "x", pos[0] + (cellSize - params.width) / 2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(tokenView, "y", pos[1] + (cellSize - params.height) / 2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getContext() != null) {
                    if (mode == 0 && !isDialogShowing) {
                        SoundManager.getInstance().playTokenMove(getContext());
                    }
                    token.setCurrentMovePathIndex(token.getCurrentMovePathIndex() + 1);
                    animateTokenMove(token, onComplete, mode);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Applies the played move. A token on field 100 ends its player's game (GameSL sets it), who
     * then takes the next standing; the turn then passes, or the token that was hit goes back.
     */
    public final void onTokenMoveFinished() {
        Player player = game.getCurrentPlayer();
        if (player == null || movingToken == null) {
            return;
        }
        movingToken = null;
        Move move = currentMove;
        if (move == null) {
            return;
        }
        if (!game.moveToken(move, player)) {
            currentMove = null;
            endTurn(player, false);
            return;
        }
        if (player.isGameOver() && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
            player.setRoundStanding(game.getCurrentRoundPosition());
            game.onRoundPositionTaken();
            player.setPlayerState(Player.PlayerState.COMPLETED);
            showRoundStandingTrophy(player);
        }
        if (move.getPriority().equals(Move.Priority.HOME)) {
            if (player.getPlayerColor().equals(currentPlayerColor)) {
                vibrateDevice();
            }
            SoundManager.getInstance().playTokenHome(getContext());
        }
        currentMove = null;
        if (killerMove == null) {
            if (!isMultiPlayer || player.getPlayerType().equals(Player.PlayerType.AI) || player.getPlayerColor().equals(currentPlayerColor)) {
                endTurn(player, false);
            }
            gameBoardView.invalidate();
            return;
        }
        vibrateDevice();
        killedToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
        killedToken.addMovePath(killerMove.getPathToFuture());
        killedToken.setMoving(true);
        animateTokenMove(killedToken, null, 1);
    }

    /**
     * Puts the token that was hit back on its base field once its way back is played.
     */
    public final void applyKill() {
        if (game.getCurrentPlayer() == null) {
            return;
        }
        killedToken = null;
        if (game.moveKilledToken(killerMove)) {
            killerMove = null;
            endTurn(game.getCurrentPlayer(), false);
            gameBoardView.invalidate();
        }
    }

    /**
     * Ends the player's move: GameSL passes the turn or gives another roll, then the current
     * player's turn starts. A null player only starts the current turn (a new game).
     */
    public final void endTurn(Player player, boolean timedOut) {
        if (getContext() == null) {
            return;
        }
        if (player != null) {
            if (timedOut) {
                resetAnotherRoundFlags(player);
            }
            game.setTimeOutMove(timedOut);
            clearAnimatingTokens();
            if (game.isDoubleDiceRolledValueExist()) {
                advanceTurn();
            } else {
                game.onPlayerMoved();
            }
        }
        if (game.getCurrentPlayer() != null) {
            startPlayerTurn(game.getCurrentPlayer());
        }
        layoutTokens(getContext(), boardRotation);
        gameBoardView.invalidate();
    }

    /**
     * Starts the player's turn, or ends the game once fewer than two play or no person does. A
     * finished or departed player passes the turn on.
     */
    public final void startPlayerTurn(Player player) {
        if (player == null) {
            return;
        }
        if (!game.isRunning() || !game.isVsComputerGameRunning()) {
            handleGameOver();
            return;
        }
        synchronized (this) {
            game.setTimeLeft(15000);
        }
        if (!player.getPlayerState().equals(Player.PlayerState.COMPLETED) && !player.getPlayerState().equals(Player.PlayerState.LEFT)) {
            game.setPlayerTurnsCount(game.getPlayerTurnsCount() + 1);
            game.setTimeOutMove(false);
            if (player.isSkipNextTurn()) {
                player.setSkipNextTurn(false);
                endTurn(player, false);
            } else if (!game.isDoubleDiceRolledValueExist()) {
                game.setCanRollDice(true);
                try {
                    if (player.getPlayerColor().equals(currentPlayerColor)) {
                        new Thread(new SyncBoardRunnable(this)).start();
                    } else {
                        new Thread(new HumanPlayerRunnable(this, player)).start();
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                updateTurnIndicators(player);
                game.resetDice();
            }
        } else {
            endTurn(player, game.isTimeOutMove());
        }
    }

    /**
     * Shows the standings 1 s after the game ends.
     */
    public final void handleGameOver() {
        stopGameTimer();
        gameOverState = 1;
        List<Player> sorted = new ArrayList<>(game.getPlayers());
        Collections.sort(sorted, new RoundStandingComparator(this));
        new Handler().postDelayed(new GameOverRunnable(this, sorted), 1000L);
    }

    public final void navigateToHome() {
        if (getActivity() != null && isAdded() && isResumed) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.popBackStack("snakesAndLadderGameScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            manager.popBackStack("colorSelectorScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            manager.popBackStack("colorSelectorScreenComputer", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (manager.findFragmentByTag("home") == null) {
                FragmentNavigator.getInstance().navigateTo(getActivity(), 1, true, "home", null);
            }
        }
    }

    /* ============================================================
       Tokens
       ============================================================ */

    public final ImageView getTokenView(Token token) {
        return tokenViews != null ? tokenViews.get(token.getColor().ordinal() + "_" + token.getId()) : null;
    }

    public final void createTokenViews() {
        tokenViews = new HashMap<>();
        tokenArea.removeAllViews();
        int width = ScreenMetrics.getInstance().tokenWidth;
        int height = ScreenMetrics.getInstance().tokenHeight;
        for (Player player : game.getPlayers()) {
            for (Token token : player.getTokens()) {
                ImageView view = new ImageView(getContext());
                view.setBackgroundResource(ScreenMetrics.getInstance().getTokenDrawable(getContext(), player.getPlayerColor()));
                view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                tokenArea.addView(view);
                tokenViews.put(player.getPlayerColor().ordinal() + "_" + token.getId(), view);
            }
        }
        layoutTokens(getContext(), boardRotation);
        // A player added or removed from the seat buttons changes what those buttons offer.
        if (addRemoveOverlay != null && addRemoveOverlay.getVisibility() == View.VISIBLE) {
            refreshAddRemoveButtons();
        }
    }

    /**
     * Puts every token on its field; tokens sharing a field stand side by side, each narrower.
     * Fields are drawn in render-level order so that nearer tokens come out on top.
     */
    public final void layoutTokens(Context context, float rotation) {
        if (game == null || screenPositions == null || screenPositions.isEmpty() || context == null) {
            return;
        }
        HashSet<BoardFieldSL> fields = new HashSet<>();
        for (Player player : game.getPlayers()) {
            for (Token token : player.getTokens()) {
                BoardFieldSL field = game.getFieldWithId(token.getCurrentPositionIndex());
                if (field != null) {
                    fields.add(field);
                }
            }
        }
        ArrayList<BoardFieldSL> sorted = new ArrayList<>(fields);
        Collections.sort(sorted, new RenderLevelComparator(this, rotation));
        int tokenWidth = ScreenMetrics.getInstance().tokenWidth;
        int tokenHeight = ScreenMetrics.getInstance().tokenHeight;
        for (BoardFieldSL field : sorted) {
            int count = field.tokenSize();
            for (int i = 0; i < count; i++) {
                Token token = field.getToken(i);
                if (token == null || (token = game.getToken(token.getColor(), token.getId())) == null) {
                    continue;
                }
                int[] pos = screenPositions.get(field.getId());
                token.setCurrentX(pos[0]);
                token.setCurrentY(pos[1]);
                boolean inside = game.isInsideBoardField(field.getId(), rotation, token.getCurrentX(), token.getCurrentY());
                int width = inside && count > 1 ? (cellSize * 2) / (count + 1) : tokenWidth;
                int height = tokenWidth > 0 ? width * tokenHeight / tokenWidth : width;
                int centreX = inside ? cellSize * (i + 1) / (count + 1) : cellSize / 2;
                int left = token.getCurrentX() + centreX - width / 2;
                int top = token.getCurrentY() + (cellSize - height) / 2;
                token.setRect(new Rect(left, top, left + width, top + height));
                ImageView view = getTokenView(token);
                if (view != null) {
                    view.getLayoutParams().width = width;
                    view.getLayoutParams().height = height;
                    view.bringToFront();
                    view.setX(left);
                    view.setY(top);
                    view.requestLayout();
                }
            }
        }
    }

    /**
     * Drops the move highlights and makes every token of the current player unmovable.
     */
    public final void clearAnimatingTokens() {
        if (animatingArea != null) {
            animatingArea.removeAllViews();
        }
        if (game.getCurrentPlayer() != null) {
            for (Token token : game.getCurrentPlayer().getTokens()) {
                token.setCanMove(false);
            }
        }
    }

    /* ============================================================
       Feedback and logging
       ============================================================ */

    public final void vibrateDevice() {
        try {
            Activity activity = getActivity();
            if (PrefsManager.getInstance().isHapticFeedbackEnabled() && activity != null && !isDialogShowing) {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(60L);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Logs "sl_game_end" with the mode and player count, e.g. "Computer2"; games against the
     * computer also say who won.
     */
    public final void logGameEnd(boolean isWinner) {
        Bundle bundle = new Bundle();
        String mode;
        if (game.getGameMode() == 0) {
            mode = "Computer";
            bundle.putString("won", isWinner ? "you" : "opponent");
        } else {
            mode = "Local";
        }
        bundle.putString("mode", mode + game.getPlayers().size());
        Analytics.logEvent("sl_game_end", bundle);
    }

    /**
     * Counts completed games and logs the 10th, 50th, 100th, 500th, 1000th and 5000th.
     */
    public final void logCompletedGameCount() {
        int gameCount = PrefsManager.getInstance().getTotalGamesCompleted();
        if (gameCount <= 5000) {
            if (gameCount == 10 || gameCount == 50 || gameCount == 100 || gameCount == 500 || gameCount == 1000 || gameCount == 5000) {
                Analytics.logEvent(gameCount + "Complete", null);
            }
            PrefsManager.getInstance().setTotalGamesCompleted(gameCount + 1);
        }
    }
}
