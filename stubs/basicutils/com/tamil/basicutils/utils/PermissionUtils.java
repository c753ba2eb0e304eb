// Stand-in for com.tamil.basicutils (not served by any registry): runtime permission requests and result dispatch.
package com.tamil.basicutils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean requestCameraPermission(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.CAMERA);
    }

    public static boolean requestStorageReadPermission(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean requestStorageWritePermission(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean request(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) callbacks.onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) callbacks.onPermissionsDenied(requestCode, denied);
    }
}
