/*
 * RecyclerView adapter that lists PlayVidModel entries as rows with a name and an icon; tapping a
 * row opens that app's Play Store page. onCreateViewHolder inflates item_app_list, ViewHolder
 * looks up the row's three views once, and onBindViewHolder fills them from the list at the given
 * position. The two-argument constructor keeps a reference to the caller's list rather than a
 * copy.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.R;

public class DataAdapterPlayVid extends RecyclerView.Adapter<DataAdapterPlayVid.ViewHolder> {

    ArrayList<PlayVidModel> playVidModels = new ArrayList<>();
    private Context context;

    public DataAdapterPlayVid() {

    }
    public DataAdapterPlayVid(Context context, ArrayList<PlayVidModel> playVidModels) {
        this.context = context;
        this.playVidModels = playVidModels;
    }

    @Override
    public DataAdapterPlayVid.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
        return new DataAdapterPlayVid.ViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(final DataAdapterPlayVid.ViewHolder holder, final int position) {


        holder.appName.setText(playVidModels.get(position).getAppName());
        // Selecting the TextView is what lets a marquee ellipsize, if the layout sets one, scroll
        // a long name.
        holder.appName.setSelected(true);
        // Glide loads the icon asynchronously into the row's ImageView, using the context given to
        // the constructor.
        Glide.with(context).load(playVidModels.get(position).getAppIcon()).into(holder.appIcon);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is read when the row is clicked, using the position captured when
                // the row was bound.
                String appPackage = playVidModels.get(position).getAppPackageName();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return playVidModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appName;
        private ImageView appIcon;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            appName = (TextView) itemView.findViewById(R.id.txtname);
            appIcon = (ImageView) itemView.findViewById(R.id.imglogo);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.lin1);
        }
    }


}
