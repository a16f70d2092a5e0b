/*
 * Shows a list of AngryList entries as rows holding an app name, a thumbnail fetched from the
 * entry's image URL, and one of three labels picked by asking the PackageManager whether the
 * entry's package is installed. getView inflates a row only when no recycled view is passed, and
 * keeps that row's child views in a ViewHolder stored as the view's tag. The list given to the
 * constructor is kept as is, so callers change it and then call notifyDataSetChanged.
 */
package com.briverix.webservices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverix.angrycow.R;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

import java.util.List;

public class AdapterAngryApps extends BaseAdapter {
	Context applicationContext;
	LoaderImageAsThumbnail asThumbnail;
	List<AngryList> angryList;

	public AdapterAngryApps(Context applicationContext, List<AngryList> angryList) {

		this.applicationContext = applicationContext;
		asThumbnail = new LoaderImageAsThumbnail(this.applicationContext);
		this.angryList = angryList;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so no rows are shown.
		return angryList == null ? 0 : angryList.size();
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
	public View getView(int index, View cview, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) applicationContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// Without a view to reuse, a row is inflated and its children are looked up once;
		// otherwise the holder saved in the tag is reused.
		if (cview == null) {

			cview = inflater.inflate(R.layout.mylist, null);
			holder = new ViewHolder();
			cview.setTag(holder);

			holder.txt_angry = (TextView) cview.findViewById(R.id.app_name);
			holder.playing = (TextView) cview.findViewById(R.id.playing_already);
			holder.img_angry = (ImageView) cview.findViewById(com.ad.manager.updated.R.id.icon);
			holder.open = (TextView) cview.findViewById(R.id.open_moreapps);
			holder.download = (TextView) cview
					.findViewById(R.id.download_moreapps);
		} else {
			holder = (ViewHolder) cview.getTag();
		}
		holder.txt_angry.setText("" + angryList.get(index).getAppName().toString());

		Log.e("name", "" + angryList.get(index).getAppName().toString());
		asThumbnail.startLazyLoading(angryList.get(index).getAppImage(),
				holder.img_angry);

		// There are three cases: an installed package that is this app's own shows the playing
		// label, any other installed package shows open, and a package that is not found shows
		// download.
		if (this.checkForInstalledOrnot(angryList.get(index).getPackageName()
				.toString())
				&& angryList.get(index).getPackageName()
						.equals(applicationContext.getPackageName().toString())) {
			holder.open.setVisibility(View.GONE);
			holder.playing.setVisibility(View.VISIBLE);
			holder.download.setVisibility(View.GONE);
		} else if (this.checkForInstalledOrnot(angryList.get(index)
				.getPackageName().toString())) {
			holder.open.setVisibility(View.VISIBLE);
			holder.playing.setVisibility(View.GONE);
			holder.download.setVisibility(View.GONE);
		} else {
			holder.open.setVisibility(View.GONE);
			holder.playing.setVisibility(View.GONE);
			holder.download.setVisibility(View.VISIBLE);
		}

		return cview;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package name, which maps to
	 * false.
	 */
	private boolean checkForInstalledOrnot(String uri) {
		PackageManager pm = applicationContext.getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static class ViewHolder {
		TextView txt_angry, open, download,playing;
		ImageView img_angry;
	}
}
