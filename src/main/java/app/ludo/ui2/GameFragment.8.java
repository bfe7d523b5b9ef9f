package app.ludo.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import java.util.Calendar;
import java.util.Objects;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONException;
import org.json.JSONObject;

import achievements.AchievementManager;
import analytics.Analytics;
import animation.LottieLoader;
import board.BoardView;
import app.dialog.TwoButtonDialog;
import tracking.AnalyticsTracker;
import app.ludo.AppUtils;
import util.PreferenceStore;
import app.ludo.PrefsManager;

/**
 * Hosts the game screen. onViewCreated binds the board and player views, then builds the game from
 * one of three sources: saved instance state, a saved game named in the "data" argument, or a new
 * game described by that argument.
 */
public class GameFragment extends Fragment {
	public TextView bottomRightPlayerName;
	public ImageView addRemovePlayerButton;
	public View firstPlaceFrame;
	public View topLeftPlayerDpParent;
	public View blueTurnLabel;
	public View bottomLeftPlayerDpParent;
	public Player[] players;
	public View bottomLeftCard;
	public View boardFrameTopTwo;
	public boolean isFromSavedGame;
	public View bottomRightCard;
	public View bottomRightPlayerDpParent;
	public Player.PlayerType opponentType;
	public View boardFrame;
	public boolean isGameEndLogged;
	public boolean unlockedAsset;
	public View greenHighlight;
	public KonfettiView confettiView;
	public Move killerMove;
	public ImageView pawnIconA;
	public View bottomLeftDiceDialog;
	public View bottomLeftAddRemoveParent;
	/**
	 * Restored from the bundle or a saved game and cleared when a new game starts; volatile makes
	 * writes visible to other threads.
	 */
	public volatile Token activeToken;
	public ImageView blueBgImage;
	public View bottomRightDiceDialog;
	public View bottomRightAddRemoveParent;
	public ImageView bottomLeftPlayerBg;
	public ImageView firstPlaceBadge;
	public View playerButtonFive;
	public ImageView bottomRightPlayerBg;
	public ImageView blueArrow;
	public View addRemoveOverlay;
	public View addRemoveHeader;
	public ImageView boardImage;
	public TextView bottomLeftAddRemoveText;
	public ImageView bottomRightPlayerDp;
	public TextView bottomRightAddRemoveText;
	public TimerProgress primaryTimer;
	public TextView bottomLeftName;
	public TimerProgress blueTimer;
	public TextView bottomRightName;
	public TimerProgress bottomLeftProgress;
	public View addPlayerTopLeft;
	public TimerProgress blueTimer2;
	public View addPlayerTopRight;
	public boolean isTutorialGame;
	public View doneBarTopLeft;
	public View addPlayerBottomLeft;
	public boolean canShowTutorialMessage;
	public View bluePanel;
	public View addPlayerBottomRight;
	public int currentMessageCounter;
	public View bottomLeftParent;
	public Button rollButton;
	public View bottomRightParent;
	public int gameTypeIndex;
	public Game game;
	public View diceView;
	public ImageView boardImage2;
	public Handler handler;
	public BoardView boardView;
	public View blueDiceView;
	public FrameLayout animatedViewContainer;
	public View bottomLeftDice;
	public int boardStyle;
	public View bottomRightDice;
	public boolean isRollAllowed;
	public View leftTurnIndicator;
	public int aiLevel;
	public View boardCenter;
	public int currentPowerUpIndex;
	public int maxPlayers;
	public TwoButtonDialog twoButtonDialog;
	public View bottomLeftTurnIndicatorParent;
	public boolean consecutiveSixRuleEnabled;
	public Player.PlayerType selectedPlayerType;
	public View bottomRightTurnIndicatorParent;
	public View highDiceParent;
	public int tokenCount;
	public View leftTurnView;
	public View oddDiceParent;
	public boolean consecutiveSpawnTurnSkip;
	public View statusView;
	public View evenDiceParent;
	public View bottomLeftTurnIndicator;
	public View lowDiceParent;
	public FrameLayout boardOverlay;
	public View bottomRightTurnIndicator;
	public ImageView highDiceTick;
	public boolean animating;
	public View boardFrameView;
	public ImageView lowDiceTick;
	public boolean greenBloodyPlayed;
	public View playerPanel;
	public ImageView badgeIcon;
	public int gameOverState;
	public boolean isConfettiShown;
	public View boardFrameBottom;
	public ImageView oddDiceTick;
	public boolean showOfflineForFtu;
	public boolean isAnimating;
	public View boardFrameRight;
	public View powerUpDiceOptionParent;
	public View boardFrameTop;
	public View powerUpParent;
	public boolean isDiceAnimating;
	public View powerUpDiceImage;
	public TextView chipsText;
	public LottieAnimationView bonusAnimation;
	public boolean isMultiPlayerGame;
	public View chipsIcon;
	public LottieAnimationView bottomLeftDiceLottie;
	public Player.PlayerColor humanColor;
	public LottieAnimationView blueDiceLottie;
	public RelativeLayout boardContainer;
	public boolean gameOverFlag;
	public boolean freeRollPending;
	public LottieAnimationView bottomRightDiceLottie;
	public FrameLayout drawingArea;
	public int maxPowerUpsAttempt;
	public View cornerPanelA;
	public volatile Token movingToken;
	public boolean hintEnabled;
	public View cornerPanelB;
	public View cornerPanelC;
	public Move selectedMove;
	public View earnChipsButton;
	public View bottomLeftLottieParent;
	public FrameLayout boardLayer;
	public TextView chipsText2;
	public View bottomRightLottieParent;
	public View gameBoardClone;
	public TextView scoreLabelB;
	public ConstraintLayout calloutLayout;
	public View hintPanelB;
	public FrameLayout pawnFrameB;
	public TextView greenNameView;
	public AppCompatSeekBar progressSeekBar;
	public TextView homeCalloutText;
	public TextView blueNameText;
	public ImageView backButton;
	public View chipsParent;
	public TextView bottomLeftPlayerName;
	public ImageView boardLogoView;
	public User currentUser;

