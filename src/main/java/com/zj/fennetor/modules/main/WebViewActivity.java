/*
 * Shows a web page inside the app in a WebView, picking the address from the launching intent's
 * extras. Callers use a launchMe overload, which packs an id, a link and a numeric type (plus
 * optional title-button or title/content text) into the intent. The constructor registers a
 * post-layout listener that styles the status bar, configures the WebView, exposes this activity
 * as a JavaScript bridge and loads the page. HelloWebViewClient keeps navigation inside the same
 * WebView and shows the progress bar while a page loads, and a destroy listener releases the
 * WebView.
 */
package com.zj.fennetor.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zj.fennetor.R;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

public class WebViewActivity extends NormalActivityBase<AppPatternLayoutInfo> {

	/**
	 * Intent extra keys, written by the launchMe overloads and read back by the title, navigation
	 * and post-layout code.
	 */
	private static final String LINK_URL = "url";
	private static final String TITLE    = "title";
	private static final String CONTENT  = "content";
	private static final String TYPE     = "type";
	private static final String ID       = "id";
	private static final String TITLE_BTN       = "title_btn";

	protected static final String R_SUCCESS = "success";
	protected static final String R_CANCEL  = "cancel";
	protected static final String R_FALL    = "fall";
	/**
	 * Assigned only in the post-layout listener; the destroy listener calls destroy on it, so that
	 * listener must have run first.
	 */
	private WebView m_webView;

	/**
	 * Found in the same post-layout listener that installs HelloWebViewClient, which toggles its
	 * visibility.
	 */
	private ProgressBar m_bar;
	private String url;
	private static final String[] STRING_SHARE = new String[]{"分享给朋友", "分享到朋友圈"};

