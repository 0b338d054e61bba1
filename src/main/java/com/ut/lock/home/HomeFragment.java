/*
 * Drives the home screen: it binds the feature buttons and the two circle images to launches of
 * the cleaning, boost, lock and app-management screens, and shows RAM and storage usage as text
 * plus two arc gauges. On each resume it measures used and total RAM through ActivityManager and
 * /proc/meminfo, and used and total storage through StatFs. It writes the text at once, then hands
 * each target percentage to a timer task that fills its gauge one step at a time on the UI thread.
 * It also requests a native banner ad and, if that fails, swaps in a publisher banner view. The
 * timer fields and gauges are shared with those tasks, which cancel their own timer when the gauge
 * is full.
 */
package com.ut.lock.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.tools.cleaner.R;
import com.ut.lock.AppToolboxPrompt;
import com.ut.lock.EntryActivity;
import com.ut.lock.base.BaseFragment;
import com.ut.lock.ramcleaner.CleanActivity;
import com.ut.lock.ramcleaner.GarbageActivity;
import com.ut.lock.ramcleaner.ManageAppsDetailActivity;
import com.ut.lock.widget.ArcProgress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for every button it binds, so onClick dispatches on the view id.
 */
public final class HomeFragment extends BaseFragment implements View.OnClickListener{

    ImageView smallCircleButton;
    ImageView bigCircleButton;
    TextView junkCleanButton;
    TextView memoryBoostButton;
    TextView appLockButton;
    TextView uninstallAppsButton;
    /**
     * Left package-visible because RamUpdateRunnable and StorageUpdateRunnable step these gauges
     * directly.
     */
    ArcProgress storageProgress;
    ArcProgress ramProgress;
    TextView storageCapacityText;
    TextView ramCapacityText;
    ImageView settingsButton;
    /**
     * Replaced on each refresh; the update runnables reach back into these fields to cancel the
     * timer once their gauge reaches its target.
     */
    Timer storageTimer;
    Timer ramTimer;
    /**
     * Kept so onAdLoaded can check that the loaded ad is this request, and so onDestroyView can
     * release it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout adContainer;
    /**
     * Holds the banner layout inflated by the latest bindNativeAd call.
     */
    private LinearLayout adView;

