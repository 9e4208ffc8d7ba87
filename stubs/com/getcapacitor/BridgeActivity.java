// Stand-in for Capacitor's BridgeActivity, the app's WebView host; no registry serves it.
package com.getcapacitor;

public class BridgeActivity extends android.app.Activity {
}
