// Stand-in for EasyPermissions 1.x/2.x (not served by Maven Central): a dialog that explains why
// permissions are needed and, on its positive button, opens this app's page in the system settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class AppSettingsDialog {

    private static final int SETTINGS_REQ_CODE = 16061;

    private final Activity host;
    private final String title;
    private final String rationale;
    private final String positiveButton;
    private final String negativeButton;

    private AppSettingsDialog(Builder builder) {
        host = builder.host;
        title = builder.title;
        rationale = builder.rationale;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(host).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(rationale)) {
            dialog.setMessage(rationale);
        }
        DialogInterface.OnClickListener openSettings = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", host.getPackageName(), null));
                host.startActivityForResult(intent, SETTINGS_REQ_CODE);
            }
        };
        if (TextUtils.isEmpty(positiveButton)) {
            dialog.setPositiveButton(android.R.string.ok, openSettings);
        } else {
            dialog.setPositiveButton(positiveButton, openSettings);
        }
        if (TextUtils.isEmpty(negativeButton)) {
            dialog.setNegativeButton(android.R.string.cancel, null);
        } else {
            dialog.setNegativeButton(negativeButton, null);
        }
        dialog.show();
    }

    public static class Builder {

        private final Activity host;
        private String title;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(@NonNull Activity activity) {
            host = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            negativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
