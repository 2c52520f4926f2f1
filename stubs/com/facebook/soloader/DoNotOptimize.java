// Stand-in for SoLoader's DoNotOptimize, a marker annotation on some Fresco classes.
package com.facebook.soloader;

public @interface DoNotOptimize {
}
