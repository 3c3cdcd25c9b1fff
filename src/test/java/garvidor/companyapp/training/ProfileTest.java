/*
 * Robolectric tests that host Frg_Profile in Dialog_EditProfile against ServerTest's stub server,
 * driving it through clicks, spinner selections, activity results and permission grants. The
 * helpers build on each other: open starts the host, loaded waits until the profile's data is on
 * screen, pick feeds a file through the bottom sheet's gallery entry, and uploaded combines them
 * into a finished avatar upload. Tests switch users with signIn, and use serverFails or serve to
 * reach each branch.
 */
package garvidor.companyapp.training;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog.BottomSheet_Import_Loader;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

public class ProfileTest extends ServerTest {
    /**
     * Replaced by every open call, so after a second loaded this field points at the newest
     * activity.
     */
    private Dialog_EditProfile host;

    private Frg_Profile open(Intent intent) {
        // setup runs create, start and resume, but the profile's requests may still be in flight
        // when it returns.
        host = Robolectric.buildActivity(Dialog_EditProfile.class, intent).setup().get();
        return (Frg_Profile) host.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private Frg_Profile loaded() {
        Frg_Profile profile = open(fromHome(R.id.tv_profile));
        // Both conditions are needed because the phone number and the city list fill in
        // separately; checking only one could return while the other is still empty.
        waitUntil(() -> profile.tv_phone.length() > 0 && profile.city_selector.getCount() > 0);
        return profile;
    }

    private static void waitForToast(String text) {
        // Requests complete on background threads, so the latest toast is polled instead of being
        // read once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ClsSharedPreference preferences() {
        // A fresh wrapper over the same preferences file, so it reads what the screens stored.
        return new ClsSharedPreference(RuntimeEnvironment.getApplication());
    }

    /** Picks the file in the gallery, as the bottom sheet offers it. */
    private void pick(Frg_Profile profile, String name, int size) throws Exception {
        File file = new File(host.getCacheDir(), name);
        // A positive size writes that many zero bytes, such as 600000 for the too-large case. Size
        // 0 copies a real PNG from the drawables, so the upload is a valid image.
        Files.write(file.toPath(), size > 0 ? new byte[size] : Files.readAllBytes(Paths.get("src/main/res/drawable/ic_edit.png")));
        profile.getView().findViewById(R.id.iv_edit_profile).performClick();
        // Lets the bottom sheet's fragment transaction commit, since the next step searches for it
        // among the host's fragments.
        ShadowLooper.idleMainLooper();
        host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BottomSheet_Import_Loader)
                .findFirst().get().getView().findViewById(R.id.tv_gallery).performClick();
        // This is the gallery request started for a result; receiveResult answers it with the
        // file's Uri, as if the user had picked that file.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private Frg_Profile uploaded() throws Exception {
        Frg_Profile profile = loaded();
        // Granting the permissions up front keeps pick on the gallery path instead of stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        pick(profile, "a.png", 0);
        assertEquals(View.VISIBLE, profile.cp_progress.getVisibility());
        // Calling this with null while the upload is running produces the wait toast asserted
        // next.
        profile.photo_profile(null);
        assertEquals("در حال آپلود . منتظر بمانید", ShadowToast.getTextOfLatestToast());
        // The delete icon appearing is the sign that the upload has finished.
        waitUntil(() -> profile.iv_delete_pic.getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void loadShowsTheProfileAndSavesItsSettings() {
        Frg_Profile profile = loaded();
        assertEquals("علی", profile.tvName.getText().toString());
        assertEquals("رضایی", profile.etFamily.getText().toString());
        assertEquals("09120000001", profile.tv_phone.getText().toString());
        assertEquals("ali@example.com", profile.etEmail.getText().toString());
        assertEquals("1370-5-9", profile.etBirthday.getText().toString());
        assertEquals("R1001", profile.tv_reagent_code.getText().toString());
        assertEquals("مرد", profile.tv_gender.getText().toString());
        assertEquals(View.VISIBLE, profile.iv_insert_pic.getVisibility());
        // Switches to a second stub user whose record leaves the birth date empty and sends cityId
        // -1 to the editor.
        signIn("u-1002", "token-1002");
        Frg_Profile unset = loaded();
        assertEquals("", unset.etBirthday.getText().toString());
        unset.getView().findViewById(R.id.iv_edit).performClick();
        // The default of 0 differs from the expected -1, so this assert proves the extra was put
        // rather than left missing.
        assertEquals(-1, shadowOf(host).getNextStartedActivity().getIntExtra("cityId", 0));
    }

    @Test
    public void offlineAndFailingLoadsShowTheirPanelsAndRetryReloads() throws Exception {
        Intent intent = fromHome(R.id.tv_profile);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the screen opens on its no-wifi panel and submit only shows the
        // connection-error toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Frg_Profile offline = open(intent);
        assertEquals(View.VISIBLE, offline.rlNoWifi.getVisibility());
        offline.tvSubmit.performClick();
        assertEquals(host.getString(R.string.errorconnection), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // While the server fails, the load ends on the retry panel; serving the stub data again
        // and tapping retry then fills the screen and hides the panel.
        serverFails();
        Frg_Profile profile = open(intent);
        waitUntil(() -> profile.rlRetry.getVisibility() == View.VISIBLE);
        serve(Paths.get("stubs/server/data.json"));
        profile.getView().findViewById(R.id.tvAll_tryconnection).performClick();
        waitUntil(() -> profile.tv_phone.length() > 0 && profile.city_selector.getCount() > 0);
        assertEquals(View.GONE, profile.rlRetry.getVisibility());
        // A failing city load after a province change shows the city retry view.
        serverFails();
        profile.state_selector.setSelection(3);
        waitUntil(() -> profile.tv_retryCity.getVisibility() == View.VISIBLE);
    }

    @Test
    public void spinnersPreselectTheStoredPlaceAndSubmitSendsTheChosenCity() {
        Frg_Profile profile = loaded();
        // The stub data has four provinces, and the stored province and city both sit at position
        // 1.
        assertEquals(4, profile.state_selector.getCount());
        assertEquals(1, profile.state_selector.getSelectedItemPosition());
        assertEquals(1, profile.city_selector.getSelectedItemPosition());
        profile.state_selector.setSelection(2);
        // Picking province 2 reloads the city list, which has three entries for that province.
        waitUntil(() -> profile.city_selector.getCount() == 3);
        profile.city_selector.setSelection(2);
        // Runs the selection listener before submit, so the new city is the one that gets sent.
        ShadowLooper.idleMainLooper();
        profile.tvSubmit.performClick();
        waitUntil(host::isFinishing);
        Frg_Profile again = loaded();
        // A reopened screen preselects the saved province and city, both at position 2.
        assertEquals(2, again.state_selector.getSelectedItemPosition());
        assertEquals(2, again.city_selector.getSelectedItemPosition());
    }

    @Test
    public void submitChecksTheNamesThenSavesAndClosesTheHost() {
        Frg_Profile profile = loaded();
        profile.tvName.setText("Al");
        // A name of two Latin letters is refused with a snackbar, which is found by its text
        // anywhere under the decor view.
        profile.tvSubmit.performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> snackbar = new ArrayList<>();
        host.getWindow().getDecorView().findViewsWithText(snackbar, "نام خود را بررسی کنید", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(snackbar.isEmpty());
        profile.tvName.setText("علیرضا");
        ShadowLooper.idleMainLooper();
        // A valid name is saved: the host closes, the success toast shows, and the name reaches
        // the stored profile.
        profile.tvSubmit.performClick();
        waitUntil(host::isFinishing);
        assertEquals("تغییرات با موفقیت ثبت گردید", ShadowToast.getTextOfLatestToast());
        assertEquals("علیرضا", preferences().getName());
    }

    @Test
    public void birthDateOpensOnTheStoredDateAndRefusesTodayOrLater() {
        Frg_Profile profile = loaded();
        profile.getView().findViewById(R.id.tvChooseDate).performClick();
        // The date picker is a platform fragment, so its transaction is flushed on
        // getFragmentManager rather than on the support manager.
        host.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) host.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The dialog's custom area holds a row of three NumberPickers (year, month and day), which
        // must start on the stored 1370-5-9.
        ViewGroup row = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            assertEquals(new int[]{1370, 5, 9}[i], ((NumberPicker) row.getChildAt(i)).getValue());
        }
        PersianCalendar today = new PersianCalendar();
        // Today's Persian date is passed straight to onDateSet and is refused with a toast.
        profile.onDateSet(picker, today.getPersianYear(), today.getPersianMonth(), today.getPersianDay(), "");
        assertEquals("تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the picker writes the date back with slashes instead of the dashes it was
        // loaded with.
        assertEquals("1370/5/9", profile.etBirthday.getText().toString());
        // The static converter turns the Persian date 1370/5/9 into the Gregorian 1991-07-31.
        assertEquals("1991-07-31", Frg_Profile.get_milady_date("1370", "5", "9"));
    }

    @Test
    public void avatarUploadAsksPermissionsThenUploadsAndReportsErrorCodes() throws Exception {
        Frg_Profile profile = loaded();
        profile.getView().findViewById(R.id.sp_change_profile).performClick();
        // Without granted permissions the tap asks for them, with read storage first in the
        // request.
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        profile = uploaded();
        // A finished upload leaves the progress at 100 and stores a path under avatars/.
        assertEquals(100, profile.cp_progress.getProgress());
        assertTrue(preferences().getPhotoProfile().startsWith("avatars/"));
        // A 10-byte GIF is refused for its extension and a 600000-byte JPG for its size, each with
        // its own toast.
        pick(profile, "b.gif", 10);
        waitForToast("پسوند فایل انتخاب شده صحیح نمی باشد");
        pick(profile, "c.jpg", 600000);
        waitForToast("حجم عکس انتخابی بالاست");
    }

    /** Lets Glide finish loading the avatar. */
    private static boolean avatarShown(Frg_Profile profile) throws InterruptedException {
        // About half a second of idling in 10 ms steps, with real sleeps so Glide's background
        // threads can finish.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The avatar counts as shown when the drawable's width differs from that of the default
        // ic_man_user icon.
        return profile.ivProfile.getDrawable().getIntrinsicWidth() != profile.getResources().getDrawable(R.drawable.ic_man_user, null).getIntrinsicWidth();
    }

    @Test
    public void cancellingAnUploadDisposesItAndRestoresTheAvatar() throws Exception {
        Frg_Profile profile = uploaded();
        String path = preferences().getPhotoProfile();
        assertTrue(avatarShown(profile));
        // A second pick starts a new upload, which the cancel icon and the dialog's ok button then
        // abort.
        pick(profile, "b.png", 0);
        host.findViewById(R.id.iv_cancel_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The progress is hidden, the previous avatar shows again, and the stored path is still
        // the first upload's.
        assertEquals(View.GONE, profile.cp_progress.getVisibility());
        assertTrue(avatarShown(profile));
        assertEquals(path, preferences().getPhotoProfile());
    }

    @Test
    public void deletingTheAvatarAsksThenShowsTheDefaultImage() throws Exception {
        Frg_Profile profile = uploaded();
        profile.iv_delete_pic.performClick();
        // Confirming the delete dialog clears the stored path, so getPhotoProfile returns its null
        // default and the insert icon comes back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitForToast("با موفقیت حذف شد");
        assertEquals(View.VISIBLE, profile.iv_insert_pic.getVisibility());
        assertEquals(null, preferences().getPhotoProfile());
    }

    @Test
    public void reagentCodeIsCopiedAndEditOpensTheEditorWithTheValues() {
        Frg_Profile profile = loaded();
        host.findViewById(R.id.tv_copy_reagent).performClick();
        // The reagent code lands on the clipboard as the first item of the primary clip.
        assertEquals("R1001", host.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("کد معرف کپی گردید", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        // The editor is Dialog_EditProfile itself, started with the loaded name and the stub city
        // id 11.
        assertEquals(Dialog_EditProfile.class.getName(), edit.getComponent().getClassName());
        assertEquals("علی", edit.getStringExtra("name"));
        assertEquals(11, edit.getIntExtra("cityId", 0));
    }

    @Test
    public void unauthorizedLogsOutAndEveryLogoutReplyRestartsSplash() {
        Intent intent = fromHome(R.id.tv_profile);
        // A stale token makes the server answer 401, which logs the user out. The restart to
        // Splash clears the task, and the stored token is back to its empty default.
        signIn("u-1001", "stale-token");
        open(intent);
        Intent restart = next(host);
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", preferences().get_api_token());
        waitForToast("خارج شدید");
    }

    @Test
    public void permissionResultsToastPerRequest() {
        loaded();
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Each request code has its own toast; here code 1 is checked as granted and code 3 as
        // denied.
        host.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, granted);
        assertEquals("دسترسی ثبت شد", ShadowToast.getTextOfLatestToast());
        host.onRequestPermissionsResult(3, new String[]{CAMERA}, denied);
        assertEquals("دسترسی به استفاده از دوربین برای برنامه نیاز است", ShadowToast.getTextOfLatestToast());
    }
}
