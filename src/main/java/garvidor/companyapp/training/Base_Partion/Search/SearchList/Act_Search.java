/*
 * Hosts a search screen whose pages hold product, file, fasl and train fragments in a pager with a
 * tab strip above it, and feeds each page the text from one edit box. onCreate asks
 * SearchPresenterTab for the page models, which arrive later on the main thread through
 * OnCreateFrags; until then, typed text is only stored in value. Once the adapter exists, each
 * edit reloads the selected page and each page switch loads the newly selected page with the
 * latest value. Four shared-preference flags, cleared when the pages are set up, decide whether
 * InitList is called for a page.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Search extends AppCompatActivity implements SearchTabView {

    private SearchPresenterTab searchPresenterTab;
    private ClsSharedPreference sharedPreference;
    /**
     * Null until OnCreateFrags installs it. searchText checks for null, so edits made before the
     * pages arrive are only remembered.
     */
    private ViewPager_Forum adapter;
    private Context contInst;

    @BindView(R.id.view_pager)
    public RtlViewPager viewPager;

    @BindView(R.id.recycler_tab_layout)
    public RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    private Frg_Train frg_train;

    /**
     * Filled from Splash.CONFIGS in OnCreateFrags; its entry at index 10 decides whether the first
     * page is dropped.
     */
    private List<Obj_Configs> configs;


    private static final int CATEGORY = 1;
    /**
     * Read from the intent extra "just_show_product" and false when the extra is absent.
     */
    private boolean justShowProduct = false;
    /**
     * Latest search text. It starts empty, so the delayed first search and any page selected
     * before typing load with an empty string.
     */
    private String value = "";
    private String p_uuid = "";

    /**
     * Set to false only when OnCreateFrags removes the product page.
     */
    private boolean shopActive =true;

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through its
     * interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binds the annotated views and the ivBack click through Act_Search_ViewBinding. It must
        // run after setContentView, and before any bound field is used, since until then those
        // fields are null.
        ButterKnife.bind(Act_Search.this);
        contInst = Act_Search.this;
        configs =new ArrayList<Obj_Configs>();
        sharedPreference = new ClsSharedPreference(contInst);
        searchPresenterTab = new SearchPresenterTab(Act_Search.this, contInst);

        justShowProduct = getIntent().getBooleanExtra("just_show_product", false);
        // With the extra set, the presenter builds the product page alone, so the tab strip has
        // nothing to switch between and is hidden.
        if (justShowProduct){
            recyclerTabLayout.setVisibility(View.GONE);
        }
        // The page list comes back through OnCreateFrags after onCreate has returned, not during
        // this call.
        searchPresenterTab.OnCreateTabs(justShowProduct);


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the whole current text, so typing "ab" calls searchText with
                // "a" and then with "ab", each time reloading the selected page.
                searchText(s.toString());
            }
        });

    }

    /**
     * Receives the page models, drops the product page when the config turns the shop off,
     * installs the adapter and tab strip, schedules a first search, and wires page switches to
     * load the selected page. Any exception is printed and swallowed, which can leave the pager
     * without an adapter.
     */
    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> models) {
        try {
            configs.addAll(Splash.CONFIGS);
            // config entry 10 of type 11 switches the shop tab on or off
            if (configs.size() > 10 && configs.get(10).getType()== 11 && configs.get(10).getStatus()==0){
                // Index 0 is the product page in the list SearchPresenterTab builds. With
                // justShowProduct set, this empties the list, and searchText then returns early
                // because getCount is 0.
                models.remove(0);
                shopActive=false;
            }

            adapter = new ViewPager_Forum(getSupportFragmentManager(), models);
            viewPager.setAdapter(adapter);
            // Clearing all four flags lets every page load on its first search or first selection.
            sharedPreference.setFrgproduct(false);
            sharedPreference.setFrgfile(false);
            sharedPreference.setFrgFasl(false);
            sharedPreference.setFrgTrain(false);
            viewPager.setCurrentItem(models.size());
            recyclerTabLayout.setUpWithAdapter(new Adapter_SearchTab(this, viewPager));
            // The first search runs 30 ms later on this thread's looper, using whatever value
            // holds by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchText(value);
                }
            }, 30);

                viewPager.addOnPageChangeListener(new PageIndicator() {
                    @Override
                    public void setViewPager(ViewPager viewPager) {
                    }

                    @Override
                    public void setViewPager(ViewPager viewPager, int initialPosition) {
                    }

                    @Override
                    public void setCurrentItem(int item) {
                    }

                    @Override
                    public void notifyDataSetChanged() {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Same dispatch as searchText, applied to the page just selected, so
                        // switching tabs shows results for the current value rather than the text
                        // the page last loaded.
                        Fragment fragment = adapter.getFragmentList().get(position).getFragment();

                        if (fragment instanceof Frg_Product) {
                            if (!sharedPreference.getFrgproduct()){
                                ((Frg_Product) adapter.getItem(position)).InitList(value);
                            }
                        }else
                            if (fragment instanceof Frg_File) {
                                if (!sharedPreference.getFrgfile()){
                                    ((Frg_File) adapter.getItem(position)).InitList(value);
                                }
                            }else
                                if (fragment instanceof Frg_Fasl) {

                                    if (!sharedPreference.getFrgFasl()){
                                        ((Frg_Fasl) adapter.getItem(position)).InitList(value);
                                    }
                                }else
                                    if (fragment instanceof Frg_Train) {
                                        if (!sharedPreference.getFrgTrain()){
                                            ((Frg_Train) adapter.getItem(position)).InitList(value);
                                        }

                                    }
                    }

                    @Override
                    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
                    }

                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to ivBack through ButterKnife; the only action is closing the activity.
     */
    @OnClick(R.id.ivBack)
    public void back() {
        finish();
    }

    public  void passVal(Frg_Train frg_train){
        this.frg_train=frg_train;

    }


    /**
     * value is always updated, so tabs selected later pick it up. Only the selected tab is reloaded
     * here, once the tabs have come.
     */
    private void searchText(String s) {
        value = s;
        if (adapter == null || adapter.getCount() == 0) return;
        int position = viewPager.getCurrentItem();
        Fragment currentFragment = adapter.getFragmentList().get(position).getFragment();
        if (currentFragment instanceof Frg_Product) {
            if (!sharedPreference.getFrgproduct())
                ((Frg_Product) adapter.getItem(position)).InitList(value);
        }else
            if (currentFragment instanceof Frg_File) {
                if (!sharedPreference.getFrgfile())
                    ((Frg_File) adapter.getItem(position)).InitList(value);
            }else
                if (currentFragment instanceof Frg_Fasl) {
                    if (!sharedPreference.getFrgFasl())
                        ((Frg_Fasl) adapter.getItem(position)).InitList(value);
                }else
                    if (currentFragment instanceof Frg_Train) {
                        if (!sharedPreference.getFrgTrain())
                            ((Frg_Train) adapter.getItem(position)).InitList(value);
                    }
    }

}
