/*
 * Each test builds the screen it checks on its own: it fills App.PLAYERS and sets the game mode
 * directly rather than clicking through from the start. The test then checks which screen comes
 * next through the next intent the shadow recorded. The row helper lays a list out so that its row
 * views exist. The assertOpens helpers click a button and compare the class of the started screen.
 */
package net.galvonia.app.charades.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.App.GameMode;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.choosers.ActorPlayerDialogActivity;
import net.galvonia.app.charades.gui.choosers.PlayerWhoGuessedDialogActivity;
import net.galvonia.app.charades.model.Player;

/**
 * The main screen and a full game around its charade round: setup, actor, who guessed, summary.
 */
@RunWith(RobolectricTestRunner.class)
public class FullGameTest {

    @Before
    public void reset() {
        // Players and mode are static, so they are cleared before each test.
        App.PLAYERS.clear();
        App.setGameMode(GameMode.INCORRECT_MODE);
    }

    @Test
    public void mainScreenOpensEachJob() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        assertOpens(main, R.id.quick_game_button, CharadeActivity.class);
        assertEquals(GameMode.QUICK_MODE, App.getGameMode());
        assertOpens(main, R.id.easy_game_button, CharadeActivity.class);
        assertEquals(GameMode.EASY_MODE, App.getGameMode());
        assertOpens(main, R.id.settings_button, SettingsActivity.class);
        assertOpens(main, R.id.licence_button, ShowLicenceActivity.class);