    private String logTag = "HomeFragment";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_board;
    }

    @Override
    protected void initView(final View root){
        this.smallCircleButton = root.findViewById(R.id.small_cir);
        this.bigCircleButton = root.findViewById(R.id.big_cir);
        this.junkCleanButton = root.findViewById(R.id.junkclean);
        this.memoryBoostButton = root.findViewById(R.id.memoryboost);
        this.appLockButton = root.findViewById(R.id.applock);
        this.uninstallAppsButton = root.findViewById(R.id.uninstallapps);
        this.junkCleanButton.setOnClickListener(this);
        this.memoryBoostButton.setOnClickListener(this);
        this.appLockButton.setOnClickListener(this);
        this.uninstallAppsButton.setOnClickListener(this);
        this.storageProgress = root.findViewById(R.id.storage);
        this.ramProgress = root.findViewById(R.id.ram);
        this.storageCapacityText = root.findViewById(R.id.capacity);
        this.ramCapacityText = root.findViewById(R.id.capacityRam);
        this.settingsButton = root.findViewById(R.id.btn_setting);

        this.settingsButton.setOnClickListener(this);
        this.smallCircleButton.setOnClickListener(this);
        this.bigCircleButton.setOnClickListener(this);

        new AppToolboxPrompt(getActivity(), getResources().getString(R.string.app_name), "apptoolbox", false)
                .checkUpdate();

        adContainer = root.findViewById(R.id.native_banner_ad_container);

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(getActivity(), getString(R.string.facebook_native_ad_banner_unit_id));
        // The listener captures root so the error path can find the fallback banner inside this
        // fragment's view.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                // On failure the native container is hidden, and the publisher banner in the same
                // layout is made visible and loaded instead; the local adView here is that
                // publisher view, not the field of the same name.
                adContainer.setVisibility(View.GONE);
                Log.e(logTag, "start load adx banner");
                PublisherAdView adView = root.findViewById(R.id.publisherAdView);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(new PublisherAdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only bind the ad this fragment requested
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                bindNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }




    /**
     * Builds the banner UI from the loaded ad's metadata and hands the views to the SDK for click
     * and impression tracking.
     */
    private void bindNativeAd(NativeBannerAd ad) {
        // Unregister any view previously registered for this ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next line; each call appends a new banner view to the container.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is tied to this ad and container; clearing its holder first leaves a
        // single icon if the layout already held one.
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), ad, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // The icon view is passed separately to registerViewForInteraction rather than filled
        // here.
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onClick(View view) {
        // Feature labels and circle images share targets: memory boost and the small circle open
        // CleanActivity, junk clean and the big circle open GarbageActivity, and app lock and
        // settings both open EntryActivity; any other id does nothing.
        switch(view.getId()) {
            case R.id.junkclean:
                startActivity(new Intent(getActivity(), GarbageActivity.class));
                break;
            case R.id.memoryboost:
                startActivity(new Intent(getActivity(), CleanActivity.class));
                break;
            case R.id.applock:
                startActivity(new Intent(getActivity(), EntryActivity.class));
                break;
            case R.id.uninstallapps:
                startActivity(new Intent(getActivity(), ManageAppsDetailActivity.class));
                break;
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), EntryActivity.class));
                break;
            case R.id.small_cir:
                startActivity(new Intent(getActivity(), CleanActivity.class));
                break;
            case R.id.big_cir:
                startActivity(new Intent(getActivity(), GarbageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Releases the banner request made with the view, and its listener that holds that view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        nativeBannerAd.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cancelled java.util.Timer cannot take new tasks, and a still-running old task would
        // keep stepping the gauge, so both timers are cancelled and replaced on every resume.
        if(storageTimer != null)
        {
            storageTimer.cancel();
        }
        if(ramTimer != null)
        {
            ramTimer.cancel();
        }

        storageTimer = new Timer();
        ramTimer = new Timer();

        // getActivity is null once the fragment is detached; the measurements need a Context, so
        // nothing is updated then.
        if(getActivity() != null)
        {
            long availMemory = getAvailMemory(getActivity());
            long totalMemory = readTotalMemory();
            // Used share as a percentage: with 4 GB total and 1 GB available, (4 - 1) / 4 * 100 =
            // 75.0, and the text reads 3.0 GB/4.0 GB.
            double ramProgressValue = ( (double)(totalMemory - availMemory) / totalMemory ) * 100;
            long ramUsed = totalMemory - availMemory;

            ramCapacityText.setText(formatSize(ramUsed) + "/" + formatSize(totalMemory));
            // The gauge restarts at 0 so the fill animation replays on each resume.
            ramProgress.setProgress(0);
            // First tick after 50 ms, then one every 20 ms; at one point per tick, a 75% target is
            // reached after about 75 ticks, roughly 1.5 seconds.
            ramTimer.schedule(new RamTimerTask(this, ramProgressValue), 50, 20);


            StorageInfo externalStorageInfo = getExternalStorageInfo();
            StorageInfo dataStorageInfo = getDataStorageInfo();

            long storageFree = 0;
            long storageTotal = 0;
            // A mounted removable card is added to the data partition; otherwise only the data
            // partition counts. Example: 32 GB data with 10 GB free plus a 64 GB card with 60 GB
            // free gives 96 GB total and 70 GB free, so (96 - 70) / 96 * 100 is about 27% used.
            if(externalStorageInfo != null)
            {
                storageFree = externalStorageInfo.freeBytes + dataStorageInfo.freeBytes;
                storageTotal = externalStorageInfo.totalBytes + dataStorageInfo.totalBytes;
            }
            else
            {
                storageFree = dataStorageInfo.freeBytes;
                storageTotal = dataStorageInfo.totalBytes;
            }

            double storageProgressValue = ( (double)(storageTotal - storageFree) / storageTotal ) * 100;

            long storageUsed = storageTotal - storageFree;

            storageCapacityText.setText(formatSize(storageUsed) + "/" + formatSize(storageTotal));
            storageProgress.setProgress(0);
            storageTimer.schedule(new StorageTimerTask(this, storageProgressValue), 50, 20);
        }
    }


    /**
     * Repeats the resume refresh: it cancels and recreates both timers, re-measures RAM and
     * storage, resets the gauges to 0 and restarts their fill animations.
     */
    private void updateStats() {
        if(storageTimer != null)
        {
            storageTimer.cancel();
        }
        if(ramTimer != null)
        {
            ramTimer.cancel();
        }

        storageTimer = new Timer();
        ramTimer = new Timer();

        if(getActivity() != null)
        {
            long availMemory = getAvailMemory(getActivity());
            long totalMemory = readTotalMemory();
            double ramProgressValue = ( (double)(totalMemory - availMemory) / totalMemory ) * 100;
            long ramUsed = totalMemory - availMemory;

            ramCapacityText.setText(formatSize(ramUsed) + "/" + formatSize(totalMemory));
            ramProgress.setProgress(0);
            ramTimer.schedule(new RamTimerTask(this, ramProgressValue), 50, 20);


            StorageInfo externalStorageInfo = getExternalStorageInfo();
            StorageInfo dataStorageInfo = getDataStorageInfo();

            long storageFree = 0;
            long storageTotal = 0;
            if(externalStorageInfo != null)
            {
                storageFree = externalStorageInfo.freeBytes + dataStorageInfo.freeBytes;
                storageTotal = externalStorageInfo.totalBytes + dataStorageInfo.totalBytes;
            }
            else
            {
                storageFree = dataStorageInfo.freeBytes;
                storageTotal = dataStorageInfo.totalBytes;
            }

            double storageProgressValue = ( (double)(storageTotal - storageFree) / storageTotal ) * 100;

            long storageUsed = storageTotal - storageFree;

            storageCapacityText.setText(formatSize(storageUsed) + "/" + formatSize(storageTotal));
            storageProgress.setProgress(0);
            storageTimer.schedule(new StorageTimerTask(this, storageProgressValue), 50, 20);
        }
    }

    /**
     * Returns the memory the system reports as available, in bytes; the callers subtract it from
     * the /proc/meminfo total to get the used amount.
     */
    private static long getAvailMemory(Context context)
    {
        ActivityManager actManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    /**
     * Same query as getAvailMemory, but returns ActivityManager's total memory in bytes.
     */
    private static  long getTotalMemory(Context context)
    {
        ActivityManager actManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return memInfo.totalMem;
    }

    // Reads MemTotal (in kB) from the first line of /proc/meminfo and returns it in bytes
    private static long readTotalMemory()
    {
        // Stays 0 if the file cannot be read or parsed, so the method then returns 0.
        long total_mem = 0;

        try
        {
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);

            String str_meminfo = bufferedReader.readLine();
            // Splitting a line such as 'MemTotal:   3951284 kB' on runs of whitespace gives the
            // label, the number and the unit, so index 1 is the kB count; 3951284 kB becomes
            // 4046114816 bytes.
            String[] arr_str = str_meminfo.split("\\s+");
            total_mem = Integer.valueOf(arr_str[1]).intValue();
            bufferedReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // total_mem is a long, so the multiplication is done in long and large totals do not
        // overflow int.
        return total_mem * 1024;
    }

    /**
     * Byte counts for one file system; both storage getters fill it with StatFs block counts times
     * block size.
     */
    public final class StorageInfo
    {

        public long freeBytes;
        public long totalBytes;
    }

    /**
     * Pairs a scaled number with its unit, filled by toFormattedSize.
     */
    public final class FormattedSize
    {
        public float value;
        public String unit;
    }

    private StorageInfo getExternalStorageInfo()
    {
        StorageInfo storage_info = null;

        // Returns null unless primary external storage is removable and mounted; an
        // IllegalArgumentException from StatFs also leaves null, so callers must check for null.
        if(Environment.isExternalStorageRemovable())
        {
            final String state = Environment.getExternalStorageState();

            if(state.equals(Environment.MEDIA_MOUNTED))
            {
                File sdCard = Environment.getExternalStorageDirectory();

                try
                {
                    StatFs stat = new StatFs(sdCard.getPath());

                    long blockSize = 0;
                    long totalBlocks = 0;
                    long availableBlocks = 0;
                    long freeBlocks = 0;

                    blockSize = stat.getBlockSize();
                    totalBlocks = stat.getBlockCount();
                    availableBlocks = stat.getAvailableBlocks();
                    freeBlocks = stat.getFreeBlocks();

                    storage_info = new StorageInfo();
                    storage_info.totalBytes = totalBlocks * blockSize;
                    // Free space uses available blocks, the part usable by apps, rather than all
                    // free blocks.
                    storage_info.freeBytes = availableBlocks * blockSize;
                }
                catch(IllegalArgumentException e)
                {
                }
            }
        }

        return storage_info;
    }

    private StorageInfo getDataStorageInfo()
    {
        StorageInfo storage_info = null;

        // The data partition is measured unconditionally, so unlike the external result this never
        // returns null.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

        long blockSize = 0;
        long totalBlocks = 0;
        long availableBlocks = 0;

        blockSize = stat.getBlockSize();
        totalBlocks = stat.getBlockCount();
        availableBlocks = stat.getAvailableBlocks();

        storage_info = new StorageInfo();
        storage_info.totalBytes = totalBlocks * blockSize;
        storage_info.freeBytes = availableBlocks * blockSize;

        return storage_info;
    }

    /**
     * Picks the largest binary unit the size reaches, and drops the decimals above 100 of that
     * unit. Examples: 157286400 bytes is 150 MB, shown as '150 MB'; 52953088 bytes shows as '50.5
     * MB'; 2684354560 bytes shows as '2.5 GB'; 512 bytes shows as '512 B'. Exactly 100.0 MB keeps
     * its decimal because the test is strictly greater.
     */
    private static String formatSize(long size)
    {
        long KB = 1024;
        long MB = KB * 1024;
        long GB = MB * 1024;

        if(size >= GB)
        {
            return String.format("%.1f GB", (float)size / GB);
        }
        else if(size >= MB)
        {
            float f = (float)size / MB;
            if(f > 100)
            {
                return String.format("%.0f MB", f);
            }
            else
            {
                return String.format("%.1f MB", f);
            }
        }
        else if(size >= KB)
        {
            float f = (float)size / KB;
            if(f > 100)
            {
                return String.format("%.0f KB", f);
            }
            else
            {
                return String.format("%.1f KB", f);
            }
        }
        else
        {
            return String.format("%d B", size);
        }
    }

    /**
     * Same unit thresholds as formatSize, but returns the unrounded value and the unit separately;
     * for example, 1610612736 bytes gives 1.5 and "GB".
     */
    private FormattedSize toFormattedSize(long size)
    {
        FormattedSize formattedSize = new FormattedSize();

        long KB = 1024;
        long MB = KB * 1024;
        long GB = MB * 1024;

        if(size >= GB)
        {
            formattedSize.unit = "GB";
            formattedSize.value = (float)size / GB;
        }
        else if(size >= MB)
        {
            formattedSize.unit = "MB";
            formattedSize.value = (float)size / MB;
        }
        else if(size >= KB)
        {
            formattedSize.unit = "KB";
            formattedSize.value = (float)size / KB;
        }
        else
        {
            formattedSize.unit = "B";
            formattedSize.value = (float)size;
        }

        return formattedSize;
    }

}
