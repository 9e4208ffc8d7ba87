/*
 * Robolectric tests of the main activity's secure window flag and of the DhaSdkSecurity plugin's
 * root check. check drives the plugin like a Cordova bridge: it initializes it with a host
 * activity, runs one action and turns the callback into a string through a future.
 * answersRootCheck calls check before and after changing build tags, so its step order matters.
 */
package mil.jallanor.antidepressant;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.*;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import dha.sdk.security.DhaSdkSecurity;
import java.util.concurrent.*;
import org.apache.cordova.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsSecure() {
        // Masking with FLAG_SECURE makes the comparison pass only when that bit is set after
        // setup.
        assertEquals(FLAG_SECURE, Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getAttributes().flags & FLAG_SECURE);
    }

    private String check() throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        DhaSdkSecurity plugin = new DhaSdkSecurity();
        plugin.privateInitialize("DhaSdkSecurity", new CordovaInterfaceImpl(new AppCompatActivity() {
            @Override
            public Context getApplicationContext() {
                return RuntimeEnvironment.getApplication();
            }
        }), null, null);
        plugin.execute("checkForRootJailbreak", new JSONArray().put("hi"), new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // getStatus returns an ordinal, so Status.values() maps it to a name such as OK,
                // followed by the message.
                answer.complete(PluginResult.Status.values()[result.getStatus()] + " " + result.getStrMessage());
            }
        });
        return answer.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void answersRootCheck() throws Exception {
        assertEquals("OK hi", check());
        // With test-keys build tags the same call answers with an error.
        ShadowBuild.setTags("test-keys");
        assertEquals("ERROR Phone was rooted :(", check());
    }

    @Test
    public void otherCalls() throws Exception {
        assertFalse(new DhaSdkSecurity().execute("other", new JSONArray(), null));
        assertThrows(JSONException.class, () -> new DhaSdkSecurity().execute("checkForRootJailbreak", new JSONArray(), null));
    }
}
