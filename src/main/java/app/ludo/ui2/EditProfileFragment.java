/*
 * Lets the player edit their stored profile: the name, the avatar, and a country shown from the
 * user's country code. onViewCreated takes the User from PrefsManager, fills the views, wires the
 * clicks and builds a two-row horizontal avatar grid. The save click copies a non-blank name and a
 * non-empty avatarId onto that User, writes it back through PrefsManager and goes back. Typed name
 * and country text survive recreation through onSaveInstanceState and are reapplied at the end of
 * onViewCreated.
 */
package app.ludo.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.ludo.GoogleAuthManager;
import app.ludo.PrefsManager;
import app.ludo.StringCache;
import images.ImageLoader;
import ui.adapters.AvatarAdapter;
import ui.adapters.ClickDispatcher;

public class EditProfileFragment extends androidx.fragment.app.Fragment {

    public static final int ZERO = 0;

    /**
     * Holds the same reference as PrefsManager.user, so setN and setA on save change that shared
     * object even before setUser is called. It may be null, and then every prefill and the save
     * are skipped.
     */
    public User user;
    public EditText nameField;
    public ImageView profileImage;
    /**
     * The resolved display name for the user's country code, or null when the code is empty or not
     * found. It is also written into the saved state.
     */
    public String countryName;
    public TextView countryView;
    public View profileCard;
    public View  saveButton;
    public View dropdownIcon;
    public RecyclerView avatarList;
    public View profileFrame;
    /**
     * Save applies this only when it is non-null and non-empty. Otherwise the user's existing
     * avatar is left unchanged.
     */
    public String avatarId;
    public View editProfileButton;

    /**
     * Set on the avatar grid; AvatarAdapter reaches this screen through owner.
     */
    public static class AvatarChangeListener implements AvatarAdapter.AvatarSelectListener {
        public final EditProfileFragment owner;

