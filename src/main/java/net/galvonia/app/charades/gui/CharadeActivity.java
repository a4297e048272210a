/*
 * Shows a random charade from the current mode's categories, with its category and a countdown. In
 * quick and easy games it loops charade after charade; in a full game, the end of the time or the
 * next button closes the screen and opens the who-guessed chooser. Each showCharade draws a
 * charade, reads the mode's time and starts a new CountDownTimer kept in mTimer. The next and
 * onDestroy methods cancel that timer before anything else happens.
 */
package net.galvonia.app.charades.gui;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.choosers.PlayerWhoGuessedDialogActivity;
import net.galvonia.app.charades.model.Charade;

/**
 * Shows a random charade of the current mode's categories and counts its time down. At the end of
 * the time, or on the button, a full game asks who guessed; the other modes show the next charade.
 */
public class CharadeActivity extends BaseActivity {

    private TextView mCharadeText;
    private TextView mCategoryText;
    private TextView mTimeText;
    /**
     * The timer of the charade on screen, replaced by each showCharade. If it were not cancelled,
     * an old timer's onFinish would call next again and skip a charade or open the chooser twice.
     */
    private CountDownTimer mTimer;

    /**
     * Pressing next ends the charade early, the same way the timer's end does.
     */
    private View.OnClickListener mNextButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            next();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charade);

        mCharadeText = findViewById(R.id.charade_text);
        mCategoryText = findViewById(R.id.charade_category);
        mTimeText = findViewById(R.id.charade_time_left);
        findViewById(R.id.charade_next_button).setOnClickListener(mNextButtonListener);

        // This must come after the views are found, because showCharade writes to them.
        showCharade();
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    private void showCharade() {
        Charade charade = Charade.getRandom(this);
        mCharadeText.setText(charade.mText);
        mCategoryText.setText(charade.mCategory.name);

        // The per-mode time in seconds, multiplied as a long; for example 60 s gives 60000 ms.
        long timeInMillis = SettingsActivity.getCharadeTimeInSec(this) * 1000L;
        setTimeLeft(timeInMillis);
        // The timer ticks every 1000 ms; onTick gets the milliseconds still left.
        mTimer = new CountDownTimer(timeInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimeLeft(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The display is set to 0:00 here because onTick is not called at zero.
                setTimeLeft(0);
                // The ringtone URI is stored in the settings as a string.
                if (SettingsActivity.isNotifyEnabled(CharadeActivity.this)) {
                    RingtoneManager.getRingtone(CharadeActivity.this,
                            Uri.parse(SettingsActivity.getRingtone(CharadeActivity.this))).play();
                }
                next();
            }
        }.start();
    }

    private void setTimeLeft(long millis) {
        // The milliseconds are rounded up to whole seconds, so 59001 ms shows "1:00", 1 ms shows
        // "0:01", 0 shows "0:00" and 90000 shows "1:30".
        long sec = (millis + 999) / 1000;
        mTimeText.setText(String.format(Locale.getDefault(), "%d:%02d", sec / 60, sec % 60));
    }

    private void next() {
        // The timer is cancelled first so it can't fire after the next charade's timer has
        // started.
        mTimer.cancel();
        if (App.getGameMode() == App.GameMode.FULL_MODE) {
            // Finishing first keeps this screen off the back stack while the chooser opens.
            finish();
            startActivity(new Intent(this, PlayerWhoGuessedDialogActivity.class));
        } else {
            showCharade();
        }
    }
}
