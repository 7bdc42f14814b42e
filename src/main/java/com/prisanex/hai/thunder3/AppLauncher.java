/*
 * Shows a grid of thumbnails that link to store pages, plus two buttons: one sets the live
 * wallpaper and one opens Settings. The grid reads two parallel arrays, mName for package names
 * and mThumbIds for images, by the same position. Both buttons go through onClick, which records
 * the button and either shows a loaded interstitial or calls beginPlayingGame at once. When the
 * interstitial closes, its listener reloads it and calls beginPlayingGame, which switches on the
 * recorded button. The static getMo methods supply ad ids that Settings also uses.
 */
package com.prisanex.hai.thunder3;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AppLauncher extends Activity implements View.OnClickListener {
	/**
	 * Set by onClick and read by beginPlayingGame, possibly later from the ad close listener;
	 * beginPlayingGame dereferences it, so it must be set before that runs.
	 */
	Button clickedButton;
	private AdView adView;
	private InterstitialAd mInterstitial;
	
	public static String getMo(){
		return "YOUR_ADMOB_APP_ID";
	}	
	/**
	 * getMo1, getMo2 and getMo3 concatenated give the banner unit id, and getMo1, getMo2 and
	 * getMo4 the interstitial one; getMo2 ends with the slash that separates the parts.
	 */
	public static String getMo1(){
		return "ca-app-pub-";
	}
	public static String getMo2(){
		return "YOUR_PUBLISHER_ID/";
	}
	public static String getMo3(){
		return "YOUR_BANNER_AD_UNIT_ID";
	}
	public static String getMo4(){
		return "YOUR_INTERSTITIAL_AD_UNIT_ID";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applauncher);
		GridView gridview = (GridView) findViewById(R.id.GridView01);
		gridview.setAdapter(new ImageAdapter(this));
		gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					// position indexes mName, which lines up with mThumbIds; if no activity
					// handles the market URI, the exception is swallowed and the tap does nothing.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mName[position]));
					startActivity(intent);
				} catch (Exception e) {}
			}
		});
		findViewById(R.id.main_setwallpaper).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);
		
		MobileAds.initialize(this, getMo());
		
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getMo1()+ getMo2() + getMo4());
		requestNewInterstitial();
		// On close the next ad is requested first, then the action for the button that triggered
		// the ad runs.
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				beginPlayingGame();
			}
		});
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}
	
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitial.loadAd(adRequest);
	}
	
	@Override
	public void onClick(View v) {
		clickedButton = (Button) v;
		// With a loaded ad the button's action waits until the ad closes; otherwise it runs
		// straight away.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		} else {
			beginPlayingGame();
		}
		
	}
	protected void beginPlayingGame() {
		switch (clickedButton.getId()) {
		case R.id.main_setwallpaper:
			try {
				int apiLevel = Build.VERSION.SDK_INT;
				// From JELLY_BEAN on, the change-live-wallpaper intent can preselect this app's
				// Wallpaper service; older versions only get the generic chooser, with a toast
				// telling the user what to pick.
				if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN) {
					Intent intent_wallpaper = new Intent();
					ComponentName cn = new ComponentName(this, Wallpaper.class);
					intent_wallpaper.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent_wallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
					startActivity(intent_wallpaper);
				} else {
					Toast.makeText(this, R.string.choose_app_label, Toast.LENGTH_LONG).show();
					Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				}

			} catch (Exception e) {}
			break;
		
		case R.id.main_setting:
			try {
				Intent i = new Intent(AppLauncher.this, Settings.class);
				startActivity(i);
			} catch (Exception e) {}
			break;
		default:
			break;
		}	
	}
	/**
	 * Both arrays hold 18 entries, and entry i of each refers to the same app, so they must be
	 * edited together.
	 */
	public String mName[] = { "com.prisanex.studio.hai.football", "com.prisanex.sample.studio.football3", "com.prisanex.sample.studio.edge", "com.prisanex.sample.studio.football2",
			"com.prisanex.sample.studio.ocean", "com.prisanex.sample.studio.ink", "com.prisanex.studio.hai.football2", "com.prisanex.sample.studio.sakura", 
			"com.prisanex.sample.studio.clownfish", "com.prisanex.sample.studio.waterfall", "com.prisanex.sample.studio.football", "com.prisanex.sample.studio.shark", 
			"com.prisanex.sample.studio.dog", "com.prisanex.sample.studio.thunder", "com.prisanex.sample.studio.dolphin", "com.prisanex.sample.studio.earth", 
			"com.prisanex.sample.studio.underwaterworld", "com.prisanex.hai.marquee" };
	private Integer[] mThumbIds = { R.drawable.haifootball, R.drawable.football3, R.drawable.edge, R.drawable.football2, R.drawable.ocean, R.drawable.ink,
			R.drawable.haifootball2, R.drawable.sakura, R.drawable.clownfish, R.drawable.waterfall, R.drawable.football, 
			R.drawable.shark, R.drawable.dog, R.drawable.thunder, R.drawable.dolphin, R.drawable.earth, 
			R.drawable.underwaterworld, R.drawable.marquee };

/**
 * Supplies one ImageView per mThumbIds entry; getItem and getItemId return fixed values, since the
 * click handler uses only the position.
 */
public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		public ImageAdapter(Context c) {
			mContext = c;
		}
		public int getCount() {
			return mThumbIds.length;
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView1(int position, View convertView, ViewGroup parent) {
			return null;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			
			int width;
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// three thumbnails per row, 16:9 portrait
			width = ((dm.widthPixels) / 3) - 5;
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				// Example: a 1080-pixel-wide screen gives width 1080 / 3 - 5 = 355 and height 355
				// * 16 / 9 = 631 in integer math.
				imageView.setLayoutParams(new AbsListView.LayoutParams(width, width * 16 / 9));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				// A recycled view keeps the size it was created with; only its image is swapped.
				imageView = (ImageView) convertView;
			}
			imageView.setImageResource(mThumbIds[position]);
			return imageView;
		}

	}
}
