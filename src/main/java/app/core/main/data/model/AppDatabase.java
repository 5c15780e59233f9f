package app.core.main.data.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key/value store on one SharedPreferences file; objects are kept as Gson JSON.
 */
public class AppDatabase {
    private static final String FILE = "reseller_app";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private AppDatabase(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AppDatabase getInstance(Context context) {
        return new AppDatabase(context);
    }

    /** The stored object parsed as type's class, or a new blank object of that class when nothing is stored under key. */
    public Object getobject(String key, Object type) {
        return gson.fromJson(prefs.getString(key, "{}"), type.getClass());
    }

    public void saveobject(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    /** The stored string, or "" when none. */
    public String getstring(String key) {
        return prefs.getString(key, "");
    }

    /** Note the order: value first, then key. */
    public void savestring(String value, String key) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getboolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveboolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void DeleteAllData() {
        prefs.edit().clear().apply();
    }
}
