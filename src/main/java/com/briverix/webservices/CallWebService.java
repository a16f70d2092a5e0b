/*
 * Wraps one Apache HttpClient with a 7 second connect timeout and a 14 second read timeout, and
 * offers GET and form-encoded POST calls that return the response body as a string, plus a static
 * image download. Failures are caught rather than thrown: the string methods return the
 * exception's message instead of a body, and the bitmap method returns null.
 */
package com.briverix.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class CallWebService {
	private HttpClient httpclient;
	public CallWebService() {
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 7000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 14000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpclient = new DefaultHttpClient(httpParameters);
	}

	public String getUrl(String url) {
		String result;
		try {
			HttpGet httpGet = new HttpGet(url);
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			result = EntityUtils.toString(entity);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, timeouts included, makes the exception message the returned string.
			result=e.getMessage();
		}
		return result;
	}

	public String postData(String url, List<NameValuePair> data) {
		String result;
		try {
			HttpPost httpPost = new HttpPost(url);
			// A null list sends the POST with no body.
			if (data != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(data));
			}
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient
					.execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();
			result = EntityUtils.toString(entity);
			
		} catch (Exception e) {
			e.printStackTrace();
			result=e.getMessage();
		}
		return result;
	}
	
	public static Bitmap getBitmapFromURL(String src) {
	    URL url = null;
		try {
			url = new URL(src);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	    Bitmap image = null;
		// A malformed address leaves url null, so null is returned without opening a connection.
		if (url == null) {
			return image;
		}
		try {
			InputStream input = url.openConnection().getInputStream();
			// decodeStream returns null when the data cannot be decoded as an image, so null can
			// also follow a successful connection.
			image = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return image;
	}
}
