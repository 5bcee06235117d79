/*
 * Robolectric tests for writing a reply. They cover the topic screen's input bar, InputActivity
 * with its faces, photos and camera, AlbumListActivity's selection limit, and how the topic screen
 * handles the result, uploading attached images before it posts. Every test starts logged in as
 * TopicTest's first user and borrows the open, rows, text and toast helpers from TopicTest. Photos
 * chosen in the album travel back through DataBus under "photos_return", not in the result intent.
 * The device media store is replaced by a provider registered under the media authority.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.chat.InputActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.DataBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.ServerTestCase;

import static com.jalnorix.bbs.ui.TopicTest.open;
import static com.jalnorix.bbs.ui.TopicTest.rows;
import static com.jalnorix.bbs.ui.TopicTest.text;
import static com.jalnorix.bbs.ui.TopicTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply input (InputActivity, AlbumListActivity), the upload-then-reply chain, share, author page, deleted topic. */
public class TopicInputTest extends ServerTestCase {

    @Before
    public void loggedIn() {
        // Reuses TopicTest's reset of the login statics, then logs in with KEY1.
        new TopicTest().loggedOut();
        TopicTest.loginAs(TopicTest.KEY1);
    }

    /** A real small PNG (240x160), as a photo in the album is. */
    static String image(String name) throws Exception {
        File f = File.createTempFile("img" + name, ".png");
        // A black 240x160 PNG in a temp file, so decoding and scaling work on real image bytes.
        ImageIO.write(new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    static void pick(InputActivity in, String... paths) throws Exception {
        in.findViewById(R.id.btn_PhotoAlbum).performClick();
        // The album is started for a result. The chosen photos are put in DataBus before the
        // result is delivered, because that is where InputActivity reads them.
        ShadowActivity.IntentForResult album = shadowOf(in).getNextStartedActivityForResult();
        LinkedList<AlbumListActivity.Photo> list = new LinkedList<AlbumListActivity.Photo>();
        for (String p : paths) {
            AlbumListActivity.Photo photo = new AlbumListActivity.Photo();
            photo.data = p;
            list.add(photo);
        }
        DataBus.put("photos_return", list);
        // The result carries no data; the photos arrive only through DataBus.
        shadowOf(in).receiveResult(album.intent, Activity.RESULT_OK, null);
    }

    /** The device's media store as the album and the camera reach it: these image files. */
    static void media(final String... files) {
        // Every query gets one row per given file path, and with no files the cursor is empty.
        ContentProvider p = new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri u, String[] columns, String s, String[] a, String order) {
                MatrixCursor c = new MatrixCursor(columns);
                for (String f : files) c.addRow(new Object[]{f});
                return c;
            }

            // Returns an empty bundle, so callers of call() get a non-null answer.
            public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
                return new android.os.Bundle();
            }

            public String getType(Uri u) {
                return null;
            }

            public Uri insert(Uri u, ContentValues v) {
                return null;
            }

            public int delete(Uri u, String s, String[] a) {
                return 0;
            }

            public int update(Uri u, ContentValues v, String s, String[] a) {
                return 0;
            }
        };
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "media";
        p.attachInfo(org.robolectric.RuntimeEnvironment.getApplication(), info);
        // Registered under media, the authority of MediaStore URIs, so the resolver's image
        // queries reach this provider.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", p);
    }

    /**
     * Native graphics, so bitmaps are really decoded and scaled; the thumbnail width check needs
     * that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inputBarOpensEachModeFacesInsertAndPhotosAreCapped() throws Exception {
        ForumInfoActivity2 a = open("5001");
        // Each button's index is the type extra it sends: the text field 0, the photo icon 1, the
        // face icon 2.
        int[] buttons = {R.id.et_input, R.id.img_photo, R.id.img_expression};
        for (int type = 0; type < 3; type++) {
            a.findViewById(buttons[type]).performClick();
            assertEquals(type, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("type", -1));
        }
        // No files, so the album and camera see an empty media store.
        media();
        InputActivity in = Robolectric.buildActivity(InputActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertEquals(View.VISIBLE, in.findViewById(R.id.image_viewPager).getVisibility());
        assertEquals(3, ((LinearLayout) in.findViewById(R.id.layoutView)).getChildCount());
        in.findViewById(R.id.btn_post).performClick();
        assertTrue(toast("亲，您还什么评论都没写！").call());
        GridView grid = (GridView) in.findViewById(R.id.gridview);
        // The face at position 1 inserts its code, [f002], into the text.
        grid.performItemClick(null, 1, 1);
        assertEquals("[f002]", in.et_input.getText().toString());

        in.findViewById(R.id.img_photo).performClick();
        // Lets the delayed switch to the photo panel run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(View.VISIBLE, in.findViewById(R.id.layout_photos).getVisibility());
        pick(in, image("a"), image("b"));
        ImageView thumbnail = (ImageView) in.findViewById(R.id.layout_images).findViewById(R.id.imgPhoto);
        // The 240 px picture is shown as a 100 px wide thumbnail.
        assertEquals(100, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        in.findViewById(R.id.btn_takePhoto).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(in).peekNextStartedActivityForResult().intent.getAction());
        // The camera result carries no data. The photo comes from the file InputActivity named,
        // and it shows up later as the portrait_ path.
        shadowOf(in).receiveResult(shadowOf(in).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        in.findViewById(R.id.btn_PhotoAlbum).performClick();
        // Two picked and one taken make three, so the album may add at most 2 more, for five in
        // all.
        assertEquals(2, shadowOf(in).getNextStartedActivityForResult().intent.getIntExtra("max", 0));
        pick(in, image("c"), image("d"));
        LinearLayout images = (LinearLayout) in.findViewById(R.id.layout_images);
        assertEquals(5, images.getChildCount());
        assertEquals(View.GONE, in.btnToPhoto.getVisibility());
        images.getChildAt(1).findViewById(R.id.img_delete).performClick();
        // After the first delete the children shift, so 1 and then 3 remove b and d. That leaves
        // a, the camera photo and c, which puts the camera photo second.
        images.getChildAt(3).findViewById(R.id.img_delete).performClick();
        assertEquals(3, images.getChildCount());
        assertEquals(View.VISIBLE, in.btnTakePhoto.getVisibility());
        in.findViewById(R.id.btn_post).performClick();
        // Posting returns the remaining paths with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(in).getResultCode());
        List<String> sent = shadowOf(in).getResultIntent().getStringArrayListExtra("images");
        assertEquals(3, sent.size());
        assertTrue(sent.get(1).contains("portrait_"));
    }

    @Test
    public void cameraPhotoArrivesAfterTheInputIsRecreated() throws Exception {
        media();
        ActivityController<InputActivity> c = Robolectric.buildActivity(InputActivity.class, new Intent().putExtra("type", 1)).setup();
        c.get().findViewById(R.id.btn_takePhoto).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        // The activity is recreated between starting the camera and its result, so the camera
        // file's path must survive the new instance.
        c.recreate();
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        c.get().findViewById(R.id.btn_post).performClick();
        List<String> sent = shadowOf(c.get()).getResultIntent().getStringArrayListExtra("images");
        assertTrue(sent.get(0).contains("portrait_"));
    }

    @Test
    public void albumSelectsUpToItsLimit() throws Exception {
        final String[] files = {"/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg", "/sdcard/DCIM/3.jpg"};
        media(files);
        AlbumListActivity al = Robolectric.buildActivity(AlbumListActivity.class, new Intent().putExtra("max", 2)).setup().get();
        GridView grid = (GridView) al.findViewById(R.id.gridview);
        // The third pick is refused with a toast. Clicking 0 then deselects it and clicking 2
        // selects the third file, so the result is 2.jpg and 3.jpg, in that order.
        for (int i = 0; i < 3; i++) grid.performItemClick(null, i, i);
        assertTrue(toast("最多选择2张").call());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("已选 2/2", text(al.getWindow().getDecorView(), R.id.tv_count));
        al.findViewById(R.id.home_head_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(al).getResultCode());
        @SuppressWarnings("unchecked")
        LinkedList<AlbumListActivity.Photo> back = (LinkedList<AlbumListActivity.Photo>) DataBus.get("photos_return");
        assertEquals("/sdcard/DCIM/2.jpg", back.get(0).data);
        assertEquals("/sdcard/DCIM/3.jpg", back.get(1).data);
    }

    static Intent input(String content, String... images) {
        // Builds a result shaped like the one InputActivity returns.
        return new Intent().putExtra("content", content).putStringArrayListExtra("images", new ArrayList<String>(Arrays.asList(images)));
    }

    @Test
    public void replyWithPhotosUploadsThemAndShowsThem() throws Exception {
        final ForumInfoActivity2 a = open("5001");
        a.findViewById(R.id.img_photo).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        // The same request intent is reused for both results. A text-only reply is posted without
        // any upload.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, input("只有字"));
        waitFor("text reply", rows(a, 2));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, input("看图", image("x"), image("y")));
        waitFor("photo reply", rows(a, 3));
        String body = a.listComments.get(2).Body;
        // Two images give two <img tags, so the split yields 3 parts, and the server now holds 2
        // attachments.
        assertTrue(body, body.contains("看图") && body.split("<img").length == 3);
        assertEquals(2, server.data("forum").getAsJsonArray("attachments").size());
        assertEquals(View.VISIBLE, TopicTest.row(a, 2).findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void refusedUploadPostsNoReply() throws Exception {
        final ForumInfoActivity2 a = open("5001");
        // The upload is sent with a key the server rejects. No Post request may follow, the list
        // stays at 1, a failure toast shows and the dialog closes.
        AppConstants.AccessKey = "ak-expired";
        a.findViewById(R.id.img_photo).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, input("看图", image("z")));
        waitFor("upload", new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.log) {
                    return server.log.toString().contains("POST api.bbs.example/Attachment/5001");
                }
            }
        });
        // A fixed wait after the upload, so a Post sent late would still show up in the log.
        settle(1000);
        synchronized (server.log) {
            assertTrue(!server.log.toString().contains("/Post/"));
        }
        assertEquals(1, a.commentAdapter.getCount());
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareAuthorPageAndDeletedTopic() throws Exception {
        ForumInfoActivity2 a = open("5001");
        a.findViewById(R.id.home_share).performClick();
        // Sharing goes through a chooser, and the real share intent sits in EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.bbs.example/topic/5001.html"));
        ((View) a.img_agree.getParent().getParent()).findViewById(R.id.img_user_head).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        final UserHomeActivity h = Robolectric.buildActivity(UserHomeActivity.class, home).setup().get();
        // The title comes from the intent, before the profile has loaded.
        assertEquals("版主小鹿", text(h.getWindow().getDecorView(), R.id.home_head_title));
        waitFor("profile", new Callable<Boolean>() {
            public Boolean call() {
                return "版主小鹿".equals(text(h.getWindow().getDecorView(), R.id.userinfo_tv_nickname));
            }
        });

        final ForumInfoActivity2 gone = Robolectric.buildActivity(ForumInfoActivity2.class,
                new Intent().putExtra("id", "999")).setup().get();
        waitFor("deleted", new Callable<Boolean>() {
            public Boolean call() {
                return gone.isFinishing();
            }
        });
        assertTrue(toast("该帖子已经被管理员删除！").call());
        synchronized (server.log) {
            // Topic 999 is requested five times before the screen gives up. Splitting on the path
            // yields one more part than there are matches.
            assertEquals(5, server.log.toString().split("/Topic/999").length - 1);
        }
    }
}
