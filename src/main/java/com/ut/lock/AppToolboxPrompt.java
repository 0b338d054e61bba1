package com.ut.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tools.cleaner.R;
import com.ut.lock.widget.RecommendDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Update check. Asks the update address (setting update_url followed by the product name) for the
 * product's newest version; the reply is two lines: its versionCode and the https address of its
 * apk. A version newer than the installed one is offered in RecommendDialog, and yes downloads it
 * with UpdateDownloadService.
 */
public class AppToolboxPrompt {

    private final Context context;
    private final String appName;
    private final String product;
    private final Handler handler = new Handler();

    /**
     * HomeFragment passes false as the last argument; nothing tells what true would change, so it
     * is not used.
     */
    public AppToolboxPrompt(Context context, String appName, String product, boolean unused) {
        this.context = context;
        this.appName = appName;
        this.product = product;
    }

    /**
     * Asks in the background. No answer, or one that is not newer, leaves things as they are.
     */
    public void checkUpdate() {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpsURLConnection conn = (HttpsURLConnection) new URL(
                            context.getString(R.string.update_url) + product).openConnection();
                    conn.setSSLSocketFactory(new KeyStoreSocketFactory());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    int versionCode = Integer.parseInt(reader.readLine().trim());
                    final String webPage = reader.readLine().trim();
                    reader.close();
                    if (versionCode > context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                offer(webPage);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void offer(final String webPage) {
        RecommendDialog dialog = new RecommendDialog(context);
        dialog.setOnRecommendListener(new RecommendDialog.OnRecommendListener() {
            @Override
            public void onChoice(Boolean yes) {
                if (yes) {
                    Intent intent = new Intent(context, UpdateDownloadService.class);
                    intent.putExtra("sWebPage", webPage);
                    intent.putExtra("sProductDisplayName", appName);
                    context.startService(intent);
                }
            }
        });
        dialog.show();
    }
}
