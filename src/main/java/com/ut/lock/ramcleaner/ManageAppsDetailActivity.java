/*
 * Lists installed apps without the system flag, plus system apps that received updates, leaving
 * out this app itself, in one tab whose title shows the count. onCreate loads the list from
 * PackageManager, hands it to a single AppListFragment shown through a ViewPager and tab bar, and
 * registers a receiver for ACTION_PACKAGE_REMOVED. When a package is removed, the receiver reloads
 * the list, pushes it into that same fragment and rewrites the tab title with the new count. On
 * the first open, a launcher shortcut broadcast is sent once, tracked by a shared preferences
 * flag.
 */
package com.ut.lock.ramcleaner;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tracking.lifecycle.AdLifecycleTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.tools.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class ManageAppsDetailActivity extends AppCompatActivity  {

    AppListFragment appListFragment;

    /**
     * Tab索引
     */
    public final static int TAB_ALL = 0;
    public final static int TAB_USER = 1;
    public final static int TAB_SYSTEM = 2;
    public final static int TAB_THIRD = 3;

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;

    private PackageManager packageManager;
    private List<AppData> appList;
    private List<ListView> listViews;
    LayoutInflater layoutInflater = null;

    private   ListView listView  = null;


    private int currentTab = 0;

    /**
     * Byte counts that showAppDetailDialog formats into its four rows.
     */
    private long cacheSize;
    private long dataSize;
    private long codeSize;
    private long totalSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        listView = findViewById(R.id.listviewApp);

        // Loaded before the titles so the tab label can carry the count; with 23 apps it reads the
        // thirdapps string followed by " (23)".
        List<AppData> list = loadAppList();

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.thirdapps) + " ("+list.size() +")");

        // Kept in a field so the removal receiver can push a fresh list into this same fragment.
        // After a rotation the pager shows the fragment the manager restored, so that one is used.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        appListFragment = restored.isEmpty() ? new AppListFragment() : (AppListFragment) restored.get(0);
        // Before the fragment has a view, setData only stores the list; the fragment gives it to
        // its adapter in onCreateView.
        appListFragment.setData(list);
        fragments = new ArrayList<>();
        fragments.add(appListFragment);

        // The pager and this activity share the same fragments and tabTitles lists, so the
        // receiver's edits are seen by the adapter.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);


        RelativeLayout top_bar = findViewById(R.id.top_layout);
        // Tapping the top bar closes the screen.
        top_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageAppsDetailActivity.this.finish();
            }
        });



        // 注册安装卸载监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match no removal.
        filter.addDataScheme("package");
        // Unregistered in onDestroy.
        registerReceiver(packageRemovedReceiver, filter);

        GeneralSettings.getInstance();
        // Defaults to true, so the shortcut goes out on the very first open and the flag is then
        // stored false.
        boolean first = getSharedPreferences("AppGeneralSettings", Context.MODE_MULTI_PROCESS)
                .getBoolean("setuninstallappsFirstOpenFlag", true);
        if (first) {
            Intent shortcut = createShortcutIntent(this);
            sendBroadcast(shortcut);
            GeneralSettings.getInstance();
            SharedPreferences.Editor editor = getSharedPreferences("AppGeneralSettings",
                    Context.MODE_MULTI_PROCESS).edit();
            editor.putBoolean("setuninstallappsFirstOpenFlag", false);
            // commit writes synchronously, so the flag is stored before onCreate returns.
            editor.commit();
        }

    }
    // 获取已经安装了的应用
    private List<AppData> loadAppList() {
        // Sets the packageManager field that createAppData reads, so this must run before any
        // createAppData call.
        packageManager = this.getPackageManager();
        // Only installed packages: one uninstalled with its data directory kept is left out.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<AppData> appList = new ArrayList<>();
        appList.clear();

        for(PackageInfo packageInfo : packages) {
            // FLAG_SYSTEM clear means a user-installed app, kept unless it is this app;
            // FLAG_SYSTEM set keeps the app only when FLAG_UPDATED_SYSTEM_APP is also set.
            // Example: flags with FLAG_SYSTEM alone match neither branch and the app is left out.
            if((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) <= 0) {
                if(!packageInfo.packageName.equals(getPackageName()))
                    appList.add(createAppData(packageInfo));
            } else if((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                appList.add(createAppData(packageInfo));
            }
        }


        return appList;
    }
    // 根据包信息创建自己的模型
    private AppData createAppData(PackageInfo packageInfo){
        AppData appData = new AppData();
        // loadLabel returns a CharSequence, so toString gives the stored name.
        appData.setName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
        appData.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
        appData.setPackageName(packageInfo.packageName);
        // The adapter later displays this value with a leading "v".
        appData.setVersion(packageInfo.versionName);
        return appData;
    }

    /**
     * 弹出应用内存使用信息对话框
     */
    private void showAppDetailDialog(){
        // Fills four rows from the size fields through formatSize and shows them in a dialog whose
        // only button dismisses it.
        layoutInflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View appLayout = layoutInflater.inflate(R.layout.dialog_app_detail,null);

        TextView cacheSizeTv = appLayout.findViewById(R.id.tvcachesize);
        TextView dataSizeTv = appLayout.findViewById(R.id.tvdatasize);
        TextView codeSizeTv = appLayout.findViewById(R.id.tvcodesize);
        TextView totalSizeTv = appLayout.findViewById(R.id.tvtotalsize);

        cacheSizeTv.setText(formatSize(cacheSize));
        dataSizeTv.setText(formatSize(dataSize));
        codeSizeTv.setText(formatSize(codeSize));
        totalSizeTv.setText(formatSize(totalSize));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(appLayout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Formatter.formatFileSize turns a byte count into a short string with units suited to the
     * device locale, such as KB or MB.
     */
    private String formatSize(long data){
        return Formatter.formatFileSize(this, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        AdLifecycleTracker.resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdLifecycleTracker.pause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        if (packageRemovedReceiver != null)
            unregisterReceiver(packageRemovedReceiver);
    }

    /*
    PagerAdapter for the tab view
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles ) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so titles and fragments must stay the same length
            // or getItem goes out of range.
            return titles.size();
        }

    }

    /**
     * 创建快捷方式Intent
     *
     * @param context
     */
    private static Intent createShortcutIntent(Context context) {
        Intent launcherIntent = new Intent();
        launcherIntent.setClass(context, context.getClass());

        Intent shoutCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        String title = context.getString(R.string.uninstallapps);
        shoutCutIntent.putExtra("duplicate", false);
        shoutCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                context,
                R.drawable.third_uninstallapps);
        shoutCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        shoutCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

        return shoutCutIntent;
    }

    // 应用程序卸载；更新列表
    private BroadcastReceiver packageRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                DebugLog.logError("AppFragment: ACTION_PACKAGE_REMOVED");
                List<AppData> list = loadAppList();
                appListFragment.setData(list);
                // Index 0 is the only tab; the count is rebuilt, for example from (23) to (22),
                // and notifyDataSetChanged makes the pager read the titles again.
                tabTitles.set(0, getString(R.string.thirdapps) + " ("+list.size() +")");
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };
}
