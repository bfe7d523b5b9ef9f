/*
 * Lists saved games from the local Database in a GameHistoryAdapter inside a full-screen dialog:
 * Ludo saves when gameType is 0, snake-and-ladder saves otherwise. A row tap reaches selectGame
 * through GameSelectListener, which closes the dialog and asks FragmentNavigator to reopen the
 * save with a JSON argument holding its timestamp. Deleting goes through confirmListener, which
 * relies on gameId and position already naming the target row. It removes the save from the
 * database, asks the owning MainActivity to sync, removes the row, and closes the dialog once the
 * list is empty. Closing for any reason makes the home fragment, reached by casting listener,
 * refresh its save-game visibility.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.Snakes_Ladder;
import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapters.GameHistoryAdapter;
import app.ludo.ui2.FragmentNavigator;
import app.ludo.ui2.HomeFragment;
import app.ludo.AppUtils;

/**
 * Shows LoadGame/SaveGame
 */
public class LoadSaveDialog extends Dialog{

    /**
     * Used for the database, the layout manager and the adapter; the separate activity is kept
     * only in activityRef.
     */
    public Context context;
    public View closeButton;
    public View body;
    public RecyclerView recyclerView;
    public GameHistoryAdapter adapter;
    /**
     * Must be set to a HomeFragment.GameFragmentListener before the dialog is dismissed, because
     * the dismiss listener casts it and calls through it.
     */
    public LoadSaveListener listener;
    /**
     * 0 selects Ludo saves and any other value loads snake-and-ladder saves, but only 1 also
     * chooses that game's background and delete path.
     */
    public int gameType;
    public List<Ludo> ludoGames;
    public List<Snakes_Ladder> snakesLadderGames;
    /**
     * Held weakly, so the sync after a delete is skipped once the activity is gone.
     */
    public WeakReference<Activity> activityRef;
    public TwoButtonDialog confirmDialog;
    /**
     * Target of the pending delete: gameId is the key passed to deleteGame and syncSavedGame, and
     * position is the adapter index removed after Yes.
     */
    public String gameId;
    public int position;

    public LoadSaveDialog ( Context context, Activity activity, int gameType ) {
        super(context, R.style.SlidingDialog);
        this.gameType = gameType;
        this.context = context;
        activityRef = new WeakReference<>(activity);
    }

