/*
 * Fills Frg_Profile's view fields and click handlers from an inflated layout, and removes the
 * handlers again on unbind. The constructor looks up each field by id first, then wires the click
 * views through onClick. onClick also records every view it wires, which is the list unbind walks.
 * The binding must be made after the layout is inflated and before the fragment reads any bound
 * field.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.R;

/**
 * ButterKnife binding for Frg_Profile. Each required view must exist, or binding throws.
 */
public class Frg_Profile_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; its null state is what makes a second unbind fail.
   */
  private Frg_Profile target;

  /**
   * Every view given a listener, including views with no field, so unbind can reach all of them.
   */
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public Frg_Profile_ViewBinding(final Frg_Profile target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception thrown when the id is missing or the
    // view is of another type.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomEditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.tv_reagent_code = Utils.findRequiredViewAsType(source, R.id.tv_reagent_code, "field 'tv_reagent_code'", TextView.class);
    target.state_selector = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'state_selector'", Spinner.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_Loading, "field 'avLoading'", AVLoadingIndicatorView.class);
    // Field and id names differ here: cl_main is bound to rl_main, and it must be a LinearLayout.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'cl_main'", LinearLayout.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
    target.pv_uploadImage = Utils.findRequiredViewAsType(source, R.id.pv_uploadImage, "field 'pv_uploadImage'", ProgressView.class);
    target.cp_progress = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'cp_progress'", CircleProgress.class);
    target.rlBgUpload = Utils.findRequiredViewAsType(source, R.id.rlBgUpload, "field 'rlBgUpload'", RelativeLayout.class);
    target.tv_progress_percentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tv_progress_percentage'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.iv_insert_pic = Utils.findRequiredViewAsType(source, R.id.iv_insert_pic, "field 'iv_insert_pic'", ImageView.class);
    target.city_selector = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'city_selector'", Spinner.class);
    target.pb_city = Utils.findRequiredViewAsType(source, R.id.pb_city, "field 'pb_city'", AVLoadingIndicatorView.class);
    // pb_provices takes the view with id pb_provinces_supply_tools_seller.
    target.pb_provices = Utils.findRequiredViewAsType(source, R.id.pb_provinces_supply_tools_seller, "field 'pb_provices'", AVLoadingIndicatorView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_retryState = Utils.findRequiredViewAsType(source, R.id.tv_retryState, "field 'tv_retryState'", TextView.class);
    target.rlNoWifi = Utils.findRequiredViewAsType(source, R.id.rlNoWifi, "field 'rlNoWifi'", RelativeLayout.class);
    // etFamily is bound to the id tv_family and must be a CustomEditText.
    target.etFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'etFamily'", CustomEditText.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);

    // The same view gets the click listener and is then cast for the field. A wrong type throws
    // only after the listener is already set.
    target.tvSubmit = Utils.castView(onClick(source, R.id.tv_submit, "field 'tvSubmit' and method 'tv_submit'", v -> target.tv_submit()), R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.iv_delete_pic = Utils.castView(onClick(source, R.id.iv_delete_pic, "field 'iv_delete_pic' and method 'iv_delete_pic'", v -> target.iv_delete_pic()), R.id.iv_delete_pic, "field 'iv_delete_pic'", ImageView.class);
    // Both tv_retryCity and the tvAll_tryconnection view run tvAll_tryconnection, which receives
    // the tapped view.
    target.tv_retryCity = Utils.castView(onClick(source, R.id.tv_retryCity, "field 'tv_retryCity' and method 'tvAll_tryconnection'", target::tvAll_tryconnection), R.id.tv_retryCity, "field 'tv_retryCity'", TextView.class);
    // These ids get only a click handler, no field.
    onClick(source, R.id.iv_edit, "method 'iv_edit'", v -> target.iv_edit());
    onClick(source, R.id.iv_cancel_upload, "method 'onClickIvCancel_upload'", target::onClickIvCancel_upload);
    onClick(source, R.id.tv_copy_reagent, "method 'onClickNumberPay'", v -> target.onClickNumberPay());
    // The two ids iv_edit_profile and sp_change_profile lead to the same photo_profile handler.
    onClick(source, R.id.iv_edit_profile, "method 'photo_profile'", target::photo_profile);
    onClick(source, R.id.sp_change_profile, "method 'photo_profile'", target::photo_profile);
    onClick(source, R.id.tvAll_tryconnection, "method 'tvAll_tryconnection'", target::tvAll_tryconnection);
    onClick(source, R.id.tvChooseDate, "method 'tvChooseDate'", target::tvChooseDate);
  }

  // The debouncing listener collapses rapid repeated taps into one call.
  private View onClick(View source, int id, String who, final View.OnClickListener method) {
    // Throws if the id is absent, before the view is recorded.
    View view = Utils.findRequiredView(source, id, who);
    clickViews.add(view);
    // ButterKnife's debounce flag is shared by all its debouncing listeners. One tap therefore
    // blocks a tap on any other bound view until the next main-thread post re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        method.onClick(clicked);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The bound fields stay; the click listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception from a listener reset below still leaves the binding marked
    // as unbound.
    target = null;
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
