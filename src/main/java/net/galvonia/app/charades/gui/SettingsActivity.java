/*
 * Keeps the game's settings in the default shared preferences and shows a preference screen for
 * editing them. Charade time and chosen categories are kept separately for quick, easy and full
 * mode: each static accessor picks its key from App.getGameMode() at call time, and for the
 * incorrect or an unknown mode it only logs, so reads fall back to 0 or an empty list and writes
 * store nothing. Times are stored as strings of seconds and categories as sets of id strings,
 * parsed back to numbers on read. Category defaults are seeded once, guarded by a flag, and the
 * preference screen offers the same id strings so both paths write one format.
 */
package net.galvonia.app.charades.gui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.model.Category;

public class SettingsActivity extends Activity {

    private static final String KEY_PREF_GENERAL_IS_NOTIFY_ENABLED = "general_notifications_end_time";
    private static final String KEY_PREF_GENERAL_NOTIFICATIONS_END_TIME_RINGTONE = "general_notifications_end_time_ringtone";

    private static final String QUICK_MODE_CHARADE_TIME = "quick_mode_charade_time";
    private static final String QUICK_MODE_DIFFICULTY = "quick_mode_difficulty";
    private static final String QUICK_MODE_CATEGORY = "quick_mode_category";

    private static final String EASY_MODE_CHARADE_TIME = "easy_mode_charade_time";
    private static final String EASY_MODE_DIFFICULTY = "easy_mode_difficulty";
    private static final String EASY_MODE_CATEGORY = "easy_mode_category";

    private static final String FULL_MODE_CHARADE_TIME = "full_mode_charade_time";
    private static final String FULL_MODE_DIFFICULTY = "full_mode_difficulty";
    private static final String FULL_MODE_CATEGORY = "full_mode_category";

    private static final String TAG = SettingsActivity.class.getSimpleName();


