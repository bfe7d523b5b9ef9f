/*
 * Routes clicks from two screens through one listener: kind picks the screen, and target is cast
 * to match. On the home screen, any click starts the press animation on slModeParent with a new
 * DefaultAction and returns. On the color selector, the clicked id picks the work: selector taps
 * store pendingColor, call assignColors and redraw the highlight and tick views; bot-token taps
 * add or remove a color in colorQueue, checked against pendingColor and hasOpenSlots(); count taps
 * call showPlayerCountLayout; the play button starts the game or opens ModeChooserDialog.
 * updateBotDescription then runs on the state the switch left.
 */
package app.ludo.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.ModeChooserDialog;
import app.ludo.AppUtils;
import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Player.PlayerColor;
import com.bsw.games.apnaludo.R;

/**
 * Holds no state beyond its two final fields, so one instance can serve many views; on the color
 * selector the clicked view's id, not the instance, decides the action.
 */
public final class GameClickListener implements View.OnClickListener {
    // 0: color selector screen, otherwise: home screen
    public final int kind;
    /**
     * Held as Object because it is either a HomeFragment or a ColorSelectorFragment. The
     * constructor accepts any Fragment.
     */
    public final Object target;

    /**
     * The caller must pair i with the fragment type: 0 needs a ColorSelectorFragment and any other
     * value a HomeFragment. onClick casts target by kind, so a mismatch throws ClassCastException
     * on the first click rather than here.
     */
    public GameClickListener(Fragment fragment, int i) {
        this.kind = i;
        this.target = fragment;
    }

