/*
 * Pages through comment images whose keys arrive in the COMMENT_IMAGEKEYS extra, starting at
 * COMMENT_POSITION, in a HackyViewPager filled by PhotoViewPagerAdapter, with a current/total
 * indicator. A menu item switches the pager's lock through toggleLock and updateLockMenuTitle. The
 * lock state survives recreation: onSaveInstanceState saves it and the end of onCreate restores
 * it.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.selritia.emall.R;
import com.selritia.emall.item.HackyViewPager;

import java.util.ArrayList;

public class PhotoViewPagerActivity extends Activity {

    private ViewPager pager;
    private MenuItem lockMenuItem;
    private ArrayList imageKeys = new ArrayList();
    private int currentPosition;
    private TextView totalText;
    TextView currentText;

    /**
     * Build image loading options from three image resources
     */
    final DisplayImageOptions buildOptions(int loadingImageId, int failImageId, int onEmptyId) {
        // The second argument is the image for an empty URI and the third the image for a failed
        // load. Results are cached in memory and on disk, and RGB_565 uses two bytes per pixel
        // with no alpha.
        return new Builder()
                .showImageOnLoading(loadingImageId)
                .showImageForEmptyUri(failImageId)
                .showImageOnFail(onEmptyId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void initIndicator() {
        currentText = (TextView) findViewById(R.id.photo_view_pager_current);
        // The int addition happens before the string join, so position 0 shows "1".
        currentText.setText(currentPosition + 1 + "");
        totalText = (TextView) findViewById(R.id.photo_view_pager_total);
        totalText.setText("" + imageKeys.size());
    }

    final void toggleLock() {
        if (isHackyPager()) {
            ((HackyViewPager) pager).toggleLock();
        }
    }

    final void updateLockMenuTitle() {
        // A pager of any other type counts as unlocked, so the title shows the lock label.
        boolean locked = isHackyPager() ? ((HackyViewPager) pager).isLocked() : false;
        String title = locked ? getString(R.string.menu_unlock) : getString(R.string.menu_lock);
        if (lockMenuItem != null) {
            lockMenuItem.setTitle(title);
        }
    }

    /**
     * Check if current pager is {@link HackyViewPager}
     */
    private boolean isHackyPager() {
        return pager != null && pager instanceof HackyViewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photeview_layout);
        // The extra replaces the empty default list. If it is missing, the field becomes null and
        // the size() call below throws NullPointerException.
        imageKeys = getIntent().getStringArrayListExtra("COMMENT_IMAGEKEYS");
        currentPosition = getIntent().getIntExtra("COMMENT_POSITION", 0);
        Log.d("ProtuctsActivity", " 获取到的imageKeys size=" + imageKeys.size() + ", currentItem=" + currentPosition);
        //Init current and total indicator
        initIndicator();
        // The cast requires the layout's view to be a HackyViewPager; any other view type throws
        // ClassCastException here.
        pager = (HackyViewPager) findViewById(R.id.photo_view_pager);
        PhotoViewPagerAdapter pagerAdapter = new PhotoViewPagerAdapter(PhotoViewPagerActivity.this, imageKeys);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(new PhotoViewPagerPageListener(this));
        // A restored state supplies the lock flag saved by onSaveInstanceState; a fresh start
        // keeps the pager's own initial lock state.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) pager).setLocked(isLocked);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.viewpager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to be shown, so the title follows the current lock
        // state; the listener is attached again on every call.
        lockMenuItem = menu.findItem(R.id.menu_lock);
        updateLockMenuTitle();
        lockMenuItem.setOnMenuItemClickListener(new PhotoViewPagerMenuListener(this));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isHackyPager()) {
            boolean isLocked = ((HackyViewPager) pager).isLocked();
            outState.putBoolean("isLocked", isLocked);
        }
        super.onSaveInstanceState(outState);
    }
}
