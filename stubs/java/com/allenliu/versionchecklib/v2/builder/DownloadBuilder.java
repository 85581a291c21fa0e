/*
 * Stand-in for the version-check library's mission (com.allenliu.versionchecklib.v2): GETs the
 * request URL off the main thread and hands the body to the RequestVersionListener; a UIData from
 * it shows the app's version dialog, whose views with the library's fixed ids
 * versionchecklib_version_dialog_cancel / versionchecklib_version_dialog_commit (looked up by name)
 * turn the update down or start it. The file goes into the cache dir with progress shown in the
 * downloading dialog, then the installer opens it through the FileProvider with authority
 * "<package>.versionProvider", as the library's manifest declares it.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private CustomDownloadingDialogListener customDownloadingDialogListener;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.customDownloadingDialogListener = listener;
        return this;
    }

    /** Sends the request; the answer comes back on the main thread. */
    public void executeMission(final Context context) {
        CLIENT.newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> requestVersionListener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    main.post(() -> requestVersionListener.onRequestVersionFailure("HTTP " + response.code()));
                    return;
                }
                String result = response.body().string();
                main.post(() -> {
                    UIData data = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, result);
                    if (data != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                        showVersionDialog(context, data);
                    }
                });
            }
        });
    }

    private void showVersionDialog(Context context, UIData data) {
        // The library falls back to its own built-in version dialog when no custom one is set;
        // this stub always asks customVersionDialogListener for the dialog, so it has to be set
        // before executeMission.
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, data);
        View cancel = findView(context, dialog, "versionchecklib_version_dialog_cancel");
        View commit = findView(context, dialog, "versionchecklib_version_dialog_commit");
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.cancel());
        }
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context, data);
            });
        }
        dialog.setOnCancelListener(d -> {
            if (forceUpdateListener != null) {
                forceUpdateListener.onShouldForceUpdate();
            }
        });
        dialog.show();
    }

    private static View findView(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(Context context, UIData data) {
        Dialog dialog;
        if (customDownloadingDialogListener != null) {
            dialog = customDownloadingDialogListener.getCustomDownloadingDialog(context, 0, data);
        } else {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在下载");
            progressDialog.setMax(100);
            dialog = progressDialog;
        }
        dialog.show();
        File apk = new File(context.getCacheDir(), context.getPackageName() + ".apk");
        CLIENT.newCall(new Request.Builder().url(data.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    dialog.dismiss();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int last = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                main.post(() -> updateUI(dialog, progress, data));
                            }
                        }
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    updateUI(dialog, 100, data);
                    dialog.dismiss();
                    install(context, apk);
                });
            }
        });
    }

    private void updateUI(Dialog dialog, int progress, UIData data) {
        if (customDownloadingDialogListener != null) {
            customDownloadingDialogListener.updateUI(dialog, progress, data);
        } else {
            ((ProgressDialog) dialog).setProgress(progress);
        }
    }

    private static void install(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
