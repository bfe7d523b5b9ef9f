package auth;

/**
 * Told how a sign-in to the app's account ended: onProfileReady once the player's profile has
 * been built and saved, onFailure when the sign-in failed.
 */
public interface AuthCallback {
    void onFailure();

    void onProfileReady();
}
