/*
 * Chooser screen that asks which player will act next. On create it clears the stored actor and
 * sets its title. The next button requires a selected row, stores that row's position as the actor
 * id in App, then closes this screen and opens CharadeActivity.
 */
package net.galvonia.app.charades.gui.choosers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.CharadeActivity;
import net.galvonia.app.charades.gui.views.TToast;

public class ActorPlayerDialogActivity extends ChooserDialogActivity {
    private static final String TAG = "_dev_" + ActorPlayerDialogActivity.class.getSimpleName();

    @Override
    void setupChooserDialogInOnCreate() {
        // Runs at the end of the base onCreate, after the views are found, so mTitle is already
        // set here.
        App.cleanActorPlayer();
        mTitle.setText(R.string.dialog_title_who_will_be_the_actor);
    }

    @Override
    View.OnClickListener getOnClickListenerForNextButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int actorPlayerId = mArrayAdapter.getSelectedPlayerId();
                // -1 is the adapter's no-selection value; the user gets a short toast and stays on
                // this screen.
                if (actorPlayerId == -1) {
                    TToast.makeToast(ActorPlayerDialogActivity.this, R.string.toast_player_not_selected, Toast.LENGTH_SHORT).show();
                    return;
                }

                App.setIdForActorPlayer(actorPlayerId);
                Log.e(TAG, "getOnClickListenerForNextButton#onClick() mode " + App.getGameMode().name());
                Intent intent = new Intent(ActorPlayerDialogActivity.this, CharadeActivity.class);
                // Finishing before starting the next activity keeps this dialog off the back
                // stack, so Back from the charade screen does not return here.
                finish();
                startActivity(intent);
            }
        };

    }

    @Override
    int getTopText() {
        return R.string.chooser_top_text_for_actor_player_hint;
    }
}
