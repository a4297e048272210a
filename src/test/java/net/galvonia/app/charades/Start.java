/*
 * A runner rather than a check: Robolectric creates App, and the test resolves the launcher
 * activity through the package manager's launch intent and brings it up with setup. It then prints
 * the text of every visible TextView depth first, under a header that names the application and
 * activity classes.
 */
package net.galvonia.app.charades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, with Robolectric as the device: it creates App, opens the manifest's
 * LAUNCHER activity and prints what the main screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This is the manifest's LAUNCHER entry; with none, launch would be null and the next line
        // would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The setup call drives the activity through its lifecycle until it is visible, so its
        // view tree is built.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + context.getClass().getName() + ", then " + launcher.getName() + ":");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Views that are not visible are skipped together with their children. Buttons print too,
     * because they are TextViews; other leaf views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
