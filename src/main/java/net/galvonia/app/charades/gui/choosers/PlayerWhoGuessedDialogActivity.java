/*
 * Chooser screen that asks which player guessed the charade. The next button needs a selected row,
 * passes its position to App.playerWithIdGuessed, then closes this screen and opens
 * SummaryActivity.
 */
package net.galvonia.app.charades.gui.choosers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.SummaryActivity;
import net.galvonia.app.charades.gui.views.TToast;

public class PlayerWhoGuessedDialogActivity extends ChooserDialogActivity {
    private static final String TAG = "_dev_" + PlayerWhoGuessedDialogActivity.class.getSimpleName();

    @Override
    void setupChooserDialogInOnCreate() {
        // Unlike the actor chooser, this leaves stored actor state untouched and only sets the
        // title.
        mTitle.setText(R.string.dialog_title_who_guessed_charade);
    }

    @Override
    View.OnClickListener getOnClickListenerForNextButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int playerWhoGuessedId = mArrayAdapter.getSelectedPlayerId();
                if (playerWhoGuessedId == -1) {
                    TToast.makeToast(PlayerWhoGuessedDialogActivity.this, R.string.toast_player_not_selected, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The value is a list position from the adapter, the same index used into
                // App.PLAYERS.
                App.playerWithIdGuessed(playerWhoGuessedId);

                Log.d(TAG, "next button#onClick mode = " + App.getGameMode().name());

                Intent intent = new Intent(PlayerWhoGuessedDialogActivity.this, SummaryActivity.class);
                // Closing first keeps this chooser off the back stack once the summary opens.
                finish();
                startActivity(intent);
            }
        };
    }

    @Override
    int getTopText() {
        return R.string.chooser_top_text_for_player_who_guessed_hint;
    }
}
