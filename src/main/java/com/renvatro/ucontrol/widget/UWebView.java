/*
 * Wraps a WebView that it creates and adds to a given LinearLayout, filling the whole area. The
 * constructor sets scripting, zoom, storage and layout options and keeps every link navigation
 * inside the same view. The string methods then load a URL, raw HTML or a bundled asset, and
 * onDestroy tears the view down.
 */
package com.renvatro.ucontrol.widget;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class UWebView {
    
    private LinearLayout ll_web;
    private WebView wv_web;
    
    public UWebView(LinearLayout ll_web) {
        this.ll_web = ll_web;
        
        init();
    }
    
    private void init() {
        // The view is built on the application context rather than the layout's own context.
        wv_web = new WebView(ll_web.getContext().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_web.addView(wv_web, params);
        
        WebSettings wSet = wv_web.getSettings();
        wSet.setLoadsImagesAutomatically(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("utf-8");
        wSet.setBuiltInZoomControls(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        wSet.setDisplayZoomControls(false);
        wSet.setSupportZoom(true);
        wSet.setAppCacheEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
        wSet.setPluginState(WebSettings.PluginState.ON); //支持插件
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        
        wv_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                super.onProgressChanged(v, newProgress);
            }
        });
        
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                v.loadUrl(url); //指定新的URL在当前WebView中加载
                // Returning true after loading the URL here stops the system from handling the
                // link elsewhere.
                return true;
            }
            
        });
    }
    
    public void url(String url) {
        wv_web.loadUrl(url);
    }
    
    public void html(String html) {
        wv_web.loadData(html, "text/html", "UTF-8");
    }
    
    public void data(String data) {
        // Uses the same content type as html, but passes it through loadDataWithBaseURL with no
        // base or history URL.
        wv_web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
    
    public void asset(String htmlFileName) {
        wv_web.loadUrl("file:///android_asset/" + htmlFileName + ".html");
    }
    
    public void onDestroy() {
        if (wv_web != null) {
            // The view is detached from its layout before destroy is called.
            ViewParent parent = wv_web.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wv_web);
            }
            wv_web.stopLoading();
            wv_web.getSettings().setJavaScriptEnabled(false);
            wv_web.clearHistory();
            wv_web.clearView();
            wv_web.removeAllViews();
            try {
                wv_web.destroy();
                // The field is cleared only if destroy returns normally; after that the loading
                // methods would reach a null field, so they must not be called.
                wv_web = null;
            }
            catch (Exception ignored) { }
        }
    }
}
