// Stand-in for the support library's AppCompatActivity, which no registry here serves:
// a plain FragmentActivity of support-v4, so that the app's screens keep their base class.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds nothing to FragmentActivity; the support class adds getSupportActionBar.
 */
public class AppCompatActivity extends FragmentActivity {
}
