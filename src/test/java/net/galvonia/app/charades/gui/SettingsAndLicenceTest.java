/*
 * Robolectric tests of the settings screen and the licence screen. The settings fragment lists
 * every category by name under each mode's multi-select key. The values set on those preference
 * objects are what SettingsActivity's getters then return for the current game mode. The licence
 * screen shows a text read from an asset, and its exit button finishes it.
 */
package net.galvonia.app.charades.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.EditTextPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.App.GameMode;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.model.Category;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndLicenceTest {

    @Test
    public void settingsListEveryCategoryPerModeAndTheGameUsesWhatIsSet() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The settings fragment is a framework PreferenceFragment inside R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content);
        String[] names = {"Animals", "Films", "Jobs", "Sports"};
        // Every mode's list shows the category names in the name order of getAll.
        for (String key : new String[]{"quick_mode_category", "easy_mode_category", "full_mode_category"}) {
            MultiSelectListPreference categories = (MultiSelectListPreference) fragment.findPreference(key);
            assertArrayEquals(names, categories.getEntries());
        }

        MultiSelectListPreference quick = (MultiSelectListPreference) fragment.findPreference("quick_mode_category");
        // The entry values are the category ids as strings; the first and the third are chosen for
        // the quick mode.
        CharSequence[] ids = quick.getEntryValues();
        quick.setValues(new HashSet<>(Arrays.asList(ids[0].toString(), ids[2].toString())));
        ((EditTextPreference) fragment.findPreference("full_mode_charade_time")).setText("240");

        // The quick mode returns exactly those two ids as Longs. The full mode returns the 240 s
        // set above and still all categories.
        App.setGameMode(GameMode.QUICK_MODE);
        assertEquals(new HashSet<>(Arrays.asList(Long.valueOf(ids[0].toString()), Long.valueOf(ids[2].toString()))),
                new HashSet<>(SettingsActivity.getCategories(settings)));
        App.setGameMode(GameMode.FULL_MODE);
        assertEquals(240, SettingsActivity.getCharadeTimeInSec(settings));
        assertEquals(Category.getAll().size(), SettingsActivity.getCategories(settings).size());
    }

    @Test
    public void licenceShowsTheAssetAndExitCloses() {
        ShowLicenceActivity licence = Robolectric.setupActivity(ShowLicenceActivity.class);
        String text = ((TextView) licence.findViewById(R.id.licence)).getText().toString();
        // The licence text includes the SIL Open Font License, version 1.1.
        assertTrue(text.contains("SIL Open Font License, Version 1.1"));
        licence.findViewById(R.id.exit_button).performClick();
        assertTrue(licence.isFinishing());
    }
}
