/*
 * Robolectric tests of App's start-up and of the settings kept per game mode. The runner creates
 * App, so each test starts with a database already filled from the charades asset. The reset
 * method clears the static player list and the game mode, so no test sees another test's players
 * or mode.
 */
package net.galvonia.app.charades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import net.galvonia.app.charades.App.GameMode;
import net.galvonia.app.charades.gui.SettingsActivity;
import net.galvonia.app.charades.model.Category;
import net.galvonia.app.charades.model.Charade;
import net.galvonia.app.charades.model.Language;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The application Robolectric created; its onCreate has already run.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        App.PLAYERS.clear();
        App.setGameMode(GameMode.INCORRECT_MODE);
    }

    @Test
    public void firstStartFillsTheDatabaseOnceAndSetsEveryModesDefaults() {
        Language english = new Select().from(Language.class).where("ISOCode = ?", "en").executeSingle();
        List<Charade> charades = english.items();
        // The asset gives four categories and twenty charades, all linked to the English language.
        assertEquals(4, Category.getAll().size());
        assertEquals(20, charades.size());
        for (Charade charade : charades) {
            assertEquals("en", charade.mLanguage.isoCode);
            assertFalse(charade.mCategory.name.isEmpty());
        }

        // A second start finds the database marked as filled, so the counts must not change.
        app.onCreate();
        assertEquals(4, Category.getAll().size());
        assertEquals(20, english.items().size());

        // The default time per mode is 60 s for quick, 120 s for easy and 180 s for full; each of
        // these modes starts with all four categories.
        int[] times = {60, 120, 180};
        GameMode[] modes = {GameMode.QUICK_MODE, GameMode.EASY_MODE, GameMode.FULL_MODE};
        for (int i = 0; i < modes.length; i++) {
            App.setGameMode(modes[i]);
            assertEquals(4, SettingsActivity.getCategories(app).size());
            assertEquals(times[i], SettingsActivity.getCharadeTimeInSec(app));
        }
    }

    @Test
    public void getRandomDrawsOnlyFromTheCurrentModesCategoriesThatHaveCharades() {
        App.setGameMode(GameMode.QUICK_MODE);
        // The quick mode keeps only Films.
        for (Category category : Category.getAll()) {
            if (!category.name.equals("Films")) {
                SettingsActivity.removeCategory(app, category.getId());
            }
        }
        // An empty category is added to quick's choice; the twenty draws must all still land on
        // Films.
        Category empty = new Category();
        empty.name = "Empty";
        empty.save();
        SettingsActivity.addCategory(app, empty.getId());
        for (int i = 0; i < 20; i++) {
            assertEquals("Films", Charade.getRandom(app).mCategory.name);
        }
    }

    @Test
    public void settingsAreKeptPerMode() {
        // Index 1 is Films, because getAll sorts by name and the names are Animals, Films, Jobs
        // and Sports.
        Long films = Category.getAll().get(1).getId();
        App.setGameMode(GameMode.FULL_MODE);
        SettingsActivity.setCharadeTime(app, "240");
        SettingsActivity.removeCategory(app, films);
        assertFalse(SettingsActivity.getCategories(app).contains(films));

        App.setGameMode(GameMode.QUICK_MODE);
        assertEquals(60, SettingsActivity.getCharadeTimeInSec(app));
        assertTrue(SettingsActivity.getCategories(app).contains(films));

        App.setGameMode(GameMode.FULL_MODE);
        assertEquals(240, SettingsActivity.getCharadeTimeInSec(app));
        SettingsActivity.addCategory(app, films);
        assertEquals(4, SettingsActivity.getCategories(app).size());

        // The incorrect mode has a time of 0 and no categories.
        App.setGameMode(GameMode.INCORRECT_MODE);
        assertEquals(0, SettingsActivity.getCharadeTimeInSec(app));
        assertTrue(SettingsActivity.getCategories(app).isEmpty());
    }
}
