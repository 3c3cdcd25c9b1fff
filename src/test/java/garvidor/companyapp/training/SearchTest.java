/*
 * Robolectric tests for Act_Search against the stub server. Each tab is a fragment from the
 * ViewPager_Forum adapter, and a tab's loaded results are counted through its lv_search ListView.
 * Tests touch tabs only after the pager's adapter has appeared, which open waits for.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

public class SearchTest extends ServerTest {

    /**
     * Kept so a test can drive the lifecycle further, for example to destroy the screen.
     */
    private ActivityController<Act_Search> screen;

    private Act_Search open(boolean justShowProduct) {
        Intent intent = fromHome(R.id.tv_search).putExtra("just_show_product", justShowProduct);
        screen = Robolectric.buildActivity(Act_Search.class, intent).setup();
        Act_Search search = screen.get();
        // The adapter appears after setup returns, so it is polled.
        waitUntil(() -> search.viewPager.getAdapter() != null);
        return search;
    }

    private static View tab(Act_Search search, int tab) {
        return ((ViewPager_Forum) search.viewPager.getAdapter()).getItem(tab).getView();
    }

    private static int results(Act_Search search, int tab) {
        return ((ListView) tab(search, tab).findViewById(R.id.lv_search)).getCount();
    }

    @Test
    public void opensFourTabsOnTheLastAndLoadsItsResults() {
        Act_Search search = open(false);
        int[] titles = {R.string.Search_product, R.string.Search_file, R.string.Search_fasl, R.string.Search_train};
        for (int i = 0; i < 4; i++) {
            assertEquals(search.getString(titles[i]), search.viewPager.getAdapter().getPageTitle(i));
        }
        assertEquals(3, search.viewPager.getCurrentItem());
        waitUntil(() -> results(search, 3) == 4);
    }

    @Test
    public void shopSwitchedOffDropsTheProductTab() throws Exception {
        JsonObject data = new Gson().fromJson(Files.readString(Paths.get("stubs/server/data.json")), JsonObject.class);
        // Setting status 0 on the config at index 10 and serving that copy switches the shop off
        // for the screens opened next.
        data.getAsJsonArray("configs").get(10).getAsJsonObject().addProperty("status", 0);
        Path shopOff = Files.createTempFile("data", ".json");
        Files.writeString(shopOff, data.toString());
        serve(shopOff);
        Act_Search search = open(false);
        // With the shop off, three tabs remain and the first one is the file tab.
        assertEquals(3, search.viewPager.getAdapter().getCount());
        assertTrue(((ViewPager_Forum) search.viewPager.getAdapter()).getItem(0) instanceof Frg_File);
        Act_Search productOnly = open(true);
        // Delayed tasks are run so the product-only screen settles; with the shop off it ends up
        // with no tab at all.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(0, productOnly.viewPager.getAdapter().getCount());
        // CONFIGS is static, so trimming it to its first ten entries changes what the next
        // Act_Search reads; without that entry the screen opens all four tabs again.
        Splash.CONFIGS = Splash.CONFIGS.subList(0, 10);
        Act_Search all = Robolectric.buildActivity(Act_Search.class).setup().get();
        waitUntil(() -> all.viewPager.getAdapter() != null && all.viewPager.getAdapter().getCount() == 4);
    }

    @Test
    public void productOnlyShowsOneTabWithoutTheStrip() {
        Act_Search search = open(true);
        assertEquals(1, search.viewPager.getAdapter().getCount());
        // The tab strip is hidden when only the product tab is shown.
        assertEquals(View.GONE, search.recyclerTabLayout.getVisibility());
        waitUntil(() -> results(search, 0) == 4);
    }

    @Test
    public void typingSearchesTheLastTabAndSelectingATabLoadsIt() {
        // Only created at this point, so the keyword is typed before start and resume, and the
        // first results already match it.
        screen = Robolectric.buildActivity(Act_Search.class, fromHome(R.id.tv_search)).create();
        Act_Search search = screen.get();
        search.etSearch.setText("اندروید");
        screen.start().resume().visible();
        waitUntil(() -> search.viewPager.getAdapter() != null && results(search, 3) == 2);
        // Switching pages loads the newly selected tab's results for the same keyword.
        search.viewPager.setCurrentItem(1);
        waitUntil(() -> results(search, 1) == 2);
        // Tapping the strip's third tab goes through Adapter_SearchTab's listener and moves the
        // pager to item 2.
        search.recyclerTabLayout.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, search.viewPager.getCurrentItem());
        waitUntil(() -> results(search, 2) == 1);
        // New text searches again on the current tab.
        search.etSearch.setText("فصل");
        waitUntil(() -> results(search, 2) == 4);
    }

    @Test
    public void backClosesTheScreenAndDropsItsSearch() throws Exception {
        Act_Search search = open(false);
        waitUntil(() -> results(search, 3) == 4);
        serverFails();
        search.etSearch.setText("x");
        search.findViewById(R.id.ivBack).performClick();
        assertTrue(search.isFinishing());
        // Waits past the failing search's reply; after destroy no toast appears, so a closed
        // screen reports nothing.
        Thread.sleep(500);
        screen.destroy();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failuresShowTheirMessagesAndWait() throws Exception {
        Act_Search search = open(false);
        waitUntil(() -> results(search, 3) == 4);
        // A failing server keeps the wait view visible until its own error toast appears; a
        // stopped server then gives the errorserver toast, after which the wait view is gone.
        serverFails();
        View wait = tab(search, 3).findViewById(R.id.av_loading);
        search.etSearch.setText("x");
        assertEquals(View.VISIBLE, wait.getVisibility());
        waitUntil(() -> search.getString(R.string.error_server_Failure).equals(ShadowToast.getTextOfLatestToast()));
        stopServer();
        search.etSearch.setText("y");
        waitUntil(() -> search.getString(R.string.errorserver).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, wait.getVisibility());
    }

    @Test
    public void unauthorizedLogsOutAndRestartsSplash() {
        Act_Search search = open(false);
        signIn("u-1001", "stale-token");
        search.etSearch.setText("x");
        // A stale token logs the user out: Splash restarts on a cleared task, and the uuid is back
        // to its empty default.
        Intent restart = next(search);
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", new ClsSharedPreference(RuntimeEnvironment.getApplication()).get_uuid());
    }
}