        // The full game opens a dialog fragment tagged "_dialog_" rather than a screen. Idling the
        // looper lets the fragment transaction run.
        main.findViewById(R.id.full_game_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameMode.FULL_MODE, App.getGameMode());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("_dialog_").isVisible());
    }

    @Test
    public void fullGameSetupStoresTimeAndCategoriesForTheFullModeOnly() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.full_game_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's view is not in the activity's window, so its buttons are found through this
        // view.
        View setup = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("_dialog_")).getView();

        // Progress 2 matches the full game's default of 3:00, and moving it to 4 shows 5:00,
        // stored as 300 s.
        assertEquals("3:00", text(setup, R.id.charade_time_text));
        SeekBar seekBar = setup.findViewById(R.id.charade_time_seekbar);
        assertEquals(2, seekBar.getProgress());
        seekBar.setProgress(4);
        assertEquals("5:00", text(setup, R.id.charade_time_text));

        // There is one checkbox per category in name order, Animals first, all ticked. Unticking
        // Animals leaves 3 categories for the full mode, while the quick mode keeps 4 categories
        // and 60 s.
        LinearLayout boxes = setup.findViewById(R.id.category_checkbox_group);
        assertEquals(4, boxes.getChildCount());
        CheckBox animals = (CheckBox) boxes.getChildAt(0);
        assertTrue(animals.isChecked());
        animals.performClick();

        assertEquals(300, SettingsActivity.getCharadeTimeInSec(main));
        assertEquals(3, SettingsActivity.getCategories(main).size());
        App.setGameMode(GameMode.QUICK_MODE);
        assertEquals(60, SettingsActivity.getCharadeTimeInSec(main));
        assertEquals(4, SettingsActivity.getCategories(main).size());

        // The start button puts the mode back to full after the switch to quick above, then opens
        // the actor chooser.
        assertOpens(main, setup, R.id.full_game_start_button, ActorPlayerDialogActivity.class);
        assertEquals(GameMode.FULL_MODE, App.getGameMode());
    }

    @Test
    public void actorChooserTakesNewPlayersAndStartsTheRoundWithThePickedActor() {
        App.setGameMode(GameMode.FULL_MODE);
        // Cid is made the actor beforehand; opening the chooser clears every actor flag.
        App.PLAYERS.add(new Player("Cid", 0));
        App.setIdForActorPlayer(0);
        ActorPlayerDialogActivity chooser = Robolectric.setupActivity(ActorPlayerDialogActivity.class);
        assertFalse(App.PLAYERS.get(0).mIsActor);

        // An empty name or a repeated name only shows a toast, so the players are Cid, Ann and
        // Bob.
        addPlayer(chooser, "");
        assertEquals("Type a name first.", ShadowToast.getTextOfLatestToast());
        addPlayer(chooser, "Ann");
        addPlayer(chooser, "Bob");
        addPlayer(chooser, "Ann");
        assertEquals("Ann is already playing.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, App.PLAYERS.size());

        // Without a pick, the chooser shows a custom toast, read through its R.id.text view, and
        // stays open.
        chooser.findViewById(R.id.next_charade_button).performClick();
        assertEquals("Pick a player first.", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertFalse(chooser.isFinishing());

        // Row 2 is Bob: picking him makes him the only actor, opens the charade screen and
        // finishes the chooser.
        row(chooser, 2).performClick();
        assertOpens(chooser, R.id.next_charade_button, CharadeActivity.class);
        assertTrue(App.PLAYERS.get(2).mIsActor);
        assertFalse(App.PLAYERS.get(0).mIsActor || App.PLAYERS.get(1).mIsActor);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void whoGuessedChooserSkipsTheActorAndScoresThePick() {
        App.setGameMode(GameMode.FULL_MODE);
        App.PLAYERS.add(new Player("Ann", 0));
        App.PLAYERS.add(new Player("Bob", 0));
        App.setIdForActorPlayer(0);
        PlayerWhoGuessedDialogActivity chooser = Robolectric.setupActivity(PlayerWhoGuessedDialogActivity.class);

        // The actor Ann's row is disabled; picking Bob gives him the point and opens the summary.
        assertFalse(row(chooser, 0).isEnabled());
        chooser.findViewById(R.id.next_charade_button).performClick();
        assertEquals("Pick a player first.", text(ShadowToast.getLatestToast().getView(), R.id.text));

        row(chooser, 1).performClick();
        assertOpens(chooser, R.id.next_charade_button, SummaryActivity.class);
        assertEquals(0, App.PLAYERS.get(0).mPoints);
        assertEquals(1, App.PLAYERS.get(1).mPoints);
    }

    @Test
    public void summaryEditsPointsAndStartsTheNextRound() {
        App.PLAYERS.add(new Player("Ann", 1));
        App.PLAYERS.add(new Player("Bob", 0));
        SummaryActivity summary = Robolectric.setupActivity(SummaryActivity.class);

        assertEquals("Ann", text(row(summary, 0), R.id.player_name));
        assertEquals("1", text(row(summary, 0), R.id.player_points));
        // Bob goes from 0 to 1. Two presses on Ann's odd button take her from 1 to 0, and the
        // display stays at 0.
        row(summary, 1).findViewById(R.id.add_point_button).performClick();
        assertEquals(1, App.PLAYERS.get(1).mPoints);
        row(summary, 0).findViewById(R.id.odd_point_button).performClick();
        row(summary, 0).findViewById(R.id.odd_point_button).performClick();
        assertEquals("0", text(row(summary, 0), R.id.player_points));

        // Going on to the next round keeps both players.
        assertOpens(summary, R.id.next_round_button, ActorPlayerDialogActivity.class);
        assertEquals(2, App.PLAYERS.size());
    }

    @Test
    public void removingAPlayerAsksFirst() {
        App.PLAYERS.add(new Player("Ann", 0));
        App.PLAYERS.add(new Player("Bob", 0));
        SummaryActivity summary = Robolectric.setupActivity(SummaryActivity.class);

        // Cancelling the dialog closes it and keeps both players. Confirming removes row 0 (Ann),
        // which leaves Bob.
        row(summary, 0).findViewById(R.id.remove_player_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, App.PLAYERS.size());

        row(summary, 0).findViewById(R.id.remove_player_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove this player?", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, App.PLAYERS.size());
        assertEquals("Bob", App.PLAYERS.get(0).mName);
    }

    /**
     * Types the name, then presses add.
     */
    private static void addPlayer(Activity chooser, String name) {
        ((EditText) chooser.findViewById(R.id.new_player_name)).setText(name);
        chooser.findViewById(R.id.add_player_button).performClick();
    }

    /** The list's row at position, as the screen lays it out. */
    private static View row(Activity activity, int position) {
        // Idling lets pending list updates run. Measuring and laying out at 480x800 px makes the
        // ListView create its row views. The getChildAt call counts only rows on screen, so
        // position holds only while all rows fit.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(activity instanceof SummaryActivity
                ? R.id.summary_player_list : R.id.player_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks for the button anywhere in the activity's window.
     */
    private static void assertOpens(Activity activity, int buttonId, Class<?> opened) {
        assertOpens(activity, activity.getWindow().getDecorView(), buttonId, opened);
    }

    /**
     * Takes the parent view to search, which is needed for dialog views outside the activity's
     * window.
     */
    private static void assertOpens(Activity activity, View parent, int buttonId, Class<?> opened) {
        parent.findViewById(buttonId).performClick();
        // Compares the class name of the last intent started from the activity.
        assertEquals(opened.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
