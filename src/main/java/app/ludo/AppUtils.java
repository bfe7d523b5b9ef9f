/*
 * Static helpers shared across the game: date arithmetic on "dd/MM/yyyy" strings, number
 * formatting for byte sizes and coin counts, random names and avatar ids, readable durations,
 * country detection, network state, saved-game checks and a feedback e-mail composer. Most helpers
 * catch their own exceptions and pass them to logException, which forwards them to the analytics
 * tracker and swallows any failure of its own, so callers get a fallback value (0, null, false or
 * a plain string) rather than an exception. Saved-game state lives in PrefsManager under indexed
 * "token" and "board" keys: clearGameTokens resets those slots, and hasSavedGame scans the same
 * slot indices.
 */
package app.ludo;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsTracker;
import app.dialog.BoardTokenSelectionDialog;

public class AppUtils {
	
	/**
	 * Parses the date with the default locale, which gives midnight of that day, and counts whole
	 * 24-hour periods up to now plus one, so the count is inclusive: today gives 1, yesterday
	 * gives 2. An unparseable string or a date in the future gives 0.
	 */
	public static int daysSince(String dateString) {
		Date pastDate = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			pastDate = format.parse(dateString);
		} catch (Exception e) {
            logException(e);
		}
		Date todayDate = new Date();
		int days = 0;
		// count days only if the given date lies in the past
		if (pastDate != null && todayDate.compareTo(pastDate) > 0) {
			// Integer division truncates, so 36 hours gives 1 full day, and adding one makes 2.
			days = (int) (((todayDate.getTime() - pastDate.getTime()) / (1000 * 60 * 60 * 24)) + 1);
		}
		return days;
	}
	
	/**
	 * Only slots whose stored value is exactly "currentGame" are nulled. Each hit also resets the
	 * selected token to 5 or the selected board to 3. The slot lists must match the ones
	 * hasSavedGame checks.
	 */
	public static void clearGameTokens() {
		// clear playing game tokens
		int[] tkn = {1, 2, 4};
		for (int t = 0; t < tkn.length; t++) {
			String val = PrefsManager.getInstance().getIndexedString("token", tkn[t]);
			if (val != null && val.equals("currentGame")) {
				PrefsManager.getInstance().setIndexedString("token", tkn[t], null); // reset
				PrefsManager.getInstance().setSelectedGameToken(5);
			}
		}
		// clear playing game boards
		int[] bd = {2, 4};
		for (int b = 0; b < bd.length; b++) {
			String val = PrefsManager.getInstance().getIndexedString("board", bd[b]);
			if (val != null && val.equals("currentGame")) {
				PrefsManager.getInstance().setIndexedString("board", bd[b], null); // reset
				PrefsManager.getInstance().setSelectedGameBoard(3);
			}
		}
	}
	
	/**
	 * Divides by 1024 at most twice, truncating each time, so MB is the largest unit. It then
	 * inserts a comma every three digits from the right. For example, 1,500,000,000 becomes
	 * 1,464,843 KB, then 1430 MB, which prints as "1,430 MB". Values below 1024 get no suffix.
	 */
	public static String formatSize(long size) {
		String suffix = null;
		if (size >= 1024) {
			suffix = " KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = " MB";
				size /= 1024;
			}
		}
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}
		if (suffix != null) resultBuffer.append(suffix);
		return resultBuffer.toString();
	}
	
	/**
	 * returns true when a random number from 1 to 99 is below n
	 */
	public static boolean chance(int n) {
		// A new Random is made on each call. Values run from 1 to 99, so the result is true for
		// n-1 of the 99 outcomes: n of 1 or less is never true, and n of 100 or more is always
		// true.
		Random random = new Random();
		int no = random.nextInt(99) + 1;
		return (no < n);
	}
	
	/**
	 * Groups digits Indian style: the last three digits, then pairs of digits separated by commas.
	 * Inputs of three characters or fewer, the minus sign included, are returned unchanged. Any
	 * exception falls back to DecimalFormat, and if that fails too, to the plain number.
	 */
	public static String formatCoins(long coins) {
		try {
			// firstly return input if input is small
			String coinsStr = String.valueOf(coins);
			int l = coinsStr.length();
			if (l <= 3) {
				AuthLog.logDebug(
					"###-CoinConversion",
					"Input: " + coins + ", Output: " + coinsStr);
				return coinsStr;
			}
			// if odd (triplet first) even (pair with first)
			AuthLog.logDebug(
				"###-CoinConversion", "Input: " +
					coins + ", output will create in parts"
			);
			StringBuilder sb = new StringBuilder();
			// An even digit count means the first digit stands alone before a comma. An odd digit
			// count means the first two digits pair up.
			boolean isPair = ((coins < 0 ? l - 1 : l) % 2 == 0);
			// check sign and append
			boolean isNegative = (coins < 0);
			if (isNegative) {
				sb.append("-");
			}
			// bake the output
			for (int i = (isNegative ? 1 : 0); i < l - 3; i++) {
				sb.append(coinsStr.charAt(i));
				AuthLog.logDebug(
					"###-CoinConversion",
					"Input Baking | Append: " + coinsStr.charAt(i) +
						", Result: " + sb.toString()
				);
				if (isPair) {
					sb.append(",");
					AuthLog.logDebug(
						"###-CoinConversion",
						"Input Baking | Append: comma, Result: " + sb.toString()
					);
					isPair = false;
				} else {
					isPair = true;
				}
			}
			AuthLog.logDebug(
				"###-CoinConversion", "Input Baking | Appending last three digit");
			// last three digits
			for (int i = l - 3; i < l; i++) {
				sb.append(coinsStr.charAt(i));
			}
			AuthLog.logDebug(
				"###-CoinConversion",
				"Input Baking | Append: last 3 digit, Final Result: " + sb.toString()
			);
			return sb.toString();
		} catch (Exception e) {
			try {
                AppUtils.logException(e);
				return new DecimalFormat("##,##,##0").format((coins));
			} catch (Exception e1) {
                AppUtils.logException(e1);
				return String.valueOf(coins);
			}
		}
	}
	
	/**
	 * Uses the same "dd/MM/yyyy" pattern that daysSince parses, in the default time zone, so a
	 * stored value can be fed back there.
	 */
	public static String todayDate() {
		String date_pattern = "dd/MM/yyyy";
		SimpleDateFormat dateFormat = new SimpleDateFormat(date_pattern);
		return dateFormat.format(new Date());
	}
	
	/**
	 * Generate random avatar
	 */
	public static String randomAvatarId() {
		String[] sort = {"11", "12", "13", "17", "18", "14", "15", "16", "7", "8", "9", "19",
			"20", "21", "22", "23", "24", "25", "26", "1", "2", "3", "4",
			"5", "6", "10"};
		// The 26 ids cover "1" to "26" exactly once each, so every id is equally likely despite
		// the shuffled order.
		int index = new Random().nextInt(sort.length);
		return sort[index];
	}
	
	/**
	 * Generate random Name
	 */
	public static String randomName() {
		String[] noun = {"Bun", "User", "Win", "Egg", "Nut", "Mom", "Moon", "Dime",
			"Heart", "Wonky", "Virus", "Buddy", "Boy", "Bae", "Boss",
			"Punk", "Mint", "Feel", "High", "Wave", "Lamp", "Wife", "Love", "Pizza", "Wagon",
			"Ghost", "Honey", "Shape", "Jelly", "Jewel", "Magic", "Devil",
			"Royal", "Pie", "Wing", "Poem", "Girl", "Beer", "Doll", "Bird", "Hook", "Wine", "Bone",
			"Chip", "Mind", "Tail", "Fizzy", "Kitty", "Actor", "Model", "Earth", "Woman", "Donut", "Brain"};
		String[] adj = {"Red", "Icy", "Epic", "Fair", "Rosy", "Gray", "Cozy", "Pink", "Chic",
			"Soft", "Cute", "Puny", "White", "Young", "Fancy", "Grand", "Zesty", "Black", "Minty", "Raspy", "Shiny", "Vital", "Tangy", "Jolly",
			"Novel", "Witty", "Dingy", "Funny", "Proud", "Sassy", "Showy", "Swift", "Woozy", "Yummy",
			"Alive", "Crazy", "Elite", "Jazzy", "Lucky", "Mushy", "Teeny"};
		Random rand = new Random();
		// Joins the two words with no separator, giving names such as "RedMoon".
		return "" + adj[rand.nextInt(adj.length)] + noun[rand.nextInt(noun.length)];
	}
	
	/**
	 * Get value from array at a given index. if no value at given index exists
	 * then return
	 * default value passed as parameter
	 *
	 * @param array        array to get values from
	 * @param index        index from which to obtain value
	 * @param defaultValue value to return if there is no value available at the
	 *                     given index
	 */
	public static <T> T elementAt(T[] array, int index, T defaultValue) {
		// Only the upper bound is compared, so the index must not be negative.
		return array.length > index ? array[index] : defaultValue;
	}
	
	/**
	 * Splits end minus start into days, hours, minutes and seconds remainders and writes each
	 * nonzero part with its singular or plural unit. For example, 90,061,000 ms gives "1 day 1
	 * hour 1 minute 1 second". A difference under one second gives an empty string.
	 */
	public static String formatDuration(long start, long end) {
		long diff = (end - start);
		String time = String.format(
				Locale.ENGLISH,
				"%d:%d:%d:%d",
				TimeUnit.MILLISECONDS.toDays(diff),
				TimeUnit.MILLISECONDS.toHours(diff) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(diff)),
				TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
				TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))
		);
		String[] splttedArray = time.split(":");
		if (splttedArray.length > 3) {
			int days = Integer.parseInt(splttedArray[0]);
			int hours = Integer.parseInt(splttedArray[1]);
			int minutes = Integer.parseInt(splttedArray[2]);
			int seconds = Integer.parseInt(splttedArray[3]);
			StringBuilder mainTime = new StringBuilder();
			if (days > 0) {
				mainTime.append("").append(days)
						.append(days == 1 ? " day" : " days");
			}
			if (hours > 0) {
				mainTime.append(" ").append(hours)
						.append(hours == 1 ? " hour" : " hours");
			}
			if (minutes > 0) {
				mainTime.append(" ").append(minutes)
						.append(minutes == 1 ? " minute" : " minutes");
			}
			if (seconds > 0) {
				mainTime.append(" ").append(seconds)
						.append(seconds == 1 ? " second" : " seconds");
			}
			return mainTime.toString();
		}
		return "";
	}
	
	/**
	 * The SIM country is tried first, then the network country (skipped on CDMA phones), and each
	 * is accepted only when it has two letters and is then upper-cased. If neither gives a code,
	 * an IST short name or a Kolkata/Calcutta zone id gives "IN"; otherwise the result is null. A
	 * value found before an exception is still returned.
	 */
	public static String getCountryCode(Context c) {
		String country = null;
		try {
			TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			String simCountry = tm != null ? tm.getSimCountryIso() : null;
			if (simCountry != null && simCountry.length() == 2) {
				country = simCountry.toUpperCase(Locale.ENGLISH);
			} else if (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) {
					country = networkCountry.toUpperCase(Locale.ENGLISH);
				}
			}
			if (country == null) {
				TimeZone tz = TimeZone.getDefault();
				String gmt = tz.getDisplayName(false, TimeZone.SHORT);
				String timeZone = TimeZone.getDefault().getID();
				if (gmt.equalsIgnoreCase("GMT+05:30") ||
					gmt.equalsIgnoreCase("IST") ||
					timeZone.equalsIgnoreCase("Asia/Kolkata") ||
					timeZone.equalsIgnoreCase("Asia/Calcutta")) {
					country = "IN";
				}
			}
		} catch (Exception e) {
            logException(e);
		}
		return country;
	}
	
	/**
	 * @return true if a saved game exists for any board or token mode
	 */
	public static boolean hasSavedGame() {
		// A slot counts as holding a game when BoardTokenSelectionDialog.isSlotAvailable reports
		// it taken. Boards are checked before tokens, and the first taken slot ends the search.
		int[] bd = {2, 4};
		int i = -1;
		for (int b = 0; b < bd.length; b++) {
			if (!BoardTokenSelectionDialog.isSlotAvailable("board", bd[b])) {
				i = b;
				break; // find one game then discontinue the search
			}
		}
		if (i != -1) {
			return true;
		}
		int[] tk = {1, 2, 4};
		int j = -1;
		for (int t = 0; t < tk.length; t++) {
			if (!BoardTokenSelectionDialog.isSlotAvailable("token", tk[t])) {
				j = t;
				break; // find one game then discontinue the search
			}
		}
		return j != -1;
	}
	
	/**
	 * Return whether network connection is available
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null connectivity manager, no active network, or any exception all give false.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivity != null
					? connectivity.getActiveNetworkInfo() : null;
			return activeNetwork != null && activeNetwork.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
            AppUtils.logException(e);
			return false;
		}
	}
	
	/**
	 * Opens an e-mail composer with device details for feedback
	 */
	public static void sendFeedback(Context c, File logFile) {
		// A null context does nothing. The body lists the device model, the OS release, the app
		// version, the language, the Play services version code (0 if the lookup fails), total and
		// available memory through formatSize, the signed-in uid and the stored user's id (-1 when
		// there is no user).
		if (c != null) {
			String device_name = Build.MANUFACTURER + " " + Build.MODEL;
			String os_version = Build.VERSION.RELEASE;
			String plateForm = "Platform: Android";
			String appVersion = "3.22";
			int play_version = 0;
			try {
				PackageInfo pinfo = c.getPackageManager().getPackageInfo("com.google.android.gms", 0);
				play_version = pinfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
                logException(e);
			}
			String language = "Language: " + Locale.getDefault().getDisplayLanguage();
			StringBuilder deviceInfo = new StringBuilder();
			deviceInfo.append("Device Name: ").append(device_name).append("\nOS Version: ").append(os_version)
			   .append("\n").append(plateForm).append(
					   "\nApp version : ").
					   append(appVersion).append("\n").append(language)
			   .append("\nPlay service: ").append(play_version);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			String ramSize = "\nRamSize" + formatSize(mi.totalMem);
			String freeSpace = "\n Free Space" + formatSize(mi.availMem);
			deviceInfo.append(ramSize).append(freeSpace);
			String userId = "\nUserId: " + GoogleAuthManager.getInstance().getCurrentUserUid();
			deviceInfo.append(userId);
			User user = PrefsManager.getInstance().getUser();
			String dbId = "\nDbId: " + (user != null ? user.getD() : -1);
			String to = "feedback@support.example";
			StringBuilder msg = new StringBuilder();
			msg.append(deviceInfo).append(dbId);
			Intent intent = new Intent(Intent.ACTION_SEND);
			boolean isGMailAvailable = false;
			try {
				// A failed lookup throws, which leaves isGMailAvailable false and the intent
				// without a package, so any mail app can take it.
				c.getPackageManager().getPackageInfo("com.google.android.gm", 1);
				isGMailAvailable = true;
			} catch (Exception e) {
				e.printStackTrace();
                AppUtils.logException(e);
			}
			if (isGMailAvailable) {
				intent.setPackage("com.google.android.gm");
			}
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
			String subject = c.getResources().getString(R.string.write_to_us_subject) + " " + appVersion;
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			String write_to_us = c.getString(R.string.write_to_us_body);
			String bodyMessage = write_to_us + "\n\n\nFeedback:\n\n" + msg;
			intent.putExtra(Intent.EXTRA_TEXT, bodyMessage);
			intent.setType("message/rfc822");
			// If no activity accepts the intent, a toast tells the user that no e-mail client
			// exists.
			try {
				c.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				try {
					ToastHelper.getInstance().show(c.getString(R.string.noEmailClient));
				} catch (Exception e) {
					e.printStackTrace();
                    logException(e);
				}
			}
		}
	}
	
	/**
	 * Logs a fixed breadcrumb before recording the exception. Its own failures are swallowed so
	 * that it can be called from catch blocks without throwing again.
	 */
	public static void logException(Exception e) {
		try {
			AnalyticsTracker.getInstance().core.log("Handled Exception");
			AnalyticsTracker.getInstance().core.recordException(e);
		} catch (Exception ignore) {
		}
	}
}
