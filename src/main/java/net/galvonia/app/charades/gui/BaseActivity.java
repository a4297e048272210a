package net.galvonia.app.charades.gui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's own screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
