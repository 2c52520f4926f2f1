/*
 * Wraps every call this app makes to its content server, plus the shared OkHttp client and the
 * Picasso image loader that runs on top of it. Each public request method takes the next id from
 * one process-wide counter. It builds a form body signed by buildSignedParams, tags the call so
 * cancelByTag can stop it, and enqueues it on client(). The reply is parsed on OkHttp's background
 * thread, then the ResponseCallback is posted to the main thread through runOnMainThread, and the
 * response body is released with closeResponse. downloadPage instead runs a blocking call on the
 * app executor and reports back the same way.
 */
package com.evlalin.steden.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evlalin.steden.AppSettings;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.Startup;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.result.AlertResult;
import com.evlalin.steden.api.dto.result.PushConfigResult;
import com.evlalin.steden.api.dto.result.PushResult;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Static-only helper; all state lives in the static fields below, so every caller in the process
 * shares the same clients and counter.
 */
public class ContentApi {

	/**
	 * Source of request ids: getAndIncrement hands out 0, 1, 2 and so on, unique across threads
	 * within one process run, and every method returns its id so callers can match it with the id
	 * passed to onResult.
	 */
	private static final AtomicLong requestCounter = new AtomicLong(0);

	/**
	 * Built lazily by client() and then reused for all API calls and as the base of
	 * cachedHttpClient.
	 */
	private static OkHttpClient httpClient = null;

	/**
	 * Copy of httpClient with a disk cache attached; only Picasso uses it.
	 */
	private static OkHttpClient cachedHttpClient = null;

	/**
	 * Lazily built singleton; see picasso().
	 */
	private static Picasso picasso;

