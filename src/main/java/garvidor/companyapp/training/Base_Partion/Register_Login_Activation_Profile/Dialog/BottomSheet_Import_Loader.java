/*
 * Bottom sheet with two choices that hand the avatar pick to EasyImage and then close. Both calls
 * pass the activity, not this fragment. Whatever activity hosts the sheet must therefore pass its
 * activity results to EasyImage.handleActivityResult, as Dialog_EditProfile does.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.R;

/** Offers the camera or the gallery for the avatar; the host activity gets the picked image. */
public class BottomSheet_Import_Loader extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_import_loader, container, false);
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // The sheet closes right after the camera intent is fired, so it is gone before any
            // result comes back.
            EasyImage.openCamera(requireActivity(), 0);
            dismiss();
        });
        view.findViewById(R.id.tv_gallery).setOnClickListener(v -> {
            EasyImage.openGallery(requireActivity(), 0);
            dismiss();
        });
        return view;
    }
}
