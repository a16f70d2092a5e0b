/*
 * Fills a list view from a list of AngryListOffline entries, one row per entry showing the app
 * name and one of three labels. getView inflates the row layout only when no recycled view is
 * passed in. It caches the row's four TextViews in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups. The label is chosen by asking the PackageManager whether the
 * entry's package is installed and whether it is this app's own package. The constructor keeps the
 * given list object itself, so a caller that changes that list then calls notifyDataSetChanged to
 * redraw.
 */
package com.briverix.offlinedatabase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briverix.angrycow.R;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

import java.util.List;

public class AdapterAngryAppsOffline extends BaseAdapter {

    Context applicationContext;
    LoaderImageAsThumbnail asThumbnail;
    List<AngryListOffline> angryList;

    public AdapterAngryAppsOffline(Context _applicationContext, List<AngryListOffline> _angryList) {
        Log.e("AdapterAngryAppsOffline", "is calling");
        this.applicationContext = _applicationContext;
        this.asThumbnail = new LoaderImageAsThumbnail(_applicationContext);
        this.angryList = _angryList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return (angryList == null) ? 0 : angryList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.e("getView", "is calling");

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myofflinelist, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.txt_angry = (TextView) convertView.findViewById(R.id.app_name_offline);
            holder.playing = (TextView) convertView.findViewById(R.id.playing_already_offline);
            holder.open = (TextView) convertView.findViewById(R.id.open_moreapps_offline);
            holder.download = (TextView) convertView.findViewById(R.id.download_moreapps_offline);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_angry.setText("" + angryList.get(position).getAppName().toString());
        Log.e("name", "" + angryList.get(position).getAppName().toString());

        // There are three cases. An installed package equal to this app's own shows playing. Any
        // other installed package shows open. A package that is not installed shows download. The
        // own-package test must come first: the running app is always installed and would
        // otherwise fall into the open case.
        if (checkForInstalledOrnot(angryList.get(position).getPackageName().toString()) && angryList.get(position).getPackageName().equals(applicationContext.getPackageName().toString())) {
            holder.open.setVisibility(View.GONE);
            holder.playing.setVisibility(View.VISIBLE);
            holder.download.setVisibility(View.GONE);
        } else if (checkForInstalledOrnot(angryList.get(position).getPackageName().toString())) {
            holder.open.setVisibility(View.VISIBLE);
            holder.playing.setVisibility(View.GONE);
            holder.download.setVisibility(View.GONE);
        } else {
            holder.open.setVisibility(View.GONE);
            holder.playing.setVisibility(View.GONE);
            holder.download.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Reports a package as installed when getPackageInfo succeeds and as absent when it throws
     * NameNotFoundException. getView calls it up to twice per row.
     */
    private boolean checkForInstalledOrnot(String uri) {
        PackageManager pm = applicationContext.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static class ViewHolder {

        TextView txt_angry, playing, open, download;

    }
}
