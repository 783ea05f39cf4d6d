package com.ti.product.remoteData.webServices;

import android.content.Context;
import android.net.Uri;

import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TIWebServiceHelper {

	/**
	 * Go through all high level layers to one single method to requring/ or
	 * getting one JSON object response as a string, using the cache when
	 * possible
	 * 
	 * @param requestUri
	 *            the request URL
	 * @param expiration
	 *            cache expiration passed to the cache manager
	 */

	public static String getJSONResponseInString(String requestUri,
			int expiration) {

		final String requestMD5 = new String(Hex.encodeHex(DigestUtils
				.md5(requestUri)));

		// *** Checking if data exists in cache, and if not expired
		JSONCacheItem cacheItem = TICacheManager
				.LookupCachedJSONRequest(requestMD5);
		String responseString = null;

		if (cacheItem != null && !cacheItem.expired) {
			TILog.d("CachedResponse: " + requestUri + " [" + cacheItem.toString()
					+ "]");
			responseString = cacheItem.data;
		} else {

			// "0" is sent when nothing is cached, so every network request carries an md5
			// parameter.
			String lastResponseMD5 = "0";

			// *** Checking if has cached before - the MD5 then will be
			// initialized with response MD5, and load data
			if (cacheItem != null) {
				lastResponseMD5 = cacheItem.responseMD5;
			}

			Uri requestUriObj = Uri.parse(requestUri);

			// *** Either it may have not been cached, or cached and expired.
			// Send query to service with MD5 from cached version (if exists)
			Uri.Builder uriBuilder = requestUriObj.buildUpon();
			// The md5 parameter is added after requestMD5 is computed, so the cache key depends
			// only on the caller's URL and stays the same whichever digest is sent.
			uriBuilder.appendQueryParameter("md5", lastResponseMD5);

			responseString = null;

			// getNetworkResponseInString logs its own failures and returns null, so a null result
			// is the only failure signal.
			try {
				responseString = getNetworkResponseInString(uriBuilder.build()
						.toString());
			} catch (Exception e) {
			}

			// Null means the network call failed. The expired cached data, if any, is returned
			// instead. Otherwise the result is null.
			if (responseString == null) {
				if (cacheItem != null) {
					TILog.d("CachedResponse(offline?): " + requestUri + " ["
							+ cacheItem.toString() + "]");
					responseString = cacheItem.data;
				}
			} else {
				// *** parse the response and cache it by its MD5
				try {
					JSONObject rootObject = (JSONObject) new JSONTokener(
							responseString).nextValue();

					// *** responses carrying errors are returned as-is and not cached
					String errors = rootObject.optString("errors", "");
					if (errors.isEmpty()) {

						// *** Error free - now process data
						String response_md5 = rootObject.optString("md5", "");

						// Without an md5 the response is still returned, but it is never cached.
						if (response_md5.isEmpty()) {
							TILog.d("getNetworkResponseInString: *** no MD5 in response, can not cache ***");
						} else {
							// A matching md5 means the cached body is still current, so it
							// replaces the network response and is saved again with the new
							// expiration, restarting its lifetime. The comparison ignores case,
							// since hex digests may differ only in case.
							if (response_md5.equalsIgnoreCase(lastResponseMD5)) {
								responseString = cacheItem.data;
								cacheItem = TICacheManager
										.SaveCachedJSONRequest(requestMD5,
												response_md5, responseString,
												expiration);
								TILog.d("CachedResponse: " + requestUri + " ["
										+ cacheItem.toString() + "]");
							} else {
								TICacheManager.SaveCachedJSONRequest(requestMD5,
										response_md5, responseString, expiration);
							}
						}
					}
				} catch (JSONException | ClassCastException e) {
					// An unparsable body, or one whose root is not an object, is still returned
					// to the caller, just not cached.
					TILog.d("**********************JSONException!:"
							+ e.toString());
				}
			}
		}

		return responseString;

	}

	/**
	 * Require a string response, using cache when possible
	 * 
	 * TODO: add paramters
	 * 
	 * @param requestString
	 *            the request URL
	 * @param expiration
	 *            cache expiration passed to the cache manager
	 */
	public static String getCachedResponseInString(String requestString,
			int expiration) {

		final String requestMD5 = new String(Hex.encodeHex(DigestUtils
				.md5(requestString)));

		StringCacheItem cacheItem = TICacheManager
				.LookupCachedStringRequest(requestMD5);
		String responseString = null;

		if (cacheItem != null && !cacheItem.expired) {
			TILog.d("CachedResponse: " + requestString + " [" + cacheItem.toString()
					+ "]");
			responseString = cacheItem.data;
		} else {
			responseString = null;

			try {
				responseString = getNetworkResponseInString(requestString);
			} catch (Exception e) {
			}

			if (responseString == null) {
				if (cacheItem != null) {
					TILog.d("CachedResponse(offline?): " + requestString + " ["
							+ cacheItem.toString() + "]");
					responseString = cacheItem.data;
				}
			} else {
				// Any non-null body is cached, with no check of its content.
				TICacheManager.SaveCachedStringRequest(requestMD5,
						responseString, expiration);
			}
		}

		return responseString;
	}

	/**
	 * sending one request and fetch a string response
	 * 
	 * @param requestString
	 *            the request URL
	 */
	public static String getNetworkResponseInString(String requestString) {
		HttpEntity entity = null;

		String responseString = null;
		try {
			HttpResponse res = connectToNetwork(requestString);

			entity = res.getEntity();

			// UTF-8 applies only when the response's Content-Type names no charset.
			responseString = EntityUtils.toString(entity, "UTF-8");

			TILog.d("Response string = **" + responseString + "**");
		} catch (ConnectTimeoutException e) {
			TILog.d("**********************ConnectTimeoutException!:"
					+ e.toString());
		} catch (Exception e) {
			TILog.d("**********************Networking Exception: " + e.toString());
		} finally {
			// *** consume entity
			if (entity != null) {
				try {
					// Consuming the entity releases the connection even when reading the body
					// failed.
					entity.consumeContent();
				} catch (IOException e) {
					TILog.d("**********************entity Exception: "
							+ e.toString());
				}
			}
		}

		return responseString;
	}

	/**
	 * This is the byte-array counterpart of getCachedResponseInString: a fresh cache entry wins,
	 * otherwise the network is tried, and on failure an expired entry is used.
	 */
	public static byte[] getCachedResponseInBytes(String requestString,
			int expiration) {
		final String requestMD5 = new String(Hex.encodeHex(DigestUtils
				.md5(requestString)));
		BytesCacheItem cacheItem = TICacheManager
				.LookupCachedBytesRequest(requestMD5);
		byte[] res = null;
		if (cacheItem != null && !cacheItem.expired) {
			TILog.d("CachedResponse: " + requestString + " [" + cacheItem.toString()
					+ "]");
			res = cacheItem.data;
		} else {
			res = null;
			try {
				res = getNetworkResponseInBytes(requestString);
			} catch (Exception e) {
			}
			if (res == null) {
				if (cacheItem != null) {
					TILog.d("CachedResponse(offline?): " + requestString + " ["
							+ cacheItem.toString() + "]");
					res = cacheItem.data;
				}
			} else {
				TICacheManager.SaveCachedBytesRequest(requestMD5, res,
						expiration);
			}
		}
		return res;
	}

	public static byte[] getNetworkResponseInBytes(String requestString) {
		HttpEntity entity = null;
		byte[] response = null;
		try {
			HttpResponse res = connectToNetwork(requestString);
			entity = res.getEntity();
			response = EntityUtils.toByteArray(entity);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// consume entity
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response;
	}

	public static boolean downloadAndPersistRemoteFile(Context context,
			String remoteUrl, String fileName, boolean clearExisting) {
		String responseStr = getNetworkResponseInString(remoteUrl);
		TILog.d("downloadAndPersistRemoteFile: responseString = **" + responseStr
				+ "**");

		// *** delete file if exists and if specified to clear
		File myFile = new File(fileName);

		// The download has already happened. With clearExisting, a failed download still deletes
		// the old file and returns false.
		if (clearExisting && myFile.exists()) {
			myFile.delete();
		}

		return responseStr != null ? (writeDataToFile(myFile, responseStr))
				: false;

	}

	public static ArrayList<String> readMobileAnnouncementDataFromFile(
			Context context, String fileName) {

		ArrayList<String> fileData = new ArrayList<>();
		// 1. open the file at the given path
		FileInputStream fis = null;

		try {
			File myFile = new File(fileName);
			fis = new FileInputStream(myFile);
			// 2. Read line from the file
			if (fis != null) {
				InputStreamReader datain = new InputStreamReader(fis);
				BufferedReader in = new BufferedReader(datain);
				String receiveString = null;

				// readLine strips line terminators. A missing or unreadable file yields an empty
				// list, and a failure partway through keeps the lines read so far.
				while ((receiveString = in.readLine()) != null) {
					fileData.add(receiveString);
				}
				in.close();
			}

		}

		catch (Exception e) {
			TILog.d("**********************File retrieving problem:  " + e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileData;
	}

	// sendRequest and get an HttpRespose
	private static HttpResponse connectToNetwork(String requestString)
			throws ConnectTimeoutException, Exception {
		TILog.d("Request String =**" + requestString + "**");

		URI requestUri = new URI(requestString);
		// The system property ti.server (e.g. http://127.0.0.1:8089) sends every request to that
		// server instead: scheme and host are replaced, path and query kept.
		String server = System.getProperty("ti.server");
		if (server != null) {
			requestUri = new URI(server + requestUri.getRawPath()
					+ (requestUri.getRawQuery() == null ? "" : "?" + requestUri.getRawQuery()));
		}
		HttpGet getMethod = new HttpGet(requestUri);

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// TODO: make this a parameter
		int timeoutConnection = TIConstants.CONNECTION_TIME_OUT;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.

		// TODO: make this a parameter
		int timeoutSocket = TIConstants.DATA_TIME_OUT;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpResponse res = httpClient.execute(getMethod);
		int statusCode = res.getStatusLine().getStatusCode();
		TILog.d("connectToNetwork: Response STATUS CODE = " + statusCode);
		// Any status other than 200, including other 2xx codes, throws here. Callers then see
		// null.
		if (statusCode != HttpStatus.SC_OK) {
			TILog.d("**********************connectToNetwork: Exception: status code = "
					+ statusCode);
			throw new Exception("Networking call error: status code = "
					+ res.getStatusLine().getStatusCode());
		}

		return res;
	}

	// write file to storage
	private static boolean writeDataToFile(File myFile, String data) {
		FileOutputStream fos = null;
		boolean isSucceed = false;
		try {
			// FileOutputStream truncates an existing file, so without clearExisting the old
			// content is replaced on success.
			fos = new FileOutputStream(myFile);
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			fos.write(data.getBytes());

			TILog.d(data + " was written successfully "
					+ myFile.getAbsolutePath());
			isSucceed = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return isSucceed;

	}

}
