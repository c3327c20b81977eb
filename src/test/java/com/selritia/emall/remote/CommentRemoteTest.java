/*
 * Runs a full comment lifecycle on merchant mi02 against the AppTest server, using a token from
 * UserRemoteTest.token: rejected and accepted posting, listing newest first, counting and
 * deleting. Each step depends on the state the previous one left, so their order matters.
 */
package com.selritia.emall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selritia.emall.AppTest;
import com.selritia.emall.models.Comment;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.CommentDraft;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommentRemoteTest extends AppTest {

	@Test
	public void postsListsCountsAndDeletesComments() throws Exception {
		CommentRepository comments = new CommentRepository();
		String token = UserRemoteTest.token("13800138000", "123456");
		CommentDraft draft = new CommentDraft();
		draft.setContent("饼底很薄");
		draft.setImageKeys(Arrays.asList("photo1"));
		draft.setRate(4.5f);
		draft.setMerchantId("mi02");
		try {
			// An empty token is rejected with the 401 message. The real post then returns the
			// poster's nickname and avatar key.
			comments.uploadComment(draft, "");
			fail();
		} catch (NetworkException e) {
			assertEquals("Authorization Required,401", e.getMessage());
		}
		Comment posted = comments.uploadComment(draft, token);
		assertEquals("米兰小吃货", posted.getNickname());
		assertEquals("avatar1", posted.getAvatarImageKey());

		Query query = new Query();
		query.getWhere().condition("merchantId").equalTo("mi02");
		query.getPaging().setLimit(15).setOrder("createDate Desc");
		// Newest first puts the new comment ahead of the existing cm05. Its rate and image keys
		// come back as posted, and its create date is 19 characters long.
		List<Comment> list = comments.listComments(query);
		assertEquals(2, list.size());
		assertEquals(posted.getId(), list.get(0).getId());
		assertEquals(4.5, list.get(0).getRate(), 0);
		assertEquals(Arrays.asList("photo1"), list.get(0).getImageKeys());
		assertEquals(19, list.get(0).getCreateDate().length());
		assertEquals("cm05", list.get(1).getId());

		Query count = new Query();
		count.getMerchantFilter().setMerchantId("mi02");
		assertEquals(Integer.valueOf(2), comments.countComments(count));
		try {
			// Deleting cm05 with this token fails with 401, while deleting the user's own comment
			// succeeds and the count drops from 2 to 1.
			comments.deleteComment("cm05", token);
			fail();
		} catch (NetworkException e) {
			assertEquals("Authorization Required,401", e.getMessage());
		}
		comments.deleteComment(posted.getId(), token);
		assertEquals(Integer.valueOf(1), comments.countComments(count));
	}
}