    // Closes the delete confirmation dialog, if one is open, and forgets it
    public static void dismissConfirmDialog ( LoadSaveDialog dialog ) {
        Dialog confirm = dialog.confirmDialog;
        if (confirm != null) {
            if (confirm.isShowing()) {
                dialog.confirmDialog.dismiss();
            }
            // Clearing the field turns later calls into no-ops until a new confirmation dialog is
            // stored.
            dialog.confirmDialog = null;
        }
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_save_game);
        // The dialog fills the whole screen; a failure is logged and the dialog keeps its default
        // size.
        try{
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(lp);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        closeButton = findViewById(R.id.close_settings);
        body = findViewById(R.id.body);
        // The list is loaded once, on creation. The adapter is given this same list object, so
        // removals made through the adapter also change ludoGames or snakesLadderGames.
        if(gameType == 0){
            ludoGames = Database.getInstance(context).saveGameLudo().getAllLudoGame();
            adapter = new GameHistoryAdapter(context, gameType);
            adapter.ludoGames = ludoGames;
        }else{
            snakesLadderGames = Database.getInstance(context).saveGameSL().getAllSLGame();
            adapter = new GameHistoryAdapter(context, gameType);
            adapter.snakesGames = snakesLadderGames;
        }
        adapter.listener = itemClickListener;
        recyclerView.setAdapter(adapter);

        if(gameType == 1){
            body.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg2));
        } else {
            body.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg_new));
        }
        closeButton.setOnClickListener(view->{
            dismiss();
        });

        // Runs on every dismissal, including those from selectGame and from deleting the last row.
        setOnDismissListener(dialog->{
            ((HomeFragment.GameFragmentListener)listener).getHomeFragment().updateSaveGameVisibility();
        });
    }

    /**
     * Dismisses first, then navigates. Ludo modes 2 and 3 open "game_5p" with playerCount 5 and 6.
     * Other Ludo modes open "game" with no playerCount. Nothing opens when getActivity() is null or
     * type is neither 0 nor 1.
     */
    public void selectGame(String timeStamp, int type, int mode) {
        dismiss();
        // When listener is null, the dialog has already closed and nothing opens.
        if (listener!= null) {
            HomeFragment homeFragment = ((HomeFragment.GameFragmentListener)listener).getHomeFragment();
            // Every branch sends fromSavedGame true and gameTimeStamp; only modes 2 and 3 add
            // playerCount.
            JSONObject object = new JSONObject();
            if (homeFragment.getActivity() != null && type == 0) {
                if (mode == 2) {
                    try {
                        object.put("fromSavedGame", true);
                        object.put("gameTimeStamp", timeStamp);
                        object.put("playerCount", 5);
                        FragmentNavigator.getInstance().navigateTo(homeFragment.getActivity(), 24, true, "game_5p", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                } else if (mode == 3) {
                    try {
                        object.put("fromSavedGame", true);
                        object.put("gameTimeStamp", timeStamp);
                        object.put("playerCount", 6);
                        FragmentNavigator.getInstance().navigateTo(homeFragment.getActivity(), 24, true, "game_5p", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                } else {
                    try {
                        object.put("fromSavedGame", true);
                        object.put("gameTimeStamp", timeStamp);
                        FragmentNavigator.getInstance().navigateTo(homeFragment.getActivity(), 3, true, "game", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }
            } else if (homeFragment.getActivity() != null && type == 1) {
                try {
                    object.put("fromSavedGame", true);
                    object.put("gameTimeStamp", timeStamp);
                    FragmentNavigator.getInstance().navigateTo(homeFragment.getActivity(), 27, true, "snakesAndLadderGameScreen", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }
    }

    public GameHistoryAdapter.GameClickListener itemClickListener = new GameSelectListener(this);

    /**
     * The adapter's row listener; a tap resumes the tapped save through owner.
     */
    public static class GameSelectListener implements GameHistoryAdapter.GameClickListener {
        public final LoadSaveDialog owner;

        public GameSelectListener(LoadSaveDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onGameSelected(String gameId, int mode, int gameType) {
            // The adapter's second argument goes into selectGame's type parameter, its third into
            // mode, and gameId is passed as the timestamp.
            owner.selectGame(gameId, mode, gameType);
        }
    }

    /**
     * Every outcome closes the confirmation first; only onYesClicked deletes anything.
     */
    public TwoButtonDialog.ButtonListener confirmListener = new TwoButtonDialog.ButtonListener() {
        @Override
        public void onNoClicked() {
            dismissConfirmDialog(LoadSaveDialog.this);
        }

        @Override
        public void onYesClicked() {
            // The confirmation is closed before the delete runs, so it is gone even if the delete
            // throws.
            dismissConfirmDialog(LoadSaveDialog.this);
            if (gameType == 0) {
                Log.i("LoadSaveDialog", "In Remove Game Ludo");
                // The sync runs only when deleteGame returns non-zero and the activity is still
                // alive, and it is given an empty completion callback.
                if (Database.getInstance(getContext()).saveGameLudo().deleteGame(gameId) != 0) {
                    if (activityRef != null && activityRef.get() != null) {
                        ((MainActivity) activityRef.get()).syncSavedGame(gameId, 0, () -> { });
                    }
                }
            } else if (gameType == 1) {
                Log.i("LoadSaveDialog", "In Remove Game SL");
                if (Database.getInstance(getContext()).saveGameSL().deleteGame(gameId) != 0) {
                    if (activityRef != null && activityRef.get() != null) {
                        ((MainActivity) activityRef.get()).syncSavedGame(gameId, 1, () -> { });
                    }
                }
            }
            // The row is removed from the adapter whether or not the database delete reported a
            // change, and the list is picked by adapter.mode, not gameType. Example: with three
            // saves and position 0, the list drops to two, row 0 is reported removed, and 2 rows
            // from 0 are rebound so their positions shift up.
            GameHistoryAdapter gameAdapter = adapter;
            int removed = position;
            if (gameAdapter.mode == 0 && gameAdapter.ludoGames != null) {
                gameAdapter.ludoGames.remove(removed);
                gameAdapter.notifyItemRemoved(removed);
                gameAdapter.notifyItemRangeChanged(removed, gameAdapter.ludoGames.size());
            } else if (gameAdapter.mode == 1 && gameAdapter.snakesGames != null) {
                gameAdapter.snakesGames.remove(removed);
                gameAdapter.notifyItemRemoved(removed);
                gameAdapter.notifyItemRangeChanged(removed, gameAdapter.snakesGames.size());
            }
            // Removing the last row closes the dialog, which also triggers the home fragment
            // refresh.
            if (adapter.getItemCount() == 0) {
                dismiss();
            }
        }

        @Override
        public void onCloseClicked() {
            dismissConfirmDialog(LoadSaveDialog.this);
        }
    };

    /**
     * Declares no methods; the dialog uses listener only by casting it to
     * HomeFragment.GameFragmentListener.
     */
    public interface LoadSaveListener {
    }
}
