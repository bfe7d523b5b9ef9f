/*
 * Lists country names and marks the row at selectedPosition with a visible mark, the title color
 * and full opacity. All other rows get white text at 75% opacity. Each row's click goes through
 * ClickDispatcher type 0, which sets the owning fragment's selectedCountry and this adapter's
 * selectedPosition and then refreshes the affected rows.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ludo.PrefsManager;
import app.ludo.ui2.CountrySelectorFragment;

import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class CountryAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public List<String> items;
    public CountrySelectorFragment.CountrySelectedCallback listener;
    public WeakReference<Context> contextRef;
    /**
     * Selection is by index, so it stays on the same position if items is replaced or reordered
     * without resetting this value.
     */
    public int selectedPosition;

    public CountryAdapter(Context context, List<String> items, int currentPosition, CountrySelectorFragment.CountrySelectedCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.contextRef = new WeakReference<>( context );
        this.listener = callback;
        // Throws NullPointerException during construction if PrefsManager has no instance; the
        // returned value is not kept.
        Objects.requireNonNull(PrefsManager.getInstance());
        selectedPosition = currentPosition;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        CountryViewHolder holder = (CountryViewHolder)genericViewHolder;
        String item = items.get( position );
        holder.nameText.setText( item );

        // Without a live context the styling is skipped, so a recycled row keeps its previous mark
        // and colors.
        if( contextRef != null && contextRef.get() != null ) {

            Context context = contextRef.get();
            int selected =  position;

            if( selected == selectedPosition ) {
                holder.selectedMark.setVisibility( View.VISIBLE );
                holder.nameText.setTextColor( context.getResources().getColor(R.color.dialogTitleColor ) );
                holder.nameText.setAlpha( 1 );
            }
            else {
                holder.selectedMark.setVisibility( View.INVISIBLE );
                holder.nameText.setTextColor( context.getResources().getColor( R.color.white ) );
                holder.nameText.setAlpha( 0.75f );
            }
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate( R.layout.country_item, parent, false );
        return new CountryViewHolder( view );
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public View selectedMark;
        public TextView nameText;
        /**
         * Lets ClickDispatcher reach this adapter, and through its listener the fragment, from the
         * holder alone.
         */
        public final CountryAdapter owner = CountryAdapter.this;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById( R.id.country_name );
            selectedMark = itemView.findViewById( R.id.country_selected );
            itemView.setOnClickListener( new ClickDispatcher( this, 0 ) );
        }
    }

}
