/*
 * Robolectric tests of the charade screen's countdown and of how a charade ends in each mode. Time
 * is pushed forward with ShadowLooper.idleMainLooper, which runs the CountDownTimer's ticks and
 * finish. The reset method clears the players and turns off the end-of-time sound preference,
 * general_notifications_end_time. Only the full-round check turns that sound back on. Each screen
 * is created with setupActivity, so the first charade and the full time show at once.
 */
package net.galvonia.app.charades.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.App.GameMode;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.choosers.PlayerWhoGuessedDialogActivity;
import net.galvonia.app.charades.model.Category;

@RunWith(RobolectricTestRunner.class)
public class CharadeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        App.PLAYERS.clear();
        setNotify(false);
    }

    @Test
    public void quickGameShowsTheChosenCategoryAndGoesOnAfterTheTime() {
        // The quick mode keeps only the Jobs category.
        App.setGameMode(GameMode.QUICK_MODE);
        for (Category category : Category.getAll()) {
            if (!category.name.equals("Jobs")) {
                SettingsActivity.removeCategory(context, category.getId());
            }
        }
        CharadeActivity round = Robolectric.setupActivity(CharadeActivity.class);
        // The quick mode's default of 60 s shows as 1:00.
        assertEquals("1:00", text(round, R.id.charade_time_left));

        for (int i = 0; i < 5; i++) {
            assertEquals("Jobs", text(round, R.id.charade_category));
            assertFalse(text(round, R.id.charade_text).isEmpty());
            // After 30 s of the 60, the display shows 0:30.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            assertEquals("0:30", text(round, R.id.charade_time_left));
            // On even passes the test clicks next, and on odd passes it waits out the other 30 s.
            // Both ways must restart at 1:00 on the same screen, because the quick mode loops.
            if (i % 2 == 0) {
                round.findViewById(R.id.charade_next_button).performClick();
            } else {
                ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            }
            assertEquals("1:00", text(round, R.id.charade_time_left));
        }
        // No other screen was opened in quick mode.
        assertFalse(round.isFinishing());
        assertNull(shadowOf(round).getNextStartedActivity());
    }

    @Test
    public void easyGameCountsTheEasyModeTime() {
        App.setGameMode(GameMode.EASY_MODE);
        // This stores the time for the current easy mode as a string: "90" shows 1:30, and 45 s
        // later 0:45.
        SettingsActivity.setCharadeTime(context, "90");
        CharadeActivity round = Robolectric.setupActivity(CharadeActivity.class);
        assertEquals("1:30", text(round, R.id.charade_time_left));
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertEquals("0:45", text(round, R.id.charade_time_left));
    }

    @Test
    public void fullRoundEndsInTheWhoGuessedChooserWithTheSoundOnlyWhenNotifyIsOn() {
        App.setGameMode(GameMode.FULL_MODE);
        // The ringtone URI is registered with ShadowMediaPlayer with a 500 ms duration, so it can
        // be played. The create listener collects every media player made, so their count tells
        // how often the sound started.
        Uri ringtone = Uri.parse(SettingsActivity.getRingtone(context));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, ringtone), new ShadowMediaPlayer.MediaInfo(500, 0));
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        playFullRound(true);
        // One player was made with notify on, and its state has moved on from PREPARED.
        assertEquals(1, players.size());
        assertTrue(players.get(0).getState() != ShadowMediaPlayer.State.PREPARED);

        // With notify off no player is added, so the count stays at 1.
        playFullRound(false);
        assertEquals(1, players.size());

        // In a full game the next button also ends the round in the chooser.
        CharadeActivity round = Robolectric.setupActivity(CharadeActivity.class);
        round.findViewById(R.id.charade_next_button).performClick();
        assertWhoGuessedOpened(round);
    }

    private void playFullRound(boolean notify) {
        setNotify(notify);
        CharadeActivity round = Robolectric.setupActivity(CharadeActivity.class);
        assertEquals("3:00", text(round, R.id.charade_time_left));
        // At 179 s of the 180 the round is still open; 2 s more pass the end and run onFinish.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertFalse(round.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertWhoGuessedOpened(round);
    }

    /**
     * Checks that the screen is finishing and that the screen it started is the who-guessed
     * chooser.
     */
    private static void assertWhoGuessedOpened(CharadeActivity round) {
        assertTrue(round.isFinishing());
        assertEquals(PlayerWhoGuessedDialogActivity.class.getName(),
                shadowOf(round).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This writes the end-of-time sound switch that the charade screen checks in onFinish.
     */
    private void setNotify(boolean notify) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("general_notifications_end_time", notify).apply();
    }

    private static String text(CharadeActivity round, int id) {
        return ((TextView) round.findViewById(id)).getText().toString();
    }
}