	/**
	 * A null requestCode falls back to 33500. TITLE_BTN is not set here, so the header shows the
	 * resource title.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, String id, String linkUrl, int type) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, WebViewActivity.class);
		intent.putExtra(ID, id);
		intent.putExtra(LINK_URL, linkUrl);
		intent.putExtra(TYPE, type);

		fromActivity.startActivityForResult(intent, requestCode == null ? 33500 : requestCode);
	}
	/**
	 * Same as the first overload but also stores title_btn, which createTitle shows instead of the
	 * resource title when it is non-empty.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, String id, String linkUrl, int type, String title_btn) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, WebViewActivity.class);
		intent.putExtra(ID, id);
		intent.putExtra(LINK_URL, linkUrl);
		intent.putExtra(TYPE, type);
		intent.putExtra(TITLE_BTN, title_btn);

		fromActivity.startActivityForResult(intent, requestCode == null ? 33500 : requestCode);
	}

	/**
	 * Adds title and content extras on top of the first overload's id, link and type.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, String id, String linkUrl, int type, String title, String content) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, WebViewActivity.class);
		intent.putExtra(ID, id);
		intent.putExtra(LINK_URL, linkUrl);
		intent.putExtra(TYPE, type);
		intent.putExtra(TITLE, title);
		intent.putExtra(CONTENT, content);

		fromActivity.startActivityForResult(intent, requestCode == null ? 33500 : requestCode);
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_webview;
	}

	@Override
	public Integer getNameResId() {
		return R.string.title_webview;
	}

	@Override
	public AppPatternLayoutInfo createPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {
			@Override
			public View createTitle(FrameLayout parent) {
				TextView titleText = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, parent, false);
				// Only the title_btn overload puts this extra, so after the other overloads
				// getString gives null, isEmpty is true and the resource title is used.
				if (TextUtils.isEmpty(getIntent().getExtras().getString(TITLE_BTN))) {
					titleText.setText((getString(R.string.title_webview)));
				} else {
					titleText.setText(getIntent().getExtras().getString(TITLE_BTN));
				}
				titleText.setTextColor(getResources().getColor(R.color.text_black));
				return titleText;
			}

			@Override
			public View createRightNavigation(FrameLayout parent) {
				// Type 2 (a plain link) gets a share icon on the right; a missing type reads as -1
				// and, like every value but 2, gets the base navigation.
				int tag = getIntent().getIntExtra(TYPE, -1);
				if (tag == 2) {
					ImageView share = (ImageView) View.inflate(getActivity(), R.layout.homepage_right_button, null);
					share.setImageResource(R.drawable.icon_share);
					share.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					return share;
				} else {
					return super.createRightNavigation(parent);
				}
			}
		};
	}

	/**
	 * Because this activity is passed to addJavascriptInterface, only methods with this annotation
	 * can be called by page script, through the object named WebViewJavascriptBridge.
	 */
	@JavascriptInterface
	public void onMenuClick(String menuName, String menuData) {
	}

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			m_bar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			m_bar.setVisibility(View.GONE);
		}

	}

	public WebViewActivity() {
		// Setup is deferred into this listener because the views from getLayoutResId do not exist
		// yet while the constructor runs.
		this.forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
			@Override
			public void onEvent(IActivityExtender activity, StateEventArgs<Bundle> args) {
				SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setNavigationBarTintEnabled(true);
				//设置标题栏颜色为白色
				tintManager.setTintColor(Color.parseColor("#FFFFFF"));
				StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
				//设置时间和电量颜色为黑色
				StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);
				m_bar = (ProgressBar) findViewById(R.id.progress_loading);

				m_webView = (WebView) findViewById(R.id.webview);
				// JavaScript must be on for the bridge registered below to be reachable from page
				// script.
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				m_webView.getSettings().setDomStorageEnabled(true);

				m_webView.addJavascriptInterface(WebViewActivity.this, "WebViewJavascriptBridge");

				// Both may be null if the launcher did not supply them; only the branches below
				// decide which one is used.
				String id       = getIntent().getStringExtra(ID);
				String link_url = getIntent().getStringExtra(LINK_URL);

				// A missing type extra reads as -1 and lands in the default branch, which loads
				// link_url much like case 2.
				switch (getIntent().getIntExtra(TYPE, -1)) {
					//通知公告-》通知公告
					case 0:
						// The id and the current time in milliseconds are appended, e.g. id 7 at
						// time 123 gives ?id=7&t=123; the changing t makes each request URL
						// distinct under LOAD_DEFAULT caching.
						m_webView.loadUrl("https://www.site.example/lwbaoproSvc/gwn/bulletin/view"
								+ String.format("?id=%s&t=%d", id, System.currentTimeMillis()));
						break;
					//通知公告-》公司新闻
					case 1:
						m_webView.loadUrl("https://www.site.example/lwbaoproSvc/gwn/article/view"
								+ String.format("?id=%s&t=%d", id, System.currentTimeMillis()));
						break;
					case 2:
						m_webView.loadUrl(link_url);
						break;
					default:
						// the weather page gets a timestamp to bypass caching
						if (link_url.equals("http://www.site.example/lwbaopro/weather.html")) {
							m_webView.loadUrl(link_url + "?t=" + System.currentTimeMillis());
						} else {
							m_webView.loadUrl(link_url);
						}
						break;
				}

				m_webView.setWebViewClient(new HelloWebViewClient());
				m_webView.setWebChromeClient(new WebChromeClient());
			}
		});

		this.forDestroy().add(this, new ActivityCommonEventListenerBase() {
			@Override
			public void onEvent(IActivityExtender activity, EventArgs args) {
				// Frees the WebView when the activity is destroyed; it is not used after this
				// point.
				m_webView.destroy();
			}
		});

		this.registerResultHandler(this, new ActivityResultHandlerListenerBase(null, -1) {
			@Override
			protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {

				// Returns early for request code 40000, the code the second handler below is
				// registered with.
				if (requestCode == 40000) {
					return;
				}
			}
		});

		this.registerResultHandler(this, new ActivityResultHandlerListenerBase(40000, -1) {
			@Override
			protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {

			}
		});
	}


}
