/*
 * Binds a list of AppData to RecyclerView rows, each showing icon, name and version, with a delete
 * button that opens the system uninstall screen for that package. One row position, drawn from 0
 * to 4 when the adapter is built, also hosts a Facebook native banner ad in the same item view. If
 * that ad fails to load, the row falls back to a Google Ad Manager banner. The adapter keeps its
 * own copy of the list, replaced whole through setData, and each ad listener renders into the
 * holder it was created with.
 */
package com.ut.lock.ramcleaner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ut.lock.LockApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 应用Adapter
 */
public final class AppItemAdapter extends RecyclerView.Adapter {

    String tag = "AppItemAdapter";
    Context context;
    /**
     * Layout built by the latest renderAd call; every render overwrites it.
     */
    LinearLayout adLayout ;
    /**
     * Most recently requested banner; each bind at the ad position replaces it, and onAdLoaded
     * renders an ad only while it is still this instance.
     */
    NativeBannerAd bannerAd ;
    /**
     * Fixed for the adapter's lifetime, so the ad stays at the same position across setData calls;
     * a list with no row at this index shows no ad.
     */
    int randomAdPosition = new Random().nextInt(5); // 0~4
    /**
     * Filled by addAll, so later changes to the caller's list appear only after setData.
     */
    private List<AppData> apps = new ArrayList<>();

    public AppItemAdapter(Context context, List<AppData> list){
        this.context = context;
        apps.addAll(list);
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(List<AppData> list) {
        // Clearing first makes this a replacement, not an append; notifyDataSetChanged rebinds
        // visible rows, so the ad row requests a new ad.
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    /*
    1、创建新View，被LayoutManager所调用
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 创建一个新View
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        // app_item holds both the app views and the ad containers, so any holder can become the ad
        // row.
        return new AppViewHolder(v);
    }

    /*
    2、替换View的内容，被LayoutManager所调用
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only AppViewHolder instances.
        AppViewHolder appViewHolder = (AppViewHolder) holder;

        // Add one ad show in some position
        if(position == randomAdPosition) {
            // Each bind at this position builds and loads a fresh NativeBannerAd, so scrolling the
            // row back into view requests another ad.
            appViewHolder.fbAdContainer.setVisibility(View.VISIBLE);

            bannerAd = new NativeBannerAd(context, context.getString(R.string.facebook_native_ad_banner_unit_id));
            // The listener keeps this holder, so the result is drawn into this row's container.
            bannerAd.setAdListener(new NativeAdListenerWrapper(appViewHolder));
            // Request an ad
            bannerAd.loadAd();

            appViewHolder.lineView.setVisibility(View.GONE);
        }else{
            // Holders are recycled, so non-ad rows must hide both ad views and restore the divider
            // that an earlier ad binding hid.
            appViewHolder.lineView.setVisibility(View.VISIBLE);

            appViewHolder.adMobView.setVisibility(View.GONE);
            appViewHolder.fbAdContainer.setVisibility(View.GONE);
        }

        // load app data
        final AppData app = apps.get(position);
        appViewHolder.iconView.setImageDrawable(app.getIcon());
        appViewHolder.nameView.setText(app.getName());

        // Example: a versionName of 1.2.0 displays as v1.2.0.
        appViewHolder.versionView.setText("v" + app.getVersion());
        // The listener captures this row's app, so a click removes the package bound at that
        // moment; rebinding the holder sets a new listener.
        appViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallApp(app.getPackageName());
            }
        });

    }





    /*
    3.报告内容大小，被LayoutManager所调用
     */
    @Override
    public int getItemCount() {
        // Counts apps only; the ad lives inside an app row and adds no item.
        return apps.size();
    }


    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK; the system screen
     * asks the user, and an actual removal reaches the activity's ACTION_PACKAGE_REMOVED receiver,
     * which reloads the list.
     */
    private static void uninstallApp(String packageName){
        // Example: package com.example.app becomes the URI package:com.example.app.
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LockApplication.getInstance().startActivity(intent);
    }

    private  void refreshItemAt(int position){
        notifyItemChanged(position);
    }

    /**
     * Draws from the same 0 to 4 range as randomAdPosition.
     */
    private static int nextRandomPosition() {
        return new Random().nextInt(5);
    }

     /**
      * Caches the row's views once per inflated item so binding avoids repeated findViewById.
      */
     static class AppViewHolder extends RecyclerView.ViewHolder {
        View lineView ;
        ImageView iconView ;
        TextView nameView ;
        TextView versionView ;
        ImageView deleteView ;

        PublisherAdView adMobView ;
        NativeAdLayout fbAdContainer ;

        public AppViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.view_line);
            //APP列表---start
            iconView = itemView.findViewById(R.id.imgApp);
            nameView = itemView.findViewById(R.id.tv_appName);
            versionView = itemView.findViewById(R.id.version);
            deleteView = itemView.findViewById(R.id.delete);
            //APP列表---finish

            //Ad List
            adMobView = itemView.findViewById(R.id.item_adview);
            fbAdContainer = itemView.findViewById(R.id.native_banner_ad_container);



        }
    }

    /*
    Ad Begin
     */

    private class NativeAdListenerWrapper implements NativeAdListener {
        AppViewHolder holder;
        public NativeAdListenerWrapper(AppViewHolder appViewHolder) {
            this.holder = appViewHolder;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
            Log.e(tag, "Native ad finished downloading all assets.");

        }

        /**
         * Fallback path: the Facebook container is hidden and a Google Ad Manager banner loads
         * into the same row, so a failed native ad still leaves an ad in that row.
         */
        @Override
        public void onError(Ad ad, AdError error) {
            // Native ad failed to load
            Log.e(tag, "Native ad failed to load: " + error.getErrorMessage());
            holder.fbAdContainer.setVisibility(View.GONE);
            //加载开发者的admob ad广告
            Log.e(tag, "start load adx banner");
            holder.adMobView.setVisibility(View.VISIBLE);
            PublisherAdRequest adRequest =
                    new PublisherAdRequest.Builder().build();
            holder.adMobView.loadAd(adRequest);
        }

        /**
         * bannerAd is overwritten on each bind at the ad position, so a callback from an older
         * request sees a different instance and returns without rendering; only the latest request
         * is drawn.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            // Race condition, load() called again before last ad was displayed
            if (bannerAd == null || bannerAd != ad) {
                return;
            }
            // 解析广告并且显示广告;参数为布局
            renderAd(bannerAd, holder.fbAdContainer);
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Native ad clicked
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Native ad impression
        }
    }

    //处理 nativebannerad to view by parentLayout
    private void renderAd(final NativeBannerAd ad, final NativeAdLayout container) {
        // Detaches the ad from views a previous render registered before it is attached to new
        // ones.
        ad.unregisterView();
        adLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.native_banner_ad_unit, container, false);//父容器必须指定，否则无法确定布局参数
        // Clearing first stops repeated renders into the same recycled container from stacking ad
        // layouts.
        container.removeAllViews();
        container.addView(adLayout);


        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // Index 0 puts the AdChoices view first in its container, which is emptied just before.
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title view shows the advertiser name, not an ad headline.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and  CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable; the icon view is
        // passed to registerViewForInteraction as a separate argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Native Ad View to listen for clicks.
        ad.registerViewForInteraction(
                adLayout,
                nativeAdIconView, clickableViews);
    }

    /* Ad end   */
}
