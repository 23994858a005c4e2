/*
 * Shows a list of AppInfo entries as RecyclerView rows, each with the app's name, icon, last-used
 * time and launch count read from DataSaver. onCreateViewHolder inflates the item layout, and the
 * view holder looks up its child views once. When a row is tapped, the holder passes the package
 * name of the app at that row to the listener. The adapter keeps the caller's list by reference
 * and indexes it directly by position.
 */
package top.apps.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.List;

class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    private final Activity activity;
    private final List<AppInfo> appInfoList;
    private final ItemTappedListener itemTappedListener;

    AppListAdapter(Activity activity, List<AppInfo> appInfoList, ItemTappedListener itemTappedListener) {
        this.activity = activity;
        this.appInfoList = appInfoList;
        this.itemTappedListener = itemTappedListener;
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot is required, because RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new AppListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        AppInfo appInfo = appInfoList.get(position);

        // set name
        holder.name.setText(appInfo.getName());

        // set icon
        holder.icon.setImageDrawable(appInfo.getIcon());

        // last used
        long lastUsed = DataSaver.getLastUsed(activity, appInfo.getPackageName());
        // DataSaver returns 0 when no timestamp was ever saved, so apps that have never been
        // launched show a dash instead of a 1970 date.
        if (lastUsed == 0) {
            holder.lastUsed.setText("-");
        } else {
            holder.lastUsed.setText(getTextFromTime(lastUsed));
        }

        // counter
        holder.counter.setText(String.valueOf(DataSaver.getCount(activity, appInfo.getPackageName())));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls onBindViewHolder on it.
        if (appInfoList == null) {
            return 0;
        }
        return appInfoList.size();
    }

    interface ItemTappedListener {
        void onItemTapped(String packageName);
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;
        final TextView lastUsed;
        final TextView counter;

        AppListViewHolder(final View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.appName);
            icon = itemView.findViewById(R.id.appIcon);
            lastUsed = itemView.findViewById(R.id.lastUsed);
            counter = itemView.findViewById(R.id.textCounter);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemTappedListener != null) {
                        // getAdapterPosition reads the row's position at tap time, so it follows
                        // inserts and moves made after binding.
                        itemTappedListener.onItemTapped(appInfoList.get(getAdapterPosition()).getPackageName());
                    }
                }
            });
        }

    }

    /**
     * Formats epoch milliseconds in the default locale's short date and time style.
     */
    private String getTextFromTime(long millis) {
        return DateFormat.getInstance().format(millis);
    }

}