    public static boolean isNotifyEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_PREF_GENERAL_IS_NOTIFY_ENABLED, false);
    }

    public static String getRingtone(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Falls back to the text "default ringtone" when nothing has been stored under this key.
        return prefs.getString(KEY_PREF_GENERAL_NOTIFICATIONS_END_TIME_RINGTONE, "default ringtone");
    }


    public static int getCharadeTimeInSec(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Starts at "0" so the incorrect and unknown modes, which leave it untouched, return 0
        // seconds; a missing key for a valid mode also yields 0.
        String sec = "0";
        switch (App.getGameMode()) {
            case QUICK_MODE:
                sec = prefs.getString(QUICK_MODE_CHARADE_TIME, "0");
                break;
            case EASY_MODE:
                sec = prefs.getString(EASY_MODE_CHARADE_TIME, "0");
                break;
            case FULL_MODE:
                sec = prefs.getString(FULL_MODE_CHARADE_TIME, "0");
                break;
            case INCORRECT_MODE:
                Log.e(TAG, "Incorrect mode!");
                break;
            default:
                Log.e(TAG, "not known mode: " + App.getGameMode().name());
                break;
        }

        // Integer.parseInt throws NumberFormatException if the stored string is not a plain
        // integer; the values the setup dialog writes, such as "300", parse.
        return Integer.parseInt(sec);
    }

    /**
     * Expects the time as a string of whole seconds, the same form getCharadeTimeInSec parses.
     */
    public static void setCharadeTime(Context ctx, String time) {
        Log.d(TAG, "setCharadeTime to " + time);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        SharedPreferences.Editor editor = prefs.edit();
        switch (App.getGameMode()) {
            case QUICK_MODE:
                editor.putString(QUICK_MODE_CHARADE_TIME, time);
                break;
            case EASY_MODE:
                editor.putString(EASY_MODE_CHARADE_TIME, time);
                break;
            case FULL_MODE:
                editor.putString(FULL_MODE_CHARADE_TIME, time);
                break;
            case INCORRECT_MODE:
                Log.e(TAG, "setCharadeTime: Incorrect mode!");
                break;
            default:
                Log.e(TAG, "setCharadeTime: not known mode: " + App.getGameMode().name());
                break;
        }
        // With the incorrect or an unknown mode the editor holds no change, so apply stores
        // nothing.
        editor.apply();
    }

    /**
     * Rebuilds the whole set for the current mode from getCategories plus the new id and stores it
     * over the old one. Because the result is a HashSet, adding an id already present changes
     * nothing: stored {1,2} plus 2 is still {"1","2"}.
     */
    public static void addCategory(Context ctx, Long categoryId) {
        Log.d(TAG, "addCategory  " + categoryId);
        List<Long> categoryList = getCategories(ctx);
        HashSet<String> categorySet = new HashSet<>();
        for (Long c : categoryList) {
            categorySet.add("" + c);
        }
        categorySet.add("" + categoryId);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        SharedPreferences.Editor editor = prefs.edit();
        switch (App.getGameMode()) {
            case QUICK_MODE:
                editor.putStringSet(QUICK_MODE_CATEGORY, categorySet);
                break;
            case EASY_MODE:
                editor.putStringSet(EASY_MODE_CATEGORY, categorySet);
                break;
            case FULL_MODE:
                editor.putStringSet(FULL_MODE_CATEGORY, categorySet);
                break;
            case INCORRECT_MODE:
                Log.e(TAG, "Incorrect mode!");
                break;
            default:
                Log.e(TAG, "not known mode: " + App.getGameMode().name());
                break;
        }
        editor.apply();
    }

    /**
     * Reads the current mode's list, drops the id and stores what is left as a fresh string set,
     * e.g. {1,2,3} minus 2 stores {"1","3"}.
     */
    public static void removeCategory(Context ctx, Long categoryId) {
        Log.d(TAG, "removeCategory  " + categoryId);
        List<Long> categoryList = getCategories(ctx);
        // The argument is a Long, so this calls remove(Object) and removes by value rather than by
        // index; an id not in the list leaves it unchanged.
        categoryList.remove(categoryId);
        HashSet<String> categorySet = new HashSet<>();
        for (Long c : categoryList) {
            categorySet.add("" + c);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        SharedPreferences.Editor editor = prefs.edit();
        switch (App.getGameMode()) {
            case QUICK_MODE:
                editor.putStringSet(QUICK_MODE_CATEGORY, categorySet);
                break;
            case EASY_MODE:
                editor.putStringSet(EASY_MODE_CATEGORY, categorySet);
                break;
            case FULL_MODE:
                editor.putStringSet(FULL_MODE_CATEGORY, categorySet);
                break;
            case INCORRECT_MODE:
                Log.e(TAG, "Incorrect mode!");
                break;
            default:
                Log.e(TAG, "not known mode: " + App.getGameMode().name());
                break;
        }
        editor.apply();
    }

    /**
     * Converts the current mode's stored id strings to Longs into a new list on each call, so
     * callers such as removeCategory may change it; its order follows the stored set's iteration
     * and is not sorted. Returns an empty list when nothing is stored or the mode is incorrect or
     * unknown; Long.parseLong throws on any entry that is not a number.
     */
    @NonNull
    public static List<Long> getCategories(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        ArrayList<Long> list = new ArrayList<>();
        switch (App.getGameMode()) {
            case QUICK_MODE:
                Set<String> quickSet = prefs.getStringSet(QUICK_MODE_CATEGORY, new HashSet<String>());
                for (String categoryString : quickSet) {
                    list.add(Long.parseLong(categoryString));
                }
                break;
            case EASY_MODE:
                Set<String> easySet = prefs.getStringSet(EASY_MODE_CATEGORY, new HashSet<String>());
                for (String categoryString : easySet) {
                    list.add(Long.parseLong(categoryString));
                }
                break;
            case FULL_MODE:
                Set<String> fullSet = prefs.getStringSet(FULL_MODE_CATEGORY, new HashSet<String>());
                for (String categoryString : fullSet) {
                    list.add(Long.parseLong(categoryString));
                }
                break;
            case INCORRECT_MODE:
                Log.e(TAG, "Incorrect mode!");
                break;
            default:
                Log.e(TAG, "not known mode: " + App.getGameMode().name());
                break;
        }
        return list;
    }

    /**
     * Reads the "DB_INITED" flag: false until setDbInited has run, and no method here sets it back
     * to false.
     */
    public static boolean isDbInited(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean("DB_INITED", false);
    }

    public static void setDbInited(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DB_INITED", true);

        editor.apply();
    }


    /**
     * Seeds the category sets of all three modes with every category id the first time it runs,
     * then sets "isInited" so later calls do nothing. Categories that exist only after that first
     * call are therefore not added by it, and an empty category list at that call stores empty
     * sets while still setting the flag.
     */
    public static void initDefaultValuesForDynamicPreferences(App app) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        boolean isInited = prefs.getBoolean("isInited", false);
        if (!isInited) {
            // Ids, the same form that getCategories parses.
            String[] categoryIds = getCategoryIdsFromDb();
            Set<String> categoryIdSet = new HashSet<>(Arrays.asList(categoryIds));

            SharedPreferences.Editor prefsEditor = prefs.edit();
            // All three modes start with the same ids, so every category is selected in each mode.
            prefsEditor.putStringSet(QUICK_MODE_CATEGORY,categoryIdSet);
            prefsEditor.putStringSet(EASY_MODE_CATEGORY,categoryIdSet);
            prefsEditor.putStringSet(FULL_MODE_CATEGORY,categoryIdSet);
            prefsEditor.putBoolean("isInited", true);
            // The flag goes into the same edit as the three sets.
            prefsEditor.apply();
        }
    }

    /**
     * Collects the ids of all categories as strings,
     * mainly for storing them into shared preferences.
     * @return category ids as strings
     */
    private static String[] getCategoryIdsFromDb() {
        Log.d(TAG, "getCategoryIdsFromDb");
        List<Category> categories = Category.getAll();
        String[] categoryIds = new String[categories.size()];

        int i = 0;
        for (Category category : categories) {
            // Concatenating with "" gives the decimal form of the id, e.g. 7 becomes "7", which
            // Long.parseLong in getCategories turns back into 7.
            categoryIds[i] = "" + category.getId();
            i++;
        }
        Log.d(TAG, "getCategoryIdsFromDb : " + categoryIds);

        return categoryIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Display the fragment as the main content.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();
    }

    /**
     * Fills the three mode category lists with one entry per category at runtime: entries are
     * names and entry values are id strings at matching indices, so choosing the i-th name saves
     * the i-th id. The keys are the same constants the static methods use, so choices made here
     * edit the same stored sets that getCategories reads and the setup dialog changes.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.prefs);

            List<Category> categories = Category.getAll();
            String[] categoryNames = new String[categories.size()];
            String[] categoryIds = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                categoryNames[i] = categories.get(i).name;
                categoryIds[i] = "" + categories.get(i).getId();
            }

            // The cast assumes the preference under this key in R.xml.prefs is a
            // MultiSelectListPreference.
            MultiSelectListPreference quickModeCategory = (MultiSelectListPreference) findPreference(QUICK_MODE_CATEGORY);
            quickModeCategory.setEntries(categoryNames);
            quickModeCategory.setEntryValues(categoryIds);

            MultiSelectListPreference easyModeCategory = (MultiSelectListPreference) findPreference(EASY_MODE_CATEGORY);
            easyModeCategory.setEntries(categoryNames);
            easyModeCategory.setEntryValues(categoryIds);

            MultiSelectListPreference fullModeCategory = (MultiSelectListPreference) findPreference(FULL_MODE_CATEGORY);
            fullModeCategory.setEntries(categoryNames);
            fullModeCategory.setEntryValues(categoryIds);
        }
    }
}
