/*
 * Shows the help page in a WebView with JavaScript enabled. The URL comes from Constants.getWeburl
 * for the help path and the value "unlogin". The "method" argument stored by newInstance is not
 * read here.
 */
package com.velrorel.wsh.mall.activity.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Constants;

/**
 * 帮助
 */
public class HelpFragment extends Fragment {
	View mBaseView;
	private WebView mWebView;

	public static HelpFragment newInstance(String method) {
		final HelpFragment fragment = new HelpFragment();
		final Bundle args = new Bundle();
		args.putString("method", method);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root element's XML layout parameters are not applied; the
		// container sets them when the view is attached.
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_help, null);
		mWebView = (WebView) mBaseView.findViewById(R.id.mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(Constants.getWeburl("/index.php/User/Help/index", "unlogin"));
		return mBaseView;
	}
}
