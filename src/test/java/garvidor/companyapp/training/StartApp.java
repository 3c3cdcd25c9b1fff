/*
 * Renders two screens of the app to PNG files by driving it as a user would: through splash and
 * home to search, then again to profile, against the stub server and session ServerTest sets up
 * before the test. Each screen is drawn only after waitUntil sees its loaded content appear, and
 * native graphics mode with a fixed 360x640dp xhdpi configuration makes drawing yield real pixels
 * at a fixed size.
 */
package garvidor.companyapp.training;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;

/**
 * Starts the app in its host, Robolectric, from the launcher against its own stub server, opens
 * search and profile from home and draws each into target/screens.
 * Not part of the test run: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws IOException {
        // fromHome returns the intent home fired when its search entry was tapped, so building the
        // activity from it keeps any extras home put in.
        Act_Search search = Robolectric.buildActivity(Act_Search.class, fromHome(R.id.tv_search)).setup().get();
        // The adapter and the list rows only appear once the stub server has answered, so each
        // wait runs the looper until they exist instead of drawing an empty screen.
        waitUntil(() -> search.viewPager.getAdapter() != null);
        View train = ((ViewPager_Forum) search.viewPager.getAdapter()).getItem(3).getView();
        waitUntil(() -> ((ViewGroup) train.findViewById(R.id.lv_search)).getChildCount() > 0);
        draw(search, "search");
        // fromHome starts over from a fresh splash and home, so the profile path does not depend
        // on the search activity opened above.
        Dialog_EditProfile host = Robolectric.buildActivity(Dialog_EditProfile.class, fromHome(R.id.tv_profile)).setup().get();
        Frg_Profile profile = (Frg_Profile) host.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Drawing waits until the city selector holds entries.
        waitUntil(() -> profile.city_selector.getCount() > 0);
        draw(host, "profile");
    }

    private static void draw(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // which setup() on the activity has done.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Files.createDirectories(Paths.get("target/screens"));
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
