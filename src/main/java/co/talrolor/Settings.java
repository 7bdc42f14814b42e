/*
 * Shows a preference screen built from an XML resource above a medium-rectangle banner, and keeps
 * an interstitial ad loaded in the background. Preference clicks are handled in
 * onPreferenceTreeClick, which logs a Umeng event per key and opens external intents for more
 * apps, sharing, rating and feedback. Two flags in the "Admob" shared preferences, AdBg and Ads,
 * alternate so the interstitial appears on every second background click and every second back
 * press. The lifecycle callbacks forward pause, resume and destroy to the banner, and each pause
 * tells MyGdxGame that settings were opened.
 */
package co.talrolor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.prisanex.hai.thunder3.AppLauncher;
import com.prisanex.hai.thunder3.MyGdxGame;
import com.prisanex.hai.thunder3.R;
import com.prisanex.hai.thunder3.ToastAdListener;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
	
	private AdView adView;
	/**
	 * Filled from string resources on every onCreate; being static, they keep the last values
	 * after the activity is gone.
	 */
	public static String adURL = "";
	public static String ad2URL = "";
	public static String ad3URL= "";
	public static String ad4URL= "";
	private InterstitialAd mInterstitial;
	private Preference moreapp_preference, shareapp_preference,
			rate_preference;
	static ListPreference localListPreference;
	public static int saveColor;
	/**
	 * Cached default preferences, filled lazily by getPreferences and shared by every instance of
	 * this activity.
	 */
	protected static SharedPreferences pref;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adURL = getResources().getString( R.string.recommended_ad );
		ad2URL = getResources().getString( R.string.recommended_ad2 );
		ad3URL = getResources().getString( R.string.recommended_ad3 );
		ad4URL = getResources().getString( R.string.recommended_ad4 );
		MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);
		// Must run before findPreference, otherwise the three lookups return null and the listener
		// calls below throw.
		addPreferencesFromResource(R.xml.settings);
		moreapp_preference = findPreference("more_app");
		shareapp_preference = findPreference("share_app");
		rate_preference = findPreference("rate");
		
		// onPreferenceClick returns false, so each click still travels on to
		// onPreferenceTreeClick, where the real handling lives.
		moreapp_preference.setOnPreferenceClickListener(this);
		shareapp_preference.setOnPreferenceClickListener(this);
		rate_preference.setOnPreferenceClickListener(this);

		
		// Replaces the default content view; the layout has to contain adViewLayout or the addView
		// call below fails.
		this.setContentView(R.layout.admob);
		MobileAds.initialize(this, AppLauncher.getMo());
	    adView = new AdView(this);
	    // The unit id is AppLauncher's prefix, publisher part and banner part joined; the
	    // interstitial below uses the same first two pieces with getMo4 as the last.
	    adView.setAdUnitId(AppLauncher.getMo1()+AppLauncher.getMo2()+AppLauncher.getMo3());
	    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	    LinearLayout layout = (LinearLayout)findViewById(R.id.adViewLayout);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    mInterstitial = new InterstitialAd(this);
	    mInterstitial.setAdUnitId(AppLauncher.getMo1()+ AppLauncher.getMo2() + AppLauncher.getMo4());
	    AdRequest adRequest2 = new AdRequest.Builder().build();
	    mInterstitial.loadAd(adRequest2);
	    
	    mInterstitial.setAdListener(new ToastAdListener(this) {
	    	@Override
	        public void onAdClosed() {
	    		// Starts the next load as soon as one ad is dismissed, so a later show() has
	    		// something to display.
	    		requestNewInterstitial();
	        }
	    });
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitial.loadAd(adRequest);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		adView.resume();
	}

	@Override
	public void onPause() {
	    adView.pause();
	    super.onPause();
		MobclickAgent.onPause(this);
		MyGdxGame.setOpenSetting(true);
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	public SharedPreferences getPreferences() {
		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return pref;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Each key is tested separately with equals, so every preference in the tree needs a
		// non-null key; a failure inside any branch is swallowed by its empty catch.
		if (preference.getKey().equals("rain_size")) {
				try {
					MobclickAgent.onEvent(this, "rain_size");
				} catch (Exception e) {
				}
		}
		
		if (preference.getKey().equals("bg")) {
				try {
					MobclickAgent.onEvent(this, "bg");
					SharedPreferences appNum;
					SharedPreferences.Editor editor;
					appNum = getSharedPreferences("Admob", MODE_APPEND);
					editor = appNum.edit();
					// Example: AdBg starts false, so the first click stores true without an ad and
					// the second stores false and shows the interstitial; commit writes
					// synchronously before the show.
					boolean b = appNum.getBoolean("AdBg", false);
					if (b) {
						editor.putBoolean("AdBg", false);
						editor.commit();
						mInterstitial.show();
					} else {
						editor.putBoolean("AdBg", true);
						editor.commit();
					}
				} catch (Exception e) {
				}
		}
		
		if (preference.getKey().equals("more_app")) {
				try {
					MobclickAgent.onEvent(this,"Settings_more");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
							getResources().getString(R.string.developer_name)));
					startActivity(intent);
				} catch (Exception e) {
				}
		}
		if (preference.getKey().equals("share_app")) {
				try {
					MobclickAgent.onEvent(this,"Settings_share");
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_SUBJECT, getResources()
							.getString(R.string.setting_subject));
					intent.putExtra(Intent.EXTRA_TEXT, getResources()
							.getString(R.string.setting_extratext));
					intent.setType("text/plain");
					startActivity(intent);
				} catch (Exception e) {
				}
		}
		if (preference.getKey().equals("rate")) {
				try {
					MobclickAgent.onEvent(this,"Settings_rate");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(getResources().getString(
									R.string.setting_extratext)));
					startActivity(intent);
				} catch (Exception e) {
				}
		}
		if (preference.getKey().equals("feedback")) {
				try {
					MobclickAgent.onEvent(this,"Settings_fb");
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources()
							.getString(R.string.fb_email) });
					intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
							R.string.app_name));
					intent.setType("text/plain");
					startActivity(intent);
				} catch (Exception e) {
				}
		}
		// Returning false leaves the click unconsumed, so the preference's own handling continues.
		return false;
	}
	
	@Override
	public void onBackPressed() {
		SharedPreferences appNum;
		SharedPreferences.Editor editor;
		appNum = getSharedPreferences("Admob", MODE_APPEND);
		editor = appNum.edit();
		// Ads defaults to true, so the first back press shows the interstitial and stores false,
		// the next stores true with no ad, and so on; finish() runs in both cases.
		boolean b = appNum.getBoolean("Ads", true);
		if (b) {
			editor.putBoolean("Ads", false);
			editor.commit();
			mInterstitial.show();
		} else {
			editor.putBoolean("Ads", true);
			editor.commit();
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Before ECLAIR the framework does not call onBackPressed, so it is invoked here for the
	    // first, non-repeated back key press.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR 
	            && keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
	        onBackPressed();
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Accepts every new value, so the preference framework stores it.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Leaving the click unhandled lets onPreferenceTreeClick run.
		return false;
	}
}
