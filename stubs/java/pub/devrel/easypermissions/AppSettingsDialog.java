/*
 * Stand-in for the modified EasyPermissions copy: the dialog that sends the user to the app's
 * system settings after a permission was denied for good.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.db.policylib.Policy;

import java.util.List;

public class AppSettingsDialog {
    private final Activity host;

    private AppSettingsDialog(Activity host) {
        this.host = host;
    }

    /** 去设置 opens the settings and returns with requestCode; 取消 calls policyCancelClick. */
    public void show(final int requestCode, List policies, final Policy.PolicyClick click) {
        new AlertDialog.Builder(host)
                .setTitle("需要权限")
                .setMessage(EasyPermissions.describe(policies))
                .setCancelable(false)
                .setPositiveButton("去设置", (d, w) -> host.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getPackageName(), null)), requestCode))
                .setNegativeButton("取消", (d, w) -> click.policyCancelClick(requestCode))
                .show();
    }

    public static class Builder {
        private final Activity host;

        public Builder(Activity host) {
            this.host = host;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host);
        }
    }
}
