/*
 * Robolectric tests for two lists that depend on the logged-in user: the attention tab of followed
 * merchants, and the commented-merchants tab inside the order screen. The attention tab is hosted
 * in a bare Activity and reloads on two app broadcasts. Between broadcasts the tests change
 * follows through MerchantRepository against the test server. The comments tab is reached by
 * paging the order ViewPager to index 4 and looking the fragment up by its pager tag. Loads are
 * asynchronous, so each test waits for rows before reading the adapter.
 */
package com.selritia.emall.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.activity.MyCommentDetailActivity;
import com.selritia.emall.activity.MyOrderNewActivity;
import com.selritia.emall.activity.ProductActivity;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.MerchantRepository;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AttentionTest extends AppTest {

	/**
	 * A plain Activity is enough as host; commitNow adds the fragment at once, so its view exists
	 * when this returns.
	 */
	private static FragmentMyAttention attentionTab() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FragmentMyAttention tab = new FragmentMyAttention();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		return tab;
	}

	@Test
	public void attentionTabListsFollowedMerchantsAndReloadsOnBroadcasts() throws Exception {
		logIn();
		FragmentMyAttention tab = attentionTab();
		ListView list = (ListView) tab.getView().findViewById(R.id.myAttention_listView);
		// The default login follows two merchants, listed in the order the server returns them.
		awaitRows(list, 2);
		assertEquals("Trattoria del Ponte", ((Merchant) list.getAdapter().getItem(0)).getName());
		assertEquals("Duomo di Milano", ((Merchant) list.getAdapter().getItem(1)).getName());
		// Clicking position 1 must open the product page with that row's merchant id, mi26.
		list.performItemClick(null, 1, 1);
		Intent next = nextStarted(tab.getActivity());
		assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mi26", next.getStringExtra("MERCHANT_ID"));

		// Unfollowing mi26 and sending the list-update broadcast leaves one row; following mi02
		// and sending the user-info broadcast gives two, the new one last, so either broadcast
		// triggers a reload.
		new MerchantRepository().removeAttention("mi26", token());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("emall.android.UPDATE_MYATTENTION_LIST"));
		awaitRows(list, 1);
		new MerchantRepository().addAttention("mi02", token());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("emall.android.UPDATE_USER_INFO"));
		awaitRows(list, 2);
		assertEquals("Pizzeria Luna", ((Merchant) list.getAdapter().getItem(1)).getName());
	}

	@Test
	public void attentionTabAsksToLogInOrSaysNothingFollowed() throws Exception {
		FragmentMyAttention tab = attentionTab();
		final TextView empty = (TextView) tab.getView().findViewById(R.id.attention_list_empty_view);
		// Logged out, the empty view asks the user to log in; after logging in as a user with no
		// follows and broadcasting user info, it says nothing is followed and the list view is
		// gone.
		assertEquals("登录后查看我的关注", empty.getText().toString());
		logIn("13900139000", "654321");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("emall.android.UPDATE_USER_INFO"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return empty.getText().toString().equals("暂无关注");
			}
		});
		assertEquals(View.GONE, tab.getView().findViewById(R.id.myAttention_listView).getVisibility());
	}

	@Test
	public void recreatedAttentionViewKeepsOneReceiver() throws Exception {
		FragmentMyAttention tab = attentionTab();
		// Detaching and attaching destroys and recreates the fragment's view; afterwards exactly
		// one MyAttentionUpdateReceiver may be registered for the list-update action.
		tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
		tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
		int receivers = 0;
		for (Object r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("emall.android.UPDATE_MYATTENTION_LIST"))) {
			// Counting only this receiver type ignores any other receivers the app registers for
			// the same action.
			receivers += r instanceof MyAttentionUpdateReceiver ? 1 : 0;
		}
		assertEquals(1, receivers);
	}

	private static HaveCommentsFragment myCommentsTab() {
		MyOrderNewActivity orders = start(MyOrderNewActivity.class, intent(MyOrderNewActivity.class));
		((ViewPager) orders.findViewById(R.id.myOrder_new_viewpager)).setCurrentItem(4);
		// FragmentPagerAdapter tags each page as android:switcher:<pagerId>:<position>, so this
		// finds the page-4 fragment created by setCurrentItem.
		return (HaveCommentsFragment) orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myOrder_new_viewpager + ":4");
	}

	@Test
	public void myCommentsTabListsCommentedMerchantsWithNameAndImage() throws Exception {
		logIn();
		final HaveCommentsFragment tab = myCommentsTab();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The identity check on item 0 makes sure the adapter is bound to the loaded item
				// list itself, not to an earlier list.
				return tab.comments != null && tab.items.size() == 3 && tab.listView.getAdapter().getItem(0) == tab.items.get(0);
			}
		});
		// Asking the adapter for row 2 directly gives a bound row view without laying out the
		// list.
		View row = tab.listView.getAdapter().getView(2, null, tab.listView);
		assertEquals("Duomo di Milano", ((TextView) row.findViewById(R.id.myOrder_comment_item_title)).getText().toString());
		assertEquals("米兰大教堂", ((TextView) row.findViewById(R.id.myOrder_comment_item_chinese_title)).getText().toString());
		assertEquals("scenic", ((CommentItem) tab.items.get(2)).getImageUrl());
		assertEquals("food", ((CommentItem) tab.items.get(0)).getImageUrl());
		// Clicking row 2 passes merchant id, comment id and Chinese name on to the comment detail
		// screen.
		tab.listView.performItemClick(null, 2, 2);
		Intent next = nextStarted(tab.getActivity());
		assertEquals(MyCommentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mi26", next.getStringExtra("MERCHANT_ID"));
		assertEquals("cm06", next.getStringExtra("COMMENT_ID"));
		assertEquals("米兰大教堂", next.getStringExtra("MERCHANT_CHN_NAME"));
		// The row's own button opens the detail for the same comment, cm06.
		row.findViewById(R.id.myOrder_comment_item_button).performClick();
		assertEquals("cm06", nextStarted(tab.getActivity()).getStringExtra("COMMENT_ID"));
	}

	@Test
	public void myCommentsTabIsEmptyWhenNotLoggedIn() throws Exception {
		final HaveCommentsFragment tab = myCommentsTab();
		// Logged out, the test waits only for the list view to exist, then expects an empty
		// adapter and a visible empty view.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return tab.listView != null;
			}
		});
		assertEquals(0, tab.listView.getAdapter().getCount());
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.myOrder_listView_empty).getVisibility());
	}
}
