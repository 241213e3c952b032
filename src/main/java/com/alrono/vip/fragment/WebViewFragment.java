/*
 * Loads the url from the arguments into a WebView under the given title. A top-bar share button
 * sends that url as plain text through the system chooser, and its visibility follows isHasShare,
 * which may be set before or after the view exists.
 */
package com.alrono.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

/**
 * 网页：在标题下打开 url；setisHasShare(true) 时顶栏可分享这个链接。
 */
public class WebViewFragment extends RainBowDelagate {

    /**
     * This holds the share choice made before the view exists so that onBindView can apply it.
     */
    private boolean isHasShare;
    /**
     * It stays null until onBindView finds the share view.
     */
    private View tv_share;

    public static WebViewFragment newInstance(String id, String url, String title, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("type", type);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If this is called before binding, the flag is only stored; after binding, the visibility
     * changes at once, with false giving GONE.
     */
    public void setisHasShare(boolean isHasShare) {
        this.isHasShare = isHasShare;
        if (tv_share != null) {
            tv_share.setVisibility(isHasShare ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The url is declared final so the click listener can capture it.
        final String url = getArguments().getString("url");
        setTopbar(rootView, getArguments().getString("title"), true);
        tv_share = rootView.findViewById(R.id.tv_topbar_share);
        // This reapplies the stored flag now that tv_share exists.
        setisHasShare(isHasShare);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                // The chooser lets the user pick a target app for the plain-text url.
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        WebView webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