	/**
	 * Non-null only after a restore from instance state, and then only until the matching saved
	 * game has been deleted.
	 */
	public String backgroundTimeStamp = null;

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		highDiceParent = view.findViewById(R.id.highDiceParent);
		lowDiceParent = view.findViewById(R.id.lowDiceParent);
		evenDiceParent = view.findViewById(R.id.evenDiceParent);
		oddDiceParent = view.findViewById(R.id.oddDiceParent);
		highDiceTick = view.findViewById(R.id.highDice_tick);
		lowDiceTick = view.findViewById(R.id.lowDice_tick);
		oddDiceTick = view.findViewById(R.id.oddDice_tick);
		badgeIcon = view.findViewById(R.id.evenDice_tick);
		powerUpDiceImage = view.findViewById(R.id.powerUpDiceImage);
		powerUpDiceOptionParent = view.findViewById(R.id.powerUpDiceOptionParent);
		powerUpParent = view.findViewById(R.id.powerUpParent);
		chipsText = view.findViewById(R.id.chips);
		chipsIcon = view.findViewById(R.id.chips_icon_1);
		TextView maxAttemptText = view.findViewById(R.id.maxAttempt);
		cornerPanelB = view.findViewById(R.id.free_power_callout);
		highDiceParent.setOnClickListener(clickListener);
		lowDiceParent.setOnClickListener(clickListener);
		oddDiceParent.setOnClickListener(clickListener);
		evenDiceParent.setOnClickListener(clickListener);
		powerUpDiceImage.setOnClickListener(clickListener);

