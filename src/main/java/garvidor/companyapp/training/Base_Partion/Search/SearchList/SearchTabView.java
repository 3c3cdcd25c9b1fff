package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

/** The search screen, which SearchPresenterTab hands the tabs to. */
public interface SearchTabView {
    void OnCreateFrags(List<ForumViewPagerModel> models);
}
