/*
 * Base search tab: each subclass fixes a kind, and this class runs that kind's search and shows
 * the results. onCreateView injects the API, builds the presenter and list, then searches any
 * keyword already stored. InitList stores the keyword and searches at once only if a presenter
 * exists. Results replace the adapter's rows. A 401 reported by the presenter leads to logout and
 * a restart from Splash.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchPresenter;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchView;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/** A search tab of one kind. A keyword handed on before the view exists is searched once it does. */
public abstract class Frg_SearchList extends Fragment implements SearchView, UnauthorizedView {
    /**
     * Every search asks for page 1 with 20 results; no later page is requested here.
     */
    private static final int PAGE = 1;
    private static final int LEN = 20;

    @Inject
    public RetrofitApiInterface retrofitApi;

    /**
     * Fixed per subclass and sent as the search type.
     */
    private final int type;
    /**
     * Not saved in state, so it is lost if the fragment is recreated.
     */
    private String keyword;
    private Context context;
    private SearchPresenter searchPresenter;
    private ClsSharedPreference sharedPreference;
    private AVLoadingIndicatorView avLoading;
    private ArrayAdapter<Ser_Search.Obj_Search> adapter;

    protected Frg_SearchList(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_search, container, false);
        ((Global) requireActivity().getApplication()).getGitHubComponent().inject_search(this);
        context = getActivity();
        sharedPreference = new ClsSharedPreference(context);
        // This fragment serves as both the search view and the unauthorized view.
        searchPresenter = new SearchPresenter(retrofitApi, this, context, this);
        avLoading = view.findViewById(R.id.av_loading);
        // Rows show each result's toString in item_search.
        adapter = new ArrayAdapter<>(context, R.layout.item_search);
        ((ListView) view.findViewById(R.id.lv_search)).setAdapter(adapter);
        // A keyword set before the view existed is searched here, once all the pieces above are
        // ready.
        if (keyword != null) {
            search();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes running calls before the view goes, so no callback touches the removed list or
        // spinner.
        searchPresenter.onDestroy();
        super.onDestroyView();
    }

    public void InitList(String keyword) {
        this.keyword = keyword;
        // Before onCreateView the presenter is null, so the keyword is only stored until then.
        if (searchPresenter != null) {
            search();
        }
    }

    private void search() {
        // Reads uuid and token from preferences on each search, so a new login applies at once.
        searchPresenter.GetSearchList(sharedPreference.get_uuid(), sharedPreference.get_api_token(), keyword, type, PAGE, LEN);
    }

    @Override
    public void ShowWait() {
        avLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void RemoveWait() {
        avLoading.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Search body) {
        // Clearing first makes each reply replace the rows rather than add to them.
        adapter.clear();
        adapter.addAll(body.getData());
    }

    @Override
    public void OnServerFailur(Ser_Search body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnFailure(String t) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void SetLogOut() {
        // The app restarts without waiting for this request. Each logout callback also restarts,
        // and each restart clears the session first.
        searchPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), 0);
        restartSplash();
    }

    @Override
    public void onFailure_logout(String t) {
        restartSplash();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        restartSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        restartSplash();
    }

    /** Clears the session and starts the app again from Splash, on its own task. */
    private void restartSplash() {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        // These flags drop every activity in the current task, so Back cannot return to the
        // logged-out screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
