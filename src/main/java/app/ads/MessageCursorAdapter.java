package app.ads;

import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.events.AdEventListener;
import app.reward.RewardItem2;

/**
 * Each method casts target to the type its interface expects, so only the matching callback works.
 */
public final class MessageCursorAdapter implements OnUserEarnedRewardListener, v5.b_2.a_2, u5.u_2.b_2 {
    public final Object target;

    public MessageCursorAdapter(Object o) {
        target = o;
    }

    @Override
    public void d(RewardItem rewardItem) {
        RewardedAdHandler handler = (RewardedAdHandler) target;
        AdEventListener listener = handler.listener;
        if (listener != null) {
            listener.onRewardEarned(new RewardItem2(rewardItem));
        }
        // The reward reaches the listener only when one is set, and is logged either way.
        Log.d("AdHandler", " " + handler.tag + " | Rewarded Interstitial Ad OnUserEarnedReward");
    }

    @Override
    public Object b() {
        return ((u5.d_2) target).f0();
    }

    @Override
    public Object a(Object obj) {
        u5.u_2 store = (u5.u_2) this.target;
        Cursor cursor = (Cursor) obj;
        // Reads from the cursor's current position to the end. For each row, column 0 is taken as
        // an int and column 1 as a string.
        while (cursor.moveToNext()) {
            store.e(cursor.getInt(0), q5.c_2.a_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }
}
