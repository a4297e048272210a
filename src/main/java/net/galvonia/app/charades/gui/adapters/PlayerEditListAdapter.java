/*
 * Binds each Player in a shared list to an editable row showing name and score, with buttons that
 * raise or lower the score or delete the player. getView inflates or reuses a row, caches its
 * child views in a ViewHolder tag, then rewires the three buttons to the Player at that position.
 * Each edit changes the list or its Player objects in place, the same list passed to the
 * constructor and to ArrayAdapter. It then calls notifyDataSetChanged so the ListView redraws its
 * rows from the changed data.
 */
package net.galvonia.app.charades.gui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.galvonia.app.charades.R;
import net.galvonia.app.charades.model.Player;

public class PlayerEditListAdapter extends ArrayAdapter<Player> {
    /**
     * This is the same list reference handed to the ArrayAdapter superclass, so removals made here
     * and the count ArrayAdapter reports stay in step.
     */
    final List<Player> mPlayers;
    final FragmentActivity mContext;
    /**
     * The id passed as textViewResourceId is used as the row layout to inflate, not as a TextView
     * id.
     */
    final int mRowLayoutId;

    public PlayerEditListAdapter(FragmentActivity context, int textViewResourceId, List<Player> players) {
        super(context, textViewResourceId, players);
        mPlayers = players;
        mContext = context;
        mRowLayoutId = textViewResourceId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // reusing views
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mRowLayoutId, parent, false);

            // configure viewHolder
            viewHolder = new ViewHolder();
            viewHolder.mPlayerName = convertView.findViewById(R.id.player_name);
            viewHolder.mPlayerPoints = convertView.findViewById(R.id.player_points);
            viewHolder.mAddPointButton = convertView.findViewById(R.id.add_point_button);
            viewHolder.mSubtractPointButton = convertView.findViewById(R.id.odd_point_button);
            viewHolder.mRemovePlayerButton = convertView.findViewById(R.id.remove_player_button);
            convertView.setTag(viewHolder);
        } else {
            // View already defined, retrieve viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // specify view contents
        final Player player = mPlayers.get(position);

        viewHolder.mPlayerName.setText(player.mName);
        viewHolder.mPlayerPoints.setText(String.valueOf(player.mPoints));

        // Listeners are set on every bind and replace those from the row's previous Player, so a
        // recycled row never edits the Player it showed before.
        viewHolder.mAddPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.mPoints++;
                PlayerEditListAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.mSubtractPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The score floors at zero: from 0 a tap goes to -1 and is reset to 0, so it stays
                // 0.
                player.mPoints--;
                if (player.mPoints < 0) {
                    player.mPoints = 0;
                }
                PlayerEditListAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.mRemovePlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for the user's yes; the no button has a null listener and just
                // dismisses the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.dialog_are_you_sure_delete)
                        .setNegativeButton(R.string.dialog_button_no, null)
                        .setPositiveButton(R.string.dialog_button_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Removes by the position captured when this row was
                                        // bound; later players shift down one index, and the
                                        // refresh rebinds rows with their new positions.
                                        mPlayers.remove(position);
                                        PlayerEditListAdapter.this.notifyDataSetChanged();
                                    }
                                }).create().show();
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView mPlayerName;
        TextView mPlayerPoints;
        Button mRemovePlayerButton;
        Button mAddPointButton;
        Button mSubtractPointButton;
    }
}
