/*
 * Shows the user's attention list, or an empty-state message when the user is not logged in, the
 * list is empty or the device is offline. onCreateView inflates the layout, looks up the views,
 * starts a MyAttentionLoadTask when online and picks what to show from attentionList and the saved
 * credentials, then registers a receiver for two update broadcasts. The task and listener classes
 * receive this fragment and use its package-visible fields, and onDestroy unregisters the
 * receiver.
 */
package com.selritia.emall.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.adapter.NearbyAdapter;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.List;

@SuppressLint("NewApi")
public class FragmentMyAttention extends Fragment{

	/**
	 * Registered on the application context, so registerUpdateReceiver and onDestroy unregister it
	 * from that same context.
	 */
	public MyAttentionUpdateReceiver receiver;
	com.selritia.emall.adapter.NearbyAdapter adapter;
	List attentionList;
	String accessToken;
	String errorMessage;
	private LinearLayout emptyLayout;
	private TextView emptyView;
	private View rootView;
	private ListView listView;
	private ProgressDialog progressDialog;
	int errorStatus;

	/**
	 * Hides the empty layout and gives the list a new adapter on every call.
	 */
	void showAttentionList(List attentionList) {
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter = new NearbyAdapter(getActivity(), attentionList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyAttentionItemClickListener(this));
	}

	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.attention_list_empty_layout);
		emptyView = (TextView) rootView.findViewById(R.id.attention_list_empty_view);
		listView = (ListView) rootView.findViewById(R.id.myAttention_listView);
		TextView shareButton = (TextView) rootView.findViewById(R.id.myAttention_share);
		shareButton.setOnClickListener(new MyAttentionClickListener(this));
	}

	private void loadAttention() {
		// The task runs in the background, so the checks below use whatever attentionList holds
		// now, which stays null until something assigns it.
		if (UiUtils.isNetworkAvailable(getActivity()))new MyAttentionLoadTask(this).execute();
		String savedUserName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("USER_NAME", "");
		String savedToken = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ACCESS_TOKEN", "");
		// An empty saved user name or an empty token counts as not logged in, and this is checked
		// before the list contents.
		if (StringUtils.isEmpty(savedUserName) || StringUtils.isEmpty(savedToken))showNotLoggedIn();
		else if (attentionList != null && attentionList.size() > 0) showAttentionList(attentionList);
		else showEmptyList();
	}

	private void registerUpdateReceiver() {
		// A recreated view registers anew, so the receiver of the earlier view is unregistered first.
		if (receiver != null) {
			getActivity().getApplicationContext().unregisterReceiver(receiver);
		}
		receiver = new MyAttentionUpdateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// Both list updates and user-info updates reach the same receiver.
		intentFilter.addAction("emall.android.UPDATE_MYATTENTION_LIST");
		intentFilter.addAction("emall.android.UPDATE_USER_INFO");
		getActivity().getApplicationContext().registerReceiver(receiver, intentFilter);
	}

	/**
	 * Offline, the no-network text replaces the login prompt.
	 */
	private void showNotLoggedIn() {
		Log.d("FragmentMyAttention", "FragmentMyAttention 进入没有登入的显示");
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (UiUtils.isNetworkAvailable(getActivity())) { emptyView.setText(R.string.user_not_login_info);
		} else { emptyView.setText(R.string.no_network_fragment_info); }
	}

	/**
	 * Offline, the no-network text replaces the no-data text.
	 */
	void showEmptyList() {
		Log.d("FragmentMyAttention", "FradgmentMyAttention 没有关注的页面");
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (UiUtils.isNetworkAvailable(getActivity())) { emptyView.setText(R.string.myAttention_list_noData);
		} else { emptyView.setText(R.string.no_network_fragment_info); }
	}

	/**
	 * Reads the saved token into accessToken, or an empty string if none is saved.
	 */
	void loadAccessToken() {
		accessToken = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ACCESS_TOKEN", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("FragmentMyAttention", "FragmentMyAttention onCreateView");
		rootView = inflater.inflate(R.layout.fragment_my_attention, container, false);
		initViews();
		loadAttention();
		registerUpdateReceiver();
		return rootView;
	}

	/**
	 * Does nothing offline, so the current view stays as it is.
	 */
	public void refreshAttention() {
		if (UiUtils.isNetworkAvailable(getActivity())) { loadAttention(); }
	}

    @Override
    public void onDestroy() {
        Log.e("FragmentMyAttention", "FragmentMyAttention onresume");
        // The receiver is unregistered before super.onDestroy, while getActivity is still used to
        // reach the application context.
        if (receiver != null) { getActivity().getApplicationContext().unregisterReceiver(receiver); }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("FragmentMyAttention", "FragmentMyAttention onresume");
    }

}
