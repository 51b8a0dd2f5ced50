/*
 * Shows the privacy policy, opened from the privacy dialog's second link.
 */
package org.egret.android_template;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ((TextView) findViewById(R.id.tv_document)).setText(R.string.privacy_policy_text);
    }
}
