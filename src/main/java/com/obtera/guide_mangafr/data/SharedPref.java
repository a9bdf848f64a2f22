package com.obtera.guide_mangafr.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences.
 */
public class SharedPref {

    private SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or null when none is stored.
     */
    public String getUser() {
        return sharedPreferences.getString("USER", null);
    }

}
