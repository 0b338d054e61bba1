/*
 * Measures ambient sound from the microphone and shows it as a three-digit decibel reading, a
 * highlighted band on two five-label scales and a circle's progress. onCreate lays out the views
 * and starts RecordThread, which records to a temporary AMR file so MediaRecorder can report peak
 * amplitude. The thread turns each peak into decibels, averages a window of the last 20 and posts
 * the mean to a handler on the UI thread. The recording flag, the recorder and the thread's Looper
 * are shared between threads, and recorder reads and releases synchronize on the activity.
 */
package com.ut.lock.toolactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.cleaner.R;
import com.tracker.lifecycle.AdLifecycleTracker;
import com.ut.lock.widget.CircleView;
import com.ut.lock.widget.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class NoiseActivity extends Activity {

	TextView scaleText1,scaleText2,scaleText3,scaleText4,scaleText5;

	TextView scaleTextOne,scaleTextTwo,scaleTextThree,scaleTextFour,scaleTextFive;

	private RecordThread recordThread;
	int noiseLevel;
	private float topMarginPx, offset180, offset222;
	private Typeface robotoFont;
	private TextView levelText;	
	private TextView dbText;
	private CircleView circleView;
	private RelativeLayout rootLayout;
	private Button homeButton;
	// Controls the sampling loop in RecordThread; setting it false makes the loop end and the
	// recorder be released. Reads and releases of the recorder hold the activity's lock.
	private volatile boolean recording = false;
	// RecordThread's Looper, quit in onDestroy so the thread ends.
	private volatile Looper recordLooper;
	private int decibel;

	// Created on RecordThread; the home button, back press and the end of the sampling loop can
	// each release it.
	private MediaRecorder recorder;
	private File outputFile;
	private AudioManager audioManager; 
	private List<Float> amplitudes;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		setContentView(R.layout.activity_noise);

		// The thread is started only after every view is found, since the messages it posts update
		// those views.
		recordThread=new RecordThread(); 
		homeButton=findViewById(R.id.noisehome);

		robotoFont = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

		amplitudes = new ArrayList<Float>();

		levelText=findViewById(R.id.noisetxt);
		rootLayout=findViewById(R.id.rl);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topMarginPx=DensityUtil.dip2px(this, 184);
		circleView=findViewById(R.id.mycircle);
		dbText=findViewById(R.id.dbtxt);
		offset180=DensityUtil.dip2px(this,180);
		offset222=DensityUtil.dip2px(this,222);
		// Places the reading 184 dp from the top and 118 dp from the left, with dip2px converting
		// dp to pixels for this screen.
		params.topMargin=(int)topMarginPx;
		params.leftMargin=DensityUtil.dip2px(this, 118);
		levelText.setLayoutParams(params);
		levelText.setTypeface(robotoFont);

		dbText.setTypeface(Typeface.DEFAULT);

		scaleText1=findViewById(R.id.txt1);
		scaleText2=findViewById(R.id.txt2);
		scaleText3=findViewById(R.id.txt3);
		scaleText4=findViewById(R.id.txt4);
		scaleText5=findViewById(R.id.txt5);

		scaleTextOne=findViewById(R.id.txtone);
		scaleTextTwo=findViewById(R.id.txttwo);
		scaleTextThree=findViewById(R.id.txtthree);
		scaleTextFour=findViewById(R.id.txtfour);
		scaleTextFive=findViewById(R.id.txtfive);

		RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams) dbText.getLayoutParams();
		// Reuses dbText's existing params and pins it to the right of the reading with a 10 dp
		// left and 5 dp bottom margin.
		params2.addRule(RelativeLayout.RIGHT_OF, R.id.noisetxt);
		params2.setMargins(DensityUtil.dip2px(this, 10), 0, 0, DensityUtil.dip2px(this, 5));
		dbText.setLayoutParams(params2);

		recordThread.start();													


		homeButton.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Clearing the flag ends the sampling loop; the release then takes the same lock
				// the loop holds for getMaxAmplitude, so the two never overlap.
				recording=false;
				synchronized (NoiseActivity.this) {
				if (recorder != null) {
					recorder.setOnErrorListener(null);
					recorder.release();
				}
				}
				finish();
			}
		});
	}


	// Repeats the view lookup and layout from onCreate; robotoFont must already be loaded, since
	// it is applied to the reading.
	private void initViews() {
		
		levelText=findViewById(R.id.noisetxt);
		rootLayout=findViewById(R.id.rl);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topMarginPx=DensityUtil.dip2px(this, 184);
		circleView=findViewById(R.id.mycircle);
		dbText=findViewById(R.id.dbtxt);
		offset180=DensityUtil.dip2px(this,180);
		offset222=DensityUtil.dip2px(this,222);
		params.topMargin=(int)topMarginPx;
		params.leftMargin=DensityUtil.dip2px(this, 118);
		levelText.setLayoutParams(params);
		levelText.setTypeface(robotoFont);

		dbText.setTypeface(Typeface.DEFAULT);

		scaleText1=findViewById(R.id.txt1);
		scaleText2=findViewById(R.id.txt2);
		scaleText3=findViewById(R.id.txt3);
		scaleText4=findViewById(R.id.txt4);
		scaleText5=findViewById(R.id.txt5);

		scaleTextOne=findViewById(R.id.txtone);
		scaleTextTwo=findViewById(R.id.txttwo);
		scaleTextThree=findViewById(R.id.txtthree);
		scaleTextFour=findViewById(R.id.txtfour);
		scaleTextFive=findViewById(R.id.txtfive);

		RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams) dbText.getLayoutParams();
		params2.addRule(RelativeLayout.RIGHT_OF, R.id.noisetxt);
		params2.setMargins(DensityUtil.dip2px(this, 10), 0, 0, DensityUtil.dip2px(this, 5));
		dbText.setLayoutParams(params2);
		
		
		
	}
	@Override
	protected void onResume() {
		// Only raises the flag the sampling loop reads; it creates no recorder or thread.
		recording=true;
		super.onResume();
		AdLifecycleTracker.onResume(this);
	}

	@Override
	protected void onDestroy() {
		recording=false;
		// recordLooper is still null if RecordThread has not reached Looper.prepare; quitting it
		// lets Looper.loop return so the thread ends.
		if (recordLooper != null) {
			recordLooper.quit();
		}
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		recording=true;
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdLifecycleTracker.onPause(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {


		// The flag is cleared before taking the lock so the loop stops sampling; if recorder is
		// already null, the NullPointerException is caught and printed.
		recording=false;
		synchronized (this) {
		try{
			recorder.reset();
			recorder.release();
			// With the field null, the loop's final release throws and is swallowed by its empty
			// catch.
			recorder=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		}

		recordThread=null;

		this.finish();
		super.onBackPressed();

	}


	// Owns the recorder's life: configures it for the microphone, samples peak amplitude while
	// recording is true, then releases it and serves its own Looper.
	@SuppressWarnings("deprecation")
	final class RecordThread extends Thread {


		@SuppressWarnings("static-access")
		public void run() {

			// A prepared Looper lets objects that need one, such as the Toast below, be created on
			// this thread.
			Looper.prepare();
			recordLooper = Looper.myLooper();
			try {
				if (recorder == null) {
					recorder = new MediaRecorder();
				}
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置输出格式  
		        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置编码
				try {
					// If building the path throws, outputFile stays null and setOutputFile below
					// throws into the outer catch, ending the thread before any recording.
					File path =new File(Environment.getExternalStorageDirectory().getPath()
							+"/noiseCheck/");
					path.mkdir();
					outputFile = new File(Environment.getExternalStorageDirectory().getPath()
							+"/noiseCheck/"+"temp.amr");
				} catch (Exception e) {
					e.printStackTrace();
				}
							
				recorder.setOutputFile(outputFile.getAbsolutePath());	
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			recording=true;
			try {
				recorder.prepare();

				try{
					recording=true;
					recorder.start();
				}
				catch(IllegalStateException e)
				{
					// When start fails, the flag is cleared, so the sampling loop is skipped and
					// the recorder is released at once.
					Toast.makeText(NoiseActivity.this, getString(R.string.toast3), Toast.LENGTH_SHORT).show();
					recording=false;
				}
			} catch (IOException e) {
				e.printStackTrace();

				// A failed prepare releases and clears the recorder and returns before
				// Looper.loop, so the thread ends.
				recorder.reset();
				recorder.release();
				recorder=null;
				recording=false;
				return;
			}

			while(recording){
				Message msg =new Message();
				msg.what = 1;
				try{
					int amplitude;
					synchronized (NoiseActivity.this) {
					// getMaxAmplitude gives the highest peak since the previous call, or 0; zero
					// readings are skipped so log10 never yields negative infinity.
					amplitude = recorder.getMaxAmplitude();	//振幅(最大音波振幅)	
					}
					if (amplitude != 0) {
						// Decibels relative to an amplitude of 1: 1000 gives 20 × 3 = 60, and
						// 32767 gives about 90.3.
						float db = (float) Math.log10(amplitude) * 20.0F;

						if (amplitudes.size() < 20) {
							amplitudes.add(db);
						} else {
							amplitudes.remove(0);
							amplitudes.add(db);
						}
					}

					float sum=0f;
					for (int i = 0; i < amplitudes.size(); i++) {
						sum = sum + amplitudes.get(i);
					}

					// Divides by 20 even while the window holds fewer values, so early readings
					// come out low: five values of 60 give 300 / 20 = 15.
					float mean = sum / 20f;

					// A zero mean, as with an empty window, sends nothing.
					if(mean != 0){
						msg.obj = mean;
						handler.sendMessage(msg);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			// Failures here, such as a recorder already nulled by onBackPressed, are ignored.
			if (!recording) {
				try {
					synchronized (NoiseActivity.this) {
					recorder.release();
					}
				}catch(Exception e)
				{
					
				}
			}

			// Keeps the thread alive to serve its Looper after sampling ends, until onDestroy quits it.
			Looper.loop();
		}
	}

	// 自定义一个Handler用于更新ui响应消息传递过来的message（数据）
	
	private Handler handler = new Handler(){
		// The handler is built by a field initializer on the UI thread, so this runs there;
		// messages with what 1 carry the float mean.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				float mean =(Float) msg.obj;
				// Truncates and caps the mean: 72.6 becomes 72, and 150.4 becomes 140.
				decibel =(int) mean;

				if (decibel > 140) {
					decibel = 140;

				} 
				// Pads to three digits: 5 shows 005, 42 shows 042 and 120 shows 120.
				if(decibel <100 && decibel>=10){
					levelText.setText("0" + decibel);
				}else if (decibel >= 100) {
					levelText.setText("" + decibel);
				} else if (decibel < 10&&decibel >=0) {
					levelText.setText("00" + decibel);
				}


				// Each band lights one of five labels in both rows and grays the rest: 1–45,
				// 46–60, 61–80, 81–115, 116–140, so 72 lights the third; a reading of 0 matches no
				// band and leaves colors as they were.
				if(decibel<=45 && decibel>0)
				{
					scaleText1.setTextColor(Color.parseColor("#a3d55f"));
					scaleText2.setTextColor(Color.parseColor("#949494"));
					scaleText3.setTextColor(Color.parseColor("#949494"));
					scaleText4.setTextColor(Color.parseColor("#949494"));
					scaleText5.setTextColor(Color.parseColor("#949494"));	

					scaleTextOne.setTextColor(Color.parseColor("#a3d55f"));
					scaleTextTwo.setTextColor(Color.parseColor("#949494"));
					scaleTextThree.setTextColor(Color.parseColor("#949494"));
					scaleTextFour.setTextColor(Color.parseColor("#949494"));
					scaleTextFive.setTextColor(Color.parseColor("#949494"));	
				}
				else if(decibel>45 && decibel<=60)
				{
					scaleText1.setTextColor(Color.parseColor("#949494"));
					scaleText2.setTextColor(Color.parseColor("#c5d544"));
					scaleText3.setTextColor(Color.parseColor("#949494"));
					scaleText4.setTextColor(Color.parseColor("#949494"));
					scaleText5.setTextColor(Color.parseColor("#949494"));

					scaleTextOne.setTextColor(Color.parseColor("#949494"));
					scaleTextTwo.setTextColor(Color.parseColor("#c5d544"));
					scaleTextThree.setTextColor(Color.parseColor("#949494"));
					scaleTextFour.setTextColor(Color.parseColor("#949494"));
					scaleTextFive.setTextColor(Color.parseColor("#949494"));
				}
				else if(decibel>60 && decibel<=80)
				{
					scaleText1.setTextColor(Color.parseColor("#949494"));
					scaleText2.setTextColor(Color.parseColor("#949494"));
					scaleText3.setTextColor(Color.parseColor("#f9ce1d"));
					scaleText4.setTextColor(Color.parseColor("#949494"));
					scaleText5.setTextColor(Color.parseColor("#949494"));

					scaleTextOne.setTextColor(Color.parseColor("#949494"));
					scaleTextTwo.setTextColor(Color.parseColor("#949494"));
					scaleTextThree.setTextColor(Color.parseColor("#f9ce1d"));
					scaleTextFour.setTextColor(Color.parseColor("#949494"));
					scaleTextFive.setTextColor(Color.parseColor("#949494"));
				}
				else if(decibel>80 && decibel<=115)
				{
					scaleText1.setTextColor(Color.parseColor("#949494"));
					scaleText2.setTextColor(Color.parseColor("#949494"));
					scaleText3.setTextColor(Color.parseColor("#949494"));
					scaleText4.setTextColor(Color.parseColor("#f3862e"));
					scaleText5.setTextColor(Color.parseColor("#949494"));

					scaleTextOne.setTextColor(Color.parseColor("#949494"));
					scaleTextTwo.setTextColor(Color.parseColor("#949494"));
					scaleTextThree.setTextColor(Color.parseColor("#949494"));
					scaleTextFour.setTextColor(Color.parseColor("#f3862e"));
					scaleTextFive.setTextColor(Color.parseColor("#949494"));
				}
				else if(decibel>115 && decibel<=140)
				{
					scaleText1.setTextColor(Color.parseColor("#949494"));
					scaleText2.setTextColor(Color.parseColor("#949494"));
					scaleText3.setTextColor(Color.parseColor("#949494"));
					scaleText4.setTextColor(Color.parseColor("#949494"));
					scaleText5.setTextColor(Color.parseColor("#df2e4e"));

					scaleTextOne.setTextColor(Color.parseColor("#949494"));
					scaleTextTwo.setTextColor(Color.parseColor("#949494"));
					scaleTextThree.setTextColor(Color.parseColor("#949494"));
					scaleTextFour.setTextColor(Color.parseColor("#949494"));
					scaleTextFive.setTextColor(Color.parseColor("#df2e4e"));
				}
				// The circle gets the float mean as received, not the truncated and capped
				// decibel.
				circleView.setProgress(mean);
                                                         

				break;
			}
		}
	};
}