        public AvatarChangeListener(EditProfileFragment owner) {
            this.owner = owner;
        }
    }





    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_edit_profile, viewGroup, false);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A blank name is not saved. On restore, getString then returns null and the field ends up
        // empty, overwriting the name taken from the user.
        if(nameField != null && !nameField.getText().toString().trim().isEmpty()) {
            outState.putString("editTextPlayerName", nameField.getText().toString());
        }
        // Saved even when null. The restore step then passes null to countryView.setText.
        outState.putString("countryName", countryName);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Close the keyboard
        if (getActivity() != null) {
            Activity activity = getActivity();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            // Hide it only while the input method is active and a view has focus
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                // Flag 0 requests a plain hide of the keyboard attached to the window of the
                // focused view.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        user = PrefsManager.getInstance().user;
        ImageView backButton = view.findViewById(R.id.ivBackButton);
        // Back and save both go through clickListener, which dispatches on the view id.
        backButton.setOnClickListener(clickListener);
        profileCard = view.findViewById(R.id.profileCardView);
        profileImage = view.findViewById(R.id.profileImage);
        countryView = view.findViewById(R.id.countryDropDown);
        profileFrame = view.findViewById(R.id.profileFrame);

        nameField = view.findViewById(R.id.editext);
        ViewCompat.setElevation(profileCard, 0.0F);
        editProfileButton = view.findViewById(R.id.editProfile);
        dropdownIcon = view.findViewById(R.id.dropdownIconParent);
        dropdownIcon.setOnClickListener(clickListener);
        saveButton = view.findViewById(R.id.save_profile);
        saveButton.setOnClickListener(clickListener);
        avatarList = view.findViewById(R.id.avatarRecyclerList);
        Context c = getActivity();
        // A horizontal grid with span 2 has two rows. Avatars fill top then bottom of each column
        // and scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(c, 2, GridLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(layoutManager);

        editProfileButton.setOnClickListener(new ClickDispatcher(this, 1));
        if (user != null) {
            if (nameField != null && user.getN() != null) {
                nameField.setText(user.getN());
            }
            if (profileImage != null && user.getA() != null) {
                ImageLoader.load(getContext(), profileImage, user.getA());
            }
            // Look up the country name for the user's country code
            if (countryView != null && user.getC() != null) {
                StringCache stringCache = StringCache.getInstance();
                String countryCode = user.getC();
                LinkedHashMap<String, String> countryNames;
                String name;
                // name stays null when the code is empty, when loadCountryNames returns null or an
                // empty table, or when the code is not a key. In that case countryView keeps its
                // layout text. The assignment inside the condition runs only after the code checks
                // pass.
                if (countryCode != null && !countryCode.isEmpty() && (countryNames = CountrySelectorFragment.loadCountryNames()) != null && !countryNames.isEmpty()) {
                    name = countryNames.get(countryCode);
                } else {
                    name = null;
                }
                countryName = name;
                if (countryName != null) countryView.setText(countryName);
            }
        }
        if(getContext() != null && getActivity() != null){
            // The cast throws if the host is not a MainActivity. gameMode 1 selects the snake
            // frame, and any other value selects the profile frame.
            if(((MainActivity)getActivity()).gameMode == 1){
                profileFrame.setBackground(getContext().getResources().getDrawable(R.drawable.snake_frame));
            } else {
                profileFrame.setBackground(getContext().getResources().getDrawable(R.drawable.profile_frame));
            }
        }
        // This replaces the clickListener set on dropdownIcon earlier, because a view keeps only
        // its last click listener.
        dropdownIcon.setOnClickListener(new ClickHandler(EditProfileFragment.this, 0));
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Done action clears focus. Returning false leaves the event unconsumed,
                // so the editor's default handling for that action still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    nameField.clearFocus();
                }
                return false;
            }
        });
        initWheel();

        // The restored values are applied last, so they override the name and country filled from
        // the user above.
        if (savedInstanceState != null) {
            nameField.setText(savedInstanceState.getString("editTextPlayerName"));
            countryView.setText(savedInstanceState.getString("countryName"));
        }
    }
    private void initWheel() {
        // This order is the grid's display order. The ids are passed as strings, unchanged, to
        // AvatarAdapter.
        String[] avatarIds = new String[]{"11", "12", "13","17","18", "14","15","16","7","8","9","19","20","21", "22", "23","24", "25", "26","2","3","4","5","6","10"};

        List<String> avatarsList = new ArrayList<>();
        Collections.addAll(avatarsList, avatarIds);

        // Adapter Init karein
        AvatarAdapter adapter = new AvatarAdapter(getActivity(), avatarsList, user != null ? user.getA() : "fb_");

        // The adapter above is given the user's current avatar, or the literal "fb_" when user is
        // null. Its listener is set before setAdapter, so the grid never shows without a selection
        // handler.
        adapter.listener = new AvatarChangeListener(this);

        avatarList.setAdapter(adapter);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {

            // Clicks on views that are not VISIBLE are ignored.
            if (view.getVisibility() == View.VISIBLE) {
                switch (view.getId()) {
                    case R.id.ivBackButton:
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        break;
                    case R.id.save_profile:

                        // Whitespace-only names are rejected, but an accepted name is stored
                        // untrimmed. For example, " Ace " keeps its spaces.
                        if (user != null && nameField != null && !nameField.getText().toString().trim().isEmpty()) {
                            user.setN(nameField.getText().toString());
                        }
                        if (user != null && avatarId != null && !avatarId.isEmpty()) {
                            user.setA(avatarId);
                        }

                        // Writing back needs both a user and an attached fragment. The back press
                        // below happens whether or not anything was saved.
                        if (user != null && getContext() != null && getActivity() != null) {
                            GoogleAuthManager.getInstance();
                            PrefsManager.getInstance().setUser(user);

                        }
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        break;
                    default:
                        return;
                }
            }
        }
    };

    /**
     * Shrinks the target to 80% around its centre and back. That is 10 ms each way, 20 ms in
     * total. The callback runs at the end only while getContext() is non-null.
     */
    public final void startClickAnimation(View target, HomeFragment.AnimationCallback callback) {
        // A pivot of 0.5 of the view's own size places it at the centre of the view.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(10);
        scaleAnimation.setRepeatCount(1);
        // The single repeat plays the shrink backwards.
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
                if (getContext() != null && callback != null) {
                    callback.onFinished();
                }
            }
        });
        target.startAnimation(scaleAnimation);
    }


}