    /**
     * The listener keeps nothing between calls; everything a click changes, such as pendingColor
     * and colorQueue, lives on the target fragment, so later clicks and updateBotDescription see
     * it.
     */
    @Override
    public final void onClick(View view) {
        int i = this.kind;

        // Any nonzero kind takes the home-screen path, not only 1; for example, kind 5 also casts
        // target to HomeFragment.
        if (i != 0) {
            HomeFragment fragment = (HomeFragment) this.target;
            // The clicked view is ignored here: whichever view was tapped, the animation runs on
            // slModeParent, and a fresh DefaultAction built around the fragment is passed with it.
            fragment.startPressAnimation(fragment.slModeParent, new DefaultAction(fragment));
            // Returning here keeps a home-screen click from reaching the ColorSelectorFragment
            // cast and the closing updateBotDescription call.
            return;
        }
        // Reached only when kind is 0; the cast throws ClassCastException if the constructor was
        // given a Fragment that is not a ColorSelectorFragment.
        ColorSelectorFragment selectorFragment = (ColorSelectorFragment) this.target;

        // While getContext() returns null the click is dropped, and updateBotDescription at the end is
        // skipped as well.
        if (selectorFragment.getContext() == null) {
            return;
        }
        // Ids are compared against the generated R.id constants; a view whose id matches no case
        // gets no action, and only updateBotDescription runs.
        switch (view.getId()) {
            // A first-row blue tap. The picked color is stored, then the highlight and tick views
            // in both rows are redrawn so blue alone carries selector_green and the tick.
            case R.id.blueSelectorView_p1:

                // The chained assignment stores BLUE in pendingColor and in the local at once, so
                // assignColors receives exactly the value the bot-token cases later compare
                // against.
                PlayerColor blueColor = selectorFragment.pendingColor = PlayerColor.BLUE;
                // assignColors is called before any view changes, with pendingColor already set to
                // BLUE.
                selectorFragment.assignColors(blueColor);
                // setBackgroundResource(0) removes a view's background, so each unselected
                // selector is cleared rather than given another drawable.
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                // Each view is written exactly once in this case, so the order of the clears and
                // the set does not change what is shown; the same holds for the ticks below.
                selectorFragment.blueSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(R.drawable.tick);
                // The same choice is mirrored onto the second row, whose selectors and ticks are
                // cleared the same way; no purple view of that row is touched.
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                // After this, blue is highlighted and ticked in both rows; this case changes no
                // bot token view and no colorQueue entry.
                selectorFragment.blueTickSecond.setBackgroundResource(R.drawable.tick);
                break;
            // A first-row green tap, handled like blue: GREEN goes into pendingColor and through
            // assignColors, then green alone keeps selector_green and the tick in both rows.
            case R.id.greenSelectorView_p1:

                // GREEN now makes greenBotToken taps do nothing until another color is picked.
                PlayerColor greenColor = selectorFragment.pendingColor = PlayerColor.GREEN;
                selectorFragment.assignColors(greenColor);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                // Tick views take their picture as a background resource too, so R.drawable.tick
                // shows the mark and 0 removes it.
                selectorFragment.greenTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                // Green is mirrored into the second row with selector_green, keeping both rows
                // showing one choice.
                selectorFragment.greenSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.greenTickSecond.setBackgroundResource(R.drawable.tick);
                break;
            // A first-row orange tap. The chosen selector and tick are set in the middle of the
            // clears rather than last; since no view is written twice, the result matches the
            // other color cases.
            case R.id.orangeSelectorView_p1:

                PlayerColor orangeColor = selectorFragment.pendingColor = PlayerColor.ORANGE;
                selectorFragment.assignColors(orangeColor);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                // Orange's second-row selector is set before the remaining second-row clears,
                // which only touch yellow, red and blue, so it is not overwritten.
                selectorFragment.orangeSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(R.drawable.tick);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                break;
            // A first-row purple tap sets PURPLE as pendingColor, runs assignColors and redraws
            // the six first-row selectors and ticks so only purple is marked.
            case R.id.purpleSelectorView_p1:

                PlayerColor purpleColor = selectorFragment.pendingColor = PlayerColor.PURPLE;
                selectorFragment.assignColors(purpleColor);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.blueTick.setBackgroundResource(0);
                break;
            // A first-row yellow tap. For example, after an earlier blue tap, this clears blue's
            // selector_green and tick in both rows and gives them to yellow.
            case R.id.yellowSelectorView_p1:

                // YELLOW goes into both pendingColor and assignColors, so a later yellowBotToken
                // tap is ignored.
                PlayerColor yellowColor = selectorFragment.pendingColor = PlayerColor.YELLOW;
                selectorFragment.assignColors(yellowColor);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(R.drawable.tick);
                break;
            // A first-row red tap. pendingColor becomes RED, so later taps on redBotToken are
            // ignored until another color is picked.
            case R.id.redSelectorView_p1:

                PlayerColor redColor = selectorFragment.pendingColor = PlayerColor.RED;
                selectorFragment.assignColors(redColor);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.redSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(R.drawable.tick);
                break;
            // A green bot-token tap toggles GREEN in colorQueue. It does nothing when the token
            // view is GONE, or when GREEN is pendingColor, so GREEN cannot be queued here while it
            // is the picked color.
            case R.id.greenBotToken:
                if (selectorFragment.pendingColor != PlayerColor.GREEN && selectorFragment.greenBotToken.getVisibility() != View.GONE) {
                    // A queued color is removed: the token returns to its placeholder drawable and
                    // its tick is cleared, so a second tap undoes the first.
                    if (selectorFragment.colorQueue.contains(PlayerColor.GREEN)) {
                        selectorFragment.greenBotToken.setBackgroundResource(R.drawable.green_placeholder);
                        selectorFragment.greenBotTick.setBackgroundResource(0);
                        selectorFragment.colorQueue.remove(PlayerColor.GREEN);
                    } else if (!selectorFragment.colorQueue.contains(PlayerColor.GREEN) && selectorFragment.hasOpenSlots()) {
                        selectorFragment.greenBotToken.setBackgroundResource(R.drawable.greeen_bot);
                        selectorFragment.greenBotTick.setBackgroundResource(R.drawable.tick);
                        // Adding only after the contains check means this case never puts GREEN
                        // into colorQueue twice.
                        selectorFragment.colorQueue.add(PlayerColor.GREEN);
                    } else {
                        // Runs when GREEN is absent and hasOpenSlots() returns false;
                        // clearTopToken() is called before GREEN is drawn as a bot, ticked and
                        // added, so whatever it changes happens first.
                        selectorFragment.clearTopToken();
                        selectorFragment.greenBotToken.setBackgroundResource(R.drawable.greeen_bot);
                        selectorFragment.greenBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.GREEN);
                    }
                }
                break;
            // Blue token, with the same three outcomes as green. For example, with pendingColor
            // RED and BLUE not queued, a tap while hasOpenSlots() is true shows blue_bot with a
            // tick and adds BLUE; the next tap removes it again.
            case R.id.blueBotToken:
                if (selectorFragment.pendingColor != PlayerColor.BLUE && selectorFragment.blueBotToken.getVisibility() != View.GONE) {
                    if (selectorFragment.colorQueue.contains(PlayerColor.BLUE)) {
                        // blue_placeholder stays on an unqueued blue token; the bot drawable and
                        // tick return only when BLUE is queued again.
                        selectorFragment.blueBotToken.setBackgroundResource(R.drawable.blue_placeholder);
                        selectorFragment.blueBotTick.setBackgroundResource(0);
                        selectorFragment.colorQueue.remove(PlayerColor.BLUE);
                    } else if (!selectorFragment.colorQueue.contains(PlayerColor.BLUE) && selectorFragment.hasOpenSlots()) {
                        selectorFragment.blueBotToken.setBackgroundResource(R.drawable.blue_bot);
                        selectorFragment.blueBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.BLUE);
                    } else {
                        selectorFragment.clearTopToken();
                        selectorFragment.blueBotToken.setBackgroundResource(R.drawable.blue_bot);
                        selectorFragment.blueBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.BLUE);
                    }
                }
                break;
            // Red token; ignored entirely while RED is pendingColor, so after a red selector tap
            // only updateBotDescription reacts to it.
            case R.id.redBotToken:
                if (selectorFragment.pendingColor != PlayerColor.RED && selectorFragment.redBotToken.getVisibility() != View.GONE) {
                    if (selectorFragment.colorQueue.contains(PlayerColor.RED)) {
                        selectorFragment.redBotToken.setBackgroundResource(R.drawable.red_placeholder);
                        // In this branch the color leaves colorQueue before its tick is cleared;
                        // both steps finish before updateBotDescription runs, so their order has
                        // no visible effect.
                        selectorFragment.colorQueue.remove(PlayerColor.RED);
                        selectorFragment.redBotTick.setBackgroundResource(0);
                    } else if (!selectorFragment.colorQueue.contains(PlayerColor.RED) && selectorFragment.hasOpenSlots()) {
                        // Red joins the queue here only while hasOpenSlots() is true; with no open
                        // slots the else branch below handles it.
                        selectorFragment.redBotToken.setBackgroundResource(R.drawable.red_bot);
                        selectorFragment.redBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.RED);
                    } else {
                        selectorFragment.clearTopToken();
                        selectorFragment.redBotToken.setBackgroundResource(R.drawable.red_bot);
                        selectorFragment.redBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.RED);
                    }
                }
                break;
            // Yellow token. Removal is tried first, so full slots never block taking a queued
            // yellow back out.
            case R.id.yellowBotToken:
                if (selectorFragment.pendingColor != PlayerColor.YELLOW && selectorFragment.yellowBotToken.getVisibility() != View.GONE) {
                    if (selectorFragment.colorQueue.contains(PlayerColor.YELLOW)) {
                        selectorFragment.yellowBotToken.setBackgroundResource(R.drawable.yellow_placeholder);
                        selectorFragment.yellowBotTick.setBackgroundResource(0);
                        selectorFragment.colorQueue.remove(PlayerColor.YELLOW);
                    } else if (!selectorFragment.colorQueue.contains(PlayerColor.YELLOW) && selectorFragment.hasOpenSlots()) {
                        selectorFragment.yellowBotToken.setBackgroundResource(R.drawable.yellow_bot);
                        selectorFragment.yellowBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.YELLOW);
                    } else {
                        // With no open slots, yellow is still added after clearTopToken(), so a
                        // tap on an unqueued token that is not ignored always ends with that color
                        // queued.
                        selectorFragment.clearTopToken();
                        selectorFragment.yellowBotToken.setBackgroundResource(R.drawable.yellow_bot);
                        selectorFragment.yellowBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.YELLOW);
                    }
                }
                break;
            // Orange token. For example, with BLUE and GREEN queued and hasOpenSlots() false, a
            // tap calls clearTopToken() and then adds ORANGE.
            case R.id.orangeBotToken:
                if (selectorFragment.pendingColor != PlayerColor.ORANGE && selectorFragment.orangeBotToken.getVisibility() != View.GONE) {
                    if (selectorFragment.colorQueue.contains(PlayerColor.ORANGE)) {
                        selectorFragment.orangeBotToken.setBackgroundResource(R.drawable.orange_placeholder);
                        selectorFragment.orangeBotTick.setBackgroundResource(0);
                        selectorFragment.colorQueue.remove(PlayerColor.ORANGE);
                    } else if (!selectorFragment.colorQueue.contains(PlayerColor.ORANGE) && selectorFragment.hasOpenSlots()) {
                        selectorFragment.orangeBotToken.setBackgroundResource(R.drawable.orange_bot);
                        selectorFragment.orangeBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.ORANGE);
                    } else {
                        // Same pattern as the other no-open-slot branches: clearTopToken() runs
                        // first, then the orange token is drawn as a bot with a tick and ORANGE is
                        // added.
                        selectorFragment.clearTopToken();
                        selectorFragment.orangeBotToken.setBackgroundResource(R.drawable.orange_bot);
                        selectorFragment.orangeBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.ORANGE);
                    }
                }
                break;
            // Purple token, handled like the others: purple_placeholder is shown when PURPLE
            // leaves the queue, and purple_bot with a tick when it joins.
            case R.id.purpleBotToken:
                if (selectorFragment.pendingColor != PlayerColor.PURPLE && selectorFragment.purpleBotToken.getVisibility() != View.GONE) {
                    if (selectorFragment.colorQueue.contains(PlayerColor.PURPLE)) {
                        selectorFragment.purpleBotToken.setBackgroundResource(R.drawable.purple_placeholder);
                        selectorFragment.purpleBotTick.setBackgroundResource(0);
                        selectorFragment.colorQueue.remove(PlayerColor.PURPLE);
                    } else if (!selectorFragment.colorQueue.contains(PlayerColor.PURPLE) && selectorFragment.hasOpenSlots()) {
                        selectorFragment.purpleBotToken.setBackgroundResource(R.drawable.purple_bot);
                        selectorFragment.purpleBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.PURPLE);
                    } else {
                        // With no open slots, purple still ends up queued after clearTopToken()
                        // runs.
                        selectorFragment.clearTopToken();
                        selectorFragment.purpleBotToken.setBackgroundResource(R.drawable.purple_bot);
                        selectorFragment.purpleBotTick.setBackgroundResource(R.drawable.tick);
                        selectorFragment.colorQueue.add(PlayerColor.PURPLE);
                    }
                }
                break;
            // Second-row blue tap. It updates the second row first and then the first row, so both
            // rows end up matching whichever row was tapped.
            case R.id.blueSelectorView_p1_1:

                // As in the first-row cases, the chained assignment leaves BLUE in pendingColor
                // before assignColors runs.
                PlayerColor blueColorSecond = selectorFragment.pendingColor = PlayerColor.BLUE;
                selectorFragment.assignColors(blueColorSecond);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.blueTickSecond.setBackgroundResource(R.drawable.tick);
                // The first row here includes purple, which is cleared, so a purple choice made
                // earlier in the first row is replaced.
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                break;
            // Second-row green tap; the result is the same as a first-row green tap: GREEN in
            // pendingColor and green marked in both rows.
            case R.id.greenSelectorView_p1_1:

                PlayerColor greenColorSecond = selectorFragment.pendingColor = PlayerColor.GREEN;
                selectorFragment.assignColors(greenColorSecond);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.greenSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.greenTickSecond.setBackgroundResource(R.drawable.tick);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.greenSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                break;
            // Second-row orange tap, mirrored onto the first row, where orange's selector and tick
            // are set among the clears.
            case R.id.orangeSelectorView_p1_1:

                PlayerColor orangeColorSecond = selectorFragment.pendingColor = PlayerColor.ORANGE;
                selectorFragment.assignColors(orangeColorSecond);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(R.drawable.tick);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                break;
            // Second-row yellow tap. For example, after a second-row red tap, red's selector_green
            // and tick are cleared in both rows and yellow gets them.
            case R.id.yellowSelectorView_p1_1:

                PlayerColor yellowColorSecond = selectorFragment.pendingColor = PlayerColor.YELLOW;
                selectorFragment.assignColors(yellowColorSecond);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(R.drawable.tick);
                selectorFragment.redSelector.setBackgroundResource(0);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(R.drawable.tick);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(0);
                break;
            // Second-row red tap. The first-row red selector is set before the other first-row
            // clears, none of which touch red, so it stays highlighted.
            case R.id.redSelectorView_p1_1:

                // RED reaches assignColors before any view is redrawn, as in every other selector
                // case.
                PlayerColor redColorSecond = selectorFragment.pendingColor = PlayerColor.RED;
                selectorFragment.assignColors(redColorSecond);
                selectorFragment.greenSelectorSecond.setBackgroundResource(0);
                selectorFragment.orangeSelectorSecond.setBackgroundResource(0);
                selectorFragment.yellowSelectorSecond.setBackgroundResource(0);
                selectorFragment.blueSelectorSecond.setBackgroundResource(0);
                selectorFragment.redSelectorSecond.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenTickSecond.setBackgroundResource(0);
                selectorFragment.yellowTickSecond.setBackgroundResource(0);
                selectorFragment.blueTickSecond.setBackgroundResource(0);
                selectorFragment.orangeTickSecond.setBackgroundResource(0);
                selectorFragment.redTickSecond.setBackgroundResource(R.drawable.tick);
                selectorFragment.redSelector.setBackgroundResource(R.drawable.selector_green);
                selectorFragment.greenSelector.setBackgroundResource(0);
                selectorFragment.blueSelector.setBackgroundResource(0);
                selectorFragment.yellowSelector.setBackgroundResource(0);
                selectorFragment.orangeSelector.setBackgroundResource(0);
                selectorFragment.purpleSelector.setBackgroundResource(0);
                selectorFragment.greenTick.setBackgroundResource(0);
                selectorFragment.blueTick.setBackgroundResource(0);
                selectorFragment.yellowTick.setBackgroundResource(0);
                selectorFragment.orangeTick.setBackgroundResource(0);
                selectorFragment.purpleTick.setBackgroundResource(0);
                selectorFragment.redTick.setBackgroundResource(R.drawable.tick);
                break;
            // Each count tap passes one more than the digit in its id: count1 passes 2 and count5
            // passes 6.
            case R.id.count1:
                selectorFragment.showPlayerCountLayout(2);
                break;
            case R.id.count2:
                selectorFragment.showPlayerCountLayout(3);
                break;
            case R.id.count3:
                // count3 passes 4, the middle of the 2 to 6 range that these five cases cover.
                selectorFragment.showPlayerCountLayout(4);
                break;
            case R.id.count4:
                selectorFragment.showPlayerCountLayout(5);
                break;
            case R.id.count5:
                selectorFragment.showPlayerCountLayout(6);
                break;
            // Play button. The tap sound uses the context checked at the top of onClick, and
            // everything that may start the game or show a dialog sits inside the try.
            case R.id.play_colorSelector:
                SoundManager.getInstance().playButtonTap(selectorFragment.getContext());
                try {
                    // isSnakesLadders skips the mode dialog and starts the game directly with 0.
                    if (selectorFragment.isSnakesLadders) {
                        selectorFragment.startGame(0);
                        // pendingGameMode is set to 0 only after startGame(0) returns, so anything
                        // startGame reads from that field still holds its earlier value.
                        selectorFragment.pendingGameMode = 0;
                    } else if (selectorFragment.isAdded() && selectorFragment.getContext() != null) {

                        // Reached only while the fragment is added and has a context; if either
                        // check fails, the tap does nothing beyond the sound and the closing
                        // updateBotDescription.
                        ModeChooserDialog dialog = new ModeChooserDialog(selectorFragment.getContext());
                        // The listener is attached before show(), so this dialog is never shown
                        // without DialogListener in place.
                        dialog.listener = new DialogListener(selectorFragment);

                        dialog.show();
                    }
                } catch (Exception e) {
                    // Any Exception from startGame, the dialog's construction or show() is printed
                    // and passed to AppUtils.logException instead of leaving onClick, so the break
                    // and updateBotDescription still run.
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
                break;
        }
        // Runs after every case, including ignored bot taps and ids that match no case. It never
        // runs when getContext() was null at the start.
        selectorFragment.updateBotDescription();
    }

}
