/*
 * Fragment that inflates the shared order-list layout, starts a CommentMerchantLoader thread with
 * a MerchantCommentsListener, and runs CommentLoadTask. setupListView turns the comments list into
 * CommentItems bound through CommentListAdapter. A row tap opens MyCommentDetailActivity with
 * request code 0. A result code of 1 clears items and runs CommentLoadTask again. The fields are
 * package-private so the helper classes built with this fragment can read and write them.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.selritia.emall.R;
import com.selritia.emall.activity.MyCommentDetailActivity;
import com.selritia.emall.models.Comment;
import com.selritia.emall.remote.CommentMerchantLoader;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the merchants the user has already commented on. The loader thread is started when the
 * view is created and cancelled in onDestroy().
 */
public class HaveCommentsFragment extends Fragment {
	
    private CommentListAdapter adapter;
    private List commentItems;

    /**
     * Looked up from rootView in setupListView, so it is only set once the view is inflated and
     * setupListView has run.
     */
    ListView listView = null;
    CommentMerchantLoader commentLoader;
    List items = null;
    /**
     * setupListView iterates this list, so it must be non-null by then; openCommentDetail indexes
     * it by the tapped position alongside items.
     */
    List<Comment> comments;
    
    String userId;
    
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * same instance is handed to every CommentMerchantLoader started here.
     */
    private Handler handler = new Handler();
    
    // image display options, store_default is used as placeholder
    static DisplayImageOptions imageOptions = new Builder()
	.showImageOnLoading(R.drawable.store_default)
	.showImageForEmptyUri(R.drawable.store_default)
	.showImageOnFail(R.drawable.store_default)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
    public HaveCommentsFragment() {
    }

    private View rootView;
    
    private void startCommentLoader() {
		// Replaced with a fresh empty list each time a loader is started.
		items = new ArrayList();
		// A recreated view starts its own loader, so the thread of the earlier view is ended.
		if (commentLoader != null) {
			commentLoader.quit();
		}
		commentLoader = new CommentMerchantLoader(handler);
		commentLoader.start();
        //获取这个线程对象的Looper
        commentLoader.getLooper();
        // The listener is given the fragment itself and is attached only after start() has been
        // called on the loader.
        commentLoader.setListener(new MerchantCommentsListener(this));
	}
    
    /**
     * Requires rootView to be inflated and comments to be non-null. Each Comment gives one
     * CommentItem carrying only its merchant id, with empty strings for the other three values, so
     * the adapter rows follow the order of comments.
     */
    final void setupListView() {
    	listView = (ListView) rootView.findViewById(R.id.myOrder_listView);
    	View empty = rootView.findViewById(R.id.myOrder_listView_empty);
    	listView.setEmptyView(empty);
    	commentItems = new ArrayList();
    	Iterator iComment = comments.iterator();
		while(iComment.hasNext()) {
			Comment comment = (Comment) iComment.next();
			CommentItem item = new CommentItem(this, comment.getMerchantId(), "", "", "");
			commentItems.add(item);
		}
		adapter = new CommentListAdapter(HaveCommentsFragment.this, commentItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}

    final void loadUserId() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Falls back to an empty string when no USER_ID has been stored.
		userId = prefs.getString("USER_ID", "");
		Log.d("FragmentHaveComments","获取到的userIdFromSharedPreferences="+userId);
	}
    
    /**
     * The position is used as an index into both items and comments, so both must hold the tapped
     * row at that same index. When the network check returns true, no activity is started.
     */
    void openCommentDetail(int position) {
    	if(UiUtils.checkNetworkAndRedirect(getActivity())){
			return;
		}
		Intent intent = new Intent(getActivity(),
				MyCommentDetailActivity.class);
		intent.putExtra("MERCHANT_ID", ((CommentItem) items.get(position)).getMerchantId());
		intent.putExtra("MERCHANT_NAME", ((CommentItem) items.get(position)).getMerchantName());
		intent.putExtra("COMMENT_ID", comments.get(position).getId());
		intent.putExtra("MERCHANT_CHN_NAME", ((CommentItem) items.get(position)).getChineseName());
		// Started from the fragment, so the result comes back to this fragment's onActivityResult.
		startActivityForResult(intent, 0);
		getActivity().overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_alpha_out);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	Log.d("FragmentHaveComments","onCreateView ");
		rootView = inflater.inflate(
				R.layout.activity_tab_myorder_lay,
				container, false);
		// The loader is started before CommentLoadTask runs, so the listener is already attached
		// when the task begins.
		startCommentLoader();
		new CommentLoadTask(this).execute(new Void[0]);
		return rootView;
	}
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("FragmentHaveComments","MyOrderActivity onActivityResult requestCode=" + requestCode + ",resultCode="+resultCode);
		// Only the result code is tested and the request code is ignored: a result of 1 clears
		// items and reloads, while any other code only reaches super.
		switch (resultCode) {
		case 1:
			Log.d("FragmentHaveComments","MyOrderActivity onActivityResult 刷新数据");
			if(items != null && items.size() > 0){
				items.clear();
			}
			new CommentLoadTask(this).execute(new Void[0]);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		Log.d("FragmentHaveComments","onDestroy");
		super.onDestroy();
		commentLoader.cancel();
	}
	
}
