package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.models.Comment;

import java.util.concurrent.Callable;

import org.junit.Test;

public class CommentTest extends AppTest {

	@Test
	public void merchantPageShowsLatestTwoCommentsAndTapOpensAll() throws Exception {
		final ProductActivity product = start(ProductActivity.class, intent(ProductActivity.class).putExtra("MERCHANT_ID", "mi01"));
		final ListView list = (ListView) product.findViewById(R.id.merchant_detail_comment);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("提拉米苏一般", ((Comment) list.getAdapter().getItem(0)).getContent());
		list.performItemClick(null, 1, 1);
		Intent next = nextStarted(product);
		assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mi01", next.getStringExtra("MERCHANT_ID"));
	}
}
