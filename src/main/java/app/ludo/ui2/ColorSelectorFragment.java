/*
 * Lets the user choose a seat count, their own colour and, in a ludo game against friends, which
 * opponent colours a bot should play, and then launches the game. onViewCreated binds the views,
 * restores the saved count, colour and ad flag, and registers adListener with AdHandler; most taps
 * go to one shared GameClickListener. showPlayerCountLayout and setPlayerCount fix playerCount,
 * and assignColors then derives every other seat's colour around the board and empties colorQueue,
 * the oldest-first list of bot colours. startGame may first offer one rewarded ad through
 * showAdDialog. The game then starts from the dialog callback, or from onResume once a reward sets
 * assetUnlocked, and the build method for the count turns the colours and queue into Player
 * objects sent as JSON to FragmentNavigator.
 */
package app.ludo.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AdHandler;
import app.ads.RewardedAdHandler;
import app.dialog.BoardTokenSelectionDialog;
import app.dialog.RewardedInterstitialDialog;
import app.listeners.RewardListener;
import android.util.Log;
import app.ludo.AppUtils;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole selection state in public fields and hands itself to GameClickListener and
 * ScreenClickListener, which are built with a reference to this fragment.
 */
public class ColorSelectorFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    // Player count buttons
    public Button oneButton;
    public Button twoButton;
    public Button threeButton;
    public Button fourButton;
    public Button fiveButton;

    // Colour selectors for up to five players and for the six player layout
    public View redSelector;
    public View greenSelector;
    public View yellowSelector;
    public View blueSelector;
    public View orangeSelector;
    public View purpleSelector;
    public View redSelectorSecond;
    public View greenSelectorSecond;
    public View yellowSelectorSecond;
    public View blueSelectorSecond;
    public View orangeSelectorSecond;

    /**
     * Shows how many more bots may be picked; updateBotDescription rewrites it.
     */
    public TextView botDescription;

    // Player count ticks
    public View twoPlayerTick;
    public View threePlayerTick;
    public View fourPlayerTick;
    public View fivePlayerTick;
    public View sixPlayerTick;

    // Bot slots
    public View redBotToken;
    public View greenBotToken;
    public View yellowBotToken;
    public View blueBotToken;
    public View orangeBotToken;
    public View purpleBotToken;
    /**
     * Panel for picking bot seats. It is made visible only in ludo (MainActivity.gameMode 0)
     * against NORMAL opponents with three or more seats, and the two-seat layout hides it.
     */
    public View botPlayerParent;
    public View redBotParent;
    public View blueBotParent;
    public View orangeBotParent;
    public View yellowBotParent;
    public View greenBotParent;
    public View purpleBotParent;
    public View redBotTick;
    public View greenBotTick;
    public View yellowBotTick;
    public View blueBotTick;
    public View orangeBotTick;
    public View purpleBotTick;

    /**
     * Colour row used for two, three, four and six seats; the five-seat layout swaps in
     * fivePlayerColorParent instead.
     */
    public View fourPlayerColorParent;
    public View fivePlayerColorParent;

    // Colour ticks
    public View redTickSecond;
    public View greenTickSecond;
    public View yellowTickSecond;
    public View blueTickSecond;
    public View orangeTickSecond;
    public View redTick;
    public View greenTick;
    public View yellowTick;
    public View blueTick;
    public View orangeTick;
    public View purpleTick;

    /**
     * The orange and purple colour parents are visible only in the six-seat layout; every other
     * count hides them.
     */
    public View orangeParent;
    public View purpleParent;
    public View colorSelectorParent;
    public View noPlayerParent;
    public TextView nextText;

    /**
     * onViewCreated sets all three names to the robo string, and the two- to four-seat builders
     * save them to preferences when the opponents are NORMAL.
     */
    public String fourthPlayerName;
    public String thirdPlayerName;
    public String secondPlayerName;

    /**
     * Colour of seat 1, the local player. The following fields hold seats 2 to 6 in turn order as
     * assignColors derives them; seats beyond playerCount keep older values, and the builder for
     * the current count does not read them.
     */
    public Player.PlayerColor selectedColor;
    public Player.PlayerColor secondColor;
    public Player.PlayerColor thirdColor;
    public Player.PlayerColor fourthColor;
    public Player.PlayerColor fifthColor;
    public Player.PlayerColor sixthColor;
    /**
     * Colour that setPlayerCount adopts as selectedColor; showPlayerCountLayout checks it before a
     * layout change to see whether it fits the new board.
     */
    public Player.PlayerColor pendingColor;

    /**
     * Read from the "opponentType" ordinal in the "data" argument; AI or NORMAL sets the default
     * type of seats 2 and up, and the label they get.
     */
    public Player.PlayerType opponentType;
    /**
     * 0 until showPlayerCountLayout first runs, then always 2 to 6, because any other requested
     * count falls to the two-seat branch.
     */
    public int playerCount;
    /**
     * Pool of the strings "1" to "26", refilled by each onViewCreated. takeRandomName removes each
     * value it hands out, and takeUserName removes the user's value, so neither is drawn again.
     */
    public List<String> availableNumbers;
    /**
     * Colours the user has marked as bots, oldest first. A fresh LinkedList is made for each view,
     * and every layout change and every assignColors call empties it; isAiColor and the builders
     * read it.
     */
    public Queue<Player.PlayerColor> colorQueue;

    /**
     * Set in onViewCreated when the mode is 1. It selects one token per player and the
     * snakes-and-ladders route in startGame.
     */
    public boolean isSnakesLadders = false;
    /**
     * Once true, neither pickAdType nor startGame offers another ad. showAdDialog sets it, and
     * onSaveInstanceState and onViewCreated carry it across recreation.
     */
    public boolean rewardAdShown;
    /**
     * The ad dialog that is open now, or null. Its own callback and onDestroyView both dismiss it
     * and clear the field.
     */
    public RewardedInterstitialDialog adDialog;
    /**
     * adListener sets it when a reward arrives. onResume then starts the game, and the ludo
     * branches of startGame pass it on as unlockedAsset and reset it.
     */
    public boolean assetUnlocked;
    /**
     * Copy of MainActivity.gameMode taken at the end of onViewCreated, or 0 without an activity;
     * pickAdType reads this copy to skip ads in snakes and ladders.
     */
    public int gameMode;
    /**
     * Type last offered by showAdDialog; adListener reads it to decide what a reward grants.
     */
    public String adType;
    /**
     * Mode used when the game is started again after an ad, by the dialog callback or by onResume,
     * instead of the argument of the first startGame call.
     */
    public int pendingGameMode;
    /**
     * One listener instance shared by the count buttons, colour selectors, bot tokens and play
     * button.
     */
    public View.OnClickListener clickListener = new GameClickListener(this, 0);
    /**
     * Key of the asset a reward unlocks; the asset branch of adListener runs only when it is
     * non-null and non-empty.
     */
    public String assetKey = null;

    /**
     * Registered as AdHandler.rewardCallback in onViewCreated and removed in onDestroyView. Only
     * onRewarded acts; the other callbacks are empty, so failed, started or closed ads change
     * nothing here.
     */
    public final RewardListener adListener = new RewardListener() {
        @Override
        public void onRewarded() {
            // A power-up reward only sets a flag. The asset branch also needs getActivity() to be non-null
            // and a non-empty assetKey.
            if (adType != null && adType.equals("powerup")) {
                PrefsManager.getInstance().setFreePowerUp(true);
            } else if (getActivity() != null) {
                if (adType != null && adType.equals("asset") && assetKey != null && !assetKey.isEmpty()) {
                    // asset keys look like "board_2" or "token_4"
                    String[] parts = assetKey.split("_");
                    String type = parts[0];
                    // The key needs an underscore and an integer after it: without an underscore
                    // split leaves one part and parts[1] throws, and a non-numeric part makes
                    // parseInt throw. Example: "token_2" gives type "token" and index 2.
                    int index = Integer.parseInt(parts[1].trim());
                    // The reward applies only when the selection dialog reports the slot as
                    // available; otherwise nothing is stored, but assetUnlocked is still set
                    // below.
                    if (BoardTokenSelectionDialog.isSlotAvailable(type, index)) {
                        if (type.equals("board")) {
                            // Only boards 2 and 4 change the selected board; every available board
                            // index is still recorded under "currentGame".
                            if (index == 2) PrefsManager.getInstance().setSelectedGameBoard(2);
                            else if (index == 4) PrefsManager.getInstance().setSelectedGameBoard(4);
                            PrefsManager.getInstance().setIndexedString("board", index, "currentGame");
                        } else if (type.equals("token")) {
                            // Tokens 1, 2 and 4 change the selected token; as with boards, any
                            // available index is recorded under "currentGame". Example: "token_2"
                            // calls setSelectedGameToken(2) and setIndexedString("token", 2,
                            // "currentGame").
                            if (index == 1) PrefsManager.getInstance().setSelectedGameToken(1);
                            else if (index == 2) PrefsManager.getInstance().setSelectedGameToken(2);
                            else if (index == 4) PrefsManager.getInstance().setSelectedGameToken(4);
                            PrefsManager.getInstance().setIndexedString("token", index, "currentGame");
                        }
                    }
                }
            }
            // Set for every reward, power-up or asset, even when there is no activity, so the next
            // onResume starts the game with pendingGameMode.
            assetUnlocked = true;
        }

        @Override
        public void onAdFailed(int i) {}

        @Override
        public void onAdStarted() {}

        @Override
        public void onAdLoaded() {}

        @Override
        public void onAdDismissed() {}

        @Override
        public void onRewardedVideoClosed() {}
    };

    /**
     * Callback of RewardedInterstitialDialog. showAdDialog reads true as "show the rewarded ad
     * now" and false as "start the game without it".
     */
    public interface AdResultListener {
        void onAdResult(boolean success);
    }

    /**
     * The listener handed to RewardedInterstitialDialog, which reaches the screen through fragment.
     */
    public abstract static class AdResultHandler implements AdResultListener {
        public final ColorSelectorFragment fragment;

        public AdResultHandler(ColorSelectorFragment fragment) {
            this.fragment = fragment;
        }
    }

    // Colour order used for five player games
    public final Player.PlayerColor nextColorFivePlayer(Player.PlayerColor current) {
        // Order RED, GREEN, YELLOW, ORANGE, BLUE, then back to RED; PURPLE and any other colour
        // also map to RED. Example from YELLOW: ORANGE, BLUE, RED, GREEN.
        switch (current) {
            case RED:
                return Player.PlayerColor.GREEN;
            case GREEN:
                return Player.PlayerColor.YELLOW;
            case YELLOW:
                return Player.PlayerColor.ORANGE;
            case ORANGE:
                return Player.PlayerColor.BLUE;
            default:
                return Player.PlayerColor.RED;
        }
    }

    // Colour order used for six player games
    public final Player.PlayerColor nextColorSixPlayer(Player.PlayerColor current) {
        // Cycle RED, GREEN, YELLOW, ORANGE, BLUE, PURPLE, then back to RED, with PURPLE reaching
        // RED through the default. Example from GREEN: YELLOW, ORANGE, BLUE, PURPLE, RED.
        switch (current) {
            case BLUE:
                return Player.PlayerColor.PURPLE;
            case RED:
                return Player.PlayerColor.GREEN;
            case GREEN:
                return Player.PlayerColor.YELLOW;
            case ORANGE:
                return Player.PlayerColor.BLUE;
            case YELLOW:
                return Player.PlayerColor.ORANGE;
            default:
                return Player.PlayerColor.RED;
        }
    }

    /**
     * Value for seat 1: the saved user's getA(), removed from availableNumbers when the pool
     * exists so takeRandomName can't return it too, or "1" when no user is saved. The builders
     * create seat 1 first, so this runs before any random draw.
     */
    public final String takeUserName() {
        User user = PrefsManager.getInstance().user;
        if (user != null) {
            if (availableNumbers != null) {
                availableNumbers.remove(user.getA());
            }
            return user.getA();
        }
        return "1";
    }

    /**
     * Label for every seat after the first: the robo text against AI, the player text otherwise.
     * It follows opponentType, not the seat's own type, so a bot seat chosen in a game with
     * friends still gets the player label; opponentType must be set.
     */
    public final String getOpponentName() {
        if (opponentType.equals(Player.PlayerType.AI)) {
            return getString(R.string.robo);
        }
        return getString(R.string.player);
    }

    /**
     * Draws uniformly and removes by position (the int overload), so the same value can't come up
     * again. The pool starts with 26 entries; with an empty pool nextInt(0) throws
     * IllegalArgumentException.
     */
    public final String takeRandomName() {
        int index = new Random().nextInt(availableNumbers.size());
        String n = availableNumbers.get(index);
        availableNumbers.remove(index);
        return n;
    }

    /**
     * Chooses at most one rewarded ad to offer before a game. Returns null once rewardAdShown is
     * set, when getActivity() is null, in snakes and ladders (gameMode 1), or when rewarded ads are
     * disabled. The asset ad is tried first and also needs a saved game. The power-up ad is tried
     * only against AI.
     */
    public final String pickAdType() {
        if (getActivity() != null && !rewardAdShown) {
            // No rewarded ads in snakes & ladders mode
            if (gameMode != 1 && ((MainActivity) getActivity()).isRewardedAdsEnabled()) {
                RewardedAdHandler assetAd = AdHandler.getInstance((MainActivity) getActivity()).assetRewardAd;
                // Each offer needs a loaded ad and a passing AppUtils.chance roll on the stored
                // probability ("asset_prob" or "powerup_prob", 50 when unset). A failed asset
                // check falls through to the power-up check, so one call can try both.
                if (assetAd != null && assetAd.isLoaded() && AppUtils.hasSavedGame()
                        && AppUtils.chance(PrefsManager.getInstance().store.getInt("asset_prob", 50))) {
                    return "asset";
                }
                // PowerUps: only vs AI
                if (opponentType == Player.PlayerType.AI) {
                    RewardedAdHandler powerUpAd = AdHandler.getInstance((MainActivity) getActivity()).powerUpAd;
                    if (powerUpAd != null && powerUpAd.isLoaded()
                            && AppUtils.chance(PrefsManager.getInstance().store.getInt("powerup_prob", 50))) {
                        return "powerup";
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when the colour is non-null, the queue exists and the queue contains the colour; a
     * null colour or queue gives false rather than throwing.
     */
    public final boolean isAiColor(Player.PlayerColor playerColor) {
        if (playerColor != null && colorQueue != null && colorQueue.contains(playerColor)) {
            return true;
        }
        return false;
    }

    /**
     * Entry point for Play. Any exception, including one from a builder or from navigation, is
     * logged and swallowed, so the user stays on this screen.
     */
    public final void startGame(int gameMode) {
        // Without this check, getString and getActivity calls in the builders would run on a
        // detached fragment; when it fails nothing happens.
        try {
            if (isAdded()) {
                // The ad check comes first. When an ad is offered the method returns, and the
                // dialog callback or onResume later calls startGame again with pendingGameMode;
                // those calls skip this block because showAdDialog has already set rewardAdShown.
                if (getActivity() != null && !rewardAdShown) {
                    String adType = pickAdType();
                    if (adType != null && !adType.isEmpty()) {
                        showAdDialog(adType);
                        return;
                    }
                }
                Player[] players = null;
                // Counts outside 2 to 6 leave players null, and a builder returns an empty array
                // when a needed colour or opponentType is null; in both cases no navigation
                // happens.
                switch (playerCount) {
                    case 2:
                        players = buildTwoPlayers();
                        break;
                    case 3:
                        players = buildThreePlayers();
                        break;
                    case 4:
                        players = buildFourPlayers();
                        break;
                    case 5:
                        players = buildFivePlayers();
                        break;
                    case 6:
                        players = buildSixPlayers();
                        break;
                }

                if (players != null && players.length > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Snakes and ladders takes only the players and the mode. Gson turns the
                        // array into a JSON string, which is stored as a string value, so the
                        // receiver gets it as text inside the JSON.
                        if (isSnakesLadders) {
                            jsonObject.put("players", new Gson().toJson(players));
                            jsonObject.put("localGameMode", gameMode);
                            FragmentNavigator.getInstance().navigateTo(getActivity(), 27, true, "snakesAndLadderGameScreen", jsonObject.toString());
                        } else if (playerCount > 4) {
                            // Five and six seats both go to the "game_5p" route, so playerCount is
                            // added to tell them apart.
                            jsonObject.put("players", new Gson().toJson(players));
                            jsonObject.put("opponentType", opponentType.ordinal());
                            jsonObject.put("localGameMode", gameMode);
                            jsonObject.put("unlockedAsset", assetUnlocked);
                            // Cleared right after it is written, so one unlock reaches only one
                            // game.
                            assetUnlocked = false;
                            jsonObject.put("playerCount", playerCount);
                            FragmentNavigator.getInstance().navigateTo(getActivity(), 24, true, "game_5p", jsonObject.toString());
                        } else {
                            // Two to four seats go to the "game" route with the same fields, minus
                            // playerCount.
                            jsonObject.put("players", new Gson().toJson(players));
                            jsonObject.put("opponentType", opponentType.ordinal());
                            jsonObject.put("localGameMode", gameMode);
                            jsonObject.put("unlockedAsset", assetUnlocked);
                            assetUnlocked = false;
                            FragmentNavigator.getInstance().navigateTo(getActivity(), 3, true, "game", jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Switches the layout to a seat count and commits it through setPlayerCount. Each branch acts
     * only when the count differs from playerCount, so a repeated tap changes nothing;
     * onViewCreated resets playerCount first to force a redraw. Any count other than 3 to 6 is
     * treated as 2.
     */
    public final void showPlayerCountLayout(int count) {
        switch (count) {
            case 3:
                if (playerCount != 3) {
                    // Bot picks made for the old count are dropped, since the seat colours are
                    // about to be recomputed.
                    colorQueue.clear();
                    // The bot panel appears only in ludo (MainActivity.gameMode 0) against NORMAL
                    // opponents; otherwise its visibility is left as it was.
                    if (getActivity() != null && ((MainActivity) getActivity()).gameMode == 0 && opponentType == Player.PlayerType.NORMAL) {
                        botPlayerParent.setVisibility(View.VISIBLE);
                    }
                    fourPlayerColorParent.setVisibility(View.VISIBLE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    showFourBotParents();
                    // Orange and purple are not on the four-colour board, so a player holding one
                    // is moved to red by simulating a tap on the red selector. The tap runs before
                    // setPlayerCount, which copies pendingColor into selectedColor.
                    if (pendingColor == Player.PlayerColor.PURPLE || pendingColor == Player.PlayerColor.ORANGE) {
                        if (redSelector != null) redSelector.callOnClick();
                    }
                    twoPlayerTick.setVisibility(View.INVISIBLE);
                    threePlayerTick.setVisibility(View.VISIBLE);
                    fourPlayerTick.setVisibility(View.INVISIBLE);
                    fivePlayerTick.setVisibility(View.INVISIBLE);
                    sixPlayerTick.setVisibility(View.INVISIBLE);
                    orangeParent.setVisibility(View.GONE);
                    purpleParent.setVisibility(View.GONE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    // Comes last, so assignColors derives the other seats for the new count after
                    // the views are set.
                    setPlayerCount(3);
                }
                break;
            case 4:
                if (playerCount != 4) {
                    colorQueue.clear();
                    if (getActivity() != null && ((MainActivity) getActivity()).gameMode == 0 && opponentType == Player.PlayerType.NORMAL) {
                        botPlayerParent.setVisibility(View.VISIBLE);
                    }
                    showFourBotParents();
                    fourPlayerColorParent.setVisibility(View.VISIBLE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    if (pendingColor == Player.PlayerColor.PURPLE || pendingColor == Player.PlayerColor.ORANGE) {
                        if (redSelector != null) redSelector.callOnClick();
                    }
                    twoPlayerTick.setVisibility(View.INVISIBLE);
                    threePlayerTick.setVisibility(View.INVISIBLE);
                    fourPlayerTick.setVisibility(View.VISIBLE);
                    fivePlayerTick.setVisibility(View.INVISIBLE);
                    sixPlayerTick.setVisibility(View.INVISIBLE);
                    orangeParent.setVisibility(View.GONE);
                    purpleParent.setVisibility(View.GONE);
                    setPlayerCount(4);
                }
                break;
            case 5:
                if (playerCount != 5) {
                    colorQueue.clear();
                    twoPlayerTick.setVisibility(View.INVISIBLE);
                    threePlayerTick.setVisibility(View.INVISIBLE);
                    fourPlayerTick.setVisibility(View.INVISIBLE);
                    fivePlayerTick.setVisibility(View.VISIBLE);
                    sixPlayerTick.setVisibility(View.INVISIBLE);
                    if (getActivity() != null && ((MainActivity) getActivity()).gameMode == 0 && opponentType == Player.PlayerType.NORMAL) {
                        botPlayerParent.setVisibility(View.VISIBLE);
                    }
                    // Orange is on the five-colour board, so only purple forces the move to red.
                    if (pendingColor == Player.PlayerColor.PURPLE) {
                        if (redSelector != null) redSelector.callOnClick();
                    }
                    // Five bot slots: every colour except purple.
                    redBotParent.setVisibility(View.VISIBLE);
                    blueBotParent.setVisibility(View.VISIBLE);
                    greenBotParent.setVisibility(View.VISIBLE);
                    yellowBotParent.setVisibility(View.VISIBLE);
                    orangeBotParent.setVisibility(View.VISIBLE);
                    purpleBotParent.setVisibility(View.GONE);
                    orangeParent.setVisibility(View.GONE);
                    purpleParent.setVisibility(View.GONE);
                    // The five-seat board uses its own colour row in place of the four-colour one.
                    fourPlayerColorParent.setVisibility(View.GONE);
                    fivePlayerColorParent.setVisibility(View.VISIBLE);
                    setPlayerCount(5);
                }
                break;
            case 6:
                if (playerCount != 6) {
                    colorQueue.clear();
                    // Six seats use the four-colour row plus the orange and purple parents, and
                    // all six bot slots are shown.
                    fourPlayerColorParent.setVisibility(View.VISIBLE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    twoPlayerTick.setVisibility(View.INVISIBLE);
                    threePlayerTick.setVisibility(View.INVISIBLE);
                    fourPlayerTick.setVisibility(View.INVISIBLE);
                    fivePlayerTick.setVisibility(View.INVISIBLE);
                    sixPlayerTick.setVisibility(View.VISIBLE);
                    if (getActivity() != null && ((MainActivity) getActivity()).gameMode == 0 && opponentType == Player.PlayerType.NORMAL) {
                        botPlayerParent.setVisibility(View.VISIBLE);
                    }
                    redBotParent.setVisibility(View.VISIBLE);
                    blueBotParent.setVisibility(View.VISIBLE);
                    greenBotParent.setVisibility(View.VISIBLE);
                    yellowBotParent.setVisibility(View.VISIBLE);
                    orangeBotParent.setVisibility(View.VISIBLE);
                    purpleBotParent.setVisibility(View.VISIBLE);
                    orangeParent.setVisibility(View.VISIBLE);
                    purpleParent.setVisibility(View.VISIBLE);
                    fourPlayerColorParent.setVisibility(View.VISIBLE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    setPlayerCount(6);
                }
                break;
            default:
                // Also reached for 0, 1 and any other count. It sets two seats, where no bot can
                // be chosen, so the bot panel is hidden.
                if (playerCount != 2) {
                    colorQueue.clear();
                    fourPlayerColorParent.setVisibility(View.VISIBLE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    botPlayerParent.setVisibility(View.GONE);
                    if (pendingColor == Player.PlayerColor.PURPLE || pendingColor == Player.PlayerColor.ORANGE) {
                        if (redSelector != null) redSelector.callOnClick();
                    }
                    twoPlayerTick.setVisibility(View.VISIBLE);
                    threePlayerTick.setVisibility(View.INVISIBLE);
                    fourPlayerTick.setVisibility(View.INVISIBLE);
                    fivePlayerTick.setVisibility(View.INVISIBLE);
                    sixPlayerTick.setVisibility(View.INVISIBLE);
                    orangeParent.setVisibility(View.GONE);
                    purpleParent.setVisibility(View.GONE);
                    fivePlayerColorParent.setVisibility(View.GONE);
                    setPlayerCount(2);
                }
                break;
        }
    }

    /**
     * Shows how many bot seats remain: the limit for the count minus the colours already queued.
     * Example: four seats allow 2, so with one colour queued the text shows 1. The limits match
     * hasOpenSlots, and getResources needs the fragment attached.
     */
    public final void updateBotDescription() {
        if (colorQueue != null) {
            // number of opponents that may be turned into bots
            int count;
            switch (playerCount) {
                case 3:
                    count = 1;
                    break;
                case 4:
                    count = 2;
                    break;
                case 5:
                    count = 3;
                    break;
                case 6:
                    count = 4;
                    break;
                default:
                    count = 0;
                    break;
            }

            TextView textView = botDescription;
            Resources resources = getResources();

            // getString formats bot_desc with the remaining count.
            textView.setText(resources.getString(R.string.bot_desc, count - colorQueue.size()));
        }
    }

    /**
     * Makes playerColor seat 1 and derives the other seats for the current playerCount, then
     * resets all bot picks and the bot token row. With a null colour only selectedColor and the
     * queue change. Two to four seats walk the four-colour ring of colorForIndex and nextIndex
     * from the colour's ordinal, while five and six seats use their own cycles.
     */
    public final void assignColors(Player.PlayerColor playerColor) {
        selectedColor = playerColor;

        if (playerColor != null) {
            // Two steps around the four-colour ring. Example: ordinal 0 gives nextIndex 1, then
            // nextIndex 2, and colorForIndex(2) is YELLOW; ordinal 3 wraps to 0, then 1, which is
            // GREEN.
            if (playerCount == 2) {
                // the opponent sits opposite the player
                secondColor = colorForIndex(nextIndex(nextIndex(playerColor.ordinal())));
            } else if (playerCount == 3) {
                // Each later seat steps on from the previous seat colour's ordinal, so ordinals
                // are read as colorForIndex positions and wrap from 3 back to 0.
                secondColor = colorForIndex(nextIndex(playerColor.ordinal()));
                thirdColor = colorForIndex(nextIndex(secondColor.ordinal()));
            } else if (playerCount == 4) {
                secondColor = colorForIndex(nextIndex(playerColor.ordinal()));
                thirdColor = colorForIndex(nextIndex(secondColor.ordinal()));
                fourthColor = colorForIndex(nextIndex(thirdColor.ordinal()));
            } else if (playerCount == 5) {
                // Five seats follow nextColorFivePlayer. Example from RED: GREEN, YELLOW, ORANGE,
                // BLUE.
                secondColor = nextColorFivePlayer(playerColor);
                thirdColor = nextColorFivePlayer(secondColor);
                fourthColor = nextColorFivePlayer(thirdColor);
                fifthColor = nextColorFivePlayer(fourthColor);
            } else if (playerCount == 6) {
                // Six seats follow nextColorSixPlayer. Example from BLUE: PURPLE, RED, GREEN,
                // YELLOW, ORANGE.
                secondColor = nextColorSixPlayer(playerColor);
                thirdColor = nextColorSixPlayer(secondColor);
                fourthColor = nextColorSixPlayer(thirdColor);
                fifthColor = nextColorSixPlayer(fourthColor);
                sixthColor = nextColorSixPlayer(fifthColor);
            }
        }

        // Every colour assignment discards the bot picks, because the seat colours have just been
        // recomputed.
        colorQueue.clear();
        if (playerColor != null) {
            // In the bot row, the player's own colour shows its full token and every other slot
            // shows a placeholder, and all six bot ticks lose their background to match the now
            // empty queue.
            switch (playerColor) {
                case RED:
                    redBotToken.setBackgroundResource(R.drawable.token_red);
                    greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                    yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                    blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                    orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                    purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                    // setBackgroundResource(0) removes the background, which hides the tick.
                    redBotTick.setBackgroundResource(0);
                    greenBotTick.setBackgroundResource(0);
                    yellowBotTick.setBackgroundResource(0);
                    orangeBotTick.setBackgroundResource(0);
                    blueBotTick.setBackgroundResource(0);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                case GREEN:
                    blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                    redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                    greenBotToken.setBackgroundResource(R.drawable.token_green);
                    orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                    purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                    yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                    redBotTick.setBackgroundResource(0);
                    greenBotTick.setBackgroundResource(0);
                    yellowBotTick.setBackgroundResource(0);
                    orangeBotTick.setBackgroundResource(0);
                    blueBotTick.setBackgroundResource(0);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                case YELLOW:
                    blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                    redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                    greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                    orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                    purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                    yellowBotToken.setBackgroundResource(R.drawable.token_yellow);
                    redBotTick.setBackgroundResource(0);
                    greenBotTick.setBackgroundResource(0);
                    yellowBotTick.setBackgroundResource(0);
                    orangeBotTick.setBackgroundResource(0);
                    blueBotTick.setBackgroundResource(0);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                case BLUE:
                    blueBotToken.setBackgroundResource(R.drawable.token_blue);
                    redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                    greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                    orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                    purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                    yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                    redBotTick.setBackgroundResource(0);
                    greenBotTick.setBackgroundResource(0);
                    yellowBotTick.setBackgroundResource(0);
                    orangeBotTick.setBackgroundResource(0);
                    blueBotTick.setBackgroundResource(0);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                case ORANGE:
                    blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                    redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                    greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                    orangeBotToken.setBackgroundResource(R.drawable.orange_token_100);
                    purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                    yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                    redBotTick.setBackgroundResource(0);
                    greenBotTick.setBackgroundResource(0);
                    yellowBotTick.setBackgroundResource(0);
                    orangeBotTick.setBackgroundResource(0);
                    blueBotTick.setBackgroundResource(0);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                case PURPLE:
                    blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                    redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                    greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                    orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                    purpleBotToken.setBackgroundResource(R.drawable.token_purple);
                    yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                    redBotTick.setBackgroundResource(0);
                    greenBotTick.setBackgroundResource(0);
                    yellowBotTick.setBackgroundResource(0);
                    orangeBotTick.setBackgroundResource(0);
                    blueBotTick.setBackgroundResource(0);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True while fewer colours are queued than the count allows: 1 for three seats, 2 for four, 3
     * for five, 4 for six, and always false for two seats. Example: five seats with 3 queued gives
     * false.
     */
    public final boolean hasOpenSlots() {
        if (playerCount == 3 && colorQueue.size() < 1) return true;

        if (playerCount == 4 && colorQueue.size() < 2) return true;

        if (playerCount == 5 && colorQueue.size() < 3) return true;

        return playerCount == 6 && colorQueue.size() < 4;
    }

    /**
     * Offers the rewarded ad of the given type. When getContext() is null nothing happens and rewardAdShown
     * stays false, so startGame will offer again. Otherwise rewardAdShown is set before the dialog
     * appears, so the ad is offered once, and W() keeps the flag across recreation.
     */
    public final void showAdDialog(String type) {
        if (getContext() == null) return;

        // Stored for adListener, which reads it to decide what a reward grants.
        adType = type;
        rewardAdShown = true;

        // The callback reaches the screen through AdResultHandler and captures type, so it acts on
        // the type this dialog was opened with even if adType changes later.
        RewardedInterstitialDialog dialog = new RewardedInterstitialDialog(getContext(), new AdResultHandler(this) {
            @Override
            public void onAdResult(boolean adLoaded) {
                // The dialog is closed and forgotten before anything else, so a later
                // onDestroyView has nothing left to dismiss.
                if (adDialog != null) {
                    if (adDialog.isShowing())
                        adDialog.dismiss();
                    adDialog = null;
                }
                // false means no ad follows, so the game starts at once; rewardAdShown is already
                // set, so startGame will not offer another ad.
                if (!adLoaded && getActivity() != null) {
                    startGame(pendingGameMode);
                } else if (adLoaded && getActivity() != null) {
                    // Power-up path: shows the loaded power-up ad from AdHandler's current
                    // activity, telling its rewardCallback first. No game is started here; a
                    // reward sets assetUnlocked, and onResume starts the game.
                    if (type.equals("powerup")) {
                        AdHandler adHandler = AdHandler.getInstance((MainActivity) getActivity());
                        boolean shown = true;
                        Activity activity = adHandler.getActivity();
                        if (activity != null) {
                            RewardedAdHandler powerUpAd = adHandler.powerUpAd;
                            if (powerUpAd != null && powerUpAd.isLoaded()) {
                                adHandler.log("PowerUp Reward Interstitial Video Started");
                                RewardListener listener = adHandler.rewardCallback;
                                if (listener != null) {
                                    listener.onAdStarted();
                                }
                                adHandler.powerUpAd.show(activity);
                            } else {
                                // No ad is ready: a missing handler is created through
                                // loadPowerUpAd, an existing one reloads on the current activity,
                                // and the failure is only logged.
                                if (adHandler.powerUpAd == null) {
                                    adHandler.loadPowerUpAd();
                                } else {
                                    Activity current = adHandler.getActivity();
                                    if (current != null) {
                                        adHandler.powerUpAd.load(current);
                                    }
                                }
                                shown = false;
                            }
                        } else {
                            shown = false;
                        }
                        if (!shown) {
                            Log.d("RewardedInterstitial", "Not able to show ads");
                        }
                    } else if (type.equals("asset")) {
                        AdHandler adHandler = AdHandler.getInstance((MainActivity) getActivity());
                        boolean shown = true;
                        Activity activity = adHandler.getActivity();
                        if (activity != null) {
                            RewardedAdHandler assetAd = adHandler.assetRewardAd;
                            if (assetAd != null && assetAd.isLoaded()) {
                                adHandler.log("Asset Reward Interstitial Video Started");
                                RewardListener listener = adHandler.rewardCallback;
                                if (listener != null) {
                                    listener.onAdStarted();
                                }
                                adHandler.assetRewardAd.show(activity);
                            } else {
                                if (adHandler.assetRewardAd == null) {
                                    adHandler.loadAssetRewardAd();
                                } else {
                                    Activity current = adHandler.getActivity();
                                    if (current != null) {
                                        adHandler.assetRewardAd.load(current);
                                    }
                                }
                                shown = false;
                            }
                        } else {
                            shown = false;
                        }
                        if (!shown) {
                            Log.d("RewardedInterstitial", "Not able to show ads");
                        }
                    }
                }
            }
        });

        adDialog = dialog;
        dialog.rewardType = type;
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_color_selector_new2, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismisses any open ad dialog so its window does not outlive the view. The reward
        // callback is cleared only if it is still this fragment's listener, so a listener
        // registered later by another screen stays in place.
        super.onDestroyView();
        if (adDialog != null) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            adDialog = null;
        }
        if (getActivity() instanceof MainActivity) {
            AdHandler adHandler = AdHandler.getInstance((MainActivity) getActivity());
            if (adHandler.rewardCallback == adListener) adHandler.rewardCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, for example after a full-screen ad closes; if a
        // reward was granted meanwhile, the game starts with pendingGameMode.
        if (assetUnlocked) startGame(pendingGameMode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the count, the colour ordinal when a colour is chosen, and whether an ad was
        // offered. onViewCreated restores them, falling back to 2, RED and the current flag.
        outState.putInt("playerCount", playerCount);

        if (selectedColor != null)
            outState.putInt("playerColor", selectedColor.ordinal());

        outState.putBoolean("videAdPopAlredyShown", rewardAdShown);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // opponentType comes from the JSON "data" argument; if that JSON can't be read, the error
        // is logged and opponentType keeps its previous value.
        String str = getArguments().getString("data");
        try {
            opponentType = Player.getPlayerTypeViaOrdinal(new JSONObject(str).getInt("opponentType"));
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        // All views are looked up before any layout call, because showPlayerCountLayout and the
        // selector taps below touch them.
        fourPlayerColorParent = view.findViewById(R.id.color_selector_4player_parent);
        fivePlayerColorParent = view.findViewById(R.id.color_selector_5player_parent);

        greenTick = view.findViewById(R.id.green_tick);
        redTick = view.findViewById(R.id.red_tick);
        yellowTick = view.findViewById(R.id.yellow_tick);
        blueTick = view.findViewById(R.id.blue_tick);
        orangeTick = view.findViewById(R.id.orange_tick);
        purpleTick = view.findViewById(R.id.purple_tick);

        greenTickSecond = view.findViewById(R.id.green_tick_1);
        redTickSecond = view.findViewById(R.id.red_tick_1);
        yellowTickSecond = view.findViewById(R.id.yellow_tick_1);
        blueTickSecond = view.findViewById(R.id.blue_tick_1);
        orangeTickSecond = view.findViewById(R.id.orange_tick_1);

        // Each count button gets the shared clickListener; the token, selector and play views
        // below get the same instance.
        oneButton = view.findViewById(R.id.count1);
        oneButton.setOnClickListener(clickListener);
        twoButton = view.findViewById(R.id.count2);
        twoButton.setOnClickListener(clickListener);
        threeButton = view.findViewById(R.id.count3);
        threeButton.setOnClickListener(clickListener);
        fourButton = view.findViewById(R.id.count4);
        fourButton.setOnClickListener(clickListener);
        fiveButton = view.findViewById(R.id.count5);
        fiveButton.setOnClickListener(clickListener);

        botDescription = view.findViewById(R.id.bot_description);
        botPlayerParent = view.findViewById(R.id.bot_player_parent);

        redBotToken = view.findViewById(R.id.redBotToken);
        greenBotToken = view.findViewById(R.id.greenBotToken);
        yellowBotToken = view.findViewById(R.id.yellowBotToken);
        blueBotToken = view.findViewById(R.id.blueBotToken);
        orangeBotToken = view.findViewById(R.id.orangeBotToken);
        purpleBotToken = view.findViewById(R.id.purpleBotToken);

        redBotParent = view.findViewById(R.id.redBot_parent);
        greenBotParent = view.findViewById(R.id.greenBot_parent);
        yellowBotParent = view.findViewById(R.id.yellowBot_parent);
        orangeBotParent = view.findViewById(R.id.orangeBot_parent);
        blueBotParent = view.findViewById(R.id.blueBot_parent);
        purpleBotParent = view.findViewById(R.id.purpleBot_parent);

        redBotTick = view.findViewById(R.id.redBot_tick);
        greenBotTick = view.findViewById(R.id.greenBot_tick);
        yellowBotTick = view.findViewById(R.id.yellowBot_tick);
        orangeBotTick = view.findViewById(R.id.orangeBot_tick);
        blueBotTick = view.findViewById(R.id.blueBot_tick);
        purpleBotTick = view.findViewById(R.id.purpleBot_tick);

        redBotToken.setOnClickListener(clickListener);
        yellowBotToken.setOnClickListener(clickListener);
        blueBotToken.setOnClickListener(clickListener);
        greenBotToken.setOnClickListener(clickListener);
        orangeBotToken.setOnClickListener(clickListener);
        purpleBotToken.setOnClickListener(clickListener);

        twoPlayerTick = view.findViewById(R.id.ivTwoPlayerTick);
        threePlayerTick = view.findViewById(R.id.ivThreePlayerTick);
        fourPlayerTick = view.findViewById(R.id.ivFourPlayerTick);
        fivePlayerTick = view.findViewById(R.id.ivFivePlayerTick);
        sixPlayerTick = view.findViewById(R.id.ivSixPlayerTick);

        orangeParent = view.findViewById(R.id.orange_parent);
        purpleParent = view.findViewById(R.id.purple_parent);

        // A new empty queue for each view; showPlayerCountLayout and assignColors below need it
        // non-null.
        colorQueue = new LinkedList<>();

        // In ludo (gameMode 0), fourButton and fiveButton are shown, and the five- and six-seat
        // ticks start hidden.
        if (((MainActivity) getActivity()).gameMode == 0) {
            fourButton.setVisibility(View.VISIBLE);
            fiveButton.setVisibility(View.VISIBLE);
            fivePlayerTick.setVisibility(View.INVISIBLE);
            sixPlayerTick.setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.play_colorSelector).setOnClickListener(clickListener);

        redSelector = view.findViewById(R.id.redSelectorView_p1);
        greenSelector = view.findViewById(R.id.greenSelectorView_p1);
        yellowSelector = view.findViewById(R.id.yellowSelectorView_p1);
        blueSelector = view.findViewById(R.id.blueSelectorView_p1);
        orangeSelector = view.findViewById(R.id.orangeSelectorView_p1);
        purpleSelector = view.findViewById(R.id.purpleSelectorView_p1);

        redSelectorSecond = view.findViewById(R.id.redSelectorView_p1_1);
        greenSelectorSecond = view.findViewById(R.id.greenSelectorView_p1_1);
        yellowSelectorSecond = view.findViewById(R.id.yellowSelectorView_p1_1);
        blueSelectorSecond = view.findViewById(R.id.blueSelectorView_p1_1);
        orangeSelectorSecond = view.findViewById(R.id.orangeSelectorView_p1_1);

        redSelector.setOnClickListener(clickListener);
        greenSelector.setOnClickListener(clickListener);
        yellowSelector.setOnClickListener(clickListener);
        blueSelector.setOnClickListener(clickListener);
        orangeSelector.setOnClickListener(clickListener);
        purpleSelector.setOnClickListener(clickListener);
        redSelectorSecond.setOnClickListener(clickListener);
        greenSelectorSecond.setOnClickListener(clickListener);
        yellowSelectorSecond.setOnClickListener(clickListener);
        blueSelectorSecond.setOnClickListener(clickListener);
        orangeSelectorSecond.setOnClickListener(clickListener);

        // playerCount is still 0 on a fresh view, so this lays out the two-player screen. A
        // recreated view lays out the stored count again.
        int storedCount = playerCount;
        playerCount = 0;
        showPlayerCountLayout(storedCount);

        colorSelectorParent = view.findViewById(R.id.color_selector_parent);
        noPlayerParent = view.findViewById(R.id.no_player_parent);
        nextText = view.findViewById(R.id.next_txt);

        getString(R.string.player);
        // Each extra seat gets the robo string as its name; these are the names the builders save
        // in a game with friends.
        secondPlayerName = getString(R.string.robo);
        thirdPlayerName = getString(R.string.robo);
        fourthPlayerName = getString(R.string.robo);
        getString(R.string.robo);
        getString(R.string.robo);

        // A fresh view starts on red by simulating a tap on the red selector.
        if (savedInstanceState == null) {
            if (redSelector != null) redSelector.callOnClick();
        } else {
            // On restore, the saved count is laid out first and then a tap on the saved colour's
            // selector is replayed, with red for any other ordinal. The colour tap comes after the
            // layout, so the layout's own switch to red cannot override the saved colour.
            int count = savedInstanceState.getInt("playerCount", 2);
            int color = savedInstanceState.getInt("playerColor", Player.PlayerColor.RED.ordinal());
            // Restoring the flag stops a recreated screen from offering a second ad.
            rewardAdShown = savedInstanceState.getBoolean("videAdPopAlredyShown", rewardAdShown);

            showPlayerCountLayout(count);

            if (color == Player.PlayerColor.GREEN.ordinal()) {
                if (greenSelector != null) greenSelector.callOnClick();
            } else if (color == Player.PlayerColor.BLUE.ordinal()) {
                if (blueSelector != null) blueSelector.callOnClick();
            } else if (color == Player.PlayerColor.YELLOW.ordinal()) {
                if (yellowSelector != null) yellowSelector.callOnClick();
            } else if (color == Player.PlayerColor.ORANGE.ordinal()) {
                if (orangeSelector != null) orangeSelector.callOnClick();
            } else if (color == Player.PlayerColor.PURPLE.ordinal()) {
                if (purpleSelector != null) purpleSelector.callOnClick();
            } else {
                if (redSelector != null) redSelector.callOnClick();
            }
        }

        // Back is the only control with its own listener.
        view.findViewById(R.id.btn_back).setOnClickListener(new ScreenClickListener(this, 0));

        // The pool is refilled here, which undoes removals made by builds on an earlier view.
        availableNumbers = new ArrayList<>();
        availableNumbers.add("1");
        availableNumbers.add("2");
        availableNumbers.add("3");
        availableNumbers.add("4");
        availableNumbers.add("5");
        availableNumbers.add("6");
        availableNumbers.add("7");
        availableNumbers.add("8");
        availableNumbers.add("9");
        availableNumbers.add("10");
        availableNumbers.add("11");
        availableNumbers.add("12");
        availableNumbers.add("13");
        availableNumbers.add("14");
        availableNumbers.add("15");
        availableNumbers.add("16");
        availableNumbers.add("17");
        availableNumbers.add("18");
        availableNumbers.add("19");
        availableNumbers.add("20");
        availableNumbers.add("21");
        availableNumbers.add("22");
        availableNumbers.add("23");
        availableNumbers.add("24");
        availableNumbers.add("25");
        availableNumbers.add("26");

        int index = 0;
        if (getActivity() != null) {
            index = ((MainActivity) getActivity()).gameMode;
        }
        // gameType 1 is snakes and ladders. Any other value, and a null getActivity(), are treated as ludo.
        isSnakesLadders = index == 1;
        // set logic according to game mode
        if (isSnakesLadders) {
            // Snakes and ladders restyles the three count buttons and both panels, and relabels
            // the next text with playText.
            oneButton.setBackground(getResources().getDrawable(R.drawable.snakesladders_player_count_box));
            twoButton.setBackground(getResources().getDrawable(R.drawable.snakesladders_player_count_box));
            threeButton.setBackground(getResources().getDrawable(R.drawable.snakesladders_player_count_box));
            colorSelectorParent.setBackground(getResources().getDrawable(R.drawable.snnakesladders_select_players_popup_bg));
            noPlayerParent.setBackground(getResources().getDrawable(R.drawable.snnakesladders_select_players_popup_bg));
            nextText.setText(getResources().getString(R.string.playText));
        }

        // pickAdType reads this copy, so the ad rule follows the same mode as isSnakesLadders.
        gameMode = index;
        // Shows the starting bot count now that the count and the queue are set.
        updateBotDescription();
        if (getActivity() instanceof MainActivity) {
            // Makes adListener the reward receiver; onDestroyView undoes this only if it is still
            // in place.
            AdHandler.getInstance((MainActivity) getActivity()).rewardCallback = adListener;
        }
    }

    /**
     * Bot slots for the four classic colours only; orange and purple are hidden.
     */
    public final void showFourBotParents() {
        redBotParent.setVisibility(View.VISIBLE);
        blueBotParent.setVisibility(View.VISIBLE);
        greenBotParent.setVisibility(View.VISIBLE);
        yellowBotParent.setVisibility(View.VISIBLE);
        orangeBotParent.setVisibility(View.GONE);
        purpleBotParent.setVisibility(View.GONE);
    }

    /**
     * Commits a count: adopts pendingColor as seat 1 and derives every seat again through
     * assignColors, which also empties the bot queue. Each branch of showPlayerCountLayout calls
     * this last.
     */
    public final void setPlayerCount(int count) {
        playerCount = count;
        selectedColor = pendingColor;
        assignColors(selectedColor);
    }

    /**
     * Removes the oldest queued bot colour (poll takes the head) and resets its slot to the
     * placeholder with no tick. Does nothing on an empty queue. Example: after queuing GREEN and
     * then BLUE, one call frees GREEN.
     */
    public final void clearTopToken() {
        if (!colorQueue.isEmpty()) {
            Player.PlayerColor removedColor = colorQueue.poll();
            switch (removedColor) {
                case RED:
                    redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                    redBotTick.setBackgroundResource(0);
                    break;
                case GREEN:
                    greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                    greenBotTick.setBackgroundResource(0);
                    break;
                case YELLOW:
                    yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                    yellowBotTick.setBackgroundResource(0);
                    break;
                case BLUE:
                    blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                    blueBotTick.setBackgroundResource(0);
                    break;
                case ORANGE:
                    orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                    orangeBotTick.setBackgroundResource(0);
                    break;
                case PURPLE:
                    purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                    purpleBotTick.setBackgroundResource(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Seat 1 is the local NORMAL player and seat 2 plays as opponentType; the result is an empty
     * array if either colour or opponentType is null. The bot queue is not read for two seats.
     */
    public final Player[] buildTwoPlayers() {
        // One token each in snakes and ladders and four in ludo; every builder uses the same rule.
        int tokenCount = isSnakesLadders ? 1 : 4;

        ArrayList<Player> playerList = new ArrayList<>();

        if (selectedColor != null && secondColor != null && opponentType != null) {
            // Seat 1 is built first, so takeUserName removes the user's value before
            // takeRandomName draws.
            Player p1 = Player.generateNewPlayer(
                    tokenCount,
                    Player.PlayerType.NORMAL,
                    selectedColor,
                    getString(R.string.player),
                    takeUserName()
            );

            // An AI seat gets a fixed avatar string; a human seat draws from availableNumbers.
            Player p2 = Player.generateNewPlayer(
                    tokenCount,
                    opponentType,
                    secondColor,
                    getOpponentName(),
                    opponentType.equals(Player.PlayerType.AI) ? "robo_avtar1" : takeRandomName()
            );

            // Against friends, the second name is saved through setP2Name.
            if (opponentType.equals(Player.PlayerType.NORMAL))
                PrefsManager.getInstance().setP2Name(getContext(), secondPlayerName);

            playerList.add(p1);
            playerList.add(p2);
        }

        return playerList.toArray(new Player[playerList.size()]);
    }

    /**
     * Builds three seats. In ludo against friends, one seat may become a bot depending on the head
     * of colorQueue; otherwise both other seats take opponentType. This can change the thirdColor
     * field.
     */
    public final Player[] buildThreePlayers() {
        // Reads the mode directly from MainActivity rather than the gameMode field, using 0 when
        // there is no activity.
        int gameType = getActivity() != null ? ((MainActivity) getActivity()).gameMode : 0;
        int tokenCount = isSnakesLadders ? 1 : 4;

        ArrayList<Player> playerList = new ArrayList<>();

        Player.PlayerType typeP2 = opponentType;
        Player.PlayerType typeP3;

        // In a ludo game with friends the bot queue decides which seat is played by a bot
        if (gameType == 0 && typeP2 == Player.PlayerType.NORMAL) {
            // Only the head of the queue is compared. If it is the second colour, seat 2 becomes
            // AI and seat 3 keeps the NORMAL type; if it is the third colour, only seat 3 becomes
            // AI.
            if (colorQueue.peek() == secondColor) {
                typeP3 = typeP2;
                typeP2 = Player.PlayerType.AI;
            } else if (colorQueue.peek() == thirdColor) {
                typeP3 = Player.PlayerType.AI;
            } else {
                // Otherwise, including an empty queue where peek returns null, seat 3 moves to a
                // colour fixed by the player's own: RED to BLUE, GREEN to RED, YELLOW to GREEN,
                // BLUE to YELLOW, and anything else or none to BLUE. It is AI only if that colour
                // is queued, and the field keeps the new colour.
                Player.PlayerColor nextColor;
                if (selectedColor != null) {
                    switch (selectedColor) {
                        case RED:
                            nextColor = Player.PlayerColor.BLUE;
                            break;
                        case GREEN:
                            nextColor = Player.PlayerColor.RED;
                            break;
                        case YELLOW:
                            nextColor = Player.PlayerColor.GREEN;
                            break;
                        case BLUE:
                            nextColor = Player.PlayerColor.YELLOW;
                            break;
                        default:
                            nextColor = Player.PlayerColor.BLUE;
                            break;
                    }
                } else {
                    nextColor = Player.PlayerColor.BLUE;
                }
                thirdColor = nextColor;
                typeP3 = isAiColor(nextColor) ? Player.PlayerType.AI : opponentType;
            }
        } else {
            typeP3 = typeP2;
        }

        // An empty array results if any colour or opponentType is null.
        if (selectedColor != null && secondColor != null
                && thirdColor != null && opponentType != null) {

            Player p1 = Player.generateNewPlayer(
                    tokenCount,
                    Player.PlayerType.NORMAL,
                    selectedColor,
                    getString(R.string.player),
                    takeUserName()
            );

            Player p2 = Player.generateNewPlayer(
                    tokenCount,
                    typeP2,
                    secondColor,
                    getOpponentName(),
                    typeP2.equals(Player.PlayerType.AI) ? "robo_avtar1" : takeRandomName()
            );

            Player p3 = Player.generateNewPlayer(
                    tokenCount,
                    typeP3,
                    thirdColor,
                    getOpponentName(),
                    typeP3.equals(Player.PlayerType.AI) ? "robo_avtar2" : takeRandomName()
            );

            // Save names if PvP
            if (opponentType.equals(Player.PlayerType.NORMAL)) {
                // p2 goes through setP2Name, while p3 is written straight into the store's values
                // map under the p3_name resource string. Both are saved whenever opponentType is
                // NORMAL, even if a seat became a bot.
                PrefsManager.getInstance().setP2Name(getContext(), secondPlayerName);
                Context context = getContext();
                InMemoryPreferences store = PrefsManager.getInstance().store;
                store.values.put(context.getString(R.string.p3_name), thirdPlayerName);
            }

            playerList.add(p1);
            playerList.add(p2);
            playerList.add(p3);
        }

        return playerList.toArray(new Player[playerList.size()]);
    }

    /**
     * Each of seats 2 to 4 is AI when ludo is running and its colour is queued, and opponentType
     * otherwise. Example against friends: seats GREEN, YELLOW, BLUE with only YELLOW queued give
     * NORMAL, AI, NORMAL.
     */
    public final Player[] buildFourPlayers() {
        int gameType = getActivity() != null ? ((MainActivity) getActivity()).gameMode : 0;
        int tokenCount = isSnakesLadders ? 1 : 4;

        ArrayList<Player> pl = new ArrayList<>();

        // Seats whose colour is in the bot queue are played by a bot
        Player.PlayerType second = (gameType == 0 && isAiColor(secondColor)) ? Player.PlayerType.AI : opponentType;
        Player.PlayerType third = (gameType == 0 && isAiColor(thirdColor)) ? Player.PlayerType.AI : opponentType;
        Player.PlayerType fourth = (gameType == 0 && isAiColor(fourthColor)) ? Player.PlayerType.AI : opponentType;

        if (selectedColor != null && secondColor != null
                && thirdColor != null && fourthColor != null && opponentType != null) {

            Player p1 = Player.generateNewPlayer(tokenCount, Player.PlayerType.NORMAL, selectedColor, getString(R.string.player), takeUserName());
            Player p2 = Player.generateNewPlayer(
                    tokenCount,
                    second,
                    secondColor,
                    getOpponentName(),
                    second.equals(Player.PlayerType.AI) ? "robo_avtar1" : takeRandomName()
            );

            Player p3 = Player.generateNewPlayer(
                    tokenCount,
                    third,
                    thirdColor,
                    getOpponentName(),
                    third.equals(Player.PlayerType.AI) ? "robo_avtar2" : takeRandomName()
            );

            Player p4 = Player.generateNewPlayer(
                    tokenCount,
                    fourth,
                    fourthColor,
                    getOpponentName(),
                    fourth.equals(Player.PlayerType.AI) ? "robo_avtar3" : takeRandomName()
            );

            // Against friends all three names are saved, p3 and p4 straight into the store's map.
            if (opponentType.equals(Player.PlayerType.NORMAL)) {
                PrefsManager.getInstance().setP2Name(getContext(), secondPlayerName);
                Context context = getContext();
                InMemoryPreferences store = PrefsManager.getInstance().store;
                store.values.put(context.getString(R.string.p3_name), thirdPlayerName);
                Context context1 = getContext();
                InMemoryPreferences store1 = PrefsManager.getInstance().store;
                store1.values.put(context1.getString(R.string.p4_name), fourthPlayerName);
            }

            pl.add(p1);
            pl.add(p2);
            pl.add(p3);
            pl.add(p4);
        }

        return pl.toArray(new Player[pl.size()]);
    }

    /**
     * Five seats; each one after the first is AI when its colour is queued, and opponentType
     * otherwise. There is no mode check here, and the last argument is null for every seat, so
     * availableNumbers is not touched and no names are saved.
     */
    public final Player[] buildFivePlayers() {
        int tokenCount = isSnakesLadders ? 1 : 4;
        ArrayList<Player> pl = new ArrayList<>();

        if (selectedColor != null && secondColor != null && thirdColor != null && fourthColor != null && fifthColor != null && opponentType != null) {
            Player p1 = Player.generateNewPlayer(tokenCount, Player.PlayerType.NORMAL, selectedColor, getString(R.string.player), null);
            // isAiColor is checked for each seat, and the null check above means no null colour
            // reaches it.
            Player p2 = Player.generateNewPlayer(tokenCount, isAiColor(secondColor) ? Player.PlayerType.AI : opponentType, secondColor, getOpponentName(), null);
            Player p3 = Player.generateNewPlayer(tokenCount, isAiColor(thirdColor) ? Player.PlayerType.AI : opponentType, thirdColor, getOpponentName(), null);
            Player p4 = Player.generateNewPlayer(tokenCount, isAiColor(fourthColor) ? Player.PlayerType.AI : opponentType, fourthColor, getOpponentName(), null);
            Player p5 = Player.generateNewPlayer(tokenCount, isAiColor(fifthColor) ? Player.PlayerType.AI : opponentType, fifthColor, getOpponentName(), null);
            pl.add(p1);
            pl.add(p2);
            pl.add(p3);
            pl.add(p4);
            pl.add(p5);
        }

        return pl.toArray(new Player[pl.size()]);
    }

    /**
     * Same as the five-seat builder with a sixth seat; the result is an empty array if any of the
     * six colours or opponentType is null.
     */
    public final Player[] buildSixPlayers() {
        int tokenCount = isSnakesLadders ? 1 : 4;
        ArrayList<Player> pl = new ArrayList<>();

        if (selectedColor != null && secondColor != null && thirdColor != null
                && fourthColor != null && fifthColor != null && sixthColor != null
                && opponentType != null) {

            Player p1 = Player.generateNewPlayer(tokenCount, Player.PlayerType.NORMAL, selectedColor, getString(R.string.player), null);
            Player p2 = Player.generateNewPlayer(tokenCount, isAiColor(secondColor) ? Player.PlayerType.AI : opponentType, secondColor, getOpponentName(), null);
            Player p3 = Player.generateNewPlayer(tokenCount, isAiColor(thirdColor) ? Player.PlayerType.AI : opponentType, thirdColor, getOpponentName(), null);
            Player p4 = Player.generateNewPlayer(tokenCount, isAiColor(fourthColor) ? Player.PlayerType.AI : opponentType, fourthColor, getOpponentName(), null);
            Player p5 = Player.generateNewPlayer(tokenCount, isAiColor(fifthColor) ? Player.PlayerType.AI : opponentType, fifthColor, getOpponentName(), null);
            Player p6 = Player.generateNewPlayer(tokenCount, isAiColor(sixthColor) ? Player.PlayerType.AI : opponentType, sixthColor, getOpponentName(), null);

            pl.add(p1);
            pl.add(p2);
            pl.add(p3);
            pl.add(p4);
            pl.add(p5);
            pl.add(p6);
        }

        return pl.toArray(new Player[pl.size()]);
    }

    // Board order of the four classic colours
    public final Player.PlayerColor colorForIndex(int i) {
        // Index 0 and any index outside 1 to 3 give RED.
        switch (i) {
            case 1:
                return Player.PlayerColor.GREEN;
            case 2:
                return Player.PlayerColor.YELLOW;
            case 3:
                return Player.PlayerColor.BLUE;
            default:
                return Player.PlayerColor.RED;
        }
    }

    /**
     * Next position on the ring 0 to 3: 1 gives 2 and 3 wraps to 0, as does any larger value; a
     * negative value just has 1 added.
     */
    public final int nextIndex(int i) {
        i++;
        return (i <= 3) ? i : 0;
    }
}
