// Stand-in for an internal measurement type that AchievementManager implements; it has no members.
package com.google.android.gms.internal.measurement;

public interface zzkh {
}
