/*
 * Lists the shared App.PLAYERS through an edit adapter, so points are changed and players removed
 * in place in that list. The next round button closes this screen and opens the actor chooser,
 * which starts the next charade.
 */
package net.galvonia.app.charades.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.adapters.PlayerEditListAdapter;
import net.galvonia.app.charades.gui.choosers.ActorPlayerDialogActivity;

/**
 * The scores after a round, editable per player, and the way on to the next round.
 */
public class SummaryActivity extends BaseActivity {

    private View.OnClickListener mNextRoundButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing first keeps the summary off the back stack.
            finish();
            startActivity(new Intent(SummaryActivity.this, ActorPlayerDialogActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        ListView playerList = findViewById(R.id.summary_player_list);
        // The adapter is given the shared list itself, so the changes made here last into the next
        // round.
        playerList.setAdapter(new PlayerEditListAdapter(this, R.layout.list_item_player_edit, App.PLAYERS));
        findViewById(R.id.next_round_button).setOnClickListener(mNextRoundButtonListener);
    }
}
