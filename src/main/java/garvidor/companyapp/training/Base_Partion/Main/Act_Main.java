/*
 * Home screen: inflates act_main and makes two of its views start other activities on tap. Neither
 * is started for a result, so nothing returns here.
 */
package garvidor.companyapp.training.Base_Partion.Main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.R;

/** Home: opens the search screen and the profile screen. */
public class Act_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Each tap starts a fresh instance; tapping twice stacks two search screens.
        findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(this, Act_Search.class)));
        // Dialog_EditProfile is an activity, so it is started by Intent, like the search screen.
        findViewById(R.id.tv_profile).setOnClickListener(v -> startActivity(new Intent(this, Dialog_EditProfile.class)));
    }
}
