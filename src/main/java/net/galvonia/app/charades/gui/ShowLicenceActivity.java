/*
 * Displays the font licence text bundled in the app's assets by reading it line by line into a
 * text view, with a button that closes the screen.
 */
package net.galvonia.app.charades.gui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.galvonia.app.charades.R;

public class ShowLicenceActivity extends BaseActivity {

    private TextView mLicence;
    private Button mExitButton;

    private View.OnClickListener mExitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_licence);

        mLicence = findViewById(R.id.licence);
        mExitButton = findViewById(R.id.exit_button);

        mExitButton.setOnClickListener(mExitButtonListener);

        setLicence();
    }

    private void setLicence() {
        AssetManager assets = getAssets();
        BufferedReader reader = null;
        try {
            // The asset name must match the file name exactly, spaces included; if it cannot be
            // opened the IOException is only logged and the text view keeps whatever the layout
            // put there.
            InputStream licenceStream = assets.open("SIL Open Font License.txt");
            reader = new BufferedReader(
                    new InputStreamReader(licenceStream));

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so the platform separator is appended after each
                // line to keep the original line breaks.
                mLicence.append(line);
                mLicence.append(System.getProperty("line.separator"));
            }
            reader.close();
        } catch (IOException e) {
            // The reader is null when assets.open itself failed, so it is closed only if the
            // failure came after it was created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            e.printStackTrace();
        }
    }
}
