/*
 * Detail view of one of the user's comments on a merchant. onCreate reads the merchant id, names
 * and comment id from the intent, loads the stored user id and access token, builds a header with
 * back and delete buttons, then starts MyCommentLoader. The package-visible fields are shared with
 * that loader and the listener classes. showComments needs comments to be non-null and displays
 * only its first element. errorStatus and errorMessage form an error state that clearError resets
 * together.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.adapter.ImageUrlAdapter;
import com.selritia.emall.item.UserExitDialog;
import com.selritia.emall.models.Comment;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.List;

/**
 * 个人中心 我的评论详情
 */
public class MyCommentDetailActivity extends Activity {

    String merchantId;
    /**
     * Logged next to the first comment's id in showComments but not used to pick which comment is
     * displayed.
     */
    String commentId;
    private String merchantName;
    private String merchantChnName;

    /**
     * 评论星星
     */
    private LinearLayout starLayout;

    UserExitDialog deleteDialog;
    /**
     * Both are filled from default shared preferences by loadUserInfo and are empty strings when
     * nothing is stored.
     */
    String accessToken;
    String userId;

    /**
     * Reset together by clearError. A status of 0 and a null message mean no error.
     */
    int errorStatus;
    String errorMessage;

    /**
     * Raw list of Comment; showComments calls size() on it, so it must be assigned before that
     * method runs.
     */
    List comments;

    /**
     * 初始页面的头部
     */
    private void initTopBar() {
        // 头部初始化
        RelativeLayout headRl = (RelativeLayout) findViewById(R.id.myComment_detail_top);
        // Lookups are scoped to the header container so the header's own title, back and image
        // views are used.
        TextView headTitle = (TextView) headRl.findViewById(R.id.head_title);
        headTitle.setText(R.string.comment_detail);

        LinearLayout headLeft = (LinearLayout) headRl.findViewById(R.id.head_back);
        headLeft.setOnClickListener(new MyCommentBackListener(this));

        LinearLayout headRight = (LinearLayout) headRl.findViewById(R.id.head_image_layout);
        // The right header area is hidden by default in the layout's header; here it is shown with
        // a delete icon and acts as the delete button.
        headRight.setVisibility(View.VISIBLE);

        View rightImage = headRl.findViewById(R.id.head_image);
        rightImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_order_delete));
        headRight.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * 显示评论
     */
    final void showComments() {
        TextView merchantNameTV = (TextView) findViewById(R.id.myComment_detail_merchantName);
        TextView chMerchantNameTV = (TextView) findViewById(R.id.myComment_detail_ch_merchantName);
        merchantNameTV.setText(merchantName);
        // With a secondary name, the main name turns black and the secondary one is shown in grey;
        // without one, the secondary view keeps the layout's own visibility.
        if (StringUtils.isNotEmpty(merchantChnName)) {
            merchantNameTV.setTextColor(getResources().getColor(R.color.black));
            chMerchantNameTV.setVisibility(View.VISIBLE);
            chMerchantNameTV.setText(merchantChnName);
            chMerchantNameTV.setTextColor(getResources().getColor(R.color.grey));
        }
        // An empty list leaves every comment field as the layout defines it.
        if (comments.size() > 0) {
            // 这里只是去得到第一个Item的值
            Comment item = (Comment) comments.get(0);
            Log.d("MyCommentDetailActivity", "详情获取到的 mComments的Id是=" + item.getId());
            Log.d("MyCommentDetailActivity", "详情获取到的 传递过来的mComments的Id是=" + commentId);

            // The stars are cleared before being added, so calling showComments again does not
            // append a second set.
            starLayout = (LinearLayout) findViewById(R.id.myComment_detail_star_layout);

            // 避免出现重复数据 先清空原先的评论星星 然后显示增加新的评论星星
            starLayout.removeAllViews();

            // Reads the same first element as item.
            UiUtils.addRatingStars(this, ((Comment) comments.get(0)).getRate(), starLayout);

            String time = item.getCreateDate();
            Log.d("MyCommentDetailActivity", "解析时间 时间为=: " + time);
            // An empty or null date leaves the time view with its layout text.
            if (StringUtils.isNotEmpty(time)) {
                TextView timeTx = (TextView) findViewById(R.id.myComment_detail_time);
                timeTx.setText(time);
            }
            TextView contentTx = (TextView) findViewById(R.id.myComment_detail_content);
            contentTx.setText(item.getContent());

            // GridView显示评论图片
            GridView myGridView = (GridView) findViewById(R.id.myComment_detail_image_gridView);
            // The grid is built from the comment's image keys, and the click listener receives the
            // same comment so a tapped image can be matched to it.
            ImageUrlAdapter adapter = new ImageUrlAdapter(item.getImageKeys(), this);
            myGridView.setAdapter(adapter);
            myGridView.setOnItemClickListener(new ReviewImageClickListener(this, item));
        }
    }

    /**
     * 加载用户的信息
     */
    final void loadUserInfo() {
        // The same default preferences are read twice; "" is returned for a missing key.
        userId = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_ID", "");
        accessToken = PreferenceManager.getDefaultSharedPreferences(this).getString("ACCESS_TOKEN", "");

        // 打印获取到的userId
        Log.d(MyCommentDetailActivity.class.getSimpleName(), "获取到的userIdFromSharedPreferences=" + userId);
    }

    /**
     * 清除待定点评
     */
    final void clearError(){
        // Null message and status 0 together mean no error.
        errorMessage = null;
        errorStatus = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_datail_layout);
        merchantId = getIntent().getStringExtra("MERCHANT_ID");
        merchantName = getIntent().getStringExtra("MERCHANT_NAME");
        merchantChnName = getIntent().getStringExtra("MERCHANT_CHN_NAME");

        commentId = getIntent().getStringExtra("COMMENT_ID");
        loadUserInfo();
        // 初始化控件
        initTopBar();

        // 加载所有的评论信息，只显示其中一个评论
        MyCommentLoader loader = new MyCommentLoader(MyCommentDetailActivity.this);
        // Started after loadUserInfo so userId and accessToken are already set when the task runs.
        loader.execute();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.finishWithAnim(MyCommentDetailActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
