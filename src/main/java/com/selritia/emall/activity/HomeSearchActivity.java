/*
 * Search screen reached from the home page. onCreate reads an optional business tag from the
 * launching intent, wires the back and search-icon controls and the clearable search field, then
 * starts a CityLoader task. The package-visible fields hold state shared with the separate
 * listener and loader classes: keyword is what openBusinessList forwards, and hotSearchData must
 * be assigned before initHotSearchGrid runs, because the grid reads it directly. businessTag
 * decides what the back key does.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.models.CityConfig;
import com.selritia.emall.sortlistview.ClearEditText;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

/**
 * 主界面 商家搜索界面
 */
public class HomeSearchActivity extends Activity {
    /**
     * Value of the intent extra "BUSSINESS_TAG", or null when the extra is absent; a non-empty
     * value makes the back key reopen BusinessListActivity.
     */
    String businessTag;

    /**
     * Not assigned in this class; initHotSearchGrid dereferences it, so it must be set before that
     * call.
     */
    CityConfig hotSearchData;

    /**
     * 点击关键词搜索 或者 点击回车 进入商家列表界面
     */
    String keyword;

	private void setClickListeners() {
		((LinearLayout) findViewById(R.id.home_search_back))
				.setOnClickListener(new HomeSearchConfirmListener(this));
		((TextView) findViewById(R.id.home_search_icon)).setOnClickListener(new HomeSearchSubmitListener(this));
	}

	/**
	 * peekDecorView returns null while the window has no decor view yet, in which case there is no
	 * token to hide the keyboard from and nothing is done.
	 */
	final void hideKeyboard() {
		View decorView = getWindow().peekDecorView();
		if (decorView != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}

	private void initSearchEdit() {
		ClearEditText searchEdit = (ClearEditText) findViewById(R.id.home_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
	}
	
	/**
	 * The keyword is sent as the "searchWord" extra; this screen finishes so it is not left behind
	 * the business list.
	 */
	final void openBusinessList(){
        Intent intent = new Intent(this,BusinessListActivity.class);
        intent.putExtra("searchWord", keyword);
        UiUtils.startActivityWithAnim(this, intent);
        finish();
	}
	
	/**
	 * Unlike openBusinessList, this keeps the search screen in the back stack and starts without
	 * the animated helper.
	 */
	final void openCityChooser(){
		Intent intent = new Intent(HomeSearchActivity.this,
                ChooseCityActivity.class);
        startActivity(intent);
	}

	/**
	 * The adapter receives this activity twice, once as context and once as its second argument.
	 */
	final void initHotSearchGrid(){
		GridView gridView = (GridView) findViewById(R.id.home_search_gridView);
		HotSearchAdapter adapter = new HotSearchAdapter(this,
                this, hotSearchData.getHotSearches());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search);

        businessTag = getIntent().getStringExtra("BUSSINESS_TAG");

        setClickListeners();
		initSearchEdit();

        // Runs after the listeners are attached, so the search field already works while the
        // loader is in progress.
        new CityLoader(HomeSearchActivity.this).execute();

	}

	/**
	 * 若是从BusinessListFragment传递过来的，跳转回BusinessListActivity，否则直接关闭当前界面
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here and not passed to super.onKeyDown; the screen closes through one of
        // the two branches below instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Reopens the business list without a search word when the search was opened with a
            // business tag; otherwise it just closes with an animation.
            if (StringUtils.isNotEmpty(businessTag)) {

                Intent intent = new Intent(HomeSearchActivity.this, BusinessListActivity.class);
                UiUtils.startActivityWithAnim(this, intent);

                finish();

            } else {
                UiUtils.finishWithAnim(this);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

	}
}
