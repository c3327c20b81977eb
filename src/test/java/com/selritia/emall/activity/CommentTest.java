/*
 * Covers comments on a merchant. The merchant page shows the two latest comments, and a paged,
 * newest-first list shows them all along with a photo pager. The tests also write a comment with
 * gallery and camera photos, preview and delete a photo, delete one's own comment, and check the
 * recently-browsed list. The tests play the part of other apps by answering the activities'
 * started intents through receiveResult, and confirm outcomes through the comment repository and
 * the test server. Photo tests write small 8x8 PNGs with ImageIO into temp files and run in native
 * graphics mode, so bitmaps are really decoded. ImageStorage's static directory and
 * recently-browsed list are shared, and are reset where a test depends on them.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.item.HackyViewPager;
import com.selritia.emall.models.Comment;
import com.selritia.emall.models.ProductFilter;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.CommentDraft;
import com.selritia.emall.remote.CommentRepository;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class CommentTest extends AppTest {

	/**
	 * Starts the merchant page and waits for the merchant to load. It then advances the main
	 * looper one second so that posted delayed work has run before the caller looks.
	 */
	private static ProductActivity openMerchant(String id) throws Exception {
		final ProductActivity product = start(ProductActivity.class, intent(ProductActivity.class).putExtra("MERCHANT_ID", id));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return product.merchant != null;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return product;
	}

	/**
	 * Reads every comment whose merchantId equals the given id straight from the repository,
	 * bypassing the UI.
	 */
	private static List<Comment> held(String merchantId) throws Exception {
		return new CommentRepository().listComments(new Query().getWhere().condition("merchantId").equalTo(merchantId).getQuery());
	}

	/**
	 * Overwrites the file with a blank 8x8 RGB PNG and returns it.
	 */
	private static File png(File file) throws Exception {
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Taps the add cell, chooses the camera (no file given) or the gallery, and plays the host's part with a PNG. */
	private static void addPhoto(CommentActivity comment, File picked) throws Exception {
		((AdapterView<?>) comment.findViewById(R.id.comment_image_gridView)).performItemClick(null, comment.photoViews.size(), 0);
		// The chooser dialog offers camera or gallery; a null file selects the camera.
		ShadowDialog.getLatestDialog().findViewById(picked == null ? R.id.comment_photo : R.id.comment_picture).performClick();
		Intent asked = nextStarted(comment);
		if (picked == null) {
			// For the camera, the PNG is written at the path of the EXTRA_OUTPUT uri the activity
			// supplied. The result then carries no data intent.
			png(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			shadowOf(comment).receiveResult(asked, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_PICK, asked.getAction());
			shadowOf(comment).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		}
		// Idles the looper so the picked photo is processed before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CommentActivity writeFor(String merchantId) {
		return start(CommentActivity.class, intent(CommentActivity.class).putExtra("MERCHANT_ID", merchantId)
				.putExtra("MERCHANT_NAME", "Trattoria del Ponte").putExtra("MERCHANT_CHN_NAME", "桥边小馆"));
	}

	@Test
	public void merchantPageShowsLatestTwoCommentsAndTapOpensAll() throws Exception {
		ListView list = (ListView) openMerchant("mi01").findViewById(R.id.merchant_detail_comment);
		// Only the two latest comments appear, newest first.
		awaitRows(list, 2);
		assertEquals("提拉米苏一般", ((Comment) list.getAdapter().getItem(0)).getContent());
		assertEquals("第二次来了 烩饭依旧出色", ((Comment) list.getAdapter().getItem(1)).getContent());
		list.performItemClick(null, 1, 1);
		Intent next = nextStarted((Activity) list.getContext());
		assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mi01", next.getStringExtra("MERCHANT_ID"));
		// The tapped row's position is passed on as COMMENT_POSITION.
		assertEquals(1, next.getIntExtra("COMMENT_POSITION", -1));
	}

	@Test
	public void allCommentsCountPageNewestFirstAndPhotoOpensPager() throws Exception {
		logIn();
		String token = token();
		// Posts sixteen comments for mi02, each with two image keys. With the one comment the
		// server already holds, the total becomes 17.
		for (int i = 1; i <= 16; i++) {
			CommentDraft draft = new CommentDraft();
			draft.setContent("第" + i + "条");
			draft.setRate(4);
			draft.setMerchantId("mi02");
			draft.setImageKeys(Arrays.asList("photo1", "photo2"));
			new CommentRepository().uploadComment(draft, token);
		}
		final CommentDetailActivity detail = start(CommentDetailActivity.class, intent(CommentDetailActivity.class).putExtra("MERCHANT_ID", "mi02"));
		ListView list = (ListView) detail.findViewById(R.id.comment_detail_list);
		// The first page shows 15 comments, and the adapter counts one row more.
		awaitRows(list, 15 + 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return detail.commentCount == 17;
			}
		});
		// Create dates must never increase going down the first page.
		for (int i = 1; i < 15; i++) {
			assertTrue(((Comment) detail.comments.get(i - 1)).getCreateDate().compareTo(((Comment) detail.comments.get(i)).getCreateDate()) >= 0);
		}
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(((TextView) row.findViewById(R.id.comment_detail_content)).getText().toString().startsWith("第"));
		((AdapterView<?>) row.findViewById(R.id.comment_detail_image_gridView)).performItemClick(null, 1, 1);
		Intent pager = nextStarted(detail);
		assertEquals(PhotoViewPagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(Arrays.asList("photo1", "photo2"), pager.getStringArrayListExtra("COMMENT_IMAGEKEYS"));
		assertEquals(1, pager.getIntExtra("COMMENT_POSITION", -1));

		// Laying the list out 40000 pixels tall puts its last row on screen. A fling followed by
		// idle, reported through AbsListView's hidden reportScrollStateChange, then makes the
		// activity load the next page.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 40000);
		for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
		}
		// All 17 comments are now listed, plus the extra row. The pre-existing, oldest comment is
		// last, at index 16.
		awaitRows(list, 17 + 1);
		assertEquals("披萨饼底很薄很脆", ((Comment) list.getAdapter().getItem(16)).getContent());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void writeCommentUploadsGalleryAndCameraPhotosThenPostsIt() throws Exception {
		logIn();
		// Photos are saved under a fresh temp directory set on the static field.
		ImageStorage.directory = Files.createTempDirectory("emall").toString();
		ProductActivity product = openMerchant("mi03");
		product.findViewById(R.id.product_write_comment).performClick();
		Intent write = nextStarted(product);
		final CommentActivity comment = start(CommentActivity.class, write);
		assertEquals("Caffè Aurora", ((TextView) comment.findViewById(R.id.head_title)).getText().toString());
		((RatingBar) comment.findViewById(R.id.comment_ratingBar)).setRating(4);
		EditText content = (EditText) comment.findViewById(R.id.comment_content);
		// 120 characters are set, but the field keeps only 100.
		char[] text = new char[120];
		Arrays.fill(text, '好');
		content.setText(new String(text));
		assertEquals(100, content.getText().length());
		// Adds a gallery photo first, then a camera photo.
		addPhoto(comment, png(File.createTempFile("pick", ".png")));
		addPhoto(comment, null);
		File big = png(File.createTempFile("big", ".png"));
		// Pads the PNG to 4194304 bytes, which is 4*1024*1024, and the activity refuses it as over
		// 4M. That leaves two photos and three grid cells: two photos plus the add cell.
		try (RandomAccessFile pad = new RandomAccessFile(big, "rw")) {
			pad.setLength(4194304);
		}
		addPhoto(comment, big);
		assertEquals("附件大小不能超过4M！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, comment.photoFiles.size());
		assertEquals(3, ((AdapterView<?>) comment.findViewById(R.id.comment_image_gridView)).getAdapter().getCount());
		// Keeps the camera photo's bytes to compare with what the server stores.
		byte[] sent = Files.readAllBytes(((File) comment.photoFiles.get(1)).toPath());

		// A login that has run out fails the post; after logging in again the retry uploads anew and posts once.
		PreferenceManager.getDefaultSharedPreferences(comment).edit().putString("ACCESS_TOKEN", "expired").commit();
		final View submit = comment.findViewById(R.id.comment_submit);
		// With the expired token the post fails, and the button becomes clickable again once the
		// attempt is over.
		submit.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return submit.isClickable();
			}
		});
		assertEquals("评论上传失败", ShadowToast.getTextOfLatestToast());
		logIn();
		submit.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return comment.isFinishing();
			}
		});
		assertEquals(1, shadowOf(comment).getResultCode());
		// One comment holds the text, rating 4.0 and two image keys, and the second key serves
		// exactly the camera photo's bytes.
		List<Comment> held = held("mi03");
		assertEquals(1, held.size());
		assertEquals(content.getText().toString(), held.get(0).getContent());
		assertEquals(4.0, held.get(0).getRate(), 0);
		assertEquals(2, held.get(0).getImageKeys().size());
		InputStream image = new URL(server.baseUrl() + "/images/" + held.get(0).getImageKeys().get(1)).openStream();
		assertArrayEquals(sent, image.readAllBytes());

		// Handing result 1 back to the merchant page makes it reload its comments, which now
		// include the new one.
		shadowOf(product).receiveResult(write, 1, null);
		awaitRows((ListView) product.findViewById(R.id.merchant_detail_comment), 1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoPreviewDeletesItFromTheComment() throws Exception {
		CommentActivity comment = writeFor("mi01");
		// Four photos give 4 cells with no add cell. After one is deleted, 3 photos plus the add
		// cell again give 4.
		for (int i = 0; i < 4; i++) {
			addPhoto(comment, png(File.createTempFile("pick", ".png")));
		}
		AdapterView<?> grid = (AdapterView<?>) comment.findViewById(R.id.comment_image_gridView);
		assertEquals(4, grid.getAdapter().getCount());
		File third = (File) comment.photoFiles.get(2);
		// Tapping a photo cell opens the preview with that file's absolute path.
		grid.performItemClick(null, 2, 2);
		Intent preview = nextStarted(comment);
		assertEquals(third.getAbsolutePath(), preview.getStringExtra("imageFilePath"));
		PhotoViewActivity photo = start(PhotoViewActivity.class, preview);
		// The preview decodes the 8x8 file, so the bitmap is 8 pixels high.
		assertEquals(8, ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.photo_view_image)).getDrawable()).getBitmap().getHeight());
		photo.findViewById(R.id.photo_view_image_delete).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否删除图片？", ((TextView) ask.findViewById(R.id.user_exit_dialog_content)).getText().toString());
		ask.findViewById(R.id.user_exit_dialog_yes).performClick();
		assertTrue(photo.isFinishing());
		// The preview's result code is handed back to the form, which drops that file.
		shadowOf(comment).receiveResult(preview, shadowOf(photo).getResultCode(), null);
		assertEquals(3, comment.photoFiles.size());
		assertFalse(comment.photoFiles.contains(third));
		assertEquals(4, grid.getAdapter().getCount());
	}

	@Test
	public void galleryPickWithoutAPathSaysSoAndClosesTheCursor() throws Exception {
		final MatrixCursor rows = new MatrixCursor(new String[] { "_id" });
		rows.addRow(new Object[] { 1 });
		// A provider under the gallery authority answers every query with a cursor holding only an
		// _id column, so no file path can be read from the pick.
		ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues v) { return null; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		});
		CommentActivity comment = writeFor("mi01");
		((AdapterView<?>) comment.findViewById(R.id.comment_image_gridView)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comment_picture).performClick();
		shadowOf(comment).receiveResult(nextStarted(comment), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
		assertEquals("资源路径不正确，请重新选择...", ShadowToast.getTextOfLatestToast());
		// The form must close the cursor even when the path is missing, and must add no photo.
		assertTrue(rows.isClosed());
		assertEquals(0, comment.photoFiles.size());
	}

	@Test
	public void photoPagerCountsAndLocks() throws Exception {
		PhotoViewPagerActivity pager = start(PhotoViewPagerActivity.class, intent(PhotoViewPagerActivity.class)
				.putStringArrayListExtra("COMMENT_IMAGEKEYS", new java.util.ArrayList<String>(Arrays.asList("photo1", "photo2", "food")))
				.putExtra("COMMENT_POSITION", 1));
		TextView current = (TextView) pager.findViewById(R.id.photo_view_pager_current);
		// Position 1 is shown one-based, as 2 of 3.
		assertEquals("2 / 3", current.getText() + " / " + ((TextView) pager.findViewById(R.id.photo_view_pager_total)).getText());
		HackyViewPager view = (HackyViewPager) pager.findViewById(R.id.photo_view_pager);
		view.setCurrentItem(2);
		assertEquals("3", current.getText().toString());
		RoboMenu menu = new RoboMenu(pager);
		// Creating and then preparing the menu sets the lock item's title from the pager's state.
		// Clicking the item locks the pager and switches the title.
		pager.onCreateOptionsMenu(menu);
		pager.onPrepareOptionsMenu(menu);
		RoboMenuItem lock = (RoboMenuItem) menu.findItem(R.id.menu_lock);
		assertEquals("锁定", lock.getTitle().toString());
		lock.click();
		assertTrue(view.isLocked());
		assertEquals("解锁", lock.getTitle().toString());
	}

	@Test
	public void myCommentDetailShowsItAndDeleteRemovesIt() throws Exception {
		logIn();
		final MyCommentDetailActivity detail = start(MyCommentDetailActivity.class, intent(MyCommentDetailActivity.class)
				.putExtra("MERCHANT_ID", "mi26").putExtra("MERCHANT_NAME", "Duomo di Milano")
				.putExtra("COMMENT_ID", "cm06").putExtra("MERCHANT_CHN_NAME", "米兰大教堂"));
		final TextView content = (TextView) detail.findViewById(R.id.myComment_detail_content);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return content.getText().length() > 0;
			}
		});
		assertEquals("登顶看风景 非常值得", content.getText().toString());
		assertEquals("米兰大教堂", ((TextView) detail.findViewById(R.id.myComment_detail_ch_merchantName)).getText().toString());
		// The comment carries one image.
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.myComment_detail_image_gridView)).getAdapter().getCount());
		detail.findViewById(R.id.head_image_layout).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定删除这条评论吗？", ((TextView) ask.findViewById(R.id.user_exit_dialog_content)).getText().toString());
		ask.findViewById(R.id.user_exit_dialog_yes).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		assertEquals(1, shadowOf(detail).getResultCode());
		// After the deletion, mi26 still has one comment on the server.
		assertEquals(1, held("mi26").size());
	}

	@Test
	public void myCommentDetailWithTheServerDownSaysTheDeleteFailed() throws Exception {
		logIn();
		// The server address moves to loopback port 1 after login, so the delete fails and the
		// page stays open.
		System.setProperty("emall.server", "http://127.0.0.1:1");
		MyCommentDetailActivity detail = start(MyCommentDetailActivity.class, intent(MyCommentDetailActivity.class)
				.putExtra("MERCHANT_ID", "mi26").putExtra("COMMENT_ID", "cm06"));
		settle();
		detail.findViewById(R.id.head_image_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.user_exit_dialog_yes).performClick();
		awaitToast("删除评论失败");
		assertFalse(detail.isFinishing());
	}

	@Test
	public void notLoggedInOrEmptyTextPostsNothing() throws Exception {
		ProductActivity product = openMerchant("mi04");
		product.findViewById(R.id.product_write_comment).performClick();
		// Without a login, writing a comment from the merchant page opens the login screen
		// instead.
		assertEquals(UserLoginActivity.class.getName(), nextStarted(product).getComponent().getClassName());
		CommentActivity comment = writeFor("mi04");
		((RatingBar) comment.findViewById(R.id.comment_ratingBar)).setRating(3);
		((EditText) comment.findViewById(R.id.comment_content)).setText("不错");
		// Both refusals are checked right after the click with no wait, so they are shown before
		// any request. Nothing is posted for mi04.
		comment.findViewById(R.id.comment_submit).performClick();
		assertEquals("用户未登陆！", ShadowToast.getTextOfLatestToast());
		logIn();
		((EditText) comment.findViewById(R.id.comment_content)).setText("");
		comment.findViewById(R.id.comment_submit).performClick();
		assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
		assertFalse(comment.isFinishing());
		assertEquals(0, held("mi04").size());
	}

	@Test
	public void emptyListsShowNothing() throws Exception {
		ProductActivity product = openMerchant("mi05");
		CommentDetailActivity detail = start(CommentDetailActivity.class, intent(CommentDetailActivity.class).putExtra("MERCHANT_ID", "mi05"));
		// With no comments, the list still reports one row and a count of 0, and the merchant page
		// hides its comment section.
		awaitRows((ListView) detail.findViewById(R.id.comment_detail_list), 1);
		assertEquals(0, detail.commentCount);
		assertEquals(View.GONE, product.findViewById(R.id.merchant_detail_comment_layout).getVisibility());
	}

	@Test
	public void recentlyBrowsedListsOpenedMerchantsNewestFirst() throws Exception {
		// The recently-browsed list is static, so it is cleared to keep entries from earlier tests
		// out.
		ImageStorage.recentlyBrowsed.clear();
		RecentlyBrowseActivity browse = start(RecentlyBrowseActivity.class, intent(RecentlyBrowseActivity.class));
		assertEquals(View.VISIBLE, browse.findViewById(R.id.recent_empty_view_layout).getVisibility());
		openMerchant("mi06");
		openMerchant("mi07");
		// Reopening mi06 moves it to the front without a duplicate: two entries, mi06 first and
		// mi07 at position 1.
		openMerchant("mi06");
		browse = start(RecentlyBrowseActivity.class, intent(RecentlyBrowseActivity.class));
		ListView list = (ListView) browse.findViewById(R.id.recent_listView);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("mi06", ((com.selritia.emall.models.ProductFilter) list.getAdapter().getItem(0)).getId());
		list.performItemClick(row, 1, 1);
		Intent next = nextStarted(browse);
		assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mi07", next.getStringExtra("MERCHANT_ID"));
	}

	@Test
	public void recentlyBrowsedRowReusedForAnUntaggedMerchantShowsNoTags() throws Exception {
		ImageStorage.recentlyBrowsed.clear();
		openMerchant("mi06");
		ProductFilter plain = new ProductFilter();
		plain.setName("Bar Centrale");
		// Adds a merchant with only a name, which becomes the newest entry, at position 0.
		ImageStorage.addRecentlyBrowsed(plain);
		ListView list = (ListView) start(RecentlyBrowseActivity.class, intent(RecentlyBrowseActivity.class)).findViewById(R.id.recent_listView);
		// Row 1 is built fresh for mi06 and shows its cooking style. The same view is then reused
		// for the plain merchant, whose place and style must both be blank rather than left over
		// from mi06.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("披萨", text(row, R.id.nearby_cooking_style));
		row = list.getAdapter().getView(0, row, list);
		assertEquals("Bar Centrale", text(row, R.id.nearby_title));
		assertEquals("", text(row, R.id.nearby_place) + text(row, R.id.nearby_cooking_style));
	}
}
