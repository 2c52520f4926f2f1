// Stand-in for Facebook's SoLoader (its aar is left out: its init throws under Robolectric). Fresco runs with
// BUFFER_MEMORY chunks and needs no native code; loadLibrary loads from the app's library path or answers false.
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class SoLoader {
	/** Nothing to unpack: System.loadLibrary finds libraries packed with the app. */
	public static void init(Context context, int flags) throws IOException {
	}

	/**
	 * A missing library gives false in this stub, unlike SoLoader, which throws
	 * UnsatisfiedLinkError.
	 */
	public static boolean loadLibrary(String shortName) {
		try {
			System.loadLibrary(shortName);
			return true;
		} catch (UnsatisfiedLinkError e) {
			Log.w("SoLoader", "no native library " + shortName);
			return false;
		}
	}
}
