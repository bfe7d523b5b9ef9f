/*
 * Shows saved games from one of two lists chosen by mode: 0 reads ludoGames, and any other value
 * reads snakesGames. The item count is 0 while the chosen list is null. Each row is colored by its
 * index and filled with the game's date, name, player count and mode. Each row also keeps the raw
 * timestamp text, which serves as the game id. Tapping the row or its play button reports that id
 * through listener.onGameSelected, and the remove button goes through RemoveClickListener to a
 * confirmation dialog. The constructor sets neither list nor listener; they are public fields to
 * assign before use.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadSaveDialog;

import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.Snakes_Ladder;
import com.bsw.games.apnaludo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameHistoryAdapter extends RecyclerView.Adapter {

    public int mode;
    public Context context;
    public GameClickListener listener;
    public List<Ludo> ludoGames;
    public List<Snakes_Ladder> snakesGames;

    public interface GameClickListener {
        void onGameSelected(String gameId, int mode, int gameType);
    }

    public GameHistoryAdapter( Context context, int mode ) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Mode 0 maps to the computer label, and every other value maps to the local label.
     */
    public final String getModeName(int mode){

        if (context == null) return context.getResources().getString(R.string.local_string);
        if (mode == 0) return context.getResources().getString(R.string.computer);
        if (mode == 1) return context.getResources().getString(R.string.local_string);

        return context.getResources().getString(R.string.local_string);
    }

    @Override
    public int getItemCount() {
        if(mode == 0) {
            return ludoGames != null ? ludoGames.size() : 0;
        }
        else{
            return snakesGames != null ? snakesGames.size() : 0 ;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int i) {
        int index = i;
        GameViewHolder holder = (GameViewHolder) genericViewHolder;
        // Stays 0 when there is no context, so the detail texts get color value 0 in that case.
        int clr = 0;


        if (context != null){

            // Text colors cycle every three rows: 0 orange, 1 purple, 2 cyan. Index 7 gives 7 % 3
            // = 1, which is purple.
            int count = index % 3;

            switch (count){

                case 0:
                    clr = context.getResources().getColor( R.color.deep_orange );
                    break;
                case 1:
                    clr = context.getResources().getColor( R.color.deep_purple );
                    break;
                case 2:
                    clr = context.getResources().getColor( R.color.deep_cyan );
                    break;

            }

        }

        holder.detail1.setTextColor( clr );
        holder.detail2.setTextColor( clr );
        holder.noOfPlayers.setTextColor( clr );
        holder.localMode.setTextColor( clr );
        holder.modeText.setTextColor( clr );

        if( context != null && mode == 0 && ludoGames != null ) {

            holder.body.setBackgroundResource( R.drawable.load_screen_border_ludo );

            // The stored timestamp is a decimal string read as milliseconds since the epoch; a
            // non-numeric value makes parseLong throw and binding stops.
            long unixTime = Long.parseLong( ludoGames.get(index).getTimestamp() );

            // hh with a gives a 12-hour clock with an AM/PM marker, and Locale.UK fixes that
            // marker's text whatever the device language is.
            String pattern = "dd-MM-yyyy hh:mm:ss a";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat( pattern, Locale.UK);

            long now = unixTime;
            String dateTime = simpleDateFormat.format( new Date(now) );

            // A game saved under the name "empty" shows no name, and its date moves from dateTime
            // into the separate thirdContainer.
            if( ludoGames.get(index).getGameName().equals( "empty" ) ) {
                holder.thirdContainer.setVisibility( View.VISIBLE );
                holder.thirdName.setText( "( " + dateTime + " )" );
                holder.dateTime.setText( "" );
                holder.gameName.setText( "" );
            }
            else {
                holder.thirdContainer.setVisibility( View.GONE );
                holder.thirdName.setText( "" );
                holder.dateTime.setText( "( " + dateTime + " )" );
                holder.gameName.setText( ludoGames.get(index).getGameName() );
            }

            holder.gameType = ludoGames.get(index).getGameType();

            holder.noOfPlayers.setText(ludoGames.get(index).getNoOfPlayer() + "P" );
            // localGameMode 0, 1 and 2 map to classic, quick and challenge; any other value sets
            // null, which leaves the view empty.
            holder.localMode.setText( ludoGames.get(index).getLocalGameMode() == 0
                    ? context.getResources().getString(R.string.classic)
                    : ludoGames.get(index).getLocalGameMode() == 1
                    ? context.getResources().getString(R.string.quick)
                    : ludoGames.get(index).getLocalGameMode() == 2
                    ? context.getResources().getString(R.string.challenge)
                    : null
            );
            holder.modeText.setText(getModeName(ludoGames.get(index).getGameMode()));
            // The raw timestamp is kept in a view because the click handlers read it back as the
            // game id.
            holder.timestamp.setText( ludoGames.get(index).getTimestamp() );

        } else if( context != null && mode == 1 && snakesGames != null ) {

            final Drawable d = context.getResources().getDrawable(R.drawable.load_screen_border_sl);
            // Alpha 127 out of 255 draws the snakes border at about half opacity.
            d.setAlpha(127);
            holder.body.setBackground(d);

            long unixTime = Long.parseLong( snakesGames.get(index).getTimestamp() );

            String pattern = "dd-MM-yyyy hh:mm:ss a";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat( pattern, Locale.UK );

            long now = unixTime;
            String dateTime = simpleDateFormat.format( new Date(now) );

            if( snakesGames.get(index).getGameName().equals( "empty" ) ) {

                holder.thirdContainer.setVisibility( View.VISIBLE );
                holder.thirdName.setText( "( " + dateTime + " )" );
                holder.dateTime.setText( "" );
                holder.gameName.setText( "" );
            }
            else {

                holder.thirdContainer.setVisibility( View.GONE );
                holder.thirdName.setText( "" );
                holder.dateTime.setText( "( " + dateTime + " )" );
                holder.gameName.setText( snakesGames.get(index).getGameName() );
            }

            // Snakes rows spell out the player word, while ludo rows use a P suffix, such as 4P.
            holder.noOfPlayers.setText(snakesGames.get(index).getNoOfPlayer() + " " + this.context.getResources().getString(R.string.player));
            holder.modeText.setText( getModeName ( snakesGames.get(index).getGameMode()) );
            holder.timestamp.setText( snakesGames.get(index).getTimestamp() );

            // Snakes games have no local game mode, so that field and the second detail are
            // hidden.
            holder.localMode.setVisibility( View.GONE );
            holder.detail2.setVisibility( View.GONE );

        }

        // New listeners are attached on every bind so they refer to this holder; the remove
        // listener also captures index as it was at bind time.
        holder.playButton.setOnClickListener(new PlayClickListener(this, holder));

        holder.removeButton.setOnClickListener(new RemoveClickListener(this, holder, index));
    }

    @Override
    public GameViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.dialog_single_item, parent, false );
        GameViewHolder viewHolder = new GameViewHolder( view );
        return viewHolder;
    }

    public class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Stays -1 until a ludo row is bound; only the ludo branch sets it.
         */
        public int gameType = -1;

        public View playButton;
        public View removeButton;
        public View body;
        public TextView gameName;
        public TextView dateTime;
        public TextView timestamp;
        public TextView noOfPlayers;
        public TextView modeText;
        public TextView localMode;
        public TextView detail1;
        public TextView detail2;
        public FrameLayout thirdContainer;
        public TextView thirdName;


        public GameViewHolder(View itemView) {
            super(itemView);
            this.gameName = itemView.findViewById(R.id.gameName);
            this.modeText = itemView.findViewById( R.id.mode );
            this.timestamp = itemView.findViewById( R.id.timestamp );
            this.dateTime = itemView.findViewById( R.id.dateTime );
            this.noOfPlayers = itemView.findViewById( R.id.noOfPlayers );
            this.localMode = itemView.findViewById( R.id.localMode );
            this.playButton =  itemView.findViewById( R.id.playBtn );
            this.removeButton = itemView.findViewById( R.id.removeBtn );
            this.detail1 = itemView.findViewById( R.id.s1 );
            this.detail2 = itemView.findViewById( R.id.s2 );
            this.body = itemView.findViewById( R.id.body );
            thirdContainer = itemView.findViewById( R.id.thirdView );
            thirdName = itemView.findViewById( R.id.thirdName );

            itemView.setOnClickListener( this );
        }

        @Override
        public void onClick(View v) {
            // Sends the same report as PlayClickListener, but without its tap sound.
            if(listener != null) {
                String gameId = timestamp.getText().toString();
                int mode = GameHistoryAdapter.this.mode;
                int gameType = this.gameType;
                listener.onGameSelected( gameId, mode, gameType );
            }
        }
    }

}
