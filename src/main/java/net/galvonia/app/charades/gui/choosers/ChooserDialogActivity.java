/*
 * Shared base for the player chooser dialogs: it builds the layout, a PlayerRadioListAdapter over
 * the global App.PLAYERS list, and a form for adding players by name. Subclasses supply the top
 * text, the next-button listener and any extra setup, which onCreate uses after all views are
 * found. Adding a player changes App.PLAYERS itself, the same list the adapter wraps.
 */
package net.galvonia.app.charades.gui.choosers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.adapters.PlayerRadioListAdapter;
import net.galvonia.app.charades.model.Player;

public abstract class ChooserDialogActivity extends AppCompatActivity {
    PlayerRadioListAdapter mArrayAdapter;
    TextView mTitle;
    TextView mTopText;
    Button mAddPlayerButton;
    Button mNextButton;
    EditText mNewPlayerName;
    ListView mPlayerList;
    boolean hidenActorPlayer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_player_chooser);

        // The adapter wraps App.PLAYERS directly rather than a copy, so changes to it show up
        // after notifyDataSetChanged.
        mArrayAdapter = new PlayerRadioListAdapter(this, R.layout.list_item_player_select, App.PLAYERS);

        mTitle = findViewById(R.id.title);
        mTopText = findViewById(R.id.top_text);
        mAddPlayerButton = findViewById(R.id.add_player_button);
        mNextButton = findViewById(R.id.next_charade_button);
        mNewPlayerName = findViewById(R.id.new_player_name);
        mPlayerList = findViewById(R.id.player_list);
        mPlayerList.setAdapter(mArrayAdapter);
        mPlayerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAddPlayerButton.setOnClickListener(mAddPlayerListener);
        // The subclass listener is built once here, before setupChooserDialogInOnCreate runs.
        mNextButton.setOnClickListener(getOnClickListenerForNextButton());

        mTopText.setText(getTopText());
        // Runs last, so subclasses can use mTitle and the other views.
        setupChooserDialogInOnCreate();
    }

    abstract void setupChooserDialogInOnCreate();

    abstract View.OnClickListener getOnClickListenerForNextButton();

    abstract int getTopText();

    /**
     * This initializer runs at construction, before onCreate, but the listener reads
     * mNewPlayerName only on click, by which time onCreate has set it.
     */
    protected View.OnClickListener mAddPlayerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String newPlayerName = mNewPlayerName.getText().toString();
            // Only the exact empty string is rejected; a name made of spaces passes.
            if ("".equals(newPlayerName)) {
                String message = getResources().getString(R.string.toast_empty_name_warning);
                Toast.makeText(ChooserDialogActivity.this, message, Toast.LENGTH_LONG).show();
                return;

            }
            // The name check is exact and case-sensitive: "Ann" blocks a second "Ann" but not
            // "ann".
            for (Player player : App.PLAYERS) {
                if (player.mName.equals(newPlayerName)) {
                    String message = getResources().getString(R.string.toast_same_name_already_exists, newPlayerName);
                    Toast.makeText(ChooserDialogActivity.this, message, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Player newPlayer = new Player(newPlayerName, 0);
            App.PLAYERS.add(newPlayer);
            mArrayAdapter.notifyDataSetChanged();
            // Clearing the field after a successful add leaves it empty for the next name.
            mNewPlayerName.setText("");
        }
    };
}
