/*
 * Checks the app's launch flow against the stub API server: splash loads the configs and hands
 * over to home, a server answering 500 leaves the user on splash with the server-error toast, and
 * home's two entries open search and profile.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Main.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;

public class StartTest extends ServerTest {

    @Test
    public void launchLoadsConfigsThenOpensHome() {
        Activity splash = Robolectric.setupActivity(Splash.class);
        assertEquals(Act_Main.class.getName(), next(splash).getComponent().getClassName());
        // At least 11 configs must have loaded, and the eleventh (index 10) must carry type 11.
        assertTrue(Splash.CONFIGS.size() >= 11);
        assertEquals(11, Splash.CONFIGS.get(10).getType());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsTheServerErrorWhenConfigsFail() throws Exception {
        // The failing server replaces the stub before splash starts, so splash's config request
        // gets a 500.
        serverFails();
        Activity splash = Robolectric.setupActivity(Splash.class);
        // The toast appears only after the failed request comes back, so the looper is run until
        // it shows.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        // No started activity means splash stayed put rather than moving on to home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeOpensSearchAndProfile() {
        assertEquals(Act_Search.class.getName(), fromHome(R.id.tv_search).getComponent().getClassName());
        // Each fromHome call launches its own splash and home, so the two checks share no
        // activity.
        assertEquals(Dialog_EditProfile.class.getName(), fromHome(R.id.tv_profile).getComponent().getClassName());
    }
}
