// Stand-in for pl.aprilapps.easyphotopicker's EasyImage (not served by any reachable registry): camera/gallery picking into cache files.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {
    private static final int REQUEST_CAMERA = 0x3E41;
    private static final int REQUEST_GALLERY = 0x3E42;
    private static File folder;

    private EasyImage() {
    }

    public interface Callbacks {
        void onImagePicked(File imageFile);

        void onImagePickerError(Exception e);
    }

    public static void configuration(Context context) {
        folder = new File(context.getCacheDir(), "EasyImage");
        folder.mkdirs();
    }

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    @SuppressWarnings("deprecation")
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
            Callbacks callbacks) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            File file;
            if (requestCode == REQUEST_CAMERA) {
                // The capture intent carries no output file, so the camera returns only a small
                // thumbnail bitmap in the data extra and that is what gets saved, unlike the
                // library, which has the camera write the full-size picture to a file.
                Bitmap bitmap = data.getParcelableExtra("data");
                file = newFile(activity, "jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri uri = data.getData();
                ContentResolver resolver = activity.getContentResolver();
                file = newFile(activity, extension(uri));
                try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            callbacks.onImagePicked(file);
        } catch (Exception e) {
            callbacks.onImagePickerError(e);
        }
    }

    private static File newFile(Context context, String extension) throws IOException {
        if (folder == null) {
            configuration(context);
        }
        folder.mkdirs();
        return File.createTempFile("img_" + System.currentTimeMillis() + "_", "." + extension, folder);
    }

    private static String extension(Uri uri) {
        String name = String.valueOf(uri.getLastPathSegment());
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
    }
}
