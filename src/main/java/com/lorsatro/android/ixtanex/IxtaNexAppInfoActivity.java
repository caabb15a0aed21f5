/*
 * About screen that shows the app name with its version, plus buttons for the intro, premium,
 * rating, sharing, a feedback email, licenses, the privacy policy and an external web page.
 * onCreate finds each view by ID and wires each click to a handler that builds an Intent and
 * starts it. packageName is read once in onCreate and is then used to build the store and share
 * links.
 */
package com.lorsatro.android.ixtanex;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;

public class IxtaNexAppInfoActivity extends AppCompatActivity {

    private String packageName;
    TextView titleText;
    TextView demoLinkText;
    Button unlockPremiumButton;
    Button rateAppButton;
    Button shareAppButton;
    Button sendFeedbackButton;
    Button licensesButton;
    Button privacyPolicyButton;
    TextView facebookLinkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_board_app_info);

        packageName = getApplicationContext().getPackageName();

        titleText = findViewById(R.id.app_info_title_text);
        demoLinkText = findViewById(R.id.app_info_widget_demo_link);
        unlockPremiumButton = findViewById(R.id.app_info_unlock_premium);

        rateAppButton = findViewById(R.id.app_info_button_rate_app);
        shareAppButton = findViewById(R.id.app_info_button_share_app);
        sendFeedbackButton = findViewById(R.id.app_info_button_send_feedback);
        privacyPolicyButton = findViewById(R.id.app_info_button_privacy_policy);
        licensesButton = findViewById(R.id.app_info_button_licenses);
        facebookLinkText = findViewById(R.id.app_info_follow_facebook_link);

        // The title is the app name, a space, and then the second element of the pair that
        // getVersionInfo returns.
        String versionStr = IxtaNexUtils.getVersionInfo(getApplicationContext()).second;
        String titleStr = getString(R.string.app_name) + " " + versionStr;
        titleText.setText(titleStr);
        demoLinkText.setOnClickListener( (v) -> openIntroScreen(v));
        unlockPremiumButton.setOnClickListener( (v) -> openPremium(v));
        rateAppButton.setOnClickListener( (v) -> onRateAppClicked(v));
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        sendFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedbackEmail();
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });

        licensesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IxtaNexLicensesActivity.createIntent(getApplicationContext()));
            }
        });

        facebookLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://page.example/app"));
                // With no app to handle the VIEW intent, startActivity throws. The empty catch
                // swallows that, so the tap does nothing.
                try{
                    startActivity(browserIntent);
                }catch(Exception e){
                }
            }
        });
    }

    private void openIntroScreen(View v) {
        startActivity(IxtaNexIntroActivity.createIntent(getApplicationContext()));
    }

    private void openPremium(View v) {
        startActivity(
                PremiumActivity.Companion.createIntent(IxtaNexAppInfoActivity.this, -1L, null)
        );
    }

    private void onRateAppClicked(View v) {
        openStorePage();
    }

    private void openStorePage() {
        // createMarketAppIntent can return null. In that case a details intent built only from
        // packageName is started instead.
        Intent intent = IxtaNexUtils.createMarketAppIntent(getApplicationContext(), packageName);
        if(intent != null) {
            startActivity(intent);
        } else {
            startActivity(IxtaNexUtils.createPlayStoreDetailsIntent(packageName));
        }
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String storeUrl = IxtaNexUtils.buildPlayStoreUrl(packageName);
        // The shared text is checkout_text, a space, and then the store URL for this package.
        shareIntent.putExtra (Intent.EXTRA_TEXT, getResources().getString(R.string.checkout_text) + " " + storeUrl);
        startActivity(Intent.createChooser(
                shareIntent, getResources().getString(R.string.share_with_text)));
    }

    private void sendFeedbackEmail() {
        String[] to = {"support@feedback.example"};

        // ACTION_SENDTO with a bare "mailto:" URI resolves only to email handlers. The recipient
        // goes in EXTRA_EMAIL rather than in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_email_subject) );
        // The email body is the device info string built by IxtaNexPrefs.
        intent.putExtra(Intent.EXTRA_TEXT, IxtaNexPrefs.buildDeviceInfo(getApplicationContext()));

        // resolveActivity returns null when nothing can handle the intent. A match on the
        // platform's fallback component is also treated as no email app, so either case shows the
        // dialog instead of the chooser.
        ComponentName emailApp = intent.resolveActivity(getPackageManager());
        ComponentName unsupportedAction =
                ComponentName.unflattenFromString("com.android.fallback/.Fallback");

        if (emailApp != null && !emailApp.equals(unsupportedAction))
            startActivity(Intent.createChooser(intent,
                    getResources().getString(R.string.send_feedback_text)));
        else {
            // if no email app is configured, then show a dialog saying we can't send an email
            AlertDialog alertDialog = new AlertDialog.Builder(IxtaNexAppInfoActivity.this).create();
            alertDialog.setTitle("No Email app configured");
            alertDialog.setMessage("Please send your feedbacks to 'support@feedback.example'");
            // The single OK button only dismisses the dialog.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    private void openPrivacyPolicy() {
        // The URL comes from string resources, not from code.
        String policyUrl = getApplicationContext().getString(R.string.privacy_policy_url);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(policyUrl));
        startActivity(viewIntent);
    }
}
