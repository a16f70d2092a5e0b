/*
 * Runs an HTTP GET on the URL given as the first argument to execute, off the UI thread, and
 * passes the response body or error message to the listener on the UI thread. The listener must be
 * set before the task finishes; showProgressBar and hideProgressBar are empty hooks for
 * subclasses.
 */
package com.briverix.webservices;

import android.os.AsyncTask;

public class BackupAsyncTask extends AsyncTask<String, Void, String> {
	private CallWebService callwebservice;

	@Override
	protected String doInBackground(String... url) {

		callwebservice = new CallWebService();
		return callwebservice.getUrl(url[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// show progressbar
		showProgressBar();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (onLoadListener != null) {
			onLoadListener.onLoadComplete(result);
		}

		// dismiss progressbar
		hideProgressBar();
	}

	public void showProgressBar() {
	}

	public void hideProgressBar() {
	}

	private IOnLoadListener onLoadListener;

	public IOnLoadListener getOnLoadListener() {
		return onLoadListener;
	}

	public void setOnLoadListener(IOnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public interface IOnLoadListener {
		public void onLoadComplete(String result);
	}
}
