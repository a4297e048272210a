/*
 * The launch screen. One click listener serves all five buttons and switches on the clicked view's
 * id. The quick and easy buttons set the game mode shared through App and then open the charade
 * screen, which reads that mode for its time and categories. The full game button sets its mode
 * but shows the setup dialog instead of starting a round. The settings and licence buttons just
 * open their screens.
 */
package net.galvonia.app.charades.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;

/**
 * The launcher: a button for each game mode, the settings and the licence.
 */
public class MainActivity extends BaseActivity {

    private View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quick_game_button:
                    // The mode is set before the charade screen is created, since that screen
                    // takes its time and categories from it.
                    App.setGameMode(App.GameMode.QUICK_MODE);
                    startActivity(new Intent(MainActivity.this, CharadeActivity.class));
                    break;
                case R.id.easy_game_button:
                    App.setGameMode(App.GameMode.EASY_MODE);
                    startActivity(new Intent(MainActivity.this, CharadeActivity.class));
                    break;
                case R.id.full_game_button:
                    App.setGameMode(App.GameMode.FULL_MODE);
                    // The full mode is set first so that the setup dialog edits the full game's
                    // time and categories.
                    QuickSetupDialogFragment.getInstance().show(MainActivity.this);
                    break;
                case R.id.settings_button:
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    break;
                case R.id.licence_button:
                    startActivity(new Intent(MainActivity.this, ShowLicenceActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All buttons share the listener; an id that has no case in its switch would do nothing.
        findViewById(R.id.quick_game_button).setOnClickListener(mButtonListener);
        findViewById(R.id.easy_game_button).setOnClickListener(mButtonListener);
        findViewById(R.id.full_game_button).setOnClickListener(mButtonListener);
        findViewById(R.id.settings_button).setOnClickListener(mButtonListener);
        findViewById(R.id.licence_button).setOnClickListener(mButtonListener);
    }
}
