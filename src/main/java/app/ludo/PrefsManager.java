/*
 * Holds the game's settings, saved-game data, ad configuration and the user's profile and stats in
 * one key-value store that lasts for the whole process. The store is backed by a single Base64
 * string in a private SharedPreferences file. The constructor decodes that string into a map and
 * hands it to InMemoryPreferences once per process, and getInstance then parses the user and stats
 * JSON kept in the store. Getters return typed values with built-in defaults, while setters change
 * only the in-memory map, so nothing survives a restart until save() serializes the whole map
 * again. The chip values read or written here go straight to SharedPreferences instead.
 */
package app.ludo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.model.User;
import com.jaldarix.ludooffline.model.UserStats;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class PrefsManager {

    /**
     * Created lazily by getInstance and cleared by reset(). The next getInstance call builds a new
     * manager around the same store.
     */
    public static PrefsManager instance;
    public final SharedPreferences prefs;
    /**
     * Parsed from the store's "userStats" JSON in getInstance and replaced by setUserStats, which
     * also writes the JSON back into the store.
     */
    public UserStats userStats;
    /**
     * Cached copy of the "user_data" JSON. setUser keeps this field and the store entry in step.
     */
    public User user;
    /**
     * Shared by every PrefsManager built in this process, because the constructor reuses
     * InMemoryPreferences.instance once it exists.
     */
    public final InMemoryPreferences store;

    public PrefsManager() {
        // The file name comes from a string resource, so LudoApp.appContext must be set before the
        // first PrefsManager is built.
        prefs = LudoApp.appContext.getSharedPreferences(LudoApp.appContext.getString(R.string.preference_file), Context.MODE_PRIVATE);
        // Starts empty, so a first launch, a missing blob or a decode failure all leave the store
        // with no keys, and every getter then returns its default.
        HashMap<String,Object> hashMap = new HashMap<>();
        try {
            long start = System.currentTimeMillis();

            // all values are stored as one serialized HashMap, Base64 encoded
            String hashMapAsBase64String = prefs.getString("ludo.data", null);
            if(hashMapAsBase64String!=null) {
                final Gson gson = new Gson();
                byte[] bytes = Base64.decode(hashMapAsBase64String, Base64.DEFAULT);
                ByteArrayInputStream byteArrayInputStream =  new ByteArrayInputStream(bytes);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The unchecked cast relies on the blob holding the map that save() wrote with
                // String keys.
                hashMap = (HashMap<String,Object>) objectInputStream.readObject();

                long timeTaken = System.currentTimeMillis() - start;
                Log.d("allPrefrencesData", " getMapFromPrefrences Time " + timeTaken);
            }
        } catch (IOException | IllegalArgumentException e) {
            // A corrupt or non-Base64 blob ends up here. The error is logged and the constructor
            // carries on with the empty map.
            e.printStackTrace();
            AppUtils.logException(e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        // The store is created once per process. A PrefsManager built after reset() reuses it and
        // drops the map it just read.
        if(InMemoryPreferences.instance==null)
        {
            InMemoryPreferences.instance = new InMemoryPreferences(hashMap);
        }
        store = InMemoryPreferences.instance;
    }

    /**
     * The user and stats are parsed from the store only when the singleton is first created.
     * Entries put straight into store.values afterwards reach the user and userStats fields only
     * after reset() and another getInstance call.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
            Context context = LudoApp.appContext;
            Gson gson = new Gson();

            // A missing key leaves user null, and RtdbGate's usage check then fails.
            String user_data = instance.store.getString("user_data", null);
            if (user_data != null) {
                instance.user = gson.fromJson(user_data, User.class);
            }

            String userStats_data = instance.store.getString("userStats", null);
            if (userStats_data != null) {
                instance.userStats = gson.fromJson(userStats_data, UserStats.class);
            }
        }
        return instance;
    }

    /**
     * Writes the whole store back as the "ludo.data" blob the constructor reads, so settings, user,
     * stats and unlocks survive a restart.
     */
    public void save() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Every value in the map must be Serializable. Otherwise writeObject throws an
            // IOException, the catch logs it, and the previously stored blob stays unchanged.
            objectOutputStream.writeObject(store.values);
            objectOutputStream.close();
            // apply() writes to disk asynchronously, while the in-memory SharedPreferences sees
            // the new string at once.
            prefs.edit().putString("ludo.data", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Drops only the singleton and the cached user objects. The shared store and its values
     * remain, so unsaved edits carry over into the next instance.
     */
    public void reset() {
        instance = null;
        userStats = null;
        user = null;
    }

    public void setUser(User user) {
        this.user = user;
        Gson gson = new Gson();
        String user_data = null;
        // A null user stores a null value under "user_data" instead of removing the key.
        if (user != null)
            user_data = gson.toJson(user);
        store.values.put("user_data", user_data);
    }

    public User getUser() {
        return user;
    }

    public String getPowerUpCost()
    {
        // Comma-separated list returned when the store has no "powerUpCost" entry.
        String costString = "2,4,6,8,12,16,20,20,20,20,20";
        return store.getString("powerUpCost",costString);
    }

    public boolean isDebugMode()
    {
        return store.getBoolean("preferences_debugMode",false);
    }

    public String getSkinUnlockRewardId()
    {
        // Each ad-unit getter returns its built-in text unless the store holds an entry under its
        // key.
        String id = "YOUR_SKIN_UNLOCK_REWARDED_AD_UNIT_ID";
        return store.getString("skinUnlockRewardID",id);
    }

    public String getGameInterstitialId()
    {
        String id = "YOUR_GAME_INTERSTITIAL_AD_UNIT_ID";
        return store.getString("gameInterstitialID",id);
    }

    public String getHomeInterstitialId()
    {
        String id = "YOUR_HOME_INTERSTITIAL_AD_UNIT_ID";
        return store.getString("homeInterstitialID",id);
    }

    public String getBannerId()
    {
        String id = "YOUR_BANNER_AD_UNIT_ID";
        return store.getString("bannerID",id);
    }

    public String getRectBannerId()
    {
        String id = "YOUR_RECT_BANNER_AD_UNIT_ID";
        return store.getString("rectBannerID",id);
    }

    public String getExitNativeLudoId()
    {
        String id = "YOUR_EXIT_NATIVE_AD_UNIT_ID";
        return store.getString("exitNativeLudoId",id);

    }
 public String getExitNativeLudoIdSecond()
    {
        String id = "YOUR_EXIT_NATIVE_SECOND_AD_UNIT_ID";
        return store.getString("exitNativeSLId",id);

    }

    public void setHapticFeedback(boolean enabled) {
        // The key is a string resource, the same one isHapticFeedbackEnabled reads, so the setter
        // and getter always agree.
        store.values.put(LudoApp.appContext.getString(R.string.preferences_enableHapticFeedback), enabled);
    }
    public int getPlayerForceWinStreak() {
        return store.getInt("preferences_playerForceWinStreak", 0);
    }

    public int getPlayerForceWinCount() {
        return store.getInt("preferences_playerForceWinCount", 0);
    }

    public int getGameScreenAdsFrequency()
    {
        int defaultInterval = 2;
        return store.getInt("gameScreenAdsFrequency",defaultInterval);
    }
    public int getHomeScreenAdsFrequency()
    {
        int defaultInterval = 2;
        return store.getInt("homeScreenAdsFrequency",defaultInterval);
    }

    public boolean usesSecondSpawnParentForTurn(Context context) {
        return store.getBoolean(context.getString(R.string.preference_useSecondSpawnParentForTurn), false);
    }

    public boolean usesSecondSpawnParent(Context context) {
        return store.getBoolean(context.getString(R.string.preference_useSecondSpawnParent), false);
    }

    public int getRoboLogic() {
        return store.getInt("preferences_playerRoboLogic", 1);
    }

    public int getStuckPlayerKickStarterDuration() {
        return store.getInt("preference_stuckPlayerKickStarterDuration", 3);
    }

    public int getTurnsToStuckPlayerKickStarter() {
        return store.getInt("preference_turnsToStuckPlayerKickStarter", 3);
    }

    public int getInitialKickStartTurnCount() {
        return store.getInt("preference_initialKickStartTurnCount", 5);
    }

    public boolean isConsecutiveMainSpawnParentRollCutsCoin(Context context) {
        return store.getBoolean(context.getString(R.string.preference_consecutiveMainSpawnParentRollCutsCoin), false);
    }

    public boolean isConsecutiveSecondSpawnParentSpawnsToken(Context context) {
        return store.getBoolean(context.getString(R.string.preference_consecutiveSecondSpawnParentSpawnsToken), false);
    }

    public int getSpawnValue(Context context) {
        // The key is a string resource resolved through the given context. The result is 6 when
        // nothing is stored.
        return store.getInt(context.getString(R.string.preference_spawnValue), 6);
    }

    public boolean isAdsRemoved()
    {
        return store.getBoolean("adsRemoved",false);
    }

    public int getBoardRotationAngle()
    {
        // Example: with no "isBoardRotated" entry, the default 1 passes this check and the result
        // is the stored angle or 30. A stored 0 makes the result 0 whatever angle is stored.
        if(getBoardRotated()>0)
        {
            return store.getInt("boardRotationAngle",30);
        }
        return 0;
    }

    public int getFivePlayerBoardRotationAngle()
    {
        return store.getInt("5pboardRotationAngle",36);
    }

    public int getBoardRotated()
    {
        return store.getInt("isBoardRotated",1);
    }
    public int getSeekBarValue()
    {
        return  store.getInt("seekBarValue", 50);

    }
    public String getFirstFreshGameDate()
    {
        return  store.getString("firstFreshGameDate",null);
    }

    public int getSelectedGameToken() {
        return store.getInt(LudoApp.appContext.getString(R.string.preferences_selectedGameToken),
                5);
    }

    public int getSelectedGameBoard() {
        int defaultBoard = store.getInt(LudoApp.appContext.getString(R.string.preferences_selectedGameBoard),-1);
        // A missing selection reads as -1, and a stored 0 is rejected too. Both fall back to the
        // default-board entry, or to 3 when that is also absent, so nothing stored gives 3.
        if(defaultBoard<=0) {
            defaultBoard = store.getInt(LudoApp.appContext.getString(R.string.preferences_defaultGameBoard),3);
        }
        return defaultBoard;
    }

    public String getFirstFreshGameDateValue()
    {
        return  store.getString("firstFreshGameDate",null);
    }
    public int getTokenCount(Context context) {
        return store.getInt(context.getString(R.string.preference_tokenCount),
                4);
    }

    public int getSlDifficultyLevel()
    {
        return store.getInt("sl_difficulty_level", 1);
    }

    public boolean isHapticFeedbackEnabled() {
        return store.getBoolean(LudoApp.appContext.getString(R.string.preferences_enableHapticFeedback),
                true);
    }

    public boolean isLocalTimerEnabled() {
        return store.getBoolean(LudoApp.appContext.getString(R.string.preference_localTimerEnabled),
                true);
    }

    public String getIndexedString(String key, int index) {
        // The key is built as key, underscore, index, so key "slot" with index 2 reads "slot_2".
        // setIndexedString writes the same form.
        return store.getString(key + "_" + index, null);
    }

    public void setFirstFreshGameDate(String date)
    {
        store.values.put("firstFreshGameDate",date);
    }

    public void setIndexedString(String key,int index,String value) {
        store.values.put(key + "_" + index, value);
    }

    public void incrementGameStartCount() {
        // Read-modify-write on the store: with no entry yet, the count reads 0 and 1 is stored.
        int gameStartCount = getGameStartCount();
        store.values.put("game_start_count", gameStartCount + 1);
    }

    public int getGameStartCount() {
        return store.getInt("game_start_count", 0);
    }

    public int getGamesPlayed() {
        return store.getInt("games_played", 0);
    }

    public void setGamesPlayed(int count) {
        store.values.put("games_played", count);
    }

    public int getTurnTime() {
        return store.getInt("turnTime", 15);
    }

    public int getLiveMatchCount() {
        return store.getInt("liveMatchCount", 0);
    }

    public int getWcReview()
    {
        return store.getInt("wc_review", 0);
    }

    public void setWcReview(int value)
    {
        store.values.put("wc_review", value);
    }

    public boolean isGpgsSignedOutExplicitly() {
        return store.getBoolean("gpgsSignedOutExplicitly", false);
    }

    public void setGpgsSignedOutExplicitly(boolean gpgsSignedOutExplicitly) {
        store.values.put("gpgsSignedOutExplicitly", gpgsSignedOutExplicitly);
    }

    /**
     * set name of p2 to preferences
     *
     * @param context context
     * @param name    name of p2
     *
     */
    public void setP2Name(Context context, String name) {
        store.values.put(context.getString(R.string.p2_name), name);
    }

    /**
     * stores the given sound state in preferences
     *
     * @param context context
     */
    public void setSoundOn(Context context, boolean soundOn) {
        if (context != null)
            store.values.put(context.getResources().getString(R.string.soundState), soundOn);
    }

    public boolean isSoundOn(Context context) {
        if (context != null)
            return store.getBoolean(context.getResources().getString(R.string.soundState),
                    true);
        // Without a context the resource key cannot be resolved, so sound counts as off and every
        // SoundManager effect called with null stays silent.
        return false;
    }

    public boolean isSoundEnabled() {
        // Passes the application context, so callers without a context still get the stored sound
        // state.
        return isSoundOn(LudoApp.appContext);
    }

    public boolean isMusicOn(Context context)
    {
        return store.getBoolean(context.getString(R.string.musicState),
                true);
    }

    /**
     * stores the given state of statsUpdateAvailable in preferences
     */
    public void setStatsUpdateAvailable(boolean available) {
        store.values.put(LudoApp.appContext.getString(R.string.preferences_statsUpdateAvailable),
                available);
    }

    /**
     * gets the current game state for the ongoing game
     *
     * @return state of the game
     */
    public int getGameState() {
        return store.getInt(LudoApp.appContext.getString(R.string.preferences_gameState),
                2);
    }

    public int getTotalGamesCompleted() {
        return store.getInt("totalGamesCompleted", 0);
    }

    public void setTotalGamesCompleted(int totalGamesCompleted) {
        store.values.put("totalGamesCompleted", totalGamesCompleted);
    }

    public void setFreePowerUp(boolean isFree)
    {
        store.values.put("isFreePowerUp", isFree);
    }

    public long getInterstitialInterval()
    {
        int defaultInterval = 60000;
        // The int default is widened to long before the lookup.
        return store.getLong("interstitialInterval",defaultInterval);
    }

    public long getAdRemovedTimeForIa()
    {
        int defaultAdTime = 3;
        return store.getLong("adRemovedTimeForIA",defaultAdTime);
    }

    public int getDiceNoProbForOfflineLudo()
    {
        return  store.getInt("diceNoProbForOffline",0);
    }

    public int getGameType()
    {
        return store.getInt("gameType",0);
    }

    public void setGameType(int gameType)
    {
        store.values.put("gameType",gameType);

    }

    public int getUserChips()
    {
        // Reads SharedPreferences directly instead of the store, so this value is neither loaded
        // from nor written to the "ludo.data" blob.
        return prefs.getInt("UserChips",0);
    }

    public int getTokenSpeed()
    {
        return store.getInt("tokenSpeed", 2);
    }

    public void setTokenSpeed(int value)
    {
        store.values.put("tokenSpeed", value);
    }

    public void setSelectedGameToken(int position)
    {
        store.values.put(LudoApp.appContext.getString(R.string.preferences_selectedGameToken),
                position);
    }

    public void setSelectedGameBoard(int position)
    {
        store.values.put(LudoApp.appContext.getString(R.string.preferences_selectedGameBoard),
                position);
    }

    public void setSeekBarValue(int progress)
    {
        store.values.put("seekBarValue",progress);
    }

    public void setDoForceSave(boolean status) {
        store.values.put("preferences_doForceSave", status);
    }

    public void setPlayerForceWinStreak(int count) {
        store.values.put("preferences_playerForceWinStreak", count);
    }

    public void setPlayerForceWinCount(int count) {
        store.values.put("preferences_playerForceWinCount", count);
    }

    public void setUserStats(UserStats userStats) {
        final String msg = "set user stats : received value is " + (userStats == null ? "null" : "not null");
        Log.d("UserStatsPS", msg);

        this.userStats = userStats;
        String userStats_data = null;
        if (userStats != null) {
            Gson gson = new Gson();
            userStats_data = gson.toJson(userStats);
        }
        // The field is updated before the store, and a null stats object stores a null value
        // instead of removing the key.
        store.values.put("userStats", userStats_data);
    }

    public void setAdsRemoved(boolean isRemoved)
    {
        store.values.put("adsRemoved",isRemoved);
    }

    public void setChipsRvFrequency(int count)
    {
        // Written straight to SharedPreferences and applied at once, independently of save().
        // getChipsRvFrequency reads from the same place.
        prefs.edit().putInt("chipsRvFrequency",count).apply();
    }

    public int getChipsRvFrequency()
    {
        return prefs.getInt("chipsRvFrequency",0);
    }

    public int getMaxSaveGameCount()
    {
        return store.getInt("max_save_game_countLudo",10);
    }

    public void clearLudoGame()
    {
        // Removes the keys of an unfinished Ludo game from memory only. The removal reaches disk
        // at the next save().
        store.values.remove("game");
        store.values.remove("currentPlayerColor");
        store.values.remove("currentMove");
        store.values.remove("movingToken");
        store.values.remove("killerMove");

        store.values.remove("movingKilledToken");
        store.values.remove("isDiceAnimating");
        store.values.remove("gameOverState");
        store.values.remove("isGameSaved");

    }

    public void clearSlGame()
    {
        // Same clean-up for the SL game keys, which carry an SL suffix. Its saved flag is
        // "gameSavedSL".
        store.values.remove("gameSL");
        store.values.remove("currentPlayerColorSL");
        store.values.remove("currentMoveSL");
        store.values.remove("movingTokenSL");
        store.values.remove("killerMoveSL");

        store.values.remove("movingKilledTokenSL");
        store.values.remove("isDiceAnimatingSL");
        store.values.remove("gameOverStateSL");
        store.values.remove("gameSavedSL");
    }

    public void resetFetchSuccess(){
        // Sets both fetch flags to false in memory. Like the other setters, this persists only
        // after save().
        store.values.put("fetchSuccessLudo",Boolean.FALSE);
        store.values.put("fetchSuccessSL",Boolean.FALSE);

    }
}
