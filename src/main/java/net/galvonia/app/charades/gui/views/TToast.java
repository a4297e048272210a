/*
 * Builds a toast from the custom toast layout, with a string resource as its text, and skips
 * showing it again while its view is already on screen.
 */
package net.galvonia.app.charades.gui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.galvonia.app.charades.R;

public class TToast extends Toast {
    TToast(Context context) {
        super(context);
    }

    public static TToast makeToast(Context context, int text_id, int duration) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent is passed because the toast itself hosts the view.
        View layout = layoutInflater.inflate(R.layout.toast, null);
        TextView tv = layout.findViewById(R.id.text);
        tv.setText(text_id);
        TToast toast = new TToast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    @Override
    public void show() {
        // Repeated calls while this toast is displayed do not queue another copy.
        if (!getView().isShown())
            super.show();
    }
}
