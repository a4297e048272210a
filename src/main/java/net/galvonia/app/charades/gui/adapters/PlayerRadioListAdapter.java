/*
 * Shows each Player as a radio button row and tracks one chosen position, which the chooser
 * screens read through getSelectedPlayerId. The selection lives in mSelectedPosition rather than
 * in the buttons: a tap stores the row's position and invalidates the data set. On the next
 * getView pass only the row whose position matches is checked.
 */
package net.galvonia.app.charades.gui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import java.util.List;

import net.galvonia.app.charades.R;
import net.galvonia.app.charades.model.Player;

public class PlayerRadioListAdapter extends ArrayAdapter<Player> {
    private static final String TAG = "_dev_" + PlayerRadioListAdapter.class.getSimpleName();
    /**
     * -1 means nothing is chosen yet, and callers test for this value.
     */
    int mSelectedPosition = -1;
    final List<Player> mPlayers;
    final FragmentActivity mContext;
    final int mRowLayoutId;

    public PlayerRadioListAdapter(FragmentActivity context, int textViewResourceId, List<Player> players) {
        super(context, textViewResourceId, players);
        mPlayers = players;
        mContext = context;
        mRowLayoutId = textViewResourceId;
    }

    /**
     * Returns a position in mPlayers, not any identifier held by Player.
     */
    public int getSelectedPlayerId() {
        return mSelectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // reusing views
        if (convertView == null) {
            Log.v(TAG, "create new view holder pos = " + position);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mRowLayoutId, parent, false);

            // configure viewHolder
            viewHolder = new ViewHolder();
            viewHolder.mRadioButton = convertView.findViewById(R.id.radioButton);
            convertView.setTag(viewHolder);
        } else {
            // View already defined, retrieve viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // specify view contents
        final Player player = mPlayers.get(position);

        viewHolder.mRadioButton.setText(player.mName);
        // Players flagged as actor are shown disabled, so they cannot be tapped and picked.
        viewHolder.mRadioButton.setEnabled(!player.mIsActor);
        // The checked state is recomputed on every bind because rows are recycled; a reused button
        // would otherwise keep the tick from the row it showed before.
        viewHolder.mRadioButton.setChecked(position == mSelectedPosition);
        viewHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalidating sends every visible row through getView again, which unticks the
                // previously selected button.
                mSelectedPosition = position;
                notifyDataSetInvalidated();
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        RadioButton mRadioButton;
    }
}
