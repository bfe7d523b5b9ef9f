/*
 * Shows the user's profile card and per-game statistics with two tabs that switch which counters
 * are shown. onViewCreated binds the views, takes the user from PrefsManager (or a new User),
 * fills any null A, C or N field from AppUtils, and saves the user back. It then loads the
 * picture, name and flag. Last, it clicks one tab itself, chosen by MainActivity.gameMode, so
 * tabClickListener fills in the counters on first display. Every tab click reads the statistics
 * fresh from PrefsManager. playClickAnimation gives a short press effect and then runs a callback.
 */
package app.ludo.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.model.GameType;
import com.jaldarix.ludooffline.model.ModeStats;
import com.jaldarix.ludooffline.model.User;
import com.jaldarix.ludooffline.model.UserStats;
import com.bsw.games.apnaludo.R;

import app.dialog.ConfirmClickListener;
import app.dialog.OptionClickListener;
import app.dialog.SkipClickListener;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import images.ImageLoader;
import androidx.core.view.ViewCompat;

public class ProfileFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public ImageView countryImage;
    public View editProfileButton;
    public View logoutButton;
    public TextView playerName;
    public View snakeTab;
    public View statsPanel;
    public TextView totalWinText;
    public TextView tokenKilledText;
    public TextView bestStreakText;
    public TextView currentStreakText;
    public TextView tokenTakenHomeText;
    public TextView totalPlayedText;
    public View loginButtonParent;
    /**
     * The user being shown. It is never null after onViewCreated, because a missing stored user is
     * replaced by a new User.
     */
    public User user;
    public View profileCard;
    public ImageView profileImage;
    public View profileFrame;
    public View ludoTab;
    /**
     * One listener serves the back button and both tabs, telling them apart by view id. Each tab
     * click re-highlights the tabs and rewrites the counters from
     * PrefsManager.getInstance().userStats.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 0 is View.VISIBLE, so a click on an INVISIBLE or GONE view is ignored. This also
            // applies to the callOnClick calls made from onViewCreated.
            if (view.getVisibility() != 0) {
                return;
            }
            int id = view.getId();
            // The back press goes to the host activity only while the fragment is attached. With
            // no activity, only the tap sound plays.
            if (id == R.id.ivBackButton) {
                SoundManager.getInstance().playButtonTap(getContext());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else if (id == R.id.ludo) {
                SoundManager.getInstance().playButtonTap(getContext());
                ludoTab.setBackgroundResource(R.drawable.green_button);
                snakeTab.setBackgroundResource(R.drawable.grey_button);
                statsPanel.setVisibility(View.VISIBLE);
                UserStats stats = PrefsManager.getInstance().userStats;
                if (stats != null) {
                    GameType ludoType = stats.getLu();
                    if (ludoType != null) {
                        ModeStats modeStats = ludoType.getC();
                        if (modeStats != null) {
                            // The six counters come from stats.getLu().getC(). Each value is shown
                            // as its decimal string.
                            totalWinText.setText(String.valueOf(modeStats.getW()));
                            totalPlayedText.setText(String.valueOf(modeStats.getP()));
                            bestStreakText.setText(String.valueOf(modeStats.getBs()));
                            currentStreakText.setText(String.valueOf(modeStats.getS()));
                            tokenTakenHomeText.setText(String.valueOf(modeStats.getTh()));
                            tokenKilledText.setText(String.valueOf(modeStats.getTc()));
                        }
                    }
                }
                // This condition is the exact opposite of the nested checks above, so exactly one
                // of the two blocks writes the six counters. For example, stats whose getLu() is
                // set but getC() is null shows "0" in all six.
                if (stats == null || stats.getLu() == null || stats.getLu().getC() == null) {
                    totalWinText.setText("0");
                    totalPlayedText.setText("0");
                    bestStreakText.setText("0");
                    currentStreakText.setText("0");
                    tokenTakenHomeText.setText("0");
                    tokenKilledText.setText("0");
                }
            } else if (id == R.id.sl) {
                SoundManager.getInstance().playButtonTap(getContext());
                ludoTab.setBackgroundResource(R.drawable.grey_button);
                snakeTab.setBackgroundResource(R.drawable.green_button);
                // This tab hides statsPanel, then writes the stats.getSl().getC() values into the
                // counter texts.
                statsPanel.setVisibility(View.GONE);
                UserStats stats = PrefsManager.getInstance().userStats;
                if (stats != null) {
                    GameType snakeType = stats.getSl();
                    if (snakeType != null) {
                        ModeStats modeStats = snakeType.getC();
                        if (modeStats != null) {
                            totalWinText.setText(String.valueOf(modeStats.getW()));
                            totalPlayedText.setText(String.valueOf(modeStats.getP()));
                            bestStreakText.setText(String.valueOf(modeStats.getBs()));
                            currentStreakText.setText(String.valueOf(modeStats.getS()));
                            tokenTakenHomeText.setText(String.valueOf(modeStats.getTh()));
                        }
                    }
                }
                // The zero fallback for this tab mirrors the nested checks above, so a missing
                // getSl() or getC() shows "0" in these five texts.
                if (stats == null || stats.getSl() == null || stats.getSl().getC() == null) {
                    totalWinText.setText("0");
                    totalPlayedText.setText("0");
                    bestStreakText.setText("0");
                    currentStreakText.setText("0");
                    tokenTakenHomeText.setText("0");
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container.
        return layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.statsPanel = view.findViewById(R.id.s3);
        this.tokenKilledText = (TextView) view.findViewById(R.id.tokenKilledCount);
        this.totalWinText = (TextView) view.findViewById(R.id.totalWinCount);
        this.totalPlayedText = (TextView) view.findViewById(R.id.totalPlayedCount);
        this.tokenTakenHomeText = (TextView) view.findViewById(R.id.tokenTakenHomeCount);
        this.bestStreakText = (TextView) view.findViewById(R.id.bestStreakCOunt);
        this.currentStreakText = (TextView) view.findViewById(R.id.currentStreakCount);
        this.loginButtonParent = view.findViewById(R.id.loginButtonParent);
        this.profileCard = view.findViewById(R.id.profileCardView);
        this.editProfileButton = view.findViewById(R.id.editProfile);
        this.logoutButton = view.findViewById(R.id.logoutButton);
        this.playerName = (TextView) view.findViewById(R.id.playerName);
        this.countryImage = (ImageView) view.findViewById(R.id.countryImage);
        User user = PrefsManager.getInstance().user;
        this.user = user;
        // A new User keeps the rest of onViewCreated from dereferencing null. It is also what gets
        // saved through setUser below.
        if (user == null) {
            this.user = new User();
        }
        this.profileImage = (ImageView) view.findViewById(R.id.profileImage);
        ViewCompat.setElevation(this.profileCard, 0.0f);
        this.profileFrame = view.findViewById(R.id.profileFrame);
        this.ludoTab = view.findViewById(R.id.ludo);
        this.snakeTab = view.findViewById(R.id.sl);
        ((ImageView) view.findViewById(R.id.ivBackButton)).setOnClickListener(this.tabClickListener);
        this.ludoTab.setOnClickListener(this.tabClickListener);
        this.snakeTab.setOnClickListener(this.tabClickListener);
        // Each of the three dialog listeners gets this fragment and the value 1.
        this.loginButtonParent.setOnClickListener(new ConfirmClickListener(this, 1));
        this.logoutButton.setOnClickListener(new SkipClickListener(this, 1));
        this.editProfileButton.setOnClickListener(new OptionClickListener(this, 1));
        User user2 = this.user;
        // Only null fields are filled. A stored A, C or N is kept, and a field generated here is
        // persisted by setUser, so the same value appears next time.
        if (user2 != null && getContext() != null) {
            if (user2.getA() == null) {
                this.user.setA(AppUtils.randomAvatarId());
            }
            if (this.user.getC() == null) {
                this.user.setC(AppUtils.getCountryCode(getContext()));
            }
            if (this.user.getN() == null) {
                this.user.setN(AppUtils.randomName());
            }
            // Stored, so that the edit and country screens have a user to save into.
            PrefsManager.getInstance().setUser(this.user);
            if (this.profileImage != null) {
                ImageLoader.load(getContext(), this.profileImage, this.user.getA());
            }
            TextView textView = this.playerName;
            if (textView != null) {
                textView.setText(this.user.getN());
            }
            if (this.countryImage != null) {
                Context contextM = getContext();
                String code = this.user.getC();
                int identifier = 0;
                // If the code is null, code.toLowerCase() throws. The exception is caught,
                // identifier stays 0, and the flag is left as it is.
                try {
                    // "do" is a Java keyword, so that flag's drawable is named "ddo"
                    if (code != null) {
                        if (code.equalsIgnoreCase("DO")) {
                            code = "ddo";
                        }
                    }
                    // The drawable is looked up by the lowercased code in this app's package, so
                    // "AB" looks for drawable "ab". getIdentifier returns 0 when there is no
                    // match.
                    identifier = contextM.getResources().getIdentifier(code.toLowerCase(), "drawable", contextM.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag image is set and made visible only when a matching drawable exists.
                // Otherwise countryImage keeps the visibility it had from the layout.
                if (identifier > 0) {
                    this.countryImage.setImageResource(identifier);
                    this.countryImage.setVisibility(View.VISIBLE);
                }
            }
        }
        if (getContext() != null && getActivity() != null) {
            // getActivity() is cast to MainActivity, so another host activity throws
            // ClassCastException. A gameMode of 1 picks snake_frame and clicks snakeTab. Any other
            // value picks profile_frame and clicks ludoTab, and that click goes through
            // tabClickListener to fill the counters.
            if (((MainActivity) getActivity()).gameMode == 1) {
                this.profileFrame.setBackground(getContext().getResources().getDrawable(R.drawable.snake_frame));
                View view2 = this.snakeTab;
                if (view2 != null) {
                    view2.callOnClick();
                }
            } else {
                this.profileFrame.setBackground(getContext().getResources().getDrawable(R.drawable.profile_frame));
                View view3 = this.ludoTab;
                if (view3 != null) {
                    view3.callOnClick();
                }
            }
        }
    }

    /**
     * Shrinks the view to 80 percent around its centre and back again, then calls
     * animationCallback.onFinished if it is not null.
     */
    public final void playClickAnimation(View view, HomeFragment.AnimationCallback animationCallback) {
        // The pivots are 0.5 RELATIVE_TO_SELF, which is the view's centre. A 100 px wide view
        // therefore shrinks to 80 px, losing 10 px on each side.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each pass takes 10 ms, with one REVERSE repeat, so the shrink and the return take about
        // 20 ms in total.
        scaleAnimation.setDuration(10L);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips the callback when ProfileFragment.getContext() is null once the animation ends.
                if (ProfileFragment.this.getContext() == null) {
                    return;
                }
                // The callback may be null, in which case the animation plays with no follow-up
                // action.
                if (animationCallback != null) {
                    animationCallback.onFinished();
                }
            }
        });
        view.startAnimation(scaleAnimation);
    }
}
