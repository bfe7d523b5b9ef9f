package app.ludo;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.jaldarix.ludooffline.model.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import auth.AuthCallback;

import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

/**
 * Builds the profile User off the main thread from the sign-in data, the saved user and the
 * device.
 */
public class UserProfileTask extends AsyncTask<Void, Void, User> {
	
	/**
	 * Held weakly so a running task does not keep the caller's Context alive. It may be gone by
	 * the time the task reads it.
	 */
	public final WeakReference<Context> contextRef;
	public final FirebaseUser signInInfo;
	public UserProfileTask.Callback listener;
	
	public UserProfileTask(Context c, FirebaseUser si) {
		this.contextRef = new WeakReference<>(c);
		this.signInInfo = si;
	}
	
	@Override
	public User doInBackground(Void... inputs) {
		String pvd = null;
		// fill a missing name or photo from the linked providers
		String name = this.signInInfo.getDisplayName();
		Uri img = this.signInInfo.getPhotoUrl();
		for (UserInfo provider : this.signInInfo.getProviderData()) {
			if (name == null && provider.getDisplayName() != null) {
				name = provider.getDisplayName();
			}
			if (img == null && provider.getPhotoUrl() != null) {
				img = provider.getPhotoUrl();
			}
		}
		AccessToken auth = AccessToken.getCurrentAccessToken();
		List<String> providerList = new ArrayList<>();
		// Only the last linked provider is used. With no providers, pvd stays null and the list
		// holds a single null.
		if (this.signInInfo.getProviderData().size() > 0) {
			pvd = this.signInInfo.getProviderData().get(this.signInInfo.getProviderData().size() - 1)
				.getProviderId();
		}
		providerList.add(pvd);
		Log.d("providers ", " " + pvd);
		User current = PrefsManager.getInstance().user;
		User user = new User();
		// Name order is sign-in, then the first provider that has one, then the saved user, then a
		// random name.
		if (name == null || name.isEmpty()) {
			if (current != null && current.getN() != null) {
				name = current.getN();
			} else {
				name = AppUtils.randomName();
			}
		}
		user.setN(name);
		Context c = this.contextRef.get();
		// Without a live Context, the country is set to null even when the saved user has one.
		if (c != null) {
			if (current != null && current.getC() != null) {
				user.setC(current.getC());
			} else {
				user.setC(AppUtils.getCountryCode(c));
			}
		} else {
			user.setC(null);
		}
		// The facebook branch also needs a current access token. Without one, a facebook sign-in
		// matches none of the later checks and gets the anonymous or empty marker.
		if (auth != null && providerList.contains("facebook.com")) {
			user.setP("fb");
			user.setA("fb_" + auth.getUserId());
		} else if (providerList.contains("google.com")) {
			user.setP("go");
			user.setA(String.valueOf(img));
		} else if (providerList.contains("apple.com")) {
			user.setP("ap");
			user.setA(AppUtils.randomAvatarId());
		} else if (providerList.contains("playgames.google.com")) {
			user.setP("gp");
			user.setA(String.valueOf(img));
		} else {
			if (this.signInInfo.isAnonymous()) {
				user.setP("g");
				user.setA(AppUtils.randomAvatarId());
			} else {
				user.setP("");
				user.setA(AppUtils.randomAvatarId());
			}
		}
		// an already saved value takes precedence
		if (current != null && current.getA() != null) {
			user.setA(current.getA());
		}
		return user;
	}
	
	@Override
	public void onPostExecute(User u) {
		// The built profile is saved before the sign-in's callback hears of it. The cast expects a
		// GoogleAuthManager.SessionListener. Any other Callback implementation throws
		// ClassCastException here.
		PrefsManager.getInstance().setUser(u);
		if (this.listener != null) {
			AuthCallback callback = ((GoogleAuthManager.SessionListener) this.listener).task;
			if (callback != null) {
				callback.onProfileReady();
			}
		}
	}
	
	public interface Callback {
	}
}
