/*
 * Shows and edits the signed-in user's profile: name, family name, gender, phone, email, birth
 * date, referral code, province and city, and the avatar photo. The fragment is the view for a
 * ProfilePresenter, which makes the network calls and reports back through the
 * showWait/removeWait, failure and result callbacks below. Loading runs in a chain: the profile
 * arrives first, then provinces are requested, and a province choice requests its cities, so the
 * stored province and city ids can be preselected. Values the rest of the app reads are kept in
 * ClsSharedPreference. Birth dates are picked on a Persian calendar and converted to Gregorian
 * only to check that they lie in the past.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.material.snackbar.Snackbar;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.huri.jcal.JalaliCalendar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter.Adapter_Cities;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter.Adapter_Provinces;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog.BottomSheet_Import_Loader;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Acts both as the presenter's view (ProfileView, UnauthorizedView) and as the listener for the
 * Persian date picker, so picker results come back to onDateSet here.
 */
public class Frg_Profile extends Fragment implements ProfileView, UnauthorizedView , DatePickerDialog.OnDateSetListener{
    /**
     * A static field reused by every call to get_milady_date, so all instances share one converter
     * object that each call replaces.
     */
    private static JalaliCalendar jalaliCalendar;
    @BindView(R.id.iv_user)
    public ImageView ivProfile;
    @BindView(R.id.tv_name)
    public CustomEditText tvName;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.et_birthday)
    public EditText etBirthday;
    @BindView(R.id.tv_reagent_code)
    public TextView tv_reagent_code;
    @BindView(R.id.sp_state)
    public Spinner state_selector;
    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.av_Loading)
    public AVLoadingIndicatorView avLoading;
    @BindView(R.id.rl_main)
    public LinearLayout cl_main;
    @BindView(R.id.rl_upload)
    public RelativeLayout rl_upload;
    @BindView(R.id.pv_uploadImage)
    public ProgressView pv_uploadImage;
    @BindView(R.id.cp_progress)
    public CircleProgress cp_progress;
    @BindView(R.id.rlBgUpload)
    public RelativeLayout rlBgUpload;
    @BindView(R.id.tv_progress_percentage)
    public TextView tv_progress_percentage;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.iv_insert_pic)
    public ImageView iv_insert_pic;
    @BindView(R.id.iv_delete_pic)
    public ImageView iv_delete_pic;
    @BindView(R.id.sp_city)
    public Spinner city_selector;
    @BindView(R.id.pb_city)
    public AVLoadingIndicatorView pb_city;
    @BindView(R.id.pb_provinces_supply_tools_seller)
    public AVLoadingIndicatorView pb_provices;
    @BindView(R.id.tv_gender)
    public TextView tv_gender;
    @BindView(R.id.tv_retryState)
    public TextView tv_retryState;
    @BindView(R.id.tv_retryCity)
    public TextView tv_retryCity;
    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.tv_family)
    public CustomEditText etFamily;
    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;
    public ConstraintLayout rootLayout;
    @Inject
    public RetrofitApiInterface retrofitApi ;

    /**
     * Set to true while a photo upload runs; getImageforUpload refuses to start another one until
     * a finish, failure or cancel callback sets it back to false.
     */
    private boolean uploadingFile = false ;
    /**
     * The three request codes keep the permission results apart in onRequestPermissionsResult.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1 ;
    private final int PERMISSION_READ_REQUEST_CODE = 2 ;
    private final int PERMISSION_CAMERA = 3 ;

    private View view ;

    private Dialog_Custom Dialog_CustomeInst ;
    private FragmentActivity context ;
    private Adapter_Provinces adapterProvinces ;
    private Adapter_Cities adapterCities ;
    private ProfilePresenter act_profilePresenter;
    private ClsSharedPreference sharedPreference;
    private Animation animationGoTop;
    private Animation animationGoBottom;
    /**
     * Set to 1 when the user has a server-side avatar and 0 when not; cancelUpload reads it to
     * decide whether to restore the previous photo or show the default icon.
     */
    private int type = 0 ;
    /**
     * birth_date holds the value sent on submit: the profile's birthdate string, or "" when there
     * is none, or the picker's year-month-day joined with dashes. The two fullcheck strings hold
     * epoch milliseconds used only for the past-date check.
     */
    private String birth_date = "" , fullcheck_now , fullcheck_date;
    private PersianCalendar persianCalendar;
    /**
     * The Persian year, zero-based month and day that are passed to the date picker as its
     * starting date.
     */
    public int birthYear
            , birthMonth
            , birthDay;

    /**
     * -1 matches the id given to the city spinner's placeholder row, so the placeholder is
     * preselected when no city is stored. It is overwritten by the profile and by city selections,
     * and sent on submit.
     */
    private int cityId = -1 ;
    /**
     * Overwritten by the profile and by province selections; it is used to preselect a province
     * row and is passed to the edit screen.
     */
    private int provinceId = 0 ;

    @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_profile, container, false);
        ((Global)getActivity().getApplication()).getGitHubComponent().inject_profile(this);
        ButterKnife.bind(this , view);
        this.context = getActivity() ;
        sharedPreference = new ClsSharedPreference(context);

        animationGoTop = new TranslateAnimation( 0, 0, 120, 0);
        animationGoTop.setDuration(500);

        animationGoBottom = new TranslateAnimation( 0, 0, 0, 120);
        animationGoBottom.setDuration(500);

        // retrofitApi is filled by the injection done just after inflating, so the presenter must
        // be built after that call.
        act_profilePresenter = new ProfilePresenter(retrofitApi,this, this);
        // The view sizes depend on binding having run, and getInfo starts the first profile
        // request; its result fills the views bound above.
        setSize();
        getInfo();
        // Chooses between the add-photo and delete-photo icons from the avatar path stored
        // earlier, before the server replies; GetProfile_show sets them again from fresh data.
        if(sharedPreference.getPhotoProfile() == null || sharedPreference.getPhotoProfile().equals("")){
            iv_insert_pic.setVisibility(View.VISIBLE);
            iv_delete_pic.setVisibility(View.GONE);
        }else {
            iv_delete_pic.setVisibility(View.VISIBLE);
            iv_insert_pic.setVisibility(View.GONE);
        }

        EasyImage.configuration(context);

        // rootLayout is the anchor for the validation snackbars, so it must be set before any
        // submit.
        rootLayout = view.findViewById(R.id.cl_root);
        // With no connection, only the no-network panel is shown. Provinces are fetched once the
        // profile has come, so its stored ids can be preselected, and nothing retries automatically.
        if (Global.NetworkConnection()) {
            rlNoWifi.setVisibility(View.GONE);
        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Takes no arguments; the empty bundle only gives the fragment an arguments object.
     */
    public static Frg_Profile newInstance() {
        Bundle args = new Bundle();
        Frg_Profile fragment = new Frg_Profile();
        fragment.setArguments(args);
        return fragment ;
    }

    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }

    /**
     * Only shows a toast for each result; nothing is retried, so after granting, the user taps the
     * photo button again to go on. An empty grantResults array, as from a cancelled request,
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "دسترسی به نوشتن بر روی کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case PERMISSION_READ_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "دسترسی به خواندن محتوا از کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The camera request is made through the fragment's own requestPermissions in
            // getImageforUpload, so its result is delivered to this method.
            case PERMISSION_CAMERA:{
                if (grantResults.length <= 0 || grantResults[0] !=  PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(context, "دسترسی به استفاده از دوربین برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private boolean checkPermissionReadEx() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a toast when the permission is missing; the caller then asks for it.
     */
    private boolean checkPermissionWriteEx() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true ;
        } else {
            Toast.makeText(context, "دسترسی(پرمیژن) لازم داد شود", Toast.LENGTH_SHORT).show();
            return false ;
        }
    }

    private String convertToMiladi(String date){
        if(!date.equals("")){
            String[] date_item = date.split("/");
            date = get_milady_date(date_item[0] , date_item[1] , date_item[2]);
        }
        return date ;
    }


    /**
     * Opens the separate edit screen with the values shown here; onResume reloads name, family
     * name and gender from preferences when the user returns.
     */
    @OnClick(R.id.iv_edit)
    public void iv_edit(){

        Intent intent = new Intent(context, Dialog_EditProfile.class);
        intent.putExtra("name",tvName.getText().toString());
        intent.putExtra("family",etFamily.getText().toString());
        intent.putExtra("gender",sharedPreference.getgender());
        intent.putExtra("cityId",cityId);
        intent.putExtra("provinceId",provinceId);
        intent.putExtra("email",etEmail.getText().toString());
        intent.putExtra("birthdate",birth_date);

        startActivity(intent);
    }


    /**
     * Runs on every return to the fragment, including after the edit screen closes, so the name
     * fields and gender label show what was last saved. A gender value of 0 shows the first label
     * and any other value the second.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvName.setText(sharedPreference.getName()+" ");
        etFamily.setText(sharedPreference.getFamily()+" ");
        if(sharedPreference.getgender()==0){
            tv_gender.setText("مرد");
        }else {
            tv_gender.setText("زن");
        }
    }

    /**
     * Lets the presenter release its work before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        act_profilePresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * With no connection nothing is requested; only the no-network panel is shown.
     */
    public void getInfo() {
        if (Global.NetworkConnection()) {
            act_profilePresenter.GetProfile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the token and uuid through preferences built on the passed context, and creates the
     * presenter if this instance has none yet. The upload itself and its progress are reported
     * through the _upload callbacks.
     */
    public void UploadImage(File pathFile , Context context) {
        if (Global.NetworkConnection()) {
            sharedPreference = new ClsSharedPreference(context) ;

            if (act_profilePresenter == null) {
                act_profilePresenter = new ProfilePresenter(retrofitApi,this, this);
            }
            act_profilePresenter.uploadFilePhoto(sharedPreference.get_api_token(), sharedPreference.get_uuid(), pathFile, 0);
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in order: read, then write, then camera. The first missing permission is
     * requested and the method stops, so it takes one tap per missing permission before the picker
     * bottom sheet opens.
     */
    public void getImageforUpload() {
        if (!uploadingFile) {
            if (checkPermissionReadEx()) {
                if (checkPermissionWriteEx()) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Below API 23 runtime requests do not exist, so this branch does
                            // nothing there.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                        }
                    } else {
                        BottomSheet_Import_Loader dialog = new BottomSheet_Import_Loader( );
                        dialog.show(getFragmentManager(), dialog.getTag());
                    }
                } else {
                    requestPermissionWriteEx();
                }
            } else {
                requestPermissionReadEx();
            }
        } else {
            Toast.makeText(context, "در حال آپلود . منتظر بمانید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales the avatar to a fifth and the upload progress circle to a third of the value from
     * Global.getSizeScreen; for 1080 that gives 216 and 360.
     */
    public void setSize() {
        ViewGroup.LayoutParams layoutParams = ivProfile.getLayoutParams();
        layoutParams.width = Global.getSizeScreen(context) / 5;
        layoutParams.height = Global.getSizeScreen(context) / 5;
        ivProfile.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParamsProgress = cp_progress.getLayoutParams();
        layoutParamsProgress.width = Global.getSizeScreen(context) / 3;
        layoutParamsProgress.height = Global.getSizeScreen(context) / 3;
        cp_progress.setLayoutParams(layoutParamsProgress);
    }

    /**
     * The first four callbacks switch between the loading panel and the main content for the
     * profile request; each one sets all four panels so that only one state shows.
     */
    @Override
    public void showWait_show() {
        rlNoWifi.setVisibility(View.GONE);
        cl_main.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
        rlRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_show() {
        rlNoWifi.setVisibility(View.GONE);
        cl_main.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
    }

    /**
     * Leaves the current panels as they are and adds the retry panel on top.
     */
    @Override
    public void onFailure_show(String t) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_show(Ser_User_Show body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the screen from the profile response and copies the values other screens use into
     * preferences: upload size limit, gender, wallet and avatar path. It sets cityId and
     * provinceId before getProvinces is called at the end, because the province and city lists use
     * them to preselect rows.
     */
    @Override
    public void GetProfile_show(Ser_User_Show body) {
        sharedPreference.set_max_size_upload(body.getMax_upload_size());
        gender = body.getData().getGender();
        sharedPreference.setgender(body.getData().getGender());
        if(body.getData().getGender()==0){
            tv_gender.setText("مرد");
        }else {
            tv_gender.setText("زن");
        }
        tvName.setText(""+body.getData().getName());
        etFamily.setText(""+body.getData().getFamily());
        tv_phone.setText("" + body.getData().getTel());
        etEmail.setText("" + body.getData().getEmail());

        // A missing birthdate becomes "", which the date picker treats as no date and starts from
        // today.
        birth_date = body.getData().getBirthdate() == null ? "" : body.getData().getBirthdate();

        tv_reagent_code.setText(body.getData().getReagentCode());
        sharedPreference.setWallet(body.getData().getWallet());
        cityId = body.getData().getCity_id();
        provinceId = body.getData().getProvince_id();
        etBirthday.setText(birth_date);

        // The avatar string is a path relative to the stored file URL; the two are joined to load
        // it. With no avatar, both stored paths are cleared and the default icon shows.
        if (body.getData().getAvatar()!=null && !body.getData().getAvatar().equals("")) {
            iv_delete_pic.setVisibility(View.VISIBLE);
            iv_insert_pic.setVisibility(View.GONE);
            sharedPreference.SetPhotoProfile(body.getData().getAvatar());
            type = 1 ;
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + body.getData().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .placeholder(R.drawable.ic_man_user)
                    .dontAnimate()
                    .into( ivProfile );
        } else {
            iv_delete_pic.setVisibility(View.GONE);
            iv_insert_pic.setVisibility(View.VISIBLE);
            ivProfile.setImageResource(R.drawable.ic_man_user);
            sharedPreference.SetPathFile(null);
            sharedPreference.SetPhotoProfile(null);
            type = 0 ;
        }


        // Starts the province request, the second step of the loading chain.
        sharedPreference.set_frg_profile(true);
        act_profilePresenter.getProvinces();
    }

    /**
     * Every end state of an upload, whether finished, failed or cancelled, sets uploadingFile back
     * to false so a new upload can start.
     */
    @Override
    public void removeWait_upload() {
        uploadingFile = false;
        cp_progress.setVisibility(View.GONE);
    }

    @Override
    public void showWait_upload() {
        Toast.makeText(context, "در انتظار اپلود", Toast.LENGTH_SHORT).show();
        uploadingFile = true;
        cp_progress.setVisibility(View.VISIBLE);
    }

    /**
     * percent goes straight to the progress circle shown by showWait_upload.
     */
    @Override
    public void showWait_percent(int percent) {
        cp_progress.setProgress(percent);
    }

    @Override
    public void onFailure_upload(String t) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_LONG).show();
        uploadingFile = false;
    }

    @Override
    public void onServerFailure_upload(Ser_User_Upload_Image body) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_LONG).show();
        uploadingFile = false;
    }

    /**
     * A non-null path means the upload succeeded. Error codes 1, 2 and 3 each show their own
     * message and set type to 0; any other code shows nothing.
     */
    @Override
    public void GetProfile_upload(Ser_User_Upload_Image body) {
        sharedPreference.set_frg_profile(true);
        if (body.getPath() != null) {
            type = 1 ;
            sharedPreference.SetPathFile(body.getPath());
            sharedPreference.SetPhotoProfile(body.getPath());
            iv_delete_pic.setVisibility(View.VISIBLE);
            iv_insert_pic.setVisibility(View.GONE);
            // Both caches are skipped so Glide fetches the newly uploaded file from the server
            // instead of showing an earlier cached image.
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + sharedPreference.getPathFile())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_man_user)
                    .dontAnimate()
                    .into( ivProfile );
        } else {
            if (body.getError_code().equals("1")) {
                type = 0 ;
                Toast.makeText(context, "حجم عکس انتخابی بالاست", Toast.LENGTH_SHORT).show();
            }
            else if (body.getError_code().equals("2")) {
                type = 0 ;
                Toast.makeText(context, "پسوند فایل انتخاب شده صحیح نمی باشد", Toast.LENGTH_SHORT).show();
            }
            else if (body.getError_code().equals("3")) {
                type = 0 ;
                Toast.makeText(context, "تصویری انتخاب نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showWait_delete() {
    }

    @Override
    public void removeWait_delete() {
    }

    @Override
    public void onFailure_delete(String t) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_delete(Ser_Delete_Image body) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs only after the user confirms in dialogCancelDelete. On a true status the stored paths
     * are cleared and the add-photo icon comes back; a false status shows nothing.
     */
    @Override
    public void GetProfile_delete(Ser_Delete_Image body) {
        if (body.isStatus()) {
            Toast.makeText(context, "با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
            iv_delete_pic.setVisibility(View.GONE);
            iv_insert_pic.setVisibility(View.VISIBLE);
            sharedPreference.SetPhotoProfile(null);
            sharedPreference.SetPathFile(null);
            ivProfile.setImageResource(R.drawable.ic_man_user);
        }
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * The logout request is built from the uuid and token before logoutUser runs, since the
     * arguments are read from preferences. The fragment then moves to the splash screen at once,
     * without waiting for the reply.
     */
    @Override
    public void SetLogOut() {
        act_profilePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(getActivity(), Splash.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so Back cannot return
        // to the profile after logout.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Failure, server failure and success of the logout request all end the same way, clearing the
     * stored user and restarting at the splash screen, so the user is logged out locally whatever
     * the server answers.
     */
    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }



    /**
     * Asks before cancelling; Yes goes to confirmCancelUpload and the other button only closes the
     * dialog.
     */
    private void dialogCancelUpload() {
        Dialog_CustomeInst = new Dialog_Custom(context, this::confirmCancelUpload, this::dismissUploadDialog);
        Dialog_CustomeInst.setMessag("آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("لغو آپلود");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    private void confirmCancelUpload(View v){
        Dialog_CustomeInst.dismiss();
        cancelUpload();
    }

    /**
     * Resets the upload state and calls the presenter's onDestroy, the same call made when the
     * fragment is destroyed. It then restores the avatar: when type is 0 there was no photo
     * before, so the default icon is loaded; otherwise the stored photo is loaded again if a path
     * is still saved.
     */
    private void cancelUpload(){
        uploadingFile = false;
        cp_progress.setVisibility(View.GONE);
        act_profilePresenter.onDestroy();
        if(type == 0){
            iv_delete_pic.setVisibility(View.GONE);
            sharedPreference.SetPhotoProfile(null);
            Glide.with(this)
                    .load(R.drawable.ic_man_user)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_man_user)
                    .into( ivProfile );
        }else {
            if(sharedPreference.getPhotoProfile() == null || sharedPreference.getPhotoProfile().equals("")){
                iv_delete_pic.setVisibility(View.GONE);
                // Stores "" here, where the other branches store null; getPhotoProfile checks
                // treat both as no photo.
                sharedPreference.SetPhotoProfile("");
                ivProfile.setImageResource(R.drawable.ic_man_user);
            }else {
                iv_delete_pic.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(sharedPreference.get_file_url() + sharedPreference.getPhotoProfile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_man_user)
                        .into( ivProfile );
            }
        }
    }

    private void dismissUploadDialog(View v){
        Dialog_CustomeInst.dismiss();
    }

    /**
     * The delete icon first asks for confirmation; the request itself is sent in
     * confirmDeletePhoto.
     */
    @OnClick(R.id.iv_delete_pic)
    public void iv_delete_pic(){

        dialogCancelDelete();

    }

    @OnClick(R.id.iv_cancel_upload)
    public void onClickIvCancel_upload(View v){
        dialogCancelUpload();
    }

    @OnClick(R.id.tv_copy_reagent)
    public void onClickNumberPay(){
        setClipboard(context, "" + tv_reagent_code.getText().toString());
    }


    /**
     * Both the edit icon on the photo and the change-photo control start the same permission
     * chain.
     */
    @OnClick({R.id.iv_edit_profile,R.id.sp_change_profile})
    public void photo_profile(View v){
        getImageforUpload();
    }


    /**
     * Both the main retry button and the city retry button reload the whole profile, which in turn
     * reloads provinces; cities then come again only after a province is chosen.
     */
    @OnClick({ R.id.tvAll_tryconnection,R.id.tv_retryCity} )
    public void tvAll_tryconnection(View v) {
       getInfo();

    }

    /**
     * Sends name, family name, gender, birth_date, email and cityId; provinceId is not part of
     * this request. A cityId of -1 means the placeholder row is selected.
     */
    @OnClick(R.id.tv_submit)
    public void tv_submit(){

        if (Global.NetworkConnection()) {
            if (validate(tvName.getText().toString(), etFamily.getText().toString())) {
                act_profilePresenter.edit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), tvName.getText().toString(), etFamily.getText().toString(), gender, birth_date, etEmail.getText().toString(), cityId);
            }
        } else {
            Toast.makeText(context, R.string.errorconnection, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each name must be non-empty and at least 3 characters long, spaces included, counted on the
     * current field text; the first failing field shows its snackbar and stops the check.
     */
    private boolean validate(String nama, String family) {
        if (nama.isEmpty() || tvName.getText().toString().length() < 3
               ) {
            Snackbar.make(rootLayout,"نام خود را بررسی کنید" , Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (family.isEmpty() || etFamily.getText().toString().length() < 3) {
            Snackbar.make(rootLayout,"نام خانوادگی خود را بررسی کنید" , Snackbar.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
    // Converts a Jalali (Persian) date to a Gregorian "yyyy-MM-dd" string
    public static String get_milady_date(String year , String month , String day) {
        // Integer.parseInt throws NumberFormatException for any part that is not a whole number,
        // so callers must pass numeric strings.
        jalaliCalendar = new JalaliCalendar(Integer.parseInt(year),
                Integer.parseInt(month),
                Integer.parseInt(day));
        GregorianCalendar gregorianCalendar = jalaliCalendar.toGregorian();
        // Calendar.MONTH counts from 0, hence the +1. The joined string has no padding, for
        // example 2020-3-5; parsing it and formatting it again with yyyy-MM-dd gives 2020-03-05.
        String ConvertMiladi = gregorianCalendar.get(Calendar.YEAR) + "-" + (gregorianCalendar.get(Calendar.MONTH) + 1) + "-" + gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(String.valueOf(Locale.getDefault())));
        Date date = null;
        try {
            date = simpleDateFormat.parse(ConvertMiladi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the date as epoch milliseconds in text form, read at midnight of the default time
     * zone. onDateSet parses both of its dates this way, so they compare on the same basis.
     */
    public static String get_timestamp_date(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = null;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(d.getTime());
    }


    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }


    /**
     * While provinces load, the spinner is disabled and the retry label hidden; a failure shows
     * the label again.
     */
    @Override
    public void showWaitProvinces() {
        pb_provices.setVisibility(View.VISIBLE);
        state_selector.setEnabled(false);
        tv_retryState.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitProvinces() {
        pb_provices.setVisibility(View.GONE);
        state_selector.setEnabled(true);
    }

    @Override
    public void onFailureProvinces(String t) {
        Toast.makeText(this.getActivity(), R.string.errorserver, Toast.LENGTH_SHORT).show();
        tv_retryState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureProvinces(Ser_Provinces_City body) {
        Toast.makeText(this.getActivity(), R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        tv_retryState.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the spinner rows as a placeholder with id -1 followed by the server list, so spinner
     * row p holds data item p - 1.
     */
    @Override
    public void GetProvinces(Ser_Provinces_City body) {
        ArrayList<Obj_Provinces> list_SpinnerShowProvinces = new ArrayList<>();
        Obj_Provinces objFirstState = new Obj_Provinces();
        objFirstState.setId(-1);
        objFirstState.setName("لطفا استان خود را انتخاب کنید");
        list_SpinnerShowProvinces.add(objFirstState);
        list_SpinnerShowProvinces.addAll(body.getList_data());
        adapterProvinces = new Adapter_Provinces(this.getActivity(), R.layout.spinner_cities_provinces, list_SpinnerShowProvinces);
        state_selector.setAdapter(adapterProvinces);

        // Selects the row whose id equals provinceId; the loop does not stop, so if ids repeat the
        // last match wins. When no id matches, such as the default 0 that no listed row has, row 0
        // stays selected.
        for (int i = 0; i < list_SpinnerShowProvinces.size(); i++){
            if (list_SpinnerShowProvinces.get(i).getId() == provinceId ){
                state_selector.setSelection(i);
            }
        }
        // The listener is attached after the preselection. For a stored province found at row 3,
        // reporting that row requests the cities of data item 2 and keeps provinceId the same.
        state_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the spinner's first row is the placeholder, so data indices are shifted by one
                if (position == 0) return;
                // For row 1 the expression gives index 0, and for row 4 it gives index 3. The
                // cities request goes out before provinceId is updated on the next line.
                act_profilePresenter.getCities(body.getList_data().get(position - 1 > 0 ? position - 1 : 0).getId());
                provinceId = body.getList_data().get(position - 1 > 0 ? position - 1 : 0).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The city spinner mirrors the province spinner: disabled with its retry label hidden while
     * loading, retry label shown on failure.
     */
    @Override
    public void showWaitCities() {
        pb_city.setVisibility(View.VISIBLE);
        city_selector.setEnabled(false);
        tv_retryCity.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitCities() {
        pb_city.setVisibility(View.GONE);
        city_selector.setEnabled(true);
    }

    @Override
    public void onFailureCities(String t) {
        Toast.makeText(this.getActivity(), R.string.errorserver, Toast.LENGTH_SHORT).show();
        tv_retryCity.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureCities(Ser_Provinces_City body) {
        Toast.makeText(this.getActivity(), R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        tv_retryCity.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the same -1 placeholder row in front of the cities, so the default cityId of -1 selects
     * it when no city is stored.
     */
    @Override
    public void GetCities(Ser_Provinces_City body) {
        ArrayList<Obj_Provinces> list_SpinnerShowCities = new ArrayList<>();
        Obj_Provinces objFirstCity = new Obj_Provinces();
        objFirstCity.setId(-1);
        objFirstCity.setName("لطفا شهر خود را انتخاب کنید");
        list_SpinnerShowCities.add(objFirstCity);
        list_SpinnerShowCities.addAll(body.getList_data());
        adapterCities = new Adapter_Cities(this.getActivity(), R.layout.spinner_cities_provinces, list_SpinnerShowCities);
        city_selector.setAdapter(adapterCities);

        // As with provinces, the last row whose id equals cityId is selected.
        for (int i = 0; i < list_SpinnerShowCities.size(); i++){
            if (list_SpinnerShowCities.get(i).getId() == cityId ){
                city_selector.setSelection(i);
            }
        }
        city_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position p maps to data index p - 1; the placeholder row means no city.
                cityId = position > 0 ? body.getList_data().get(position - 1).getId() : -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Taken from the profile response, sent with every submit and saved to preferences after a
     * successful edit; nothing else in this class changes it.
     */
    public int gender = 0 ;


    /**
     * Asks before deleting; Yes sends the delete request and the other button only closes the
     * dialog.
     */
    private void dialogCancelDelete() {
        Dialog_CustomeInst = new Dialog_Custom(context, this::confirmDeletePhoto, this::dismissDeleteDialog);
        Dialog_CustomeInst.setMessag("آیا مایل به حذف تصویر هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("حذف تصویر پروفایل");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.show();
    }

    private void confirmDeletePhoto(View v){
        Dialog_CustomeInst.dismiss();
        act_profilePresenter.Delete_Photo(sharedPreference.get_api_token(),sharedPreference.get_uuid(),0);
    }

    private void dismissDeleteDialog(View v){
        Dialog_CustomeInst.dismiss();
    }



    @Override
    public void onServerFailureEdit(Ser_User_Update body) {
        Toast.makeText(context,R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * The same text is used as the clip label and as the confirmation toast.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("کد معرف کپی گردید", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "کد معرف کپی گردید", Toast.LENGTH_SHORT).show();
    }


    /**
     * Hides the submit button while the edit request runs so it cannot be sent twice, and shows
     * the loading indicator in its place.
     */
    @Override
    public void showWaitEdit() {
        tvSubmit.setVisibility(View.INVISIBLE);
        avLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitEdit() {
        avLoading.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * On a true status the saved name, family name and gender are updated and a reload flag is set
     * for other screens, then the host activity closes. A false status shows nothing.
     */
    @Override
    public void ResponseEdit(Ser_User_Update body) {
        if(body.isStatus()){
            Toast.makeText(context,"تغییرات با موفقیت ثبت گردید",Toast.LENGTH_SHORT).show();
            sharedPreference.updateUser(tvName.getText().toString(),etFamily.getText().toString());
            sharedPreference.setgender(gender);
            sharedPreference.setReload(true);

            getActivity().finish();
        }
    }


    @Override
    public void onFailureEdit(String t) {
        Toast.makeText(context,R.string.errorserver, Toast.LENGTH_SHORT).show();
    }



    /**
     * Opens the Persian date picker on the stored birth date, or on today when none is stored.
     */
    @OnClick(R.id.tvChooseDate)
    public void tvChooseDate(View v) {
        if(birth_date.equals("")){
            PersianCalendar persianCalendar = new PersianCalendar();
            birthYear = persianCalendar.getPersianYear();
            birthMonth = persianCalendar.getPersianMonth();
            birthDay = persianCalendar.getPersianDay();
        }else {
            // Expects year-month-day joined with dashes, the form onDateSet writes. For
            // "1370-5-12" the picker starts at year 1370, month index 4 and day 12.
            birthYear = Integer.parseInt(birth_date.split("-")[0]);
            // The picker's months are zero-based, so 1 is taken off here and added back in
            // onDateSet.
            birthMonth = Integer.parseInt(birth_date.split("-")[1])-1;
            birthDay = Integer.parseInt(birth_date.split("-")[2]);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                Frg_Profile .this,
                birthYear,
                birthMonth,
                birthDay
        );
        datePickerDialog.show(this.getActivity().getFragmentManager(), "Datepickerdialog");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String tag) {
        persianCalendar = new PersianCalendar();
        // The picked Persian date is made into Gregorian text and then epoch milliseconds;
        // monthOfYear is zero-based, so 1 is added first.
        fullcheck_date = get_timestamp_date(get_milady_date(String.valueOf(year) , String.valueOf(monthOfYear + 1) , String.valueOf(dayOfMonth)));
        // Today's Persian date goes through the same conversion. getPersianMonth is treated as
        // zero-based here too, since 1 is added before converting.
        fullcheck_now = get_timestamp_date(get_milady_date(Integer.toString(persianCalendar.getPersianYear()) , Integer.toString(persianCalendar.getPersianMonth() + 1) , Integer.toString(persianCalendar.getPersianDay())));
        // Both values are midnight timestamps, so choosing today gives equal values and is
        // rejected along with future dates; only dates before today are accepted.
        if (Long.valueOf(fullcheck_date) >= Long.valueOf(fullcheck_now)) {
            Toast.makeText(context, "تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", Toast.LENGTH_SHORT).show();
        } else {

            // The stored value uses dashes and is sent on submit, while the field shows the same
            // Persian date with slashes; neither is the Gregorian form used for the check.
            birth_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            etBirthday.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
        }

    }
}
