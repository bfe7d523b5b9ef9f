/*
 * Binds a list of avatar strings to rows that load each avatar image and show a tick on the one
 * equal to selectedItem. Each row also gets a frame that depends on the hosting MainActivity's
 * gameMode. Tapping a row's image moves the selection: the adapter stores the new string and
 * refreshes the old and new rows so their ticks redraw. When a listener is set, the choice is also
 * pushed into the owning EditProfileFragment's avatarId and preview image. The adapter and its
 * view holders share items and selectedItem, so both must describe the same list.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;
import app.ludo.ui2.EditProfileFragment;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter {

    /**
     * Created from the application context, and the constructor dereferences activityRef.get() at
     * once, so the activity must be reachable when the adapter is built.
     */
    public final LayoutInflater inflater;
    /**
     * Selection is kept by value, not index: a row is ticked when its string equals this one, so
     * duplicate strings in items all show the tick.
     */
    public String selectedItem;
    public final WeakReference<Activity> activityRef;
    public List<String> items;
    public AvatarSelectListener listener;

    public interface AvatarSelectListener {}

    public AvatarAdapter(Activity activity, List<String> items, String selectedItem) {
        this.activityRef = new WeakReference<>(activity);
        this.inflater = LayoutInflater.from(activityRef.get().getApplicationContext());
        this.items = items;
        this.selectedItem = selectedItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        AvatarViewHolder holder = (AvatarViewHolder) genericViewHolder;

        final String url = items.get(position);

        if(url.equals(selectedItem)) {
            holder.tickImage.setVisibility(View.VISIBLE);
        } else {
            holder.tickImage.setVisibility(View.INVISIBLE);
        }

        // The activity is held weakly; once it is collected the image load is skipped and the row
        // keeps whatever image its recycled view last held.
        Context context = activityRef.get();
        if(context != null) {
            ImageLoader.load(context, holder.profileImage, url);
        }

    }

    @Override
    public AvatarViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.item_avatar, parent, false);
        return new AvatarViewHolder(view);
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImage;
        public ImageView tickImage;
        public ImageView frameImage;

        public AvatarViewHolder(View itemView) {
            super(itemView);

            tickImage = itemView.findViewById( R.id.tickImage );
            frameImage = itemView.findViewById( R.id.profile_frame_parent );
            profileImage = itemView.findViewById(R.id.profileImage);

            profileImage.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AvatarAdapter adapter = getAdapter();
                    // getAdapterPosition() is negative while the row is being removed or is not
                    // yet laid out, so the tap is ignored then.
                    if (getAdapterPosition() < 0) return;
                    final String newSelectedItem = adapter.items.get( getAdapterPosition() );
                    int oldSelectedIndex = -1;
                    if(adapter.selectedItem != null) {
                        // indexOf returns the first match, so with duplicate strings only the
                        // first old row is refreshed.
                        oldSelectedIndex = adapter.items.indexOf(adapter.selectedItem);
                    }
                    adapter.selectedItem = newSelectedItem;

                    // The old and new rows are both notified so onBindViewHolder redraws their
                    // ticks; moving from index 2 to 5 notifies 2, then 5. Tapping the selected row
                    // notifies it twice, which only rebinds it.
                    if(oldSelectedIndex > -1) {
                        adapter.notifyItemChanged(oldSelectedIndex);
                    }

                    int newSelectedIndex = adapter.items.indexOf(adapter.selectedItem);
                    if(newSelectedIndex > -1) {
                        adapter.notifyItemChanged(newSelectedIndex);
                    }

                    if (listener != null ){
                        // This reads the adapter's selectedItem, which was already updated to the
                        // tapped value above.
                        String avatar = selectedItem;
                        EditProfileFragment.AvatarChangeListener changeListener =
                                (EditProfileFragment.AvatarChangeListener) listener;
                        // The login placeholder avatar is not shown on the profile
                        if (!avatar.equalsIgnoreCase("login_avtaar")) {
                            // The fragment stores the chosen string in avatarId and reloads its
                            // own preview image from it.
                            EditProfileFragment fragment = changeListener.owner;
                            fragment.avatarId = avatar;
                            Context fragmentContext = fragment.getContext();
                            ImageLoader.load(fragmentContext, fragment.profileImage, fragment.avatarId);
                        }
                    }
                }
            });

            Context context = activityRef.get().getApplicationContext();
            if(context != null) {

                if (activityRef.get() == null) return;

                // The hosting activity must be a MainActivity for this cast; gameMode 1 picks the
                // snake frame, and any other value picks the regular profile frame.
                if (((MainActivity) activityRef.get()).gameMode == 1){
                    frameImage.setBackground(context.getResources().getDrawable(R.drawable.snake_frame));
                }
                else
                    frameImage.setBackground(context.getResources().getDrawable(R.drawable.profile_frame));

            }

        }

        final AvatarAdapter getAdapter() {
            return AvatarAdapter.this;
        }

    }
}