		// Fails fast if the preferences singleton is not available before any setting is read.
		Objects.requireNonNull(PrefsManager.getInstance());
		// Without a stored value there is no pending free roll and the power-up attempt limit is
		// 50.
		freeRollPending = PrefsManager.getInstance().prefs.getBoolean("isFreePowerUp", false);
		maxPowerUpsAttempt = PrefsManager.getInstance().prefs.getInt("maxPowerUpsAttempt", 50);
		handler = new Handler();
		bottomLeftAddRemoveParent = view.findViewById(R.id.bottomLeft_addRemove_parent);
		bottomLeftAddRemoveParent.setOnClickListener(clickListener);
		bottomRightAddRemoveParent = view.findViewById(R.id.bottomRight_addRemove_parent);
		bottomRightAddRemoveParent.setOnClickListener(clickListener);
		playerButtonFive = view.findViewById(R.id.topLeft_addRemove_parent);
		playerButtonFive.setOnClickListener(clickListener);
		addRemoveOverlay = view.findViewById(R.id.topRight_addRemove_parent);
		addRemoveOverlay.setOnClickListener(clickListener);

		chipsParent = view.findViewById(R.id.chips_parent);
		hintPanelB = view.findViewById(R.id.home_callout);
		homeCalloutText = view.findViewById(R.id.home_callout_txt);
		chipsText2 = view.findViewById(R.id.chipsText);
		earnChipsButton = view.findViewById(R.id.earnChipsButton);
		scoreLabelB = view.findViewById(R.id.videoCountText);

		earnChipsButton.setOnClickListener(clickListener);

		bottomLeftAddRemoveText = view.findViewById(R.id.bl_addRemove_txt);
		bottomRightAddRemoveText = view.findViewById(R.id.br_addRemove_txt);
		bottomLeftName = view.findViewById(R.id.tl_addRemove_txt);
		bottomRightName = view.findViewById(R.id.tr_addRemove_txt);

		addPlayerTopLeft = view.findViewById(R.id.bottomLeftHelper);
		addPlayerTopRight = view.findViewById(R.id.bottomRightHelper);
		addPlayerBottomLeft = view.findViewById(R.id.topLeftHelper);
		addPlayerBottomRight = view.findViewById(R.id.topRightHelper);

		pawnIconA = view.findViewById(R.id.player_top_left_bg);
		blueBgImage = view.findViewById(R.id.player_top_right_bg);
		bottomLeftPlayerBg = view.findViewById(R.id.player_bottom_left_bg);
		bottomRightPlayerBg = view.findViewById(R.id.player_bottom_right_bg);

		playerPanel = view.findViewById(R.id.flash_topLeftHelper);
		boardFrameBottom = view.findViewById(R.id.flash_topRightHelper);
		boardFrameRight = view.findViewById(R.id.flash_bottomLeftHelper);
		boardFrameTop = view.findViewById(R.id.flash_bottomRightHelper);
		rollButton = view.findViewById(R.id.done_add_remove);
		rollButton.setOnClickListener(clickListener);

		addRemoveHeader = view.findViewById(R.id.black_bg);
		backButton = view.findViewById(R.id.back_btn);
		backButton.setOnClickListener(clickListener);
		boardLogoView = view.findViewById(R.id.settings);
		boardLogoView.setOnClickListener(clickListener);
		addRemovePlayerButton = view.findViewById(R.id.add_remove_player);
		addRemovePlayerButton.setOnClickListener(clickListener);
		topLeftPlayerDpParent = view.findViewById(R.id.playerDpParent_topLeft);
		bottomLeftPlayerDpParent = view.findViewById(R.id.playerDpParent_bottomLeft);
		boardFrameTopTwo = view.findViewById(R.id.playerDpParent_topRight);
		bottomRightPlayerDpParent = view.findViewById(R.id.playerDpParent_bottomRight);
		progressSeekBar = view.findViewById(R.id.seek_bar);

