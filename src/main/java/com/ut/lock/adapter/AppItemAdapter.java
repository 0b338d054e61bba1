/*
 * Lists installed apps, each with a lock checkbox, and makes one randomly chosen row also carry a
 * native banner ad. setApps copies the given CommLockInfo list and refreshes the whole list.
 * bindItem fills a row's label and icon from PackageManager and sets the checkbox from isLocked. A
 * tap on the checkbox writes the new state through LockInfoStore.setLocked and rebinds that row.
 * On the ad row, a native banner request renders into the row's container when it loads; if it
 * fails, the row switches to a publisher ad view in the same holder.
 */
package com.ut.lock.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.bean.CommLockInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AppItemAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Log tag used by the ad callbacks.
     */
    String tag = "AppItemAdapter";
    private PackageManager packageManager;
    /**
     * The adapter owns this list: setApps replaces its contents rather than keeping the caller's
     * list.
     */
    private List<CommLockInfo> appList;
    private LockInfoStore appLockStore;

    public AppItemAdapter(Context context) {
        appList = new ArrayList<>();
        this.context = context;
        packageManager = context.getPackageManager();
        appLockStore = new LockInfoStore(context);
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public void setApps(List<CommLockInfo> apps) {
        appList.clear();
        appList.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * bannerAd always points at the most recent banner request. A later bind of the ad row
     * replaces it, which lets older callbacks recognise that they are stale.
     */
    LinearLayout bannerAdView;
    NativeBannerAd bannerAd;

    /**
     * adPosition is chosen once per adapter, in the range 0 to 4. If the list is shorter, no row
     * gets an ad: with 3 apps and adPosition 4, no ad is shown.
     */
    int adPosition = randomAdPosition();
    /**
     * Every row uses one layout that contains the app widgets and both ad containers. bindItem
     * sets each container's visibility on every bind because holders are recycled between rows.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout bannerContainer;
        PublisherAdView adView;
        private ImageView appIcon;
        private TextView appName;
        View divider;
        CheckBox lockSwitch;
        public AppViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            lockSwitch = itemView.findViewById(R.id.switch_compat);
            divider = itemView.findViewById(R.id.view_line);
            adView = itemView.findViewById(R.id.item_adview);
            bannerContainer = itemView.findViewById(R.id.native_banner_ad_container);
        }
    }

    private AppViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_list, parent, false);
        return new AppViewHolder(itemView);
    }

    private void bindItem(final AppViewHolder holder, final int position){

        // Ordinary rows hide both ad views and show the divider. This resets a recycled holder
        // that last showed the ad row.
        if (position != adPosition) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.adView.setVisibility(View.GONE);
            holder.bannerContainer.setVisibility(View.GONE);
        } else {
            // A new banner request is made on every bind of the ad row. Scrolling the row back
            // into view, or a notifyItemChanged on it, requests a fresh ad.
            holder.bannerContainer.setVisibility(View.VISIBLE);
            bannerAd = new NativeBannerAd(context, context.getString(R.string.facebook_native_ad_banner_unit_id));
            //NativeAdListener接口监听广告加载成功、加载失败、广告点击事件的回调
            bannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(tag, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    //谷歌加载广告
                    // Native ad failed to load
                    Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
                    // The holder may meanwhile show another app's row.
                    if (holder.getAdapterPosition() != adPosition) {
                        return;
                    }
                    // Fallback path: the native container is hidden, and the publisher ad view in
                    // the same holder is shown and given a fresh request.
                    holder.bannerContainer.setVisibility(View.GONE);
                    Log.e(tag, "start load adx banner");
                    holder.adView.setVisibility(View.VISIBLE);
                    PublisherAdRequest request = new PublisherAdRequest.Builder().build();
                    holder.adView.loadAd(request);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // 当广告被加载时就显示它
                    // 首先检查是否加载了正确的广告（如果你的界面列表中还有其他广告）
                    if (bannerAd == null || bannerAd != ad || holder.getAdapterPosition() != adPosition) {
                        return;
                    }
                    // 广告加载完毕
                    // 显示广告
                    renderBannerAd(bannerAd,holder.bannerContainer);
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

            // 加载原生广告，进行广告拉取操作
            bannerAd.loadAd();
            // The ad row hides its divider, and its app content is still bound below.
            holder.divider.setVisibility(View.GONE);


        }
        // App data is bound on every row, including the ad row, so the ad shares its row with one
        // app.
        final CommLockInfo info = appList.get(position);

        TextView appName = holder.appName;
        CheckBox switchCompat = holder.lockSwitch;
        ImageView appIcon = holder.appIcon;

        // The label and icon are looked up from PackageManager on each bind rather than stored in
        // the list.
        appName.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        switchCompat.setChecked(info.isLocked());

        ApplicationInfo applicationInfo = info.getAppInfo();
        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
        appIcon.setImageDrawable(icon);

        // On click, the checkbox already holds its toggled state, which is written to the item and
        // to LockInfoStore. The captured bind position is then rebound; if that row is the ad row,
        // the rebind also requests a new ad.
        holder.lockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.lockSwitch.isChecked()) {
                    info.setLocked(true);
                    LockInfoStore.setLocked(info.getPackageName(), true);
                } else {
                    info.setLocked(false);
                    LockInfoStore.setLocked(info.getPackageName(), false);
                }
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Repeats the label, checkbox and icon binding that bindItem performs inline.
     */
    private void bindAppInfo(TextView appName, CheckBox toggle, ImageView appIcon, CommLockInfo info) {
        appName.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        toggle.setChecked(info.isLocked());
        ApplicationInfo applicationInfo = info.getAppInfo();
        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
        appIcon.setImageDrawable(icon);
    }

    private void onLockToggled(CheckBox appLock,CommLockInfo info, int position) {

        if (appLock.isChecked()) {
            info.setLocked(true);
            LockInfoStore.setLocked(info.getPackageName(), true);
        } else {
            info.setLocked(false);
            LockInfoStore.setLocked(info.getPackageName(), false);
        }
        notifyItemChanged(position);
    }

    /**
     * A new Random is created on each call, and nextInt(5) returns 0 to 4 inclusive.
     */
    private static int randomAdPosition() {
        return new Random().nextInt(5);

    }

    /**
     * Builds the banner's view from native_banner_ad_unit inside the given container and registers
     * it with the ad. unregisterView first clears any earlier registration of this ad.
     */
    private void renderBannerAd(NativeBannerAd bannerAd,NativeAdLayout bannerAdContainer) {

        // 取消注册clickable view，为了让先inflate清理掉
        // 如果它之前是工作的并且调用了registerViewForInteraction()方法
        bannerAd.unregisterView();
        // 添加广告视图到视图层级结构中
        bannerAdView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_banner_ad_unit, bannerAdContainer, false);
        // Clearing the container keeps repeated renders into a recycled container from stacking ad
        // views.
        bannerAdContainer.removeAllViews();
        bannerAdContainer.addView(bannerAdView);

        // 添加AdChoices图标视图
        RelativeLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
        // The ad-choices view is placed at index 0 of its own container after that container is
        // emptied.
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, bannerAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // 从广告中创建原生广告视图
        TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = bannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // 将原生广告的数据设置到对应的视图中
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // 注册视图用于交互
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // The icon view receives the ad's icon, and only the title and the call-to-action button
        // are registered as clickable.
        bannerAd.registerViewForInteraction(
                bannerAdView,
                nativeAdIconView,
                clickableViews);
    }

}
