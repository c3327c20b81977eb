/*
 * Handles the settings screen's clear-cache action. It calls CacheCleaner.clearAllCache, shows a
 * success toast and empties the in-memory recently-browsed list.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.Toast;

import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.util.CacheCleaner;

class ClearCacheClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Clears the cache through CacheCleaner, then also empties the static ImageStorage.recentlyBrowsed
        // collection.
        CacheCleaner.clearAllCache(this.activity);
        // The success toast is shown as soon as clearAllCache returns; no result from it is
        // checked.
        Toast.makeText(this.activity, "清除缓存成功！", Toast.LENGTH_SHORT).show();
        if (ImageStorage.recentlyBrowsed.size() > 0) {
            ImageStorage.recentlyBrowsed.clear();
        }
    }

    final UserSettingActivity activity;

    ClearCacheClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }
}
