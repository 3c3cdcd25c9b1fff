/*
 * Activity that holds Frg_Profile in fl_container and is the receiver for anything the fragment
 * starts through the activity. EasyImage results are turned into a file that goes to
 * Frg_Profile.UploadImage, and permission results are forwarded to it unchanged. frg_profile is
 * set in onCreate, either freshly added or found again after recreation, and both forwarders read
 * it.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.R;

/**
 * Shows the profile screen. The avatar picker and the storage permissions are asked for through
 * this activity, so their results are handed on to Frg_Profile here.
 */
public class Dialog_EditProfile extends AppCompatActivity {
    private Frg_Profile frg_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_profile);
        // On a fresh start the fragment is created and committed synchronously, so frg_profile is
        // attached before onCreate returns.
        if (savedInstanceState == null) {
            frg_profile = Frg_Profile.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, frg_profile).commitNow();
        } else {
            // After recreation the manager has already restored the fragment; looking it up avoids
            // adding a second copy.
            frg_profile = (Frg_Profile) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether the result is its own pick; other results pass through without
        // a callback.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile) {
                frg_profile.UploadImage(imageFile, Dialog_EditProfile.this);
            }

            @Override
            public void onImagePickerError(Exception e) {
                // A failed pick is only printed, so the screen shows nothing.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment gets the same request code, permissions and grants the activity received.
        frg_profile.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