	/**
	 * Returns httpClient and builds it if needed; synchronized, so calls from the executor and
	 * the main thread share one client
	 * @return OkHttpClient
	 */
	public static synchronized OkHttpClient client() {
		// Lazy init under the class lock, so the first caller builds the client and later callers
		// get the same instance.
		if (httpClient == null) {
			OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();

			// Startup gets the builder first, and the timeouts below are set after it, so for
			// those three settings these values are the ones that remain.
			Startup.initWithConfig(okHttpClientBuilder);

			// Reads may take up to 40 seconds, twice the connect and write limits.
			okHttpClientBuilder.connectTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS);

			// Add user agent interceptor
			okHttpClientBuilder.addInterceptor(
				new UserAgentInterceptor(CityApp.getInstance(), "CityApp-CITY"));
			// Stored only after the interceptor is added, so no caller ever sees a client without
			// the User-Agent interceptor.
			httpClient = okHttpClientBuilder.build();
		}
		return httpClient;
	}

	/**
	 * Returns cached httpClient and builds it if needed
	 * Used in Picasso
	 * @return OkHttpClient
	 */
	private static OkHttpClient cachedClient() {
		if (cachedHttpClient == null) {
			// newBuilder on client() keeps its timeouts and interceptors, then adds a cache in the
			// app cache dir whose byte limit is Integer.MAX_VALUE. This method is not synchronized
			// and relies on its callers for that.
			cachedHttpClient =
				client().newBuilder().cache(new Cache(CityApp.getInstance().getCacheDir(), Integer.MAX_VALUE)).build();
		}
		return cachedHttpClient;
	}

	/**
	 * Run callback on main thread
	 * @param r
	 */
	static void runOnMainThread(Runnable r) {
		// A new Handler on the main Looper per call; OkHttp delivers onResponse and onFailure on
		// its own threads, so every callback in this class goes through here to reach the UI
		// thread.
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * Returns Picasso object
	 * @return Picasso
	 */
	public static Picasso picasso() {
		// Built on first use with OkHttp3Downloader over cachedClient(), so images are cached on
		// disk while API calls, which send no-cache, are not served from the cache.
		if (picasso == null) {
			picasso =
				new Picasso.Builder(CityApp.getInstance()).downloader(new OkHttp3Downloader(cachedClient())).loggingEnabled(true).build();
		}

		return picasso;
	}

	/**
	 * Requests the app config from the server and parses it
	 * Responds with boolean success
	 * @param callback ResponseCallback
	 * @param settings AppSettings
	 * @return requestId
	 */
	public static long getApp(final ResponseCallback<Void> callback, final AppSettings settings) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();
		// This path is also what buildSignedParams signs, so it must match the path appended to
		// the host on the next line.
		final String url = "/api/app/" + settings.getAppIdentifier() + "/";

		// Build HTTP request
		Request.Builder requestBuilder = new Request.Builder().url("http://api.vendor.example" + url);

		// Don't use cache
		requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

		// Add required parameters
		Map<String, String> params = new HashMap<String, String>();
		// The empty map gets the device fields added, and the returned map also carries api_key,
		// timestamp, hash and version.
		params = buildSignedParams(params, url, settings);

		setFormParams(requestBuilder, params);

		// Set tag for Cancel all by tag
		requestBuilder.tag("CI_TAG");

		Request request = requestBuilder.build();
		// enqueue returns at once and the request id is returned before any callback fires.
		client().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// Parse result
				if (
					settings.getAppIdentifier().equals("cityapp")
						|| settings.getAppIdentifier().equals(CityApp.getSettings(true).getAppIdentifier())
						|| settings.getAppIdentifier().equals(CityApp.getSettings(false).getAppIdentifier())
					) {
					// Only reached when the identifier is "cityapp" or equals either
					// CityApp.getSettings identifier. Any other identifier leaves the body unread
					// and reports failure. success is whatever parseConfig returns; the HTTP
					// status is not checked here.
					final boolean success = ApiDataParser.parseConfig(response.body().string());
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(success, false), requestId);
							}
						});
					}
				} else { // Tries to get app without cityapp, city does not belong to this app
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(false, false), requestId);
							}
						});
					}
				}

				closeResponse(response);
			}

			@Override
			public void onFailure(final Call call, IOException e) {
				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							// The second ApiResponse flag carries call.isCanceled(), so a call
							// stopped through cancelByTag reports canceled rather than a plain
							// failure.
							callback.onResult(new ApiResponse<Void>(false, call.isCanceled()), requestId);
						}
					});
				}
			}

		});

		return requestId;
	}

	/**
	 * Requests the languages from the server and parses them
	 * Responds with boolean success
	 * @param callback ResponseCallback
	 * @param settings AppSettings
	 * @return requestId
	 */
	public static long getLanguages(final ResponseCallback<Void> callback, final AppSettings settings) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();
		// Same flow as getApp, differing only in the path and in calling parseLanguages.
		final String url = "/api/languages/" + settings.getAppIdentifier() + "/";

		// Build HTTP request
		Request.Builder requestBuilder = new Request.Builder().url("http://api.vendor.example" + url);

		// Don't use cache
		requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

		// Add required parameters
		Map<String, String> params = new HashMap<String, String>();
		params = buildSignedParams(params, url, settings);

		setFormParams(requestBuilder, params);

		// Set tag for Cancel all by tag
		requestBuilder.tag("CI_TAG");

		Request request = requestBuilder.build();
		client().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// Parse result
				if (
					settings.getAppIdentifier().equals("cityapp")
						|| settings.getAppIdentifier().equals(CityApp.getSettings(true).getAppIdentifier())
						|| settings.getAppIdentifier().equals(CityApp.getSettings(false).getAppIdentifier())
					) {
					// Uses the same identifier gate as getApp before parsing.
					final boolean success =
						ApiDataParser.parseLanguages(response.body().string());
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(success, false), requestId);
							}
						});
					}
				} else { // Tries to get app without cityapp, city does not belong to this app
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(false, false), requestId);
							}
						});
					}
				}

				closeResponse(response);
			}

			@Override
			public void onFailure(final Call call, IOException e) {
				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							callback.onResult(new ApiResponse<Void>(false, call.isCanceled()), requestId);
						}
					});
				}
			}

		});

		return requestId;
	}

	/**
	 * Requests the cities from the server and parses them
	 * Responds with boolean success
	 * @param callback ResponseCallback
	 * @param settings AppSettings
	 * @param language String
	 * @return requestId
	 */
	public static long getCities(final ResponseCallback<Void> callback, final AppSettings settings, String language) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();
		final String url = "/api/cities/" + settings.getAppIdentifier() + "/";

		// Build HTTP request
		Request.Builder requestBuilder = new Request.Builder().url("http://api.vendor.example" + url);

		// Don't use cache
		requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

		// Add required parameters
		Map<String, String> params = new HashMap<String, String>();
		params = buildSignedParams(params, url, settings);
		// language is added after signing, so it is sent in the body but is not part of the hash.
		// Only fields put before buildSignedParams are signed.
		params.put("language", language);

		setFormParams(requestBuilder, params);

		// Set tag for Cancel all by tag
		requestBuilder.tag("CI_TAG");

		Request request = requestBuilder.build();
		client().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// Parse result
				if (
					settings.getAppIdentifier().equals("cityapp")
						|| settings.getAppIdentifier().equals(CityApp.getSettings(true).getAppIdentifier())
						|| settings.getAppIdentifier().equals(CityApp.getSettings(false).getAppIdentifier())
					) {
					// Uses the same identifier gate as getApp before parsing.
					final boolean success =
						ApiDataParser.parseCities(response.body().string());
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(success, false), requestId);
							}
						});
					}
				} else { // Tries to get app without cityapp, city does not belong to this app
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(false, false), requestId);
							}
						});
					}
				}

				closeResponse(response);
			}

			@Override
			public void onFailure(final Call call, IOException e) {
				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							callback.onResult(new ApiResponse<Void>(false, call.isCanceled()), requestId);
						}
					});
				}
			}

		});

		return requestId;
	}

	/**
	 * Makes request to get page $page for view
	 * Returns the result parsed from the server response
	 * Responds with boolean success
	 *
	 * @param callback ResponseCallback
	 * @param view AppView
	 * @param page int
	 * @param settings AppSettings
	 * @return requestId
	 */
	public static long getViewPage(final ResponseCallback<Result> callback, final AppView view, final int page, final AppSettings settings) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();
		// The signed path is built from the fixed API host, but the request itself goes to
		// view.getUrl(), so both must stay consistent for the hash to match.
		final String url = "/api/get/" + settings.getAppIdentifier() + "/" + view.getIdentifier() + "/";

		// Build HTTP request
		Request.Builder requestBuilder = new Request.Builder().url(view.getUrl());

		// Don't use cache
		requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

		// Add required parameters
		Map<String, String> params = new HashMap<String, String>();
		// Put before signing, so the view identifier is covered by the hash.
		params.put("view", view.getIdentifier());
		params = buildSignedParams(params, url, settings);
		// Added after signing, so the page number is not in the hash.
		params.put("page", String.valueOf(page));

		setFormParams(requestBuilder, params);

		// Set tag for Cancel all by tag
		requestBuilder.tag("CI_TAG");

		Request request = requestBuilder.build();
		client().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// Refresh view
				try {
					// The view is refreshed before parsing; if that throws, the caller gets a
					// failure and the response is closed without reading the body.
					view.refresh();
				}
				catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Result>(false, false), requestId);
							}
						});
					}
					closeResponse(response);
					// The early return skips parsing and the closeResponse call at the end of this
					// method.
					return;
				}

				// Parse result stream; an error status is a failure and its body is not content
				final boolean success = response.isSuccessful();
				// For a non-2xx status the body is never read and result stays null, so the
				// callback gets success false with a null result.
				final Result result =
					success ? ApiDataParser.parseResponse(view, page, response.body().string(), null) : null;

				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							// Unlike the other methods, this one passes the parsed Result back to
							// the caller, not just a flag.
							callback.onResult(new ApiResponse<Result>(result, success, false), requestId);
						}
					});
				}

				closeResponse(response);
			}

			@Override
			public void onFailure(final Call call, IOException e) {
				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							callback.onResult(new ApiResponse<Result>(false, call.isCanceled()), requestId);
						}
					});
				}
			}

		});

		return requestId;
	}

	/**
	 * Makes request to get the given URL
	 * Parses the content using the ApiDataParser
	 * Responds with boolean success, but does not include data
	 *
	 * @param callback ResponseCallback
	 * @param view AppView
	 * @param url String
	 * @param parseUrl String
	 * @param page int
	 * @param settings AppSettings
	 * @param item Long
	 * @return requestId
	 */
	public static long downloadPage(final ResponseCallback<Void> callback, final AppView view, final String url, final String parseUrl, final int page, final AppSettings settings, final Long item) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();

		// Run in separate thread
		CityApp.getInstance().getExecutor().execute(new Runnable() {
			// Runs on the app executor with a blocking execute, because the parser reads the body
			// as a stream on this same thread.
			public void run() {
				try {
					// Build HTTP request
					Request.Builder requestBuilder = new Request.Builder().url(url);

					// Set tag for Cancel all by tag
					requestBuilder.tag("CI_TAG");

					// No signing, form body or no-cache header: this is a plain GET with a fixed
					// browser User-Agent header set on the request.
					Request request = requestBuilder
							.header("User-Agent",
									"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36")
							.build();
					// Goes through the shared client, so the tag above still lets cancelByTag stop
					// it; a canceled call throws and ends in the catch below with canceled false.
					Response response =
							client().newCall(request).execute();

					if (response.isSuccessful()) {

						// Parse result stream
						InputStream responseStream = response.body().byteStream();
						// All parsing and storing is left to ApiDataParser; the callback gets only
						// true, never the data.
						ApiDataParser.downloadViewContent(view, responseStream, parseUrl, page, null, settings, item);
						responseStream.close();

						if (callback != null) {
							runOnMainThread(new Runnable() {
								public void run() {
									callback.onResult(new ApiResponse<Void>(true, false), requestId);
								}
							});
						}

						closeResponse(response);

					} else {
						if (callback != null) {
							runOnMainThread(new Runnable() {
								public void run() {
									callback.onResult(new ApiResponse<Void>(false, false), requestId);
								}
							});
						}
						closeResponse(response);
					}
				} catch (Exception e) {
					// Any exception, from the network, the parser or closing the stream, ends up
					// here and is reported as a plain failure.
					e.printStackTrace();
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<Void>(false, false), requestId);
							}
						});
					}
				}
			}
		});

		return requestId;
	}

	/**
	 * Register push ID at the server
	 * @param callback ResponseCallback
	 * @param pushId String
	 * @param settings AppSettings
	 * @return requestId
	 */
	public static long registerPush(final ResponseCallback<Result> callback, String pushId, final AppSettings settings) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();
		final String url = "/api/push/" + settings.getAppIdentifier() + "/";

		// Build HTTP request
		Request.Builder requestBuilder = new Request.Builder().url("http://api.vendor.example" + url);

		// Don't use cache
		requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

		// Add required parameters
		Map<String, String> params = new HashMap<String, String>();
		// Put before signing, so the push id is covered by the hash.
		params.put("push_id", pushId);
		params = buildSignedParams(params, url, settings);

		setFormParams(requestBuilder, params);

		// Set tag for Cancel all by tag
		requestBuilder.tag("CI_TAG");

		Request request = requestBuilder.build();
		client().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// The body is read whatever the status code, and the raw string is kept for the
				// log line below.
				String responseString = response.body().string();

				// Parse result
				final PushResult result = ContentApi.gson().fromJson(responseString, PushResult.class);

				CityApp.log("Registered push for device ID " + (result != null ? result.getDeviceId() : null) + " with result " + responseString + " and city " + settings.getAppIdentifier());

				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							// Success needs both a parsed result and isRegisteredPush(); empty or
							// unparsable-to-null input gives a null result and therefore failure.
							callback.onResult(new ApiResponse<Result>(result, (result != null && result.isRegisteredPush()), false), requestId);
						}
					});
				}

				closeResponse(response);
			}

			@Override
			public void onFailure(final Call call, IOException e) {
				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							callback.onResult(new ApiResponse<Result>(false, call.isCanceled()), requestId);
						}
					});
				}
			}

		});

		return requestId;
	}

	/**
	 * Get push config from server
	 *
	 * @param callback ResponseCallback
	 * @param settings AppSettings
	 * @return requestId
	 */
	public static long getPushConfig(final ResponseCallback<Result> callback, final AppSettings settings) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();
		final String url = "/api/push_config/" + settings.getAppIdentifier() + "/";

		// Build HTTP request
		Request.Builder requestBuilder = new Request.Builder().url("http://api.vendor.example" + url);

		// Don't use cache
		requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

		// Add required parameters
		Map<String, String> params = new HashMap<String, String>();

		//noinspection unchecked
		List<AppView> views = CityApp.getDaoSession().getAppViewDao().queryBuilder()
				.where(AppViewDao.Properties.PushEnabled.eq(true))
				.list();

		// Joins the identifiers of all views with PushEnabled true: views "news" and "events" give
		// "news,events", and no views give an empty string. The DAO query runs on the calling
		// thread before the request is sent.
		String identifiers = "";
		for (AppView view : views) {
			if (identifiers.length() > 0) {
				identifiers += ",";
			}
			identifiers += view.getIdentifier();
		}

		params.put("identifiers", identifiers);
		// identifiers is put in before signing, so the list is covered by the hash.
		params = buildSignedParams(params, url, settings);

		setFormParams(requestBuilder, params);

		// Set tag for Cancel all by tag
		requestBuilder.tag("CI_TAG");

		Request request = requestBuilder.build();
		client().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// The HTTP status is not checked; any body that Gson parses to a non-null object
				// counts as success.
				String responseString = response.body().string();

				// Parse result
				final PushConfigResult result = ContentApi.gson().fromJson(responseString, PushConfigResult.class);

				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							// Success means only that Gson returned a non-null object.
							callback.onResult(new ApiResponse<Result>(result, (result != null), false), requestId);
						}
					});
				}

				closeResponse(response);
			}

			@Override
			public void onFailure(final Call call, IOException e) {
				if (callback != null) {
					runOnMainThread(new Runnable() {
						public void run() {
							callback.onResult(new ApiResponse<Result>(false, call.isCanceled()), requestId);
						}
					});
				}
			}

		});

		return requestId;
	}

	/**
	 * Get current alert from server
	 *
	 * @param callback ResponseCallback
	 * @param settings AppSettings
	 * @return requestId
	 */
	public static long getAlert(final ResponseCallback<AlertResult> callback, final AppSettings settings) {

		// Generate a request ID
		final long requestId = requestCounter.getAndIncrement();

		// The "cityapp" identifier never reaches the network and is reported as failed.
		if (settings.getAppIdentifier().equals("cityapp")) {
			if (callback != null) {
				// Runs directly on the caller's thread, not posted through runOnMainThread, and
				// sets the second flag to true, so callers see it as canceled.
				callback.onResult(new ApiResponse<AlertResult>(false, true), requestId);
			}
			CityApp.log("Failed getting alert, appIdentifier is for cityapp");
		} else {
			final String url = "/api/alert/" + settings.getAppIdentifier() + "/";

			CityApp.log("Getting alert for " + url);

			// Build HTTP request
			Request.Builder requestBuilder = new Request.Builder().url("http://api.vendor.example" + url);

			// Don't use cache
			requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());

			// Add required parameters
			Map<String, String> params = new HashMap<String, String>();
			params = buildSignedParams(params, url, settings);

			setFormParams(requestBuilder, params);

			// Set tag for Cancel all by tag
			requestBuilder.tag("CI_TAG");

			Request request = requestBuilder.build();
			client().newCall(request).enqueue(new Callback() {
				@Override
				public void onResponse(Call call, Response response) throws IOException {

					// Unlike getApp, only the getSettings(true) identifier is accepted; a mismatch
					// reports failure without reading the body.
					if (settings.getAppIdentifier().equals(CityApp.getSettings(true).getAppIdentifier())) {
						String responseString = response.body().string();

						// Parse result
						final AlertResult result = ContentApi.gson().fromJson(responseString, AlertResult.class);

						CityApp.log("Alert success for " + url);
						if (callback != null) {
							runOnMainThread(new Runnable() {
								public void run() {
									callback.onResult(new ApiResponse<AlertResult>(result, (result != null), false), requestId);
								}
							});
						}
					} else {
						CityApp.log("Alert failed for identifier mismatch for " + url);
						if (callback != null) {
							runOnMainThread(new Runnable() {
								public void run() {
									callback.onResult(new ApiResponse<AlertResult>(false, false), requestId);
								}
							});
						}
					}

					closeResponse(response);
				}

				@Override
				public void onFailure(final Call call, IOException e) {
					CityApp.log("Alert failed for " + url);
					if (callback != null) {
						runOnMainThread(new Runnable() {
							public void run() {
								callback.onResult(new ApiResponse<AlertResult>(false, call.isCanceled()), requestId);
							}
						});
					}
				}

			});
		}

		return requestId;
	}

	/**
	 * Bouw GSON op zoals ze in de API gebruikt
	 * @return Gson
	 */
	public static Gson gson() {
		// Builds a new Gson each call, with custom adapters for Date and for both boolean and
		// Boolean, so fields of either type go through BooleanJsonAdapter.
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateJsonAdapter())
				.registerTypeAdapter(boolean.class, new BooleanJsonAdapter())
				.registerTypeAdapter(Boolean.class, new BooleanJsonAdapter())
				.create();
	}

	/**
	 * Create signed data for API
	 * @param params Map
	 * @param url String
	 * @param settings AppSettings
	 * @return result
	 */
	protected static Map<String, String> buildSignedParams(Map<String, String> params, String url, AppSettings settings) {
		// Shortcut for callers that have no item; this class itself never passes one.
		return buildSignedParams(params, url, settings, null);
	}

	/**
	 * Create signed data for API
	 * @param params Map
	 * @param url String
	 * @param settings AppSettings
	 * @param item Long
	 * @return result
	 */
	protected static Map<String, String> buildSignedParams(Map<String, String> params, String url, AppSettings settings, Long item) {
		// result is a new map, but params is also changed in place, so a caller's map ends up with
		// the device fields too.
		Map<String, String> result = new HashMap<String, String>();

		String preferredDpi = "mdpi";
		// Maps the screen density bucket to a name and falls back to "mdpi" for any value not
		// listed. DENSITY_XHIGH, XXHIGH and XXXHIGH all send "xhdpi".
		switch (CityApp.getInstance().getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				preferredDpi = "ldpi";
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				preferredDpi = "mdpi";
				break;
			case DisplayMetrics.DENSITY_HIGH:
				preferredDpi = "hdpi";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				preferredDpi = "xhdpi";
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				preferredDpi = "xhdpi";
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				preferredDpi = "xhdpi";
				break;
		}

		// Add custom item if required
		if (item != null) {
			// Set only when item is non-null, so without an item no item key is sent or signed.
			params.put("item", Long.toString(item));
		}

		// Add default information
		params.put("dpi", preferredDpi);
		params.put("os", "android");
		params.put("device", NetworkUtils.isTablet(CityApp.getInstance()) ? "tablet" : "phone");
		params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));

		params.put("screen_width", String.valueOf(AppPrefs.getDisplayWidth(CityApp.getInstance())));
		params.put("screen_height", String.valueOf(AppPrefs.getDisplayHeight(CityApp.getInstance())));

		// Add device identifier
		params.put("uid", Settings.Secure.getString(CityApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));

		// Authentication
		result.put("api_key", settings.getApiConfig().getBaseUrl());
		// Seconds, not milliseconds: 12345678 ms becomes "12345".
		result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));

		// Add given params
		result.putAll(params);

		// Only the path varies; the signed URL always uses the fixed API host, whatever host the
		// request is actually sent to.
		String checkUrl = "http://api.vendor.example" + url;

		// Sign the sorted parameters together with the api secret
		String checkString = checkUrl + "_api_secret:" + settings.getApiConfig().getApiKey();
		// TreeSet sorts keys by natural String order, so the signed string does not depend on
		// HashMap order. For example, api_key, dpi, os and timestamp are appended in that order.
		Set<String> sortedKeys = new TreeSet<String>(result.keySet());
		for (String key : sortedKeys) {
			// Each pair is appended as "_key:value". With dpi=mdpi and os=android the string goes
			// on as "..._dpi:mdpi_os:android", and a null value is written as "null".
			checkString += "_" + key + ":" + result.get(key);
		}

		// hash and version are added after the loop, so neither is part of the signed string.
		result.put("hash", sha256Hex(checkString));

		result.put("version", "4");

		// Fields a caller puts in after this returns, such as language or page, are sent but not
		// signed.
		return result;
	}

	/**
	 * Hash string for api checks
	 * @param stringToHash String
	 * @return String
	 */
	private static String sha256Hex(String stringToHash) {
		try {
			// SHA-256 always gives 32 bytes, so the result is 64 lowercase hex characters.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest(stringToHash.getBytes("UTF-8"));
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < hash.length; i++) {
				// 0xff & turns a signed byte into 0 to 255: byte -1 becomes 255 and prints as
				// "ff".
				String hex = Integer.toHexString(0xff & hash[i]);
				// Pads one-digit values so each byte is exactly two characters: 0x0a gives "a",
				// which becomes "0a".
				if (hex.length() == 1) hexString.append('0');
				hexString.append(hex);
			}

			return hexString.toString();
		} catch (Exception ex) {
			// Checked errors from getInstance or getBytes are rethrown unchecked, so signing
			// either fully succeeds or throws.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Add params to OkHttp builder
	 * @param requestBuilder MultipartBody.Builder
	 * @param params Map
	 */
	protected static void addParams(MultipartBody.Builder requestBuilder, Map<String, String> params) {
		// Adds each entry as a multipart form field, in the map's iteration order.
		Iterator<String> paramIterator = params.keySet().iterator();
		while (paramIterator.hasNext()) {
			String key = paramIterator.next();
			requestBuilder.addFormDataPart(key, params.get(key));
		}
	}

	/**
	 * Add params to OkHttp builder
	 * @param requestBuilder Request.Builder
	 * @param params Map
	 */
	protected static void setFormParams(Request.Builder requestBuilder, Map<String, String> params) {

		// Each entry becomes a URL-encoded form field; field order follows HashMap iteration and
		// is not defined.
		FormBody.Builder formBodyBuilder = new FormBody.Builder();
		Iterator<String> paramIterator = params.keySet().iterator();
		while (paramIterator.hasNext()) {
			String key = paramIterator.next();
			formBodyBuilder.add(key, params.get(key));
		}
		// Attaching the body with post() makes every signed request a POST.
		requestBuilder.post(formBodyBuilder.build());
	}

	/**
	 * Close HTTP response
	 * @param response Response
	 */
	public static void closeResponse(Response response) {
		try {
			// Errors while closing are only printed and not passed on, so cleanup never throws
			// into the callback code.
			response.body().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancel requests by HTTP client tag
	 * @param tag Object
	 */
	public static void cancelByTag(Object tag) {
		// Only calls on client()'s dispatcher are checked, and tag must be non-null because equals
		// is called on it. Queued calls are canceled before they start; their callbacks get
		// onFailure with isCanceled() true.
		for (Call call : client().dispatcher().queuedCalls())
			if (tag.equals(call.request().tag())) call.cancel();
		// Running calls, including the blocking one in downloadPage, are canceled mid-flight and
		// fail with an IOException in their own thread.
		for (Call call : client().dispatcher().runningCalls())
			if (tag.equals(call.request().tag())) call.cancel();
	}
}