		progressSeekBar.setProgress(PrefsManager.getInstance().getSeekBarValue());
		progressSeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener2(this));
		confettiView = view.findViewById(R.id.konfetti_view);
		bonusAnimation = view.findViewById(R.id.dice_top_left_lottie);
		bottomLeftDiceLottie = view.findViewById(R.id.dice_bottom_left_lottie);
		blueDiceLottie = view.findViewById(R.id.dice_top_right_lottie);
		bottomRightDiceLottie = view.findViewById(R.id.dice_bottom_right_lottie);
		cornerPanelC = view.findViewById(R.id.lottie_parent_topLeft);
		bottomLeftLottieParent = view.findViewById(R.id.lottie_parent_bottomLeft);
		bottomRightLottieParent = view.findViewById(R.id.lottie_parent_bottomRight);
		cornerPanelA = view.findViewById(R.id.lottie_parent_topRight);
		pawnFrameB = view.findViewById(R.id.lock_parent);
		calloutLayout = view.findViewById(R.id.lock_info);

		// The game type is reset to 0 each time this view is created.
		PrefsManager.getInstance().setGameType(0);

		boardStyle = PrefsManager.getInstance().getSelectedGameBoard();
		isRollAllowed = PrefsManager.getInstance().isLocalTimerEnabled();
		aiLevel = PrefsManager.getInstance().getGameState();

		maxPlayers = PrefsManager.getInstance().getSpawnValue(getContext());
		PrefsManager safeZonePrefs = PrefsManager.getInstance();
		Context context = getContext();
		safeZonePrefs.prefs.getBoolean(context.getString(R.string.preference_showSafeZone), true);
		consecutiveSixRuleEnabled = PrefsManager.getInstance().getConsecutive6ParentTurn(getContext());
		tokenCount = PrefsManager.getInstance().getTokenCount(getContext());
		PrefsManager turnSkipPrefs = PrefsManager.getInstance();
		Context turnSkipContext = getContext();
		consecutiveSpawnTurnSkip = turnSkipPrefs.prefs.getBoolean(
				turnSkipContext.getString(R.string.preference_consecutiveMainSpawnParentRollTurnSkip), true);

		new Handler();

		drawingArea = view.findViewById(R.id.drawingArea);
		boardContainer = view.findViewById(R.id.gameBoard);
		boardImage2 = view.findViewById(R.id.gameBoardImageView_game);
		animatedViewContainer = view.findViewById(R.id.animatingArea);
		boardOverlay = view.findViewById(R.id.drawingArea_token);
		doneBarTopLeft = view.findViewById(R.id.parent_top_left);
		bluePanel = view.findViewById(R.id.parent_top_right);
		bottomLeftParent = view.findViewById(R.id.parent_bottom_left);
		bottomRightParent = view.findViewById(R.id.parent_bottom_right);
		diceView = view.findViewById(R.id.dice_top_left);
		blueDiceView = view.findViewById(R.id.dice_top_right);
		bottomLeftDice = view.findViewById(R.id.dice_bottom_left);
		bottomRightDice = view.findViewById(R.id.dice_bottom_right);
		leftTurnIndicator = view.findViewById(R.id.turnIndicatorParent_topLeft);
		boardCenter = view.findViewById(R.id.turnIndicatorParent_topRight);
		bottomLeftTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_bottomLeft);
		bottomRightTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_bottomRight);
		leftTurnView = view.findViewById(R.id.turnIndicator_topLeft);
		statusView = view.findViewById(R.id.turnIndicator_topRight);
		bottomLeftTurnIndicator = view.findViewById(R.id.turnIndicator_bottomLeft);
		bottomRightTurnIndicator = view.findViewById(R.id.turnIndicator_bottomRight);
		boardFrameView = view.findViewById(R.id.turnIndicator_bottomLeft_double_dice);
		boardLayer = view.findViewById(R.id.gameBoardParent);
		gameBoardClone = view.findViewById(R.id.gameBoardParentClone);

		doneBarTopLeft.setVisibility(View.GONE);
		bluePanel.setVisibility(View.GONE);
		bottomLeftParent.setVisibility(View.GONE);
		bottomRightParent.setVisibility(View.GONE);
		leftTurnIndicator.setVisibility(View.GONE);
		boardCenter.setVisibility(View.GONE);
		bottomLeftTurnIndicatorParent.setVisibility(View.GONE);
		bottomRightTurnIndicatorParent.setVisibility(View.GONE);

		firstPlaceFrame = view.findViewById(R.id.trophyView_topLeft);
		greenNameView = view.findViewById(R.id.playerName_topLeft);
		boardFrame = view.findViewById(R.id.diceDialog_topLeft);
		primaryTimer = view.findViewById(R.id.progressPieView_top_left);
		firstPlaceBadge = view.findViewById(R.id.playerDp_top_left);
		blueTurnLabel = view.findViewById(R.id.trophyView_topRight);
		blueNameText = view.findViewById(R.id.playerName_topRight);
		greenHighlight = view.findViewById(R.id.diceDialog_topRight);
		blueTimer = view.findViewById(R.id.progressPieView_top_right);
		blueArrow = view.findViewById(R.id.playerDp_top_right);
		bottomLeftCard = view.findViewById(R.id.trophyView_bottomLeft);
		bottomLeftPlayerName = view.findViewById(R.id.playerName_bottomLeft);
		bottomLeftDiceDialog = view.findViewById(R.id.diceDialog_bottomLeft);
		bottomLeftProgress = view.findViewById(R.id.progressPieView_bottom_left);
		boardImage = view.findViewById(R.id.playerDp_bottom_left);
		bottomRightCard = view.findViewById(R.id.trophyView_bottomRight);
		bottomRightPlayerName = view.findViewById(R.id.playerName_bottomRight);
		bottomRightDiceDialog = view.findViewById(R.id.diceDialog_bottomRight);
		blueTimer2 = view.findViewById(R.id.progressPieView_bottom_right);
		bottomRightPlayerDp = view.findViewById(R.id.playerDp_bottom_right);

		bottomLeftDiceDialog.setOnClickListener(clickListener);
		boardFrame.setOnClickListener(clickListener);
		greenHighlight.setOnClickListener(clickListener);
		bottomRightDiceDialog.setOnClickListener(clickListener);

		firstPlaceBadge.setOnLongClickListener(longClickListener);
		blueArrow.setOnLongClickListener(longClickListener);
		boardImage.setOnLongClickListener(longClickListener);
		bottomRightPlayerDp.setOnLongClickListener(longClickListener);
		boardView = new BoardView(getContext());
		boardView.setCallBacks(boardCallbacks);
		drawingArea.addView(boardView);

		int achievementCount = Database.getInstance(getContext()).achievementsDao().count();
		// Achievements are seeded only when the table is empty, so later visits do not insert
		// duplicates.
		if (getContext() != null && achievementCount == 0) {
			Database.getInstance(getContext()).achievementsDao().insert(AchievementManager.getInstance(getActivity()).buildAchievements());
		}

		// The shared achievement list is reloaded from the database on every view creation and is
		// null while detached.
		AchievementManager.achievements = getContext() != null ? Database.getInstance(getContext()).achievementsDao().getAll() : null;
		AchievementManager.getInstance(getActivity()).unlockPendingAchievements();

		currentUser = PrefsManager.getInstance().user;

		// Instance state is used only when the game is not over; with gameOverFlag set, a non-null
		// bundle is ignored and the game is built again from the arguments.
		if (bundle != null && !gameOverFlag) {
			game = new Gson().fromJson(bundle.getString("game"), Game.class);
			isMultiPlayerGame = bundle.getBoolean("isMultiPlayerGame", isMultiPlayerGame);
			humanColor = new Gson().fromJson(bundle.getString("currentPlayerColor"), Player.PlayerColor.class);
			movingToken = new Gson().fromJson(bundle.getString("movingToken"), Token.class);
			killerMove = new Gson().fromJson(bundle.getString("killerMove"), Move.class);
			activeToken = new Gson().fromJson(bundle.getString("movingKilledToken"), Token.class);
			isDiceAnimating = bundle.getBoolean("isDiceAnimating", false);
			selectedMove = new Gson().fromJson(bundle.getString("currentMove"), Move.class);
			isTutorialGame = bundle.getBoolean("isTutorialGame", false);
			showOfflineForFtu = bundle.getBoolean("showOffLineForFTUVariant", false);
			canShowTutorialMessage = bundle.getBoolean("canShowTutorialMessage", false);
			currentMessageCounter = bundle.getInt("currentMessageCounter", 0);
			gameOverState = bundle.getInt("gameOverState", 0);
			// These reads have no explicit default, so a missing key gives false, 0 or null.
			isGameEndLogged = bundle.getBoolean("isGameEndLogged");
			backgroundTimeStamp = bundle.getString("backgroundTimeStamp");
			currentPowerUpIndex = bundle.getInt("currentPowerUpIndex");
			freeRollPending = bundle.getBoolean("isFreePowerUpRoll");
			boardStyle = bundle.getInt("currentBoard");

			// The restored board index is written back so preferences match the game being
			// resumed.
			PrefsManager.getInstance().setSelectedGameBoard(boardStyle);

			String currentBoardState = bundle.getString("currentBoardUnlockString");

			// The per-board entry is rewritten only when the bundle held the exact value
			// "currentGame"; a null or any other value leaves it alone.
			if (currentBoardState != null && currentBoardState.equals("currentGame")) {
				PrefsManager.getInstance().setIndexedString("board", boardStyle, "currentGame");
			}
			int currentTokenPos = bundle.getInt("currentToken");
			// getInt returns 0 for a missing key, so a bundle without a token index leaves the
			// selected token unchanged.
			if (currentTokenPos > 0) {
				PrefsManager.getInstance().setSelectedGameToken(currentTokenPos);
				String currentTokenState = bundle.getString("currentTokenUnlockString");
				if (currentTokenState != null && currentTokenState.equals("currentGame")) {
					PrefsManager.getInstance().setIndexedString("token", currentTokenPos, "currentGame");
				}
			}

			// The board is oriented to the local colour only for single-device games whose colour
			// was restored.
			if (!isMultiPlayerGame && humanColor != null) {
				setupBoardForColor(humanColor);
			}

			// A timestamp carried in the bundle names a saved game that the restored state
			// replaces, so that row is deleted and the field cleared to avoid deleting it again.
			if (backgroundTimeStamp != null) {
				deleteSavedGame(backgroundTimeStamp);
				backgroundTimeStamp = null;
			}
		} else {
			animating = false;
			isAnimating = false;
			isConfettiShown = false;
			greenBloodyPlayed = false;
			bottomLeftCard.setVisibility(View.GONE);
			bottomRightCard.setVisibility(View.GONE);
			firstPlaceFrame.setVisibility(View.GONE);
			blueTurnLabel.setVisibility(View.GONE);
			boardContainer.setVisibility(View.INVISIBLE);
			boardView.setVisibility(View.INVISIBLE);

			isGameEndLogged = false;

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getArguments().getString("data"));
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.logException(e);
				jsonObject = null;
			}

			// The assignment inside the condition records isFromSavedGame even when gameOverFlag
			// is set, and the replay path further down depends on that flag to reload players from
			// preferences instead of the arguments.
			if ((isFromSavedGame = jsonObject.optBoolean("fromSavedGame", false)) && !gameOverFlag) {
				String timeStamp = jsonObject.optString("gameTimeStamp");
				Ludo ludo = Database.getInstance(getContext()).saveGameLudo().getGameFromTimeStamp(timeStamp);

				// If no row matches the timestamp, none of the game state is set in this branch.
				if (ludo != null) {
					// The saved row is deleted before its contents are restored, so each saved
					// game can be resumed only once.
					deleteSavedGame(timeStamp);
					game = new Gson().fromJson(ludo.getGame(), Game.class);

					players = new Gson().fromJson(ludo.getPlayersData(), Player[].class);
					humanColor = new Gson().fromJson(ludo.getCurrentPlayerColor(), Player.PlayerColor.class);
					movingToken = new Gson().fromJson(ludo.getMovingToken(), Token.class);
					killerMove = new Gson().fromJson(ludo.getKillerMove(), Move.class);
					activeToken = new Gson().fromJson(ludo.getMovingKilledToken(), Token.class);
					isDiceAnimating = ludo.isDiceAnimating();
					selectedMove = new Gson().fromJson(ludo.getCurrentMove(), Move.class);
					gameOverState = ludo.getGameOverState();

					// The chances-played counter starts again from zero for every player of a
					// resumed game.
					if (game != null && game.getPlayers() != null) {
						for (Player player : game.getPlayers()) {
							player.setTotalChancesPlayed(0);
						}
					}
					setupBoardForColor(humanColor);

					int playerCount = players != null ? players.length : 0;

					AnalyticsTracker.getInstance().analytics.controller.setCustomKey("SavedGamePlayerList", Integer.toString(playerCount));
					AnalyticsTracker.getInstance().analytics.controller.setCustomKey("SavedGameTimeStamp", timeStamp);

					// These three preference writes keep the saved game's players and modes after
					// its database row is deleted, so a later replay can rebuild the same match.
					String playersJson = new Gson().toJson(players, Player[].class);
					PreferenceStore playersStore = PrefsManager.getInstance().prefs;
					Objects.requireNonNull(playersStore);
					playersStore.values.put("players", playersJson);

					int gameMode = ludo.getGameMode();
					PreferenceStore gameModeStore = PrefsManager.getInstance().prefs;
					Objects.requireNonNull(gameModeStore);
					gameModeStore.values.put("gameMode", gameMode);

					int localGameMode = ludo.getLocalGameMode();
					PreferenceStore localGameModeStore = PrefsManager.getInstance().prefs;
					Objects.requireNonNull(localGameModeStore);
					localGameModeStore.values.put("localGameMode", localGameMode);

					if (getActivity() != null && getContext() != null) {
						((MainActivity) getActivity()).openSavedGame(timeStamp, 0, null);
						((MainActivity) getActivity()).resumeGame();
					}
				}
			} else {
				try {
					JSONObject jsonObject1 = new JSONObject(getArguments().getString("data"));
					isTutorialGame = jsonObject1.optBoolean("isTutorial", false);
					unlockedAsset = jsonObject1.optBoolean("unlockedAsset", false);

					if (!gameOverFlag) {
						jsonObject1.optBoolean("isVideoWatched", false);
						showOfflineForFtu = jsonObject1.optBoolean("ftuUserVariant", false);
					} else {
						showOfflineForFtu = false;
					}

					int localGameMode;

					// A replay of a saved game reads back the players, gameMode and localGameMode
					// values written to preferences when that saved game was first opened, so the
					// key names here must stay in step with those writes.
					if (isFromSavedGame && gameOverFlag) {
						players = new Gson().fromJson(PrefsManager.getInstance().prefs.getString("players", null), Player[].class);
						localGameMode = PrefsManager.getInstance().prefs.getInt("localGameMode", 0);
						opponentType = Player.getPlayerTypeViaOrdinal(PrefsManager.getInstance().prefs.getInt("gameMode", 0));
					} else {
						opponentType = Player.getPlayerTypeViaOrdinal(jsonObject1.getInt("opponentType"));
						String playerJson = jsonObject1.getString("players");
						players = new Gson().fromJson(playerJson, Player[].class);
						localGameMode = jsonObject1.optInt("localGameMode", 0);
					}

					// When no player list could be read, the state that led to it is logged as
					// custom keys and a fallback copy is used; the list can still be null
					// afterwards, which the null checks below allow for.
					if (players == null) {
						Analytics analytics = AnalyticsTracker.getInstance().analytics;
						Objects.requireNonNull(analytics);
						long elapsed = System.currentTimeMillis() - analytics.startTime;
						analytics.controller.writeToLog(elapsed, "Player List is Null");
						AnalyticsTracker.getInstance().analytics.controller.setCustomKey("isFromSavedGame", Boolean.toString(isFromSavedGame));
						AnalyticsTracker.getInstance().analytics.controller.setCustomKey("isFromReplayAction", Boolean.toString(gameOverFlag));
						players = copyPlayers();
						AnalyticsTracker.getInstance().analytics.controller.setCustomKey("PlayerListSize", Integer.toString(players == null ? 0 : players.length));
					}

					// A new game starts with no token in motion, no kill pending and no killer
					// move.
					movingToken = null;
					activeToken = null;
					killerMove = null;

					// The local colour is taken from the first player only for single-device games
					// with at least one player.
					if (!isMultiPlayerGame && players != null && players.length > 0) {
						humanColor = players[0].getPlayerColor();
					}

					canShowTutorialMessage = true;
					setupBoardForColor(humanColor);

					game = new Game(isMultiPlayerGame, gameTypeIndex, localGameMode);
					// A new game starts with no time left on its clock.
					game.setTimeLeft(0);

					if (players != null) {
						for (Player player : players) {
							player.getPlayerType().equals(Player.PlayerType.AI);
							// Every player's standing starts at the player count, e.g. 4 for a
							// four-player game, before any finish is recorded.
							player.setRoundStanding(players.length);
							game.addPlayer(player);
						}
					}
					// Round-trip through JSON so the stored list no longer shares objects with the game
					String playersJson = new Gson().toJson(players, Player[].class);
					players = new Gson().fromJson(playersJson, Player[].class);

					// Mode 0 means the opponent is the AI; any other opponent type gives mode 1.
					game.setGameMode(opponentType == Player.PlayerType.AI ? 0 : 1);

					if (getActivity() instanceof MainActivity && game.getGameMode() == 0) {
						((MainActivity) getActivity()).setAiGameMode(0);
					} else if (getActivity() instanceof MainActivity && game.getGameMode() == 1) {
						((MainActivity) getActivity()).setHumanGameMode(0);
					}

					logGameStart();
					logGameStartMilestone();

					// The first fresh-game date is set once and never overwritten.
					if (PrefsManager.getInstance().getFirstFreshGameDateValue() == null) {
						PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
					}

					AchievementManager.getInstance(getActivity()).onGameEvent(1, 7);
					AchievementManager.getInstance(getActivity()).onGameEvent(1, 6);
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.logException(e);
				}
			}
		}

		// The trophy views are hidden again here because the bundle-restore branch does not hide
		// them.
		bottomLeftCard.setVisibility(View.GONE);
		bottomRightCard.setVisibility(View.GONE);
		firstPlaceFrame.setVisibility(View.GONE);
		blueTurnLabel.setVisibility(View.GONE);

		// View.post queues the board setup on the UI thread to run after onViewCreated returns,
		// once the view is attached; the bundle is passed along so that step can tell a restore
		// from a new game.
		gameBoardClone.post(new BoardPostRunnable(this, bundle, 0));

		// Games opened with unlockedAsset set do not count as visits toward the game-screen ad
		// frequency.
		if (getActivity() != null && !unlockedAsset) {
			long currentTime = getActivity() != null ? ((MainActivity) getActivity()).lastAdShownTime : 0L;
			((MainActivity) getActivity()).gameScreenVisits++;

			boolean adReady = false;

			// A frequency of 0 or less disables this check; otherwise it applies once visits reach
			// the frequency, e.g. on the third visit when it is 3.
			if (getActivity() != null && PrefsManager.getInstance().getGameScreenAdsFrequency() > 0
					&& ((MainActivity) getActivity()).gameScreenVisits >= PrefsManager.getInstance().getGameScreenAdsFrequency()) {

				// A last-shown time of 0 means no interstitial was shown yet; otherwise the
				// interval in milliseconds must have passed, e.g. at least 60000 after the last
				// one for an interval of 60000.
				if (currentTime == 0 || (Calendar.getInstance().getTimeInMillis() - currentTime >= PrefsManager.getInstance().getInterstitialInterval())) {
					adReady = ((MainActivity) getActivity()).isInterstitialLoaded();
				}
			}

			// The visit counter is reset only when an interstitial is loaded, so visits keep
			// counting while none is available.
			if (adReady) {
				((MainActivity) getActivity()).gameScreenVisits = 0;
			}
		}

		LottieLoader.load(getActivity(), "dice_roll_new.json").addListener(new GameLoadCallback(this));
	}
	/**
	 * Clicks are forwarded only while the fragment is attached and the clicked view is VISIBLE.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if ((getContext() != null && view.getVisibility() == View.VISIBLE)) {
				GameFragment.handleViewClick(GameFragment.this, view);
			}
		}
	};
	/**
	 * While detached this returns false, so the long click is not consumed.
	 */
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			return getContext() != null && GameFragment.handleViewClick(GameFragment.this, view);
		}
	};
}
