package net.galvonia.app.charades;

import android.app.Application;
import android.preference.PreferenceManager;

import com.activeandroid.ActiveAndroid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.galvonia.app.charades.gui.SettingsActivity;
import net.galvonia.app.charades.model.Category;
import net.galvonia.app.charades.model.Charade;
import net.galvonia.app.charades.model.Language;
import net.galvonia.app.charades.model.Player;

/**
 * Holds the game's state shared by all screens: the game mode and the players. On start it opens
 * the database, fills it from the shipped charades on the very first start, and sets the
 * preferences' defaults.
 */
public class App extends Application {

    /**
     * INCORRECT_MODE is the mode before any game button is pressed. Its per-mode settings read as
     * zero time and no categories.
     */
    public enum GameMode { QUICK_MODE, EASY_MODE, FULL_MODE, INCORRECT_MODE }

    /**
     * The data file: a line "[Name]" starts a category, each following line is one charade of it.
     */
    private static final String CHARADES_ASSET = "charades.txt";

    /**
     * Positions in this list are the ids taken by setIdForActorPlayer and playerWithIdGuessed. A
     * position out of range throws IndexOutOfBoundsException.
     */
    public static final List<Player> PLAYERS = new ArrayList<>();

    private static GameMode sGameMode = GameMode.INCORRECT_MODE;

    public static GameMode getGameMode() {
        return sGameMode;
    }

    public static void setGameMode(GameMode gameMode) {
        sGameMode = gameMode;
    }

    /**
     * Call this before setIdForActorPlayer, which sets one flag and clears none, so that only one
     * player is the actor.
     */
    public static void cleanActorPlayer() {
        for (Player player : PLAYERS) {
            player.mIsActor = false;
        }
    }

    public static void setIdForActorPlayer(int position) {
        PLAYERS.get(position).mIsActor = true;
    }

    public static void playerWithIdGuessed(int position) {
        PLAYERS.get(position).mPoints++;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        // The flag is set only after fillDb returns, so a start whose fill throws is not marked as
        // filled.
        if (!SettingsActivity.isDbInited(this)) {
            fillDb();
            SettingsActivity.setDbInited(this);
        }
        // With false, only preferences that have no value yet get the defaults; values the user
        // set are kept.
        PreferenceManager.setDefaultValues(this, R.xml.prefs, false);
        SettingsActivity.initDefaultValuesForDynamicPreferences(this);
    }

    private void fillDb() {
        Language english = new Language();
        english.isoCode = "en";
        english.save();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getAssets().open(CHARADES_ASSET)))) {
            Category category = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("[")) {
                    category = new Category();
                    // Drops the first and last character: "[Films]" gives "Films". The line is
                    // expected to end with "]".
                    category.name = line.substring(1, line.length() - 1);
                    category.save();
                } else if (!line.isEmpty()) {
                    new Charade(line, category, english).save();
                }
            }
        } catch (IOException e) {
            // A failed read stops the app's start.
            throw new IllegalStateException(e);
        }
    }
}
