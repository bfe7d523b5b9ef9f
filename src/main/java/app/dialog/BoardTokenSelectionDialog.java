/*
 * Lets the player pick a board and a token piece, and saves each choice through PrefsManager.
 * onCreate looks up every view and routes every tappable item to the single clickListener. It then
 * uses isSlotAvailable on the values stored under boardKey and tokenKey to decide which lockable
 * items show their lock overlay, clearing those stored entries and moving a locked current choice
 * to board 3 or token 5. Next it shows either the Ludo boards or the snake-and-ladder difficulty
 * boards, chosen by the owner MainActivity's gameMode, and highlights the saved choices. Tapping a
 * locked item opens WatchAdTokenDialog and records the item in pendingSelection, while tapping an
 * unlocked one calls selectBoard, selectToken or selectSlDifficulty, which redraw the highlight
 * and save the choice.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;

public class BoardTokenSelectionDialog extends Dialog {

    /**
     * Item tapped while it was locked: the board number (2 or 4) for boards, or the token number
     * plus 4 (5, 6 or 8 for tokens 1, 2 and 4). clickListener sets it when it opens the unlock
     * dialog.
     */
    public int pendingSelection;

    public View board1Parent, board2Parent, board3Parent, board4Parent;
    public ImageView board1Bg, board2Bg, board3Bg, board4Bg;
    public ImageView board1Tick, board2Tick, board3Tick, board4Tick;

    public View token1Parent, token2Parent, token3Parent, token4Parent, token5Parent;
    public View token1Root, token2Root, token3Root, token4Root, token5Root;
    public ImageView token1Tick, token2Tick, token3Tick, token4Tick, token5Tick;

    public View closeExitButton, body;
    /**
     * Key prefixes passed with an item number to PrefsManager's indexed strings. isSlotAvailable
     * reads each entry as null, "currentGame" or a yyyy-MM-dd HH:mm:ss timestamp.
     */
    public String boardKey = "board";
    public String tokenKey = "token";
    /**
     * Only boards 2 and 4 and tokens 1, 2 and 4 have lock overlays. clickListener treats an item
     * as locked exactly when its overlay is VISIBLE, so the visibility onCreate sets is the lock
     * state.
     */
    public View board2LockParent, board4LockParent;
    public View token1LockParent, token2LockParent, token4LockParent;

    /**
     * Only one of these containers is shown: slBoards when the owner MainActivity's gameMode is 1,
     * and ludoBoards otherwise.
     */
    public View ludoBoards, slBoards;
    public View slBoardEasyParent, slBoardMediumParent;
    public ImageView slBoardEasyBg, slBoardMediumBg;
    public ImageView slBoardEasyTick, slBoardMediumTick;

    /**
     * Declares no methods and only types the object handed to WatchAdTokenDialog as adCallback.
     */
    public interface SelectionListener {
    }

    /**
     * The dialog's own selection callback; the token reward reaches the dialog through it.
     */
    public static class DialogTokenRewardCallback implements SelectionListener {
        /**
         * Dialog this callback reports to, fixed at construction.
         */
        public final BoardTokenSelectionDialog dialog;

        public DialogTokenRewardCallback(BoardTokenSelectionDialog dialog) {
            this.dialog = dialog;
        }
    }


    /**
     * Created with the instance, so showUnlockDialog always has a non-null callback to pass on.
     */
    public SelectionListener selectionListener = new DialogTokenRewardCallback(this);


    /**
     * The owner activity is recorded only when context is an Activity. Otherwise getOwnerActivity
     * stays null, onCreate falls back to the Ludo boards and background, and showUnlockDialog uses
     * getContext instead.
     */
    public BoardTokenSelectionDialog ( Context context ) {
        super(context, R.style.SlidingDialog);
        if ( context instanceof Activity ) {
            setOwnerActivity( (Activity) context );
        }
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_board_token_selection);
        // Makes the window full width with its height fitted to the content. Any failure is
        // logged, and the layout still builds at the default window size.
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lp);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        board1Parent = findViewById(R.id.board_1_parent);
        board2Parent = findViewById(R.id.board_2_parent);
        board3Parent = findViewById(R.id.board_3_parent);
        board4Parent = findViewById(R.id.board_4_parent);

        token1Parent = findViewById(R.id.token_1_parent);
        token2Parent = findViewById(R.id.token_2_parent);
        token3Parent = findViewById(R.id.token_3_parent);
        token4Parent = findViewById(R.id.token_4_parent);
        token5Parent = findViewById(R.id.token_5_parent);

        token1Root = findViewById(R.id.token1_root);
        token2Root = findViewById(R.id.token2_root);
        token3Root = findViewById(R.id.token3_root);
        token4Root = findViewById(R.id.token4_root);
        token5Root = findViewById(R.id.token5_root);

        board1Bg = findViewById(R.id.board_1_bg);
        board2Bg = findViewById(R.id.board_2_bg);
        board3Bg = findViewById(R.id.board_3_bg);
        board4Bg = findViewById(R.id.board_4_bg);

        board1Tick = findViewById(R.id.board_1_tick);
        board2Tick = findViewById(R.id.board_2_tick);
        board3Tick = findViewById(R.id.board_3_tick);
        board4Tick = findViewById(R.id.board_4_tick);

        token1Tick = findViewById(R.id.token1_tick);
        token2Tick = findViewById(R.id.token2_tick);
        token3Tick = findViewById(R.id.token3_tick);
        token4Tick = findViewById(R.id.token4_tick);
        token5Tick = findViewById(R.id.token5_tick);
        closeExitButton = findViewById(R.id.close_exitDialog);

        board2LockParent = findViewById(R.id.board_2_lock_parent);
        board4LockParent = findViewById(R.id.board_4_lock_parent);

        token1LockParent = findViewById(R.id.token_1_lock_parent);
        token2LockParent = findViewById(R.id.token_2_lock_parent);

        token4LockParent = findViewById(R.id.token_4_lock_parent);
        body = findViewById(R.id.body);

        // All tappable items share clickListener, which tells them apart by view id.
        board1Parent.setOnClickListener(clickListener);
        board2Parent.setOnClickListener(clickListener);
        board3Parent.setOnClickListener(clickListener);
        board4Parent.setOnClickListener(clickListener);

        token1Parent.setOnClickListener(clickListener);
        token2Parent.setOnClickListener(clickListener);
        token3Parent.setOnClickListener(clickListener);
        token4Parent.setOnClickListener(clickListener);
        token5Parent.setOnClickListener(clickListener);

        closeExitButton.setOnClickListener(clickListener);

        ludoBoards = findViewById(R.id.ludo_boards);
        slBoards = findViewById(R.id.sl_boards);

        slBoardEasyParent = findViewById(R.id.sl_board_easy_parent);
        slBoardMediumParent = findViewById(R.id.sl_board_medium_parent);

        slBoardEasyBg = findViewById(R.id.sl_board_easy_bg);
        slBoardMediumBg = findViewById(R.id.sl_board_medium_bg);

        slBoardEasyTick = findViewById(R.id.sl_board_easy_tick);
        slBoardMediumTick = findViewById(R.id.sl_board_medium_tick);

        slBoardEasyParent.setOnClickListener(clickListener);
        slBoardMediumParent.setOnClickListener(clickListener);


        // Lock pass: when isSlotAvailable returns true, the lock is shown and the stored entry is
        // set to null, so the next check returns true again until a new value is stored. A locked
        // current choice is moved to an item with no lock (board 3 here, token 5 below) before
        // selectBoard and selectToken run, so these five items are never highlighted while locked.
        if (isSlotAvailable(boardKey, 2)) {
            PrefsManager.getInstance().setIndexedString(boardKey, 2,null);
            board2LockParent.setVisibility(View.VISIBLE);
            if (PrefsManager.getInstance().getSelectedGameBoard() == 2) {
                PrefsManager.getInstance().setSelectedGameBoard(3);
            }
        } else {
            board2LockParent.setVisibility(View.INVISIBLE);
        }
        if (isSlotAvailable(boardKey, 4)) {
            PrefsManager.getInstance().setIndexedString(boardKey, 4,null);
            board4LockParent.setVisibility(View.VISIBLE);
            if (PrefsManager.getInstance().getSelectedGameBoard() == 4) {
                PrefsManager.getInstance().setSelectedGameBoard(3);
            }
        } else {
            board4LockParent.setVisibility(View.INVISIBLE);
        }
        if (isSlotAvailable(tokenKey, 1)) {
            PrefsManager.getInstance().setIndexedString(tokenKey, 1,null);
            token1LockParent.setVisibility(View.VISIBLE);
            if (PrefsManager.getInstance().getSelectedGameToken() == 1) {
                PrefsManager.getInstance().setSelectedGameToken(5);
            }
        } else {
            token1LockParent.setVisibility(View.INVISIBLE);
        }
        if (isSlotAvailable(tokenKey, 2)) {
            PrefsManager.getInstance().setIndexedString(tokenKey, 2,null);
            token2LockParent.setVisibility(View.VISIBLE);
            if (PrefsManager.getInstance().getSelectedGameToken() == 2) {
                PrefsManager.getInstance().setSelectedGameToken(5);
            }
        } else {
            token2LockParent.setVisibility(View.INVISIBLE);
        }
        if (isSlotAvailable(tokenKey, 4)) {
            PrefsManager.getInstance().setIndexedString(tokenKey, 4,null);
            token4LockParent.setVisibility(View.VISIBLE);
            if (PrefsManager.getInstance().getSelectedGameToken() == 4) {
                PrefsManager.getInstance().setSelectedGameToken(5);
            }
        } else {
            token4LockParent.setVisibility(View.INVISIBLE);
        }

        // The owner must be a MainActivity here, because it is cast to read gameMode. gameMode 1
        // shows the two difficulty boards, and any other value shows the four Ludo boards.
        if( getOwnerActivity()!= null && ( (MainActivity)getOwnerActivity() ).gameMode == 1 ) {
            slBoards.setVisibility(View.VISIBLE);
            ludoBoards.setVisibility(View.GONE);
            selectSlDifficulty(PrefsManager.getInstance().getSlDifficultyLevel());

        } else {
            ludoBoards.setVisibility(View.VISIBLE);
            slBoards.setVisibility(View.GONE);
            selectBoard(PrefsManager.getInstance().getSelectedGameBoard());
        }

        // The token row is used in both modes, so the saved token is highlighted either way.
        selectToken(PrefsManager.getInstance().getSelectedGameToken());

        // The background follows the same gameMode test as the board containers.
        if(getOwnerActivity()!= null && ( (MainActivity)getOwnerActivity() ).gameMode == 1){
            body.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg2));
        } else {
            body.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg_new));
        }
    }


    /**
     * Returns the whole hours between addDate and now in either direction, because of Math.abs.
     * TimeUnit.HOURS.convert truncates, so 47 h 59 min gives 47. If addDate is null, the exception
     * is caught and logged and 0 is returned.
     */
    public static long hoursSince(Date addDate) {
        long minute = 0;
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            long miliDuration = Math.abs(cal.getTime().getTime() - addDate.getTime());
            minute = TimeUnit.HOURS.convert(miliDuration, TimeUnit.MILLISECONDS);
            Log.d("hour difference", "isLocked: " + minute);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        return minute;
    }

    /**
     * Returns true when the stored string is null, when parsing it as yyyy-MM-dd HH:mm:ss throws
     * (the exception is logged), when the stored time is now or later, or when it lies at least 48
     * whole hours in the past. It returns false for "currentGame" and for a time less than 48
     * hours ago. In onCreate, true means the item is shown locked.
     */
    public static boolean isSlotAvailable(String boardKey, int id) {
        try {
            String timeStr = PrefsManager.getInstance().getIndexedString(boardKey, id);
            if(timeStr == null){
                return true;
            }

            if(timeStr.equals("currentGame")){
                return false;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date expiry = sdf.parse(timeStr);
            Date now = Calendar.getInstance().getTime();
            // Examples: a value stored 10 hours ago is in the past and hoursSince gives 10, so the
            // result is false. One stored 50 hours ago gives 50, so the result is true. One an
            // hour ahead makes compareTo negative, so the result is true.
            return now.compareTo(expiry)<=0 || hoursSince(expiry) >= 48;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        return true;
    }

    /**
     * Each locked branch opens the unlock dialog, type 1 for boards and 2 for tokens, and leaves
     * the current choice unchanged. Board 1, board 3, token 3 and token 5 have no lock check and
     * are always selected directly. An id that matches no case does nothing.
     */
    public View.OnClickListener clickListener = view -> {
        switch ( view.getId() ) {
            case R.id.close_exitDialog:
                dismiss();
                break;
            case R.id.board_1_parent:
                selectBoard( 1 );
                break;
            case R.id.board_2_parent:
                if(board2LockParent.getVisibility() == View.VISIBLE) {
                    showUnlockDialog(1);
                    pendingSelection = 2;
                } else {
                    selectBoard(2);
                }
                break;
            case R.id.board_3_parent:
                selectBoard(3);
                break;
            case R.id.board_4_parent:
                if(board4LockParent.getVisibility() == View.VISIBLE) {
                    showUnlockDialog(1);
                    pendingSelection = 4;
                } else {
                    selectBoard(4);
                }
                break;
            case R.id.token_1_parent:
                if(token1LockParent.getVisibility() == View.VISIBLE) {
                    showUnlockDialog(2);
                    pendingSelection = 5;
                } else {
                    selectToken(1);
                }
                break;
            case R.id.token_2_parent:
                if(token2LockParent.getVisibility() == View.VISIBLE) {
                    showUnlockDialog(2);
                    pendingSelection = 6;
                } else {
                    selectToken(2);
                }
                break;
            case R.id.token_3_parent:
                selectToken(3);
                break;
            case R.id.token_4_parent:
                if(token4LockParent.getVisibility() == View.VISIBLE) {
                    showUnlockDialog(2);
                    pendingSelection = 8;
                } else {
                    selectToken(4);
                }
                break;
            case R.id.token_5_parent:
                selectToken(5);
                break;

            // Difficulty boards have no lock check.
            case R.id.sl_board_easy_parent:
                selectSlDifficulty(0);
                break;
            case R.id.sl_board_medium_parent:
                selectSlDifficulty(1);
                break;

        }

    };

    /**
     * Hides both highlights, then shows one: level 0 shows easy and any other value shows medium.
     * The level goes straight into PrefsManager's store values under "sl_difficulty_level" as
     * given, so 2 shows medium but stores 2.
     */
    public final void selectSlDifficulty(int level){
        slBoardEasyBg.setVisibility(View.GONE);
        slBoardMediumBg.setVisibility(View.GONE);

        slBoardEasyTick.setVisibility(View.GONE);
        slBoardMediumTick.setVisibility(View.GONE);

        if(level == 0){
            slBoardEasyBg.setVisibility(View.VISIBLE);
            slBoardEasyTick.setVisibility(View.VISIBLE);
        } else {
            slBoardMediumBg.setVisibility(View.VISIBLE);
            slBoardMediumTick.setVisibility(View.VISIBLE);
        }
        PrefsManager.getInstance().store.values.put("sl_difficulty_level", level);
    }

    /**
     * Clears all four highlights before showing one, so exactly one board is marked. Numbers 1 to
     * 3 mark their own board and any other number marks board 4, while the number itself is saved
     * unchanged.
     */
    public final void selectBoard( int boardNumber ) {
        board1Bg.setVisibility(View.GONE);
        board2Bg.setVisibility(View.GONE);
        board3Bg.setVisibility(View.GONE);
        board4Bg.setVisibility(View.GONE);

        board1Tick.setVisibility(View.GONE);
        board2Tick.setVisibility(View.GONE);
        board3Tick.setVisibility(View.GONE);
        board4Tick.setVisibility(View.GONE);

        if (boardNumber == 1) {
            board1Bg.setVisibility(View.VISIBLE);
            board1Tick.setVisibility(View.VISIBLE);
        } else if (boardNumber == 2) {
            board2Bg.setVisibility(View.VISIBLE);
            board2Tick.setVisibility(View.VISIBLE);
        } else if(boardNumber == 3){
            board3Bg.setVisibility(View.VISIBLE);
            board3Tick.setVisibility(View.VISIBLE);
        } else {
            board4Bg.setVisibility(View.VISIBLE);
            board4Tick.setVisibility(View.VISIBLE);
        }
        PrefsManager.getInstance().setSelectedGameBoard(boardNumber);
    }

    /**
     * Same pattern as selectBoard: every token's border and tick is cleared, then 1 to 4 mark
     * their own token and any other number marks token 5. The given number is saved as is.
     */
    public final void selectToken( int tokenNumber ) {
        token1Root.setBackground(null);
        token2Root.setBackground(null);
        token3Root.setBackground(null);
        token4Root.setBackground(null);
        token5Root.setBackground(null);

        token1Tick.setVisibility(View.GONE);
        token2Tick.setVisibility(View.GONE);
        token3Tick.setVisibility(View.GONE);
        token4Tick.setVisibility(View.GONE);
        token5Tick.setVisibility(View.GONE);

        if ( tokenNumber == 1 ) {
           token1Root.setBackgroundResource(R.drawable.green_bg_border);
            token1Tick.setVisibility(View.VISIBLE);
        } else if (tokenNumber == 2) {
            token2Root.setBackgroundResource(R.drawable.green_bg_border);
            token2Tick.setVisibility(View.VISIBLE);
        } else if(tokenNumber == 3){
            token3Root.setBackgroundResource(R.drawable.green_bg_border);
            token3Tick.setVisibility(View.VISIBLE);
        } else if(tokenNumber == 4) {
            token4Root.setBackgroundResource(R.drawable.green_bg_border);
            token4Tick.setVisibility(View.VISIBLE);
        } else {
            token5Root.setBackgroundResource(R.drawable.green_bg_border);
            token5Tick.setVisibility(View.VISIBLE);
        }
        PrefsManager.getInstance().setSelectedGameToken(tokenNumber);
    }

    /**
     * Returns the current local time in the yyyy-MM-dd HH:mm:ss pattern that isSlotAvailable
     * parses, using a new formatter for each call.
     */
    public final String currentTimestamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateobj = Calendar.getInstance().getTime();
        return sdf.format(dateobj);
    }


    /**
     * The unlock dialog gets this dialog's selectionListener, through which the reward finds this dialog.
     */
    public final void showUnlockDialog(int type){
        // The owner activity is preferred as the new dialog's context, with getContext used when
        // none was recorded. adCallback is set before show, so it is in place when the unlock
        // dialog starts.
        WatchAdTokenDialog runnable = new WatchAdTokenDialog(getOwnerActivity() != null ? getOwnerActivity() : getContext(), type);
        runnable.adCallback = selectionListener;
        runnable.show();
    }
}
