/*
 * Wraps one private SharedPreferences file. Each getter falls back to a fixed default when its key
 * is absent, and each setter commits with apply, so the new value can be read at once while the
 * disk write happens later. logoutUser wipes the session, the profile and the flags together, so
 * every getter afterwards returns its default.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

import garvidor.companyapp.training.R;

/**
 * The app's stored state: the session (uuid and api token, written at sign-in), the profile the
 * screens show, and the search tabs' flags.
 */
public class ClsSharedPreference {
    /**
     * Any other code that opens this name with getSharedPreferences sees the same stored values.
     */
    public static final String PREF_NAME = "training";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_API_TOKEN = "api_token";

    private final Context context;
    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String get_uuid() {
        // An empty string means no uuid is stored, which is the case after logoutUser.
        return pref.getString(KEY_UUID, "");
    }

    public String get_api_token() {
        return pref.getString(KEY_API_TOKEN, "");
    }

    /** Ends the session: everything stored goes. */
    public void logoutUser() {
        pref.edit().clear().apply();
    }

    /** Where the server serves uploaded files; a stored avatar path is relative to it. */
    public String get_file_url() {
        // Plain concatenation with no separator added, so base_url must end in a slash for
        // uploads/ to form its own path segment. A stored avatar path such as avatars/x.png is
        // then appended to the result.
        return context.getString(R.string.base_url) + "uploads/";
    }

    public String getName() {
        return pref.getString("name", "");
    }

    public String getFamily() {
        return pref.getString("family", "");
    }

    public void updateUser(String name, String family) {
        // Both names go into one edit, so a reader never sees one updated without the other.
        pref.edit().putString("name", name).putString("family", family).apply();
    }

    public int getgender() {
        return pref.getInt("gender", 0);
    }

    public void setgender(int gender) {
        pref.edit().putInt("gender", gender).apply();
    }

    public String getPhotoProfile() {
        // Defaults to null rather than an empty string, so an absent avatar can be told apart from
        // a stored empty path.
        return pref.getString("photo_profile", null);
    }

    public void SetPhotoProfile(String path) {
        pref.edit().putString("photo_profile", path).apply();
    }

    public String getPathFile() {
        return pref.getString("path_file", null);
    }

    public void SetPathFile(String path) {
        pref.edit().putString("path_file", path).apply();
    }

    public void set_max_size_upload(int size) {
        pref.edit().putInt("max_size_upload", size).apply();
    }

    public void setWallet(int wallet) {
        pref.edit().putInt("wallet", wallet).apply();
    }

    public void set_frg_profile(boolean loaded) {
        pref.edit().putBoolean("frg_profile", loaded).apply();
    }

    /** Tells the screen under the profile editor to reload. */
    public void setReload(boolean reload) {
        pref.edit().putBoolean("reload", reload).apply();
    }

    public boolean getFrgproduct() {
        // The per-tab flags default to false, which is their state after logout or on a fresh
        // install.
        return pref.getBoolean("frg_product", false);
    }

    public void setFrgproduct(boolean loaded) {
        pref.edit().putBoolean("frg_product", loaded).apply();
    }

    public boolean getFrgfile() {
        return pref.getBoolean("frg_file", false);
    }

    public void setFrgfile(boolean loaded) {
        pref.edit().putBoolean("frg_file", loaded).apply();
    }

    public boolean getFrgFasl() {
        return pref.getBoolean("frg_fasl", false);
    }

    public void setFrgFasl(boolean loaded) {
        pref.edit().putBoolean("frg_fasl", loaded).apply();
    }

    public boolean getFrgTrain() {
        return pref.getBoolean("frg_train", false);
    }

    public void setFrgTrain(boolean loaded) {
        pref.edit().putBoolean("frg_train", loaded).apply();
    }
}
