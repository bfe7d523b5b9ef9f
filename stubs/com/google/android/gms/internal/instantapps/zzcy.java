// Stand-in for an internal Instant Apps type that AchievementManager implements; it has no members.
package com.google.android.gms.internal.instantapps;

public interface zzcy {
}
