/*
 * Stand-in for the modified EasyPermissions copy that ships with the policy library (not served):
 * permission checks and requests whose rationale lists com.db.policylib.PermissionPolicy entries.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.db.policylib.PermissionPolicy;

import java.util.Arrays;
import java.util.List;

/**
 * Checks runtime permissions through ContextCompat; when any requested permission is missing, it
 * shows a non-cancelable dialog listing each policy's title and reason before asking the system,
 * while fully granted requests go straight to onPermissionsGranted.
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Unlike the public EasyPermissions, this stub neither returns true early below API 23 nor
        // rejects a null context.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A denied permission whose rationale may no longer be shown was denied for good. */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String perm : perms) {
            if (!hasPermissions(host, perm) && !ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the rationale with each policy's title and reason, then asks the system for perms.
     * The host's RationaleCallbacks hear the user's answer to the rationale.
     */
    public static void requestPermissions(final Activity host, String rationale, final int requestCode, List policies, final String... perms) {
        if (hasPermissions(host, perms)) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
            return;
        }
        new AlertDialog.Builder(host)
                .setTitle(rationale)
                .setMessage(describe(policies))
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> {
                    if (host instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) host).onRationaleAccepted(requestCode);
                    }
                    ActivityCompat.requestPermissions(host, perms, requestCode);
                })
                .setNegativeButton("取消", (d, w) -> {
                    if (host instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) host).onRationaleDenied(requestCode);
                    }
                })
                .show();
    }

    static String describe(List policies) {
        StringBuilder text = new StringBuilder();
        if (policies != null) {
            for (Object o : policies) {
                PermissionPolicy p = (PermissionPolicy) o;
                text.append(p.getTitle()).append('：').append(p.getDes()).append('\n');
            }
        }
        return text.toString().trim();
    }
}
