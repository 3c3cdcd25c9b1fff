/*
 * Builds the Dagger component once per process, using the server base URL, and keeps the
 * application in a static field. The static helpers read that field, so they work only after
 * onCreate has run.
 */
package garvidor.companyapp.training.Component;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

import garvidor.companyapp.training.Network.NetModule;
import garvidor.companyapp.training.R;

/**
 * The application: holds the Dagger component that hands out the API, and the device helpers the
 * screens call statically.
 */
public class Global extends Application {
    private static Global instance;
    private GitHubComponent gitHubComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gitHubComponent = DaggerGitHubComponent.builder()
                .netModule(new NetModule(getString(R.string.base_url)))
                .build();
    }

    public GitHubComponent getGitHubComponent() {
        return gitHubComponent;
    }

    public static boolean NetworkConnection() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; so does a network that exists but
        // is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The screen's width in pixels. */
    public static int getSizeScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceId_2() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi interface's MAC address, or Android's fixed stand-in where it can't be read. */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Every interface other than wlan0 is skipped, and so is any interface whose
                // hardware address cannot be read.
                if (!nif.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits, and a colon precedes every byte
                    // but the first. %X formats a byte as unsigned, so the bytes 0x1A and -1 give
                    // 1A:FF.
                    address.append(address.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return address.toString();
            }
        } catch (Exception e) {
            // A failure while listing interfaces is only printed; execution falls through to the
            // fixed address below, the same result as finding no wlan0.
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
