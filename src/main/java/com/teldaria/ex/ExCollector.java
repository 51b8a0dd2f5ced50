/*
 * Records errors the adapters catch: each goes to the log under its node, with its stack trace.
 */
package com.teldaria.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable e, ExNode node) {
        Log.e("ExCollector", node.name(), e);
    }
}
