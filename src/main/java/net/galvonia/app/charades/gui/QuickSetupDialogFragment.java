/*
 * Shows a frameless setup dialog where the player picks the charade time with a seek bar and ticks
 * the categories to play, then starts the actor/player chooser in full mode. Each seek bar move
 * and each checkbox click is written straight to SettingsActivity, which stores it under whatever
 * game mode App holds at that moment; the start button only switches the mode to full afterwards.
 * The bar position and check marks are read back from the same settings when the view is built.
 * show() replaces any earlier dialog that used the same tag.
 */
package net.galvonia.app.charades.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import net.galvonia.app.charades.App;
import net.galvonia.app.charades.R;
import net.galvonia.app.charades.gui.choosers.ActorPlayerDialogActivity;
import net.galvonia.app.charades.model.Category;

public class QuickSetupDialogFragment extends DialogFragment {

    private static final String TAG = QuickSetupDialogFragment.class.getSimpleName();

    /**
     * Creates the fragment with an empty argument bundle; nothing is read from it here.
     */
    static QuickSetupDialogFragment getInstance() {
        QuickSetupDialogFragment fragment = new QuickSetupDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame and title so the inflated layout fills
        // the window; theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_dialog_full_game_setup, container, false);

        final SeekBar timeSeekbar = v.findViewById(R.id.charade_time_seekbar);
        final TextView timeText = v.findViewById(R.id.charade_time_text);
        Button button = v.findViewById(R.id.full_game_start_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then switches the mode to full before launching the chooser, so
                // App reports FULL_MODE by the time the chooser starts.
                dismiss();
                App.setGameMode(App.GameMode.FULL_MODE);
                Intent intent = new Intent(getActivity(), ActorPlayerDialogActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // seek bar progress is the charade time in minutes minus one
        int charadeTimeInSec = SettingsActivity.getCharadeTimeInSec(getActivity());
        // A stored 300 seconds gives 300/60 - 1 = 4, so the bar sits at 4 and the label reads
        // "5:00"; integer division drops leftover seconds, so 330 also lands on 4.
        int timeProgress = (charadeTimeInSec / 60) - 1;
        timeText.setText(String.format(Locale.getDefault(), "%d:00", timeProgress + 1));
        timeSeekbar.setProgress(timeProgress);
        // The listener is attached after setProgress, so setting the initial position does not
        // write it back to settings.
        timeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeText.setText(String.format(Locale.getDefault(), "%d:00", progress + 1));
                // Converts progress back to whole seconds as a string, e.g. progress 4 stores
                // "300", on every change of the bar.
                SettingsActivity.setCharadeTime(getActivity(), "" + (progress + 1) * 60);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final List<Category> categories = Category.getAll();
        List<Long> setCategories = SettingsActivity.getCategories(getActivity());
        LinearLayout checkboxGroup = v.findViewById(R.id.category_checkbox_group);
        // One checkbox per category, each with its own listener bound to that category; a box
        // starts checked only when its id is in the stored list for the current mode, compared
        // with equals because both sides are Long objects.
        for (Category category : categories) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(category.name);
            checkBox.setOnClickListener(new CategoryChecked(category));
            checkboxGroup.addView(checkBox);

            for (Long setCategoryId : setCategories) {
                if (category.getId().equals(setCategoryId)) {
                    checkBox.setChecked(true);
                    break;
                }

            }
        }

        return v;
    }


    /**
     * Removes any fragment already shown under "_dialog_" in the same transaction and adds it to
     * the back stack, so the back key pops the dialog; show(ft, tag) commits the transaction.
     */
    public void show(FragmentActivity fragmentActivity) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment prev = fragmentActivity.getSupportFragmentManager().findFragmentByTag("_dialog_");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        show(ft, "_dialog_");
    }

    /**
     * Mirrors one checkbox's state into the stored category set. isChecked is read after the click
     * has toggled it, so a tick adds the id and an untick removes it.
     */
    class CategoryChecked implements View.OnClickListener {
        final Category category;

        CategoryChecked(Category category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                Log.d(TAG, "mCategoryChecked: " + category);
                if (checkBox.isChecked()) {
                    SettingsActivity.addCategory(getActivity(), category.getId());
                } else {
                    SettingsActivity.removeCategory(getActivity(), category.getId());
                }
            }
        }
    }
}
