/*
 * Shows the licenses.txt asset in a TextView, reading it line by line in onCreate.
 */
package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class IxtaNexLicensesActivity extends AppCompatActivity {

    private TextView licensesText;

    public static Intent createIntent(Context context) {
        return new Intent(context, IxtaNexLicensesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_board_licenses);

        licensesText = findViewById(R.id.licenses_text);

        BufferedReader in = null;
        StringBuilder buf = new StringBuilder();
        try {
            in = new BufferedReader(new InputStreamReader(getAssets().open("licenses.txt")));
            String str;
            // readLine strips line terminators, so '\n' is added back. The result therefore ends
            // with a trailing newline.
            while ((str = in.readLine()) != null) {
                buf.append(str);
                buf.append('\n');
            }
        } catch (IOException e) {
            // On a read failure, the exception is sent to Crashlytics and the lines read so far
            // are still shown. If the asset cannot be opened, the text is empty.
            IxtaNexApplication.getCrashlytics().recordException(e);
        } finally {
            // in stays null when opening the asset failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    IxtaNexApplication.getCrashlytics().recordException(e);
                }
            }
        }
        licensesText.setText(buf);
    }
}
