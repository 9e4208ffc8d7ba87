/*
 * Exposes one Cordova action that runs a RootBeer root check on a background thread and answers
 * the JavaScript caller through its CallbackContext. execute routes "checkForRootJailbreak" to
 * checkForRootJailbreak. On a non-rooted device, the first argument is echoed back as success. On
 * a rooted one, an error is sent and stackOverflow is called.
 */
package dha.sdk.security;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class DhaSdkSecurity extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Returning false for any other action tells Cordova the action was not handled.
        if (action.equals("checkForRootJailbreak")) {
            // args.getString(0) throws JSONException when no first argument is given, and that
            // exception leaves execute.
            this.checkForRootJailbreak(args.getString(0), callbackContext);
            return true;
        }
        return false;
    }

    // Recurses without end so the app crashes with a StackOverflowError.
    public void stackOverflow() {
        stackOverflow();
    }

    private void checkForRootJailbreak(String message, CallbackContext callbackContext) {
        // The check runs on Cordova's thread pool, so execute returns before the result is sent.
        cordova.getThreadPool().execute(() -> {
            Context appContext = this.cordova.getActivity().getApplicationContext();
            RootBeer rootBeer = new RootBeer(appContext);
            if (rootBeer.isRootedWithoutBusyBoxCheck()) {
                callbackContext.error("Phone was rooted :(");
                // The error is sent before this call, which never returns.
                stackOverflow();
            } else {
                callbackContext.success(message);
            }
        });
    }
}
