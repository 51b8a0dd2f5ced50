/*
 * Shows the user agreement, opened from the privacy dialog's first link.
 */
package org.egret.android_template;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TermsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ((TextView) findViewById(R.id.tv_document)).setText(R.string.terms_text);
    }
}
