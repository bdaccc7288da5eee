/*
 * Every constructor calls setUp, so views inflated from XML and views created in code both get
 * JavaScript, DOM storage and the full-screen chrome client. When a page asks for full screen,
 * FullScreenChromeClient adds the page's view to the root view of the window that holds the
 * WebView. When the page ends full screen, it removes that view and calls the saved callback. Only
 * one full-screen view is shown at a time.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView, declared in layouts, that runs JavaScript and can show a page's video full screen:
 * the video view is laid over its whole window until the page leaves full screen.
 */
public class FullScreenVideo extends WebView {

    public FullScreenVideo(Context context) {
        super(context);
        setUp();
    }

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public FullScreenVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new FullScreenChromeClient(this));
    }

    /**
     * Puts the page's full-screen view on top of the window's content and takes it off again.
     */
    public static class FullScreenChromeClient extends WebChromeClient {

        public final FullScreenVideo webView;
        /**
         * This is non-null exactly while a full-screen view is attached. It makes a second show
         * request get refused and makes hiding a no-op otherwise.
         */
        public View customView;
        /**
         * Saved together with customView and told that the view was hidden once it is removed.
         */
        public CustomViewCallback customViewCallback;

        public FullScreenChromeClient(FullScreenVideo webView) {
            this.webView = webView;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The top view of the window this view is in: the activity's, or a dialog's.
            View root = webView.getRootView();
            // Already full screen, or not in a window: the page is told to leave full screen.
            if (customView != null || root == webView || !(root instanceof ViewGroup)) {
                callback.onCustomViewHidden();
                return;
            }
            // Both are kept so onHideCustomView can later remove this view and notify the page.
            customView = view;
            customViewCallback = callback;
            customView.setBackgroundColor(Color.BLACK);
            ((ViewGroup) root).addView(customView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onHideCustomView() {
            // Returns early when no full-screen view is attached, so a repeated hide never reaches
            // the null callback.
            if (customView == null) {
                return;
            }
            ((ViewGroup) customView.getParent()).removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
