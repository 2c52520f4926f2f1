package com.evlalin.steden;

import android.content.Context;

import c.am;

/**
 * Both methods have empty bodies, so calling them has no effect.
 */
public class Startup {

    public static void init(Context context) {
    }

    public static void initWithConfig(am client) {
    }

}
