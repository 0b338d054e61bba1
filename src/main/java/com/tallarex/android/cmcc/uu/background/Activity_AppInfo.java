/*
 * Shows a detail screen for one app whose data arrives in the launching Intent's extras: name,
 * size, version, description, icon and screenshot paths, a download URL and an integer ID.
 * onCreate builds the whole view tree in code, with sizes scaled from the screen width. It then
 * starts a worker thread that fetches the images over HTTP through loadImage. Each decoded bitmap
 * goes into the shared bitmaps list, and a message to handler makes the main thread refresh the
 * gallery or the icon. The install button passes ID, name and URL to UpdateDownloadService, and a
 * receiver registered in onStart closes the screen when a download-completed broadcast carries the
 * same ID.
 */
package com.tallarex.android.cmcc.uu.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ut.lock.UpdateDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Activity_AppInfo extends FragmentActivity {
	private Context			context;
	private String			packageName;

	private int				screenHeight;
	private int				screenWidth;
	Bundle					extras;

	private int				windowWidth;
	GalleryAdapter			galleryAdapter;
	/**
	 * Four slots shared between threads: 0 to 2 hold the gallery screenshots and 3 holds the app
	 * icon. A null slot means the image is not loaded yet. The loader thread writes the slots and
	 * the main thread reads them in the adapter and the handler.
	 */
	List<Bitmap>			bitmaps;

	/**
	 * Created inside onCreate on the main thread, so handleMessage runs there. A what of 0
	 * refreshes the gallery, and any other value copies slot 3 into the icon view.
	 */
	private Handler			handler;

	/**
	 * Action string the receiver below is registered for in onStart; the sender of this broadcast
	 * must use the same string.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETED = "action.download.completed";

	/**
	 * Closes this screen only when the broadcast's ID extra equals the ID this activity was
	 * started with. Both sides default to -1, so a broadcast with no ID matches a screen launched
	 * with no ID, since -1 == -1.
	 */
	private BroadcastReceiver	downloadReceiver	= new BroadcastReceiver() {
														@Override
														public final void onReceive(final Context context,
																final Intent i) {
															if (i.getIntExtra("ID",
																	-1) == Activity_AppInfo.this.getIntent()
																	.getIntExtra("ID", -1)) {
																Activity_AppInfo.this.finish();
															}
														}
													};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires the launching Intent to carry extras. getExtras returns null when there are
		// none, and the later getString calls would then throw.
		this.extras = this.getIntent().getExtras();
		this.extras.getInt("ID");

		this.context = this;
		this.packageName = this.getPackageName();

		// Window features must be requested before setContentView, which happens only at the end
		// of onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 宽度
		this.windowWidth = metric.widthPixels;

		// 主窗口
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 初始化异步加载的图片列表
		this.bitmaps = new ArrayList<Bitmap>();
		// Pre-filling four nulls gives the list size 4, so loadImage can call set(index, ...) for
		// indexes 0 to 3. ArrayList.set on an empty list would throw IndexOutOfBoundsException.
		this.bitmaps.add(null);
		this.bitmaps.add(null);
		this.bitmaps.add(null);
		this.bitmaps.add(null);

		this.getWindowManager();
		// Screen size in raw pixels; every later size and position is derived from screenWidth.
		final DisplayMetrics des = this.getResources().getDisplayMetrics();
		this.screenHeight = des.heightPixels; // 屏幕高度
		this.screenWidth = des.widthPixels; // 屏幕宽度
		final ScrollView scrollView = new ScrollView(this);
		scrollView.setVerticalScrollBarEnabled(false);

		final LinearLayout all = new LinearLayout(this);
		all.setBackgroundColor(0xffffffff);
		all.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(all, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		final TextView recommend = new TextView(this);
		recommend.setBackgroundColor(0xff35383d);
		recommend.setTextColor(0xffffffff);
		recommend.setText("应用推荐");
		// Sizes are scaled from a 720 px reference width, and the unit is raw pixels. For example,
		// 40/720 on a 1080 px wide screen gives 60 px text.
		recommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 40 / 720);
		recommend.setGravity(Gravity.CENTER);
		recommend.setPadding(0, this.screenWidth * 15 / 720, 0, this.screenWidth * 15 / 720);
		all.addView(recommend, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		final LinearLayout item = new LinearLayout(this);
		// Padding of one thirtieth of the width on every side, for example 24 px on a 720 px
		// screen.
		item.setPadding(this.screenWidth / 30, this.screenWidth / 30, this.screenWidth / 30, this.screenWidth / 30);
		all.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		this.iconView = new ImageView(this);
		// Square icon a quarter of the screen width, for example 180 × 180 px at 720 px.
		this.iconView.setLayoutParams(new LayoutParams(this.screenWidth / 4, this.screenWidth / 4));
		// Looks up the drawable by name at run time in this app's package; getIdentifier returns 0
		// when no resource has that name.
		final int headIconId = this.context.getResources().getIdentifier("uudeamonjar_bg_push_icon", "drawable",
				this.packageName);
		this.iconView.setBackgroundResource(headIconId);
		item.addView(this.iconView);

		final LinearLayout info = new LinearLayout(this);

		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(this.screenWidth / 20, 0, 0, 0);
		item.addView(info, layoutParams);
		info.setOrientation(LinearLayout.VERTICAL);

		final TextView name = new TextView(this);
		name.setText(this.extras.getString("name"));
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 40 / 720);
		name.setTextColor(Color.rgb(53, 53, 55));
		info.addView(name);

		final TextView size = new TextView(this);
		size.setText("大小：" + this.extras.getString("size"));
		size.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		size.setTextColor(Color.GRAY);
		info.addView(size);

		final TextView version = new TextView(this);
		version.setText("版本：" + this.extras.getString("version"));
		version.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		version.setTextColor(Color.GRAY);
		info.addView(version);

		final LinearLayout funLayout = new LinearLayout(this);
		funLayout.setGravity(Gravity.RIGHT);
		final Button btnInstall = new Button(this);

		final int btnIconId = this.context.getResources().getIdentifier("uudeamonjar_btn_install", "drawable",
				this.packageName);

		btnInstall.setBackgroundResource(btnIconId);
		// Button is 118 × 54 on the 720 px reference, so at 1080 px it becomes 177 × 81 px.
		btnInstall.setLayoutParams(new LayoutParams(this.screenWidth * 118 / 720, this.screenWidth * 54 / 720));

		info.addView(funLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		funLayout.addView(btnInstall);
		btnInstall.setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(final View v) {
				// Hands the download to the service. The ID sent here is the one the receiver
				// later matches to close this screen.
				final Intent i = new Intent(Activity_AppInfo.this, UpdateDownloadService.class);
				i.putExtra("ID", Activity_AppInfo.this.getIntent().getIntExtra("ID", -1));
				i.putExtra("sProductDisplayName", Activity_AppInfo.this.getIntent().getStringExtra("name"));
				i.putExtra("sWebPage", Activity_AppInfo.this.getIntent().getStringExtra("downloadUrl"));
				Activity_AppInfo.this.startService(i);
			}
		});

		final LinearLayout tab = new LinearLayout(this);
		all.addView(tab, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		final TextView detail = new TextView(this);
		detail.setBackgroundColor(0xff5c6471);
		detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 35 / 720);
		detail.setPadding(0, this.screenWidth * 10 / 720, 0, this.screenWidth * 10 / 720);
		detail.setText("内容详情");
		detail.setGravity(Gravity.CENTER);
		detail.setTextColor(Color.WHITE);
		// Each tab label takes exactly half the screen width, so the two fill the row.
		tab.addView(detail, new LayoutParams(this.screenWidth / 2, LayoutParams.WRAP_CONTENT));
		final TextView shot = new TextView(this);
		shot.setText("应用截图");
		shot.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 35 / 720);
		shot.setPadding(0, this.screenWidth * 10 / 720, 0, this.screenWidth * 10 / 720);
		shot.setGravity(Gravity.CENTER);
		shot.setTextColor(Color.GRAY);
		shot.setBackgroundColor(Color.rgb(0xc9, 0xc9, 0xc9));
		tab.addView(shot, new LayoutParams(this.screenWidth / 2, LayoutParams.WRAP_CONTENT));
		// Returning true consumes every touch event, so this view keeps the whole gesture. On
		// ACTION_UP it scrolls to the bottom, where the gallery sits. The scroll is posted so it
		// runs after the current event is handled.
		shot.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
					break;
				}
				return true;
			}
		});

		final TextView desc = new TextView(this);
		desc.setPadding(10, 10, 10, 10);
		desc.setTextColor(Color.BLACK);
		final String descStr = this.extras.getString("desc");
		all.addView(desc, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		desc.setText(descStr);
		desc.setTextColor(Color.GRAY);

		// The gallery and its container are both 7/9 of the width tall, for example 560 px at 720
		// px.
		final Gallery ga = new Gallery(this);
		this.galleryAdapter = new GalleryAdapter(this);
		ga.setAdapter(this.galleryAdapter);
		final int bgResId = this.context.getResources().getIdentifier("uudeamonjar_image_bg", "drawable",
				this.packageName);
		ga.setBackgroundResource(bgResId);
		ga.setPadding(0, 20, 0, 20);
		ga.setSpacing(10);
		// AbsoluteLayout lets the dot row be placed at fixed coordinates on top of the gallery.
		final AbsoluteLayout abs = new AbsoluteLayout(this);
		abs.addView(ga, new LayoutParams(LayoutParams.FILL_PARENT, this.screenWidth * 7 / 9));
		all.addView(abs, new LayoutParams(LayoutParams.FILL_PARENT, this.screenWidth * 7 / 9));

		// 创建指示小圆点
		final LinearLayout dots = new LinearLayout(this);
		this.dotView1 = new ImageView(this);
		this.dotView2 = new ImageView(this);
		this.dotView3 = new ImageView(this);

		// Each dot is one thirtieth of the width square, for example 24 px at 720 px, with a 10 px
		// left margin.
		final LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(this.screenWidth / 30,
				this.screenWidth / 30);
		dotParam.setMargins(10, 0, 0, 0);

		dots.addView(this.dotView1, dotParam);
		dots.addView(this.dotView2, dotParam);
		dots.addView(this.dotView3, dotParam);

		// Highlights the first dot at build time. After that, the item-selected listener moves the
		// highlight to match the gallery position.
		this.selectDot(0);

		ga.setSelection(1);

		ga.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Gallery positions 0 to 2 map one-to-one onto the three dots.
				Activity_AppInfo.this.selectDot(position);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});

		// The dot row is screenWidth/5 wide and placed at x = width/2 - width/10, which centres it
		// horizontally, and at y = width*7/9 - width/15, near the container's bottom. For example,
		// at 720 px it is 144 px wide at x = 288, y = 512.
		final AbsoluteLayout.LayoutParams absLayoutDotParam = new AbsoluteLayout.LayoutParams(this.screenWidth / 5,
				this.screenWidth / 30, this.screenWidth / 2 - this.screenWidth / 10, this.screenWidth * 7 / 9
						- this.screenWidth / 15);

		abs.addView(dots, absLayoutDotParam);

		final Thread loader = new Thread() {
			@Override
			public final void run() {
				// Runs in order: the icon into slot 3, then img2, img1 and img3 into gallery slots
				// 0, 1 and 2. Each load blocks this worker thread until it finishes or fails. The
				// thread is started only once the handler below is set.
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("icon"), 3);
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("img2"), 0);
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("img1"), 1);
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("img3"), 2);
			};
		};

		this.handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					Activity_AppInfo.this.galleryAdapter.notifyDataSetChanged();
				} else {
					Activity_AppInfo.this.iconView.setBackgroundDrawable(new BitmapDrawable(Activity_AppInfo.this.bitmaps.get(3)));
				}
			}
		};
		// Started only after handler is assigned, because loadImage posts messages to it.
		loader.start();

		// The ScrollView is the root view, so the whole page scrolls vertically.
		this.setContentView(scrollView);
	}

	/**
	 * Builds the same view tree as onCreate, with the app row delegated to addAppItem. It also
	 * reassigns handler and galleryAdapter and starts its own loader thread.
	 */
	private void buildLayout() {

		this.getWindowManager();
		final DisplayMetrics des = this.getResources().getDisplayMetrics();
		this.screenHeight = des.heightPixels; // 屏幕高度
		this.screenWidth = des.widthPixels; // 屏幕宽度
		final ScrollView scrollView = new ScrollView(this);
		scrollView.setVerticalScrollBarEnabled(false);

		final LinearLayout all = new LinearLayout(this);
		all.setBackgroundColor(0xffffffff);
		all.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(all, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// 应用推荐
		final TextView recommend = new TextView(this);
		recommend.setBackgroundColor(0xff35383d);
		recommend.setTextColor(0xffffffff);
		recommend.setText("应用推荐");
		recommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 40 / 720);
		recommend.setGravity(Gravity.CENTER);
		recommend.setPadding(0, this.screenWidth * 15 / 720, 0, this.screenWidth * 15 / 720);
		all.addView(recommend, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// 应用详情
		this.addAppItem(all);

		// 应用内容详情和应用截图标签
		final LinearLayout tab = new LinearLayout(this);
		all.addView(tab, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		final TextView detail = new TextView(this);
		detail.setBackgroundColor(0xff5c6471);
		detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 35 / 720);
		detail.setPadding(0, this.screenWidth * 10 / 720, 0, this.screenWidth * 10 / 720);
		detail.setText("内容详情");
		detail.setGravity(Gravity.CENTER);
		detail.setTextColor(Color.WHITE);
		tab.addView(detail, new LayoutParams(this.screenWidth / 2, LayoutParams.WRAP_CONTENT));
		final TextView shot = new TextView(this);
		shot.setText("应用截图");
		shot.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 35 / 720);
		shot.setPadding(0, this.screenWidth * 10 / 720, 0, this.screenWidth * 10 / 720);
		shot.setGravity(Gravity.CENTER);
		shot.setTextColor(Color.GRAY);
		shot.setBackgroundColor(Color.rgb(0xc9, 0xc9, 0xc9));
		tab.addView(shot, new LayoutParams(this.screenWidth / 2, LayoutParams.WRAP_CONTENT));
		shot.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
					break;
				}
				return true;
			}
		});

		// 详情文本
		final TextView desc = new TextView(this);
		desc.setPadding(10, 10, 10, 10);
		desc.setTextColor(Color.BLACK);
		final String descStr = this.extras.getString("desc");
		all.addView(desc, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		desc.setText(descStr);
		desc.setTextColor(Color.GRAY);

		// 图片列表
		final Gallery ga = new Gallery(this);
		this.galleryAdapter = new GalleryAdapter(this);
		ga.setAdapter(this.galleryAdapter);
		final int bgResId = this.context.getResources().getIdentifier("uudeamonjar_image_bg", "drawable",
				this.packageName);
		ga.setBackgroundResource(bgResId);
		ga.setPadding(0, 20, 0, 20);
		ga.setSpacing(10);
		final AbsoluteLayout abs = new AbsoluteLayout(this);
		abs.addView(ga, new LayoutParams(LayoutParams.FILL_PARENT, this.screenWidth * 7 / 9));
		all.addView(abs, new LayoutParams(LayoutParams.FILL_PARENT, this.screenWidth * 7 / 9));

		// 创建指示小圆点
		final LinearLayout dots = new LinearLayout(this);
		this.dotView1 = new ImageView(this);
		this.dotView2 = new ImageView(this);
		this.dotView3 = new ImageView(this);

		final LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(this.screenWidth / 30,
				this.screenWidth / 30);
		dotParam.setMargins(10, 0, 0, 0);

		dots.addView(this.dotView1, dotParam);
		dots.addView(this.dotView2, dotParam);
		dots.addView(this.dotView3, dotParam);

		this.selectDot(0);

		ga.setSelection(1);

		ga.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
				Activity_AppInfo.this.selectDot(position);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});

		final AbsoluteLayout.LayoutParams absLayoutDotParam = new AbsoluteLayout.LayoutParams(this.screenWidth / 5,
				this.screenWidth / 30, this.screenWidth / 2 - this.screenWidth / 10, this.screenWidth * 7 / 9
						- this.screenWidth / 15);

		abs.addView(dots, absLayoutDotParam);

		final Thread loader = new Thread() {
			@Override
			public final void run() {
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("icon"), 3);
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("img2"), 0);
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("img1"), 1);
				Activity_AppInfo.this.loadImage(UuConfig.getInstance().baseUrl + Activity_AppInfo.this.extras.getString("img3"), 2);
			};
		};

		this.handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					Activity_AppInfo.this.galleryAdapter.notifyDataSetChanged();
				} else {
					Activity_AppInfo.this.iconView.setBackgroundDrawable(new BitmapDrawable(Activity_AppInfo.this.bitmaps.get(3)));
				}
			}
		};
		loader.start();
		this.setContentView(scrollView);
	}

	/**
	 * Builds a row of three dots, replaces the three dotView fields with the new views and
	 * highlights the first dot.
	 */
	private LinearLayout createDotsLayout() {
		final LinearLayout dots = new LinearLayout(this);
		this.dotView1 = new ImageView(this);
		this.dotView2 = new ImageView(this);
		this.dotView3 = new ImageView(this);

		final LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(this.screenWidth / 30,
				this.screenWidth / 30);
		dotParam.setMargins(10, 0, 0, 0);

		dots.addView(this.dotView1, dotParam);
		dots.addView(this.dotView2, dotParam);
		dots.addView(this.dotView3, dotParam);

		this.selectDot(0);
		return dots;
	}

	private ImageView dotView1;
	private ImageView dotView2;
	private ImageView dotView3;

	// 选中某一个小圆点
	private void selectDot(final int index) {
		final int unselectedRESId = this.context.getResources().getIdentifier("uudeamonjar_pushapp_gallery_unchecked",
				"drawable", this.packageName);
		final int selectedRESId = this.context.getResources().getIdentifier("uudeamonjar_pushapp_gallery_checked",
				"drawable", this.packageName);

		this.dotView1.setBackgroundResource(unselectedRESId);
		this.dotView2.setBackgroundResource(unselectedRESId);
		this.dotView3.setBackgroundResource(unselectedRESId);

		if (index == 0) {
			this.dotView1.setBackgroundResource(selectedRESId);
		} else if (index == 1) {
			this.dotView2.setBackgroundResource(selectedRESId);
		} else if (index == 2) {
			this.dotView3.setBackgroundResource(selectedRESId);
		}
	}

	/**
	 * Adds the icon, name, size, version and install-button row to the given parent. It assigns
	 * iconView, which the handler later fills when slot 3 loads.
	 */
	private void addAppItem(final LinearLayout all) {
		final LinearLayout item = new LinearLayout(this);
		item.setPadding(this.screenWidth / 30, this.screenWidth / 30, this.screenWidth / 30, this.screenWidth / 30);
		all.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		this.iconView = new ImageView(this);
		this.iconView.setLayoutParams(new LayoutParams(this.screenWidth / 4, this.screenWidth / 4));
		final int headIconId = this.context.getResources().getIdentifier("uudeamonjar_bg_push_icon", "drawable",
				this.packageName);
		this.iconView.setBackgroundResource(headIconId);
		item.addView(this.iconView);

		final LinearLayout info = new LinearLayout(this);

		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(this.screenWidth / 20, 0, 0, 0);
		item.addView(info, layoutParams);
		info.setOrientation(LinearLayout.VERTICAL);

		final TextView name = new TextView(this);
		name.setText(this.extras.getString("name"));
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 40 / 720);
		name.setTextColor(Color.rgb(53, 53, 55));
		info.addView(name);

		final TextView size = new TextView(this);
		size.setText("大小：" + this.extras.getString("size"));
		size.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		size.setTextColor(Color.GRAY);
		info.addView(size);

		final TextView version = new TextView(this);
		version.setText("版本：" + this.extras.getString("version"));
		version.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		version.setTextColor(Color.GRAY);
		info.addView(version);

		final LinearLayout funLayout = new LinearLayout(this);
		funLayout.setGravity(Gravity.RIGHT);
		final Button btnInstall = new Button(this);

		final int btnIconId = this.context.getResources().getIdentifier("uudeamonjar_btn_install", "drawable",
				this.packageName);

		btnInstall.setBackgroundResource(btnIconId);
		btnInstall.setLayoutParams(new LayoutParams(this.screenWidth * 118 / 720, this.screenWidth * 54 / 720));

		info.addView(funLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		funLayout.addView(btnInstall);
		btnInstall.setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(final View v) {
				final Intent i = new Intent(Activity_AppInfo.this, UpdateDownloadService.class);
				i.putExtra("ID", Activity_AppInfo.this.getIntent().getIntExtra("ID", -1));
				i.putExtra("sProductDisplayName", Activity_AppInfo.this.getIntent().getStringExtra("name"));
				i.putExtra("sWebPage", Activity_AppInfo.this.getIntent().getStringExtra("downloadUrl"));
				Activity_AppInfo.this.startService(i);
			}
		});
	}

	/**
	 * Serves the three screenshot slots 0 to 2 of bitmaps to the Gallery; slot 3, the icon, is
	 * never shown here.
	 */
	public final class GalleryAdapter extends BaseAdapter {
		private Context				context;
		/**
		 * This field initializer runs before the constructor body and reads the outer context and
		 * packageName. The adapter must therefore be created after onCreate has set both.
		 */
		int							loadingRes	= Activity_AppInfo.this.context.getResources().getIdentifier(
														"uudeamonjar_image_loading", "drawable",
														Activity_AppInfo.this.packageName);
		/**
		 * Three entries fix getCount at 3, which matches the three screenshot slots and the three
		 * dots.
		 */
		private Integer[]			imgids		= { this.loadingRes, this.loadingRes, this.loadingRes };

		public GalleryAdapter(final Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return this.imgids.length;
		}

		@Override
		public final Object getItem(final int position) {
			return null;
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			// Builds a new container on every call and ignores convertView. An empty slot shows
			// the loading drawable with a centred spinner, and a loaded slot uses its bitmap as
			// the background.
			final LinearLayout imageView = new LinearLayout(Activity_AppInfo.this);
			if (Activity_AppInfo.this.bitmaps.get(position) == null) {
				imageView.setBackgroundResource(this.imgids[position]);
				final ProgressBar pb = new ProgressBar(Activity_AppInfo.this);
				imageView.setGravity(Gravity.CENTER);
				imageView.addView(pb);

			} else {
				imageView.setBackgroundDrawable(new BitmapDrawable(Activity_AppInfo.this.bitmaps.get(position)));
			}

			// Each cell is 14/30 of the width wide and 7/9 tall, for example 336 × 560 px at 720
			// px, so about two cells fit across.
			imageView.setLayoutParams(new Gallery.LayoutParams(Activity_AppInfo.this.screenWidth * 14 / 30,
					Activity_AppInfo.this.screenWidth * 7 / 9));

			return imageView;
		}
	}

	ImageView iconView;

	/**
	 * Blocking download, so it must run off the main thread. It sends a GET with a 5 second
	 * connect timeout, reads the whole body and decodes it. It returns the bitmap, or null if
	 * decoding fails or any exception is thrown.
	 */
	public final Bitmap loadImage(final String url, final int index) {
		Bitmap bm = null;
		try {
			final URL aURL = new URL(url);
			DaemonLog.log(DaemonLog.LEVEL_DEBUG, "image ：" + url);
			final HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			conn.connect();
			final InputStream is = conn.getInputStream();
			// The finally block closes the stream and disconnects even when reading or decoding
			// throws.
			try {
				final byte[] bb = readBytes(is);
				bm = BitmapFactory.decodeByteArray(bb, 0, bb.length);
			} finally {
				is.close();
				conn.disconnect();
			}
			// Only a decoded bitmap is stored, so a failed load leaves its slot null and the
			// gallery keeps showing the spinner. Slot 3 sends message 1 to update the icon, and
			// other slots send 0 to refresh the gallery.
			if (bm != null) {
				if (index == 3) {
					this.bitmaps.set(3, bm);
					this.handler.sendEmptyMessage(1);
				} else {
					this.bitmaps.set(index, bm);
					this.handler.sendEmptyMessage(0);
				}
			}
		} catch (final Exception e) {
			bm = null;
		}
		return bm;
	}

	/**
	 * Reads until read returns -1, copying each chunk of up to 1024 bytes. For instance, a
	 * 2500-byte body might arrive as 1024, 1024 and 452 bytes, giving a 2500-byte array.
	 */
	private static byte[] readBytes(final InputStream inputStream) throws IOException {
		final ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		final int bufferSize = 1024;
		final byte[] buffer = new byte[bufferSize];

		int len = 0;
		while (true) {
			len = inputStream.read(buffer, 0, bufferSize);
			if (len == -1) {
				break;
			}
			byteBuffer.write(buffer, 0, len);
			byteBuffer.flush();
		}
		return byteBuffer.toByteArray();
	}

	/** {@inheritDoc} */
	@Override
	protected void onStart() {
		// Registers the receiver while the screen is started so the download-completed broadcast
		// can close it.
		super.onStart();
		final IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_COMPLETED);
		this.registerReceiver(this.downloadReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before handing off to the superclass, so the receiver gets no callbacks once
		// this activity is destroyed.
		this.unregisterReceiver(this.downloadReceiver);
		super.onDestroy();
	}
}
