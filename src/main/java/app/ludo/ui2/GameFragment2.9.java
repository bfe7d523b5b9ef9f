package app.ludo.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.User;
import com.jaldarix.ludooffline.model.UserStats;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import achievements.AchievementManager;
import animation.AnimationLoader;
import board.BoardView;
import crashlog.CrashReporter;
import crashlogcore.ReportCore;
import dialog.GameDialog;
import effects.EffectController;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the game screen with six seat positions (top, topRight, middleLeft, middleRight,
 * bottomLeft, bottomRight). A game comes from one of three sources: the instance state, a save
 * stored in the database, or a new or replayed game built from the fragment arguments.
 */
public class GameFragment2 extends Fragment {
    public boolean showOfflineForFtuVariant;
    public LottieAnimationView diceAnimation;
    public boolean isMultiPlayerGame;
    public boolean isTutorialGame;
    public View diceCenterView;
    public boolean isUnlockedAsset;
    public boolean canShowTutorialMessage;
    public boolean isSoundEnabled;
    public View freePowerCallout;
    public int currentMessageCounter;
    public EffectController effectController;
    public float boardUnitSize;
    public AppCompatSeekBar seekBar;
    public ImageView backButton;
    public ImageView settingsButton;
    public ImageView addRemovePlayerButton;
    public Player.PlayerType currentPlayerType;
    public boolean isCaptureRuleEnabled;
    public Game5P game;
    public View topView;
    public boolean isConsecutiveRollSkip;
    public int gameType;
    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    public volatile Token movingToken;
    public int selectedBoard;
    public BoardView boardView;
    public Move killerMove;
    public View bottomLeftAddRemoveParent;
    /**
     * Volatile for the same reason as movingToken.
     */
    public volatile Token movingKilledToken;
    public View bottomRightAddRemoveParent;
    public View middleLeftAddRemoveParent;
    public View middleLeftTrophy;
    public View middleRightAddRemoveParent;
    public View middleRightTrophy;
    public KonfettiView confettiView;
    public View topAddRemoveParent;
    public View bottomLeftTrophy;
    public View highDiceParent;
    public View topRightAddRemoveParent;
    public View bottomRightTrophy;
    public View oddDiceParent;
    public boolean bottomLeftFinished;
    public View bottomLeftHelper;
    public View topTrophy;
    public View evenDiceParent;
    public boolean bottomRightFinished;
    public View bottomRightHelper;
    public View topRightTrophy;
    public View lowDiceParent;
    public boolean middleLeftFinished;
    public View middleLeftHelper;
    public View topTurnFlash;
    public ImageView highDiceTick;
    public boolean middleRightFinished;
    public View middleRightHelper;
    public View middleRightTurnFlash;
    public ImageView lowDiceTick;
    public boolean topFinished;
    public View topHelper;
    public View bottomRightTurnFlash;
    public ImageView evenDiceTick;
    public boolean topRightFinished;
    public View topRightHelper;
    public View bottomLeftTurnFlash;
    public ImageView oddDiceTick;
    public TextView blAddRemoveText;
    public View middleLeftTurnFlash;
    public View powerUpDiceOptionParent;
    public TextView brAddRemoveText;
    public View topRightTurnFlash;
    public View powerUpParent;
    public TextView middleLeftAddRemoveText;
    public FrameLayout tokenDrawingArea;
    public View powerUpDiceImage;
    public TextView middleRightAddRemoveText;
    public FrameLayout drawingArea;
    public TextView chipsCountText;
    public TextView topAddRemoveText;
    public ImageView boardImage;
    public View chipsIcon;
    public TextView topRightAddRemoveText;
    public FrameLayout animatingArea;
    public TextView middleLeftPlayerName;
    public TextView bottomLeftPlayerName;
    public View boardParentClone;
    public int currentPowerUpIndex;
    public TextView topPlayerName;
    public TimerProgress topTimer;
    public TextView middleRightPlayerName;
    public TimerProgress middleRightTimer;
    public UserStats userStats;
    public TextView bottomRightPlayerName;
    public TimerProgress middleLeftTimer;
    public boolean isFreePowerUpRoll;
    public TextView topRightPlayerName;
    public TimerProgress bottomLeftTimer;
    public View earnChipsButton;
    public TimerProgress bottomRightTimer;
    public TextView chipsText;
    public Player.PlayerColor previousPlayerColor;
    public TimerProgress topRightTimer;
    public TextView videoCountText;
    public View homeCallout;
    public View middleLeftTurnIndicatorParent;
    public TextView homeCalloutText;
    public Move currentMove;
    public View middleRightTurnIndicatorParent;
    public User user;
    public int currentToken;
    public Player.PlayerColor nextPlayerColor;
    public View bottomLeftTurnIndicatorParent;
    public Button doneAddRemoveButton;
    public int turnTime;
    public Player.PlayerColor currentPlayerColor;
    public View bottomRightTurnIndicatorParent;
    public View topTurnIndicatorParent;
    public Handler handler;
    public FrameLayout lockParent;
    public GameDialog gameDialog;
    public View topRightTurnIndicatorParent;
    public ConstraintLayout lockInfo;
    public View middleLeftTurnIndicator;
    public int maxPowerUpAttempts;
    public View middleRightTurnIndicator;
    public View chipsParent;
    public boolean isGamePaused;
    public View bottomLeftTurnIndicator;
    public int gameOverState;
    public Player[] players;
    public View bottomRightTurnIndicator;
    public FrameLayout gameBoardParent;
    public View topTurnIndicator;
    public boolean isGameEndLogged;
    public View topRightTurnIndicator;
    public String backgroundTimeStamp;
    public boolean isDiceAnimating;
    public View blackBackground;
    /**
     * When set, and this is not a replay, onViewCreated restores the game from the bundle instead
     * of building a new one.
     */
    public Bundle savedState = null;
    public boolean isFromSavedGame = false;
    public boolean isFromReplay = false;
    public int initialTurn = 0;
    // Clicks are only handled while attached and only on visible views
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (GameFragment2.this.getContext() != null && view.getVisibility() == View.VISIBLE) {
                GameFragment2.onViewClicked(GameFragment2.this, view);
            }
        }
    };
    public boolean showingInterstitial = false;
    public int initialOffset = -216;
    public boolean isNewGameSetup = false;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        highDiceParent = view.findViewById(R.id.highDiceParent);
        lowDiceParent = view.findViewById(R.id.lowDiceParent);
        evenDiceParent = view.findViewById(R.id.evenDiceParent);
        oddDiceParent = view.findViewById(R.id.oddDiceParent);
        highDiceTick = (ImageView) view.findViewById(R.id.highDice_tick);
        lowDiceTick = (ImageView) view.findViewById(R.id.lowDice_tick);
        oddDiceTick = (ImageView) view.findViewById(R.id.oddDice_tick);
        evenDiceTick = (ImageView) view.findViewById(R.id.evenDice_tick);
        this.powerUpDiceImage = view.findViewById(R.id.powerUpDiceImage);
        powerUpDiceOptionParent = view.findViewById(R.id.powerUpDiceOptionParent);
        powerUpParent = view.findViewById(R.id.powerUpParent);
        chipsCountText = (TextView) view.findViewById(R.id.chips);
        chipsIcon = view.findViewById(R.id.chips_icon_1);
        freePowerCallout = view.findViewById(R.id.free_power_callout);
        chipsParent = view.findViewById(R.id.chips_parent);
        homeCallout = view.findViewById(R.id.home_callout);
        homeCalloutText = (TextView) view.findViewById(R.id.home_callout_txt);
        chipsText = (TextView) view.findViewById(R.id.chipsText);
        earnChipsButton = view.findViewById(R.id.earnChipsButton);
        videoCountText = (TextView) view.findViewById(R.id.videoCountText);
        earnChipsButton.setOnClickListener(clickListener);
        highDiceParent.setOnClickListener(clickListener);
        lowDiceParent.setOnClickListener(clickListener);
        oddDiceParent.setOnClickListener(clickListener);
        evenDiceParent.setOnClickListener(clickListener);
        this.powerUpDiceImage.setOnClickListener(clickListener);
        userStats = PrefsManager.getInstance().userStats;
        // Defaults apply when the keys are absent: no free power-up and 50 attempts. The
        // instance-state restore below overrides isFreePowerUpRoll from the bundle.
        isFreePowerUpRoll = PrefsManager.getInstance().prefs.getBoolean("isFreePowerUp", false);
        maxPowerUpAttempts = PrefsManager.getInstance().prefs.getInt("maxPowerUpsAttempt", 50);
        // Created without an explicit looper, so it binds to the looper of the calling thread,
        // which is the main thread in onViewCreated.
        handler = new Handler();
        (bottomLeftAddRemoveParent = view.findViewById(R.id.bottomLeft_addRemove_parent)).setOnClickListener(clickListener);
        (bottomRightAddRemoveParent = view.findViewById(R.id.bottomRight_addRemove_parent)).setOnClickListener(clickListener);
        (middleLeftAddRemoveParent = view.findViewById(R.id.middleLeft_addRemove_parent)).setOnClickListener(clickListener);
        (middleRightAddRemoveParent = view.findViewById(R.id.middleRight_addRemove_parent)).setOnClickListener(clickListener);
        (topAddRemoveParent = view.findViewById(R.id.top_addRemove_parent)).setOnClickListener(clickListener);
        (topRightAddRemoveParent = view.findViewById(R.id.topRight_addRemove_parent)).setOnClickListener(clickListener);
        blAddRemoveText = (TextView) view.findViewById(R.id.bl_addRemove_txt);
        brAddRemoveText = (TextView) view.findViewById(R.id.br_addRemove_txt);
        this.middleLeftAddRemoveText = (TextView) view.findViewById(R.id.middleLeft_addRemove_txt);
        middleRightAddRemoveText = (TextView) view.findViewById(R.id.mr_addRemove_txt);
        topAddRemoveText = (TextView) view.findViewById(R.id.t_addRemove_txt);
        topRightAddRemoveText = (TextView) view.findViewById(R.id.topRight_addRemove_txt);
        bottomLeftHelper = view.findViewById(R.id.bottomLeftHelper);
        bottomRightHelper = view.findViewById(R.id.bottomRightHelper);
        middleLeftHelper = view.findViewById(R.id.middleLeft_Helper);
        middleRightHelper = view.findViewById(R.id.middleRightHelper);
        topHelper = view.findViewById(R.id.topHelper);
        topRightHelper = view.findViewById(R.id.topRight_Helper);
        topView = view.findViewById(R.id.topView);
        this.middleLeftPlayerName = (TextView) view.findViewById(R.id.middleLeft_playerName);
        middleRightPlayerName = (TextView) view.findViewById(R.id.middleRight_playerName);
        this.bottomRightPlayerName = (TextView) view.findViewById(R.id.bottomRight_playerName);
        bottomLeftPlayerName = (TextView) view.findViewById(R.id.bottomLeft_playerName);
        topPlayerName = (TextView) view.findViewById(R.id.top_playerName);
        topRightPlayerName = (TextView) view.findViewById(R.id.topRight_playerName);
        topTurnFlash = view.findViewById(R.id.flash_turnTop);
        topRightTurnFlash = view.findViewById(R.id.flash_turnTopRight);
        bottomLeftTurnFlash = view.findViewById(R.id.flash_turnBottomLeft);
        bottomRightTurnFlash = view.findViewById(R.id.flash_turnBottomRight);
        middleLeftTurnFlash = view.findViewById(R.id.flash_turnMiddleLeft);
        middleRightTurnFlash = view.findViewById(R.id.flash_turnMiddleRight);
        // All turn flashes start hidden, so no seat looks active before the first turn.
        topTurnFlash.setVisibility(View.GONE);
        bottomRightTurnFlash.setVisibility(View.GONE);
        bottomLeftTurnFlash.setVisibility(View.GONE);
        middleRightTurnFlash.setVisibility(View.GONE);
        middleLeftTurnFlash.setVisibility(View.GONE);
        topRightTurnFlash.setVisibility(View.GONE);
        (seekBar = (AppCompatSeekBar) view.findViewById(R.id.seek_bar)).setProgress(PrefsManager.getInstance().getGameSpeed());
        // The listener is attached after setProgress, so restoring the saved speed does not notify
        // it.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.user = PrefsManager.getInstance().user;
        blackBackground = view.findViewById(R.id.black_bg);
        backButton = (ImageView) view.findViewById(R.id.back_btn);
        settingsButton = (ImageView) view.findViewById(R.id.settings);
        addRemovePlayerButton = (ImageView) view.findViewById(R.id.add_remove_player);
        doneAddRemoveButton = (Button) view.findViewById(R.id.done_add_remove);
        backButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        addRemovePlayerButton.setOnClickListener(clickListener);
        doneAddRemoveButton.setOnClickListener(clickListener);
        drawingArea = (FrameLayout) view.findViewById(R.id.drawingArea);
        gameBoardParent = (FrameLayout) view.findViewById(R.id.gameBoardParent);
        boardParentClone = view.findViewById(R.id.gameBoardParentClone);
        boardImage = (ImageView) view.findViewById(R.id.gameBoardImageView_game);
        lockParent = (FrameLayout) view.findViewById(R.id.lock_parent);
        lockInfo = (ConstraintLayout) view.findViewById(R.id.lock_info);
        topTimer = (TimerProgress) view.findViewById(R.id.progressPieView_top);
        this.middleLeftTimer = (TimerProgress) view.findViewById(R.id.progressPieView_middle_left);
        middleRightTimer = (TimerProgress) view.findViewById(R.id.progressPieView_middle_right);
        bottomLeftTimer = (TimerProgress) view.findViewById(R.id.progressPieView_bottom_left);
        bottomRightTimer = (TimerProgress) view.findViewById(R.id.progressPieView_bottom_right);
        topRightTimer = (TimerProgress) view.findViewById(R.id.progressPieView_topRight);
        topTrophy = view.findViewById(R.id.trophyView_top);
        bottomLeftTrophy = view.findViewById(R.id.trophyView_bottomLeft);
        bottomRightTrophy = view.findViewById(R.id.trophyView_bottomRight);
        middleLeftTrophy = view.findViewById(R.id.trophyView_middleLeft);
        middleRightTrophy = view.findViewById(R.id.trophyView_middleRight);
        topRightTrophy = view.findViewById(R.id.trophyView_topRight);
        confettiView = (KonfettiView) view.findViewById(R.id.konfetti_view);
        boardParentClone = view.findViewById(R.id.gameBoardParentClone);
        middleLeftTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_middleLeft);
        this.middleRightTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_middleRight);
        bottomLeftTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_bottomLeft);
        bottomRightTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_bottomRight);
        topTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_top);
        middleLeftTurnIndicator = view.findViewById(R.id.turnIndicator_middleLeft);
        middleRightTurnIndicator = view.findViewById(R.id.turnIndicator_middleRight);
        bottomLeftTurnIndicator = view.findViewById(R.id.turnIndicator_bottomLeft);
        bottomRightTurnIndicator = view.findViewById(R.id.turnIndicator_bottomRight);
        topTurnIndicator = view.findViewById(R.id.turnIndicator_top);
        topRightTurnIndicator = view.findViewById(R.id.turnIndicator_topRight);
        topRightTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_topRight);
        middleLeftTurnIndicatorParent.setVisibility(View.GONE);
        this.middleRightTurnIndicatorParent.setVisibility(View.GONE);
        bottomLeftTurnIndicatorParent.setVisibility(View.GONE);
        bottomRightTurnIndicatorParent.setVisibility(View.GONE);
        topTurnIndicatorParent.setVisibility(View.GONE);
        topRightTurnIndicatorParent.setVisibility(View.GONE);
        animatingArea = (FrameLayout) view.findViewById(R.id.animatingArea);
        this.tokenDrawingArea = (FrameLayout) view.findViewById(R.id.drawingArea_token);
        (boardView = new BoardView(getContext())).setCallBacks(gameCallbacks);
        drawingArea.addView(boardView);
        diceAnimation = (LottieAnimationView) view.findViewById(R.id.dice_lottie_center);
        (diceCenterView = view.findViewById(R.id.dice_center_view)).setOnClickListener(clickListener);
        // Kept invisible while the board is being set up. The view stays in the layout, so it can
        // still be measured.
        gameBoardParent.setVisibility(View.INVISIBLE);
        isSoundEnabled = PrefsManager.getInstance().isSoundEnabled();
        currentToken = PrefsManager.getInstance().getCurrentToken(getContext());
        PrefsManager prefsManager = PrefsManager.getInstance();
        Context context = getContext();
        // Consecutive-roll skipping is on when the preference was never written.
        isConsecutiveRollSkip = prefsManager.prefs.getBoolean(context.getString(R.string.preference_consecutiveMainSpawnParentRollTurnSkip),
                true);
        isCaptureRuleEnabled = PrefsManager.getInstance().isCaptureRuleEnabled(getContext());
        turnTime = PrefsManager.getInstance().getTurnTime();
        selectedBoard = PrefsManager.getInstance().getSelectedBoard(getContext());
        view.findViewById(R.id.konfetti_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameFragment2 fragment = GameFragment2.this;
                fragment.playStarEffects(fragment.boardView, 250);
            }
        });
        // Seed the achievements table on first run, then load it into memory
        int achievementCount = Database.getInstance(getContext()).achievementsDao().getCount();
        if (getContext() != null && achievementCount == 0) {
            Database.getInstance(getContext()).achievementsDao().insertAll(AchievementManager.getInstance(getActivity()).getDefaultAchievements());
        }
        // Left null when the fragment has no context, so initialize() then runs without loaded
        // achievements.
        AchievementManager.achievements = getContext() != null ? Database.getInstance(getContext()).achievementsDao().getAll() : null;
        AchievementManager.getInstance(getActivity()).initialize();
        // Reads from the bundle passed to this method, not from savedState. Replays always start
        // fresh, even when state exists.
        if (savedState != null && !this.isFromReplay) {
            // Restore the running game from the saved instance state
            game = new Gson().fromJson(bundle.getString("game"), Game5P.class);
            // A missing key keeps the current field value instead of forcing false.
            isMultiPlayerGame = bundle.getBoolean("isMultiPlayerGame", isMultiPlayerGame);
            this.currentPlayerColor = new Gson().fromJson(bundle.getString("currentPlayerColor"), Player.PlayerColor.class);
            movingToken = new Gson().fromJson(bundle.getString("movingToken"), Token.class);
            killerMove = new Gson().fromJson(bundle.getString("killerMove"), Move.class);
            movingKilledToken = new Gson().fromJson(bundle.getString("movingKilledToken"), Token.class);
            isDiceAnimating = bundle.getBoolean("isDiceAnimating", false);
            currentMove = new Gson().fromJson(bundle.getString("currentMove"), Move.class);
            isTutorialGame = bundle.getBoolean("isTutorialGame", false);
            showOfflineForFtuVariant = bundle.getBoolean("showOffLineForFTUVariant", false);
            canShowTutorialMessage = bundle.getBoolean("canShowTutorialMessage", false);
            currentMessageCounter = bundle.getInt("currentMessageCounter", 0);
            gameOverState = bundle.getInt("gameOverState", 0);
            // A missing key gives 0, which matches neither 2 nor 3, so no seat colors are assigned
            // below.
            gameType = bundle.getInt("gameType");
            isGameEndLogged = bundle.getBoolean("isGameEndLogged");
            this.backgroundTimeStamp = bundle.getString("backgroundTimeStamp");
            currentPowerUpIndex = bundle.getInt("currentPowerUpIndex");
            isFreePowerUpRoll = bundle.getBoolean("isFreePowerUpRoll");
            int savedToken = bundle.getInt("currentToken");
            // 0 is what getInt returns for a missing key, so a save without a token leaves the
            // current token unchanged. The token is unlocked only when the stored unlock string is
            // exactly "currentGame".
            if (savedToken > 0) {
                PrefsManager.getInstance().setCurrentToken(savedToken);
                String string = bundle.getString("currentTokenUnlockString");
                if (string != null && string.equals("currentGame")) {
                    PrefsManager.getInstance().unlockItem("token", savedToken, "currentGame");
                }
            }
            // The board is rebuilt from the same JSON string. If the rebuild throws, the error is
            // reported and the game keeps the board Gson produced.
            if (parseGameJson(bundle.getString("game")) != null) {
                try {
                    game.setGameBoard(buildGameBoard(parseGameJson(bundle.getString("game")), gameType));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.reportException(e);
                }
            }
            // Seat colors are reassigned only in single-device games with a known current color.
            // Type 2 and type 3 use different layouts, and any other type is left alone.
            if (!isMultiPlayerGame) {
                Player.PlayerColor color = this.currentPlayerColor;
                if (color != null) {
                    int type = gameType;
                    if (type == 2) {
                        assignPlayerColors(color);
                    } else if (type == 3) {
                        assignFivePlayerColors(color);
                    }
                }
            }
            // A game restored from instance state also removes its database copy. The field is
            // then cleared so it no longer names a deleted record.
            String timeStamp = this.backgroundTimeStamp;
            if (timeStamp != null) {
                deleteSavedGame(timeStamp);
                this.backgroundTimeStamp = null;
            }
        } else {
            bottomLeftFinished = false;
            middleRightFinished = false;
            middleLeftFinished = false;
            bottomRightFinished = false;
            topFinished = false;
            topRightFinished = false;
            bottomLeftTrophy.setVisibility(View.GONE);
            bottomRightTrophy.setVisibility(View.GONE);
            middleLeftTrophy.setVisibility(View.GONE);
            middleRightTrophy.setVisibility(View.GONE);
            topTrophy.setVisibility(View.GONE);
            View trophy = topRightTrophy;
            if (trophy != null) {
                trophy.setVisibility(View.GONE);
            }
            isGameEndLogged = false;
            JSONObject object;
            try {
                // Malformed data leaves object null and sends control to the new-game branch. That
                // branch parses the same string again, so its catch ends the setup there.
                object = new JSONObject(getArguments().getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.reportException(e);
                object = null;
            }
            // isFromSavedGame is assigned from the payload even when this is a replay. A replay of
            // a saved game therefore takes the else branch with the flag set, and reads its
            // players from prefs.
            if (object != null && (this.isFromSavedGame = object.optBoolean("fromSavedGame", false)) && !this.isFromReplay) {
                // Resume a game stored in the database
                String timeStamp = object.optString("gameTimeStamp");
                // The stored save is deleted as soon as it is found, before anything is
                // deserialized. A save can be resumed only once, and a later parse failure does
                // not bring it back.
                Ludo gameFromTimeStamp = Database.getInstance(getContext()).saveGameLudo().getGameFromTimeStamp(timeStamp);
                if (gameFromTimeStamp != null) {
                    deleteSavedGame(timeStamp);
                    game = new Gson().fromJson(gameFromTimeStamp.getGame(), Game5P.class);
                    gameType = gameFromTimeStamp.getGameType();
                    this.currentPlayerColor = new Gson().fromJson(gameFromTimeStamp.getCurrentPlayerColor(), Player.PlayerColor.class);
                    this.players = new Gson().fromJson(gameFromTimeStamp.getPlayersData(), Player[].class);
                    movingToken = new Gson().fromJson(gameFromTimeStamp.getMovingToken(), Token.class);
                    killerMove = new Gson().fromJson(gameFromTimeStamp.getKillerMove(), Move.class);
                    movingKilledToken = new Gson().fromJson(gameFromTimeStamp.getMovingKilledToken(), Token.class);
                    isDiceAnimating = gameFromTimeStamp.isDiceAnimating();
                    currentMove = new Gson().fromJson(gameFromTimeStamp.getCurrentMove(), Move.class);
                    gameOverState = gameFromTimeStamp.getGameOverState();
                    Player[] savedPlayers = this.players;
                    // A null player list is recorded as size 0 so the crash key is always set.
                    int playerCount = savedPlayers != null ? savedPlayers.length : 0;
                    CrashReporter.getInstance().core.controller.setCustomKey("SavedGamePlayerList", Integer.toString(playerCount));
                    CrashReporter.getInstance().core.controller.setCustomKey("SavedGameTimeStamp", timeStamp);
                    if (getActivity() != null && getActivity() != null) {
                        ((MainActivity) getActivity()).onSavedGameResumed(timeStamp, 0, null);
                        ((MainActivity) getActivity()).onGameScreenOpened();
                    }
                    // These keys are the same ones the replay path below reads back: "players",
                    // "gameMode" and "localGameMode".
                    String playersJson = new Gson().toJson(this.players, Player[].class);
                    PrefsManager.getInstance().prefs.values.put("players", playersJson);
                    int gameMode = gameFromTimeStamp.getGameMode();
                    PrefsManager.getInstance().prefs.values.put("gameMode", gameMode);
                    int localGameMode = gameFromTimeStamp.getLocalGameMode();
                    PrefsManager.getInstance().prefs.values.put("localGameMode", localGameMode);
                    PrefsManager.getInstance().setGameType(gameType);
                    if (parseGameJson(gameFromTimeStamp.getGame()) != null) {
                        try {
                            game.setGameBoard(buildGameBoard(parseGameJson(gameFromTimeStamp.getGame()), gameType));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.reportException(e);
                        }
                    }
                    Game5P savedGame = game;
                    // Chances played are reset for every player when a save is resumed. The other
                    // player state is kept as stored.
                    if (savedGame != null && savedGame.getPlayers() != null) {
                        for (Player player : game.getPlayers()) {
                            player.setTotalChancesPlayed(0);
                        }
                    }
                    int type = gameType;
                    if (type == 2) {
                        assignPlayerColors(this.currentPlayerColor);
                    } else if (type == 3) {
                        assignFivePlayerColors(this.currentPlayerColor);
                    }
                }
            } else {
                // Start a new game from the arguments, or replay the last one
                try {
                    JSONObject data = new JSONObject(getArguments().getString("data"));
                    isUnlockedAsset = data.optBoolean("unlockedAsset", false);
                    int localGameMode;
                    // Replaying a saved game takes its players and modes from prefs, because the
                    // payload only carried the timestamp. The stored gameMode is an ordinal mapped
                    // to a player type.
                    if (this.isFromSavedGame && this.isFromReplay) {
                        this.players = new Gson().fromJson(PrefsManager.getInstance().prefs.getString("players", null), Player[].class);
                        localGameMode = PrefsManager.getInstance().prefs.getInt("localGameMode", 0);
                        currentPlayerType = Player.getPlayerTypeViaOrdinal(PrefsManager.getInstance().prefs.getInt("gameMode", 0));
                    } else {
                        currentPlayerType = Player.getPlayerTypeViaOrdinal(data.getInt("opponentType"));
                        this.players = new Gson().fromJson(data.getString("players"), Player[].class);
                        localGameMode = data.optInt("localGameMode", 0);
                    }
                    // If the player list cannot be built, breadcrumbs are written for the crash
                    // report and copyPlayers() supplies a fallback. The fallback size is logged,
                    // with null recorded as 0.
                    if (this.players == null) {
                        ReportCore core = CrashReporter.getInstance().core;
                        long elapsed = System.currentTimeMillis() - core.startTime;
                        core.controller.writeToLog(elapsed, "Player List is Null");
                        CrashReporter.getInstance().core.controller.setCustomKey("isFromSavedGame", Boolean.toString(this.isFromSavedGame));
                        CrashReporter.getInstance().core.controller.setCustomKey("isFromReplayAction", Boolean.toString(this.isFromReplay));
                        this.players = copyPlayers();
                        Player[] fallbackPlayers = this.players;
                        int playerCount = fallbackPlayers == null ? 0 : fallbackPlayers.length;
                        CrashReporter.getInstance().core.controller.setCustomKey("PlayerListSize", Integer.toString(playerCount));
                    }
                    // Clears in-flight move state, so nothing from a previous game is animated or
                    // resolved in the new one.
                    movingToken = null;
                    movingKilledToken = null;
                    killerMove = null;
                    // The first player's color starts the turn. An empty array leaves
                    // currentPlayerColor as it was.
                    if (!isMultiPlayerGame) {
                        Player[] newPlayers = this.players;
                        if (newPlayers != null && newPlayers.length > 0) {
                            this.currentPlayerColor = newPlayers[0].getPlayerColor();
                        }
                    }
                    (game = new Game5P(isMultiPlayerGame, initialTurn, localGameMode, this.players.length)).setTimeLeft(0);
                    int type = gameType;
                    if (type == 2) {
                        assignPlayerColors(this.currentPlayerColor);
                    } else if (type == 3) {
                        assignFivePlayerColors(this.currentPlayerColor);
                    }
                    topTrophy.setVisibility(View.GONE);
                    bottomLeftTrophy.setVisibility(View.GONE);
                    bottomRightTrophy.setVisibility(View.GONE);
                    middleLeftTrophy.setVisibility(View.GONE);
                    middleRightTrophy.setVisibility(View.GONE);
                    View topRight = topRightTrophy;
                    if (topRight != null) {
                        topRight.setVisibility(View.GONE);
                    }
                    Player[] newPlayers = this.players;
                    if (newPlayers != null) {
                        for (Player player : newPlayers) {
                            player.getPlayerType().equals(Player.PlayerType.AI);
                            // Every player starts with the last standing. For example, with 4
                            // players each starts at 4.
                            player.setRoundStanding(this.players.length);
                            game.addPlayer(player, boardUnitSize);
                        }
                    }
                    // Round-trip through JSON to detach the list from the players added to the game
                    String playersJson = new Gson().toJson(this.players, Player[].class);
                    this.players = new Gson().fromJson(playersJson, Player[].class);
                    // Mode 0 means the opponent type is AI. Any other opponent type gives 1, and
                    // the mode picks which MainActivity start callback fires.
                    game.setGameMode(currentPlayerType == Player.PlayerType.AI ? 0 : 1);
                    if (getActivity() instanceof MainActivity && game.getGameMode() == 0) {
                        ((MainActivity) getActivity()).onComputerGameStarted(0);
                    } else if (getActivity() instanceof MainActivity && game.getGameMode() == 1) {
                        ((MainActivity) getActivity()).onFriendsGameStarted(0);
                    }
                    // The user id is generated only once, the first time a game starts without
                    // one.
                    if (PrefsManager.getInstance().getUserId() == null) {
                        PrefsManager.getInstance().setUserId(AppUtils.generateUserId());
                    }
                    // Achievement progress advances only for new or replayed games, never for
                    // resumed or restored ones.
                    AchievementManager.getInstance(getActivity()).updateProgress(1, 7);
                    AchievementManager.getInstance(getActivity()).updateProgress(1, 6);
                    sendGameStartEvent();
                    logGameStart();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.reportException(e);
                }
            }
            // Set for both the database resume and the new-game path, but not for an
            // instance-state restore.
            isNewGameSetup = true;
        }
        // Posted to the view's queue, so board setup runs after this method returns and after the
        // pending layout pass has given the board a size.
        gameBoardParent.post(new BoardPostRunnable(this, bundle));
        // Games started with an unlocked asset never show an interstitial. When one is shown, the
        // activity's ad counter restarts at 0. Without an activity, showingInterstitial keeps its
        // default of false.
        if (getActivity() != null && !isUnlockedAsset) {
            if (shouldShowInterstitialAd()) {
                showingInterstitial = true;
                ((MainActivity) getActivity()).adCounter = 0;
            } else {
                showingInterstitial = false;
            }
        }
        // The dice animation loads from assets through a listener, so it may not be ready when the
        // first roll is requested.
        AnimationLoader.fromAsset(getActivity(), "dice_roll_new.json").addListener(new DiceCompositionListener(this));
    }
}
