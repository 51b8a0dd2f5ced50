/*
 * The first-use privacy dialog: the tips text and two buttons, which MainActivity fills and wires.
 */
package org.egret.android_template;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
    }
}
