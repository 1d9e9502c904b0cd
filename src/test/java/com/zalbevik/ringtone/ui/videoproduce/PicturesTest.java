/*
 * Robolectric tests cover the picture flows with three pictures placed on the device: picking in
 * PicturePickerActivity, joining pictures into a video, splicing them into one image with a
 * template, and picking in PictureTransformVideoActivity. setUp resets the backend, puts the
 * pictures in place and grants storage permission, and the paths list it keeps is what the tests
 * expect intents to carry, in order. layout measures a window at 720x1280 so the lists have
 * children to tap. next peeks at the last started screen without removing it, while
 * getNextStartedActivity removes each intent as it is read. splice opens the splicing screen and
 * waits until its template is drawn.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.module.PictureGenerateKit;
import com.zalbevik.ringtone.Media;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Start;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.ui.videoproduce.picker.PicturePickerActivity;
import com.zalbevik.ringtone.ui.videoproduce.videojoiner.PictureJoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pictures: pick, join, splice and transform, with three pictures on the device. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    /**
     * The same two permissions are granted in setUp and refused in refusedPermission.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private ArrayList<String> pictures;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // The three paths in device order; intents built from picks in grid order must equal this
        // list.
        pictures = Media.pictures(3);
        shadowOf(app).grantPermissions(STORAGE);
    }

    /**
     * Without a measure and layout, the RecyclerViews have no child views for getChildAt and views
     * report no location.
     */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    private static String next(Activity activity) {
        // Peeks without removing, so a later getNextStartedActivity still returns the same intent.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pick() {
        PicturePickerActivity activity = Robolectric.buildActivity(PicturePickerActivity.class).setup().get();
        layout(activity);
        ViewGroup picker = activity.findViewById(R.id.picture_choose);
        // The grid is the picker view's first child.
        RecyclerView grid = (RecyclerView) picker.getChildAt(0);
        View done = VideoCutActivityTest.find(picker, "下一步");
        int[] back = new int[2];
        int[] bar = new int[2];
        VideoCutActivityTest.find(activity.findViewById(android.R.id.content), "返回").getLocationInWindow(back);
        View actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        actionBar.getLocationInWindow(bar);
        // The back button's top must sit at or below the action bar's bottom edge, so the bar does
        // not cover it.
        assertTrue(back[1] >= bar[1] + actionBar.getHeight());
        // Tapping next with nothing picked opens TakeVideoActivity instead.
        done.performClick();
        assertEquals(TakeVideoActivity.class.getName(), next(activity));
        // Removes that intent, so the next read sees the join intent.
        shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        done.performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureJoinActivity.class.getName(), join.getComponent().getClassName());
        // Picks made in grid order arrive in the same order as the device list.
        assertEquals(pictures, join.getStringArrayListExtra("pic_list"));
        assertEquals("picture_transform_video", join.getStringExtra("picture_transform_type"));
        // Picking also shows a popup; its splicing entry starts the splicing screen with the same
        // pictures.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_picture_splicing).performClick();
        Intent splice = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplicingBigImageActivity.class.getName(), splice.getComponent().getClassName());
        assertEquals(pictures, splice.getStringArrayListExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY));
        // Menu item 0 finishes the picker.
        shadowOf(activity).clickMenuItem(0);
        assertTrue(activity.isFinishing());
    }

    /** Opened by its starter for splicing, the picker hands the picked pictures to the splicing screen. */
    @Test
    public void pickForSplicing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PicturePickerActivity.startActivity(caller, PicturePickerActivity.PICTURE_MERGE_BIGPCITURE);
        // The intent the starter sent from the caller is used to build the picker, so the splicing
        // mode arrives as the starter set it.
        PicturePickerActivity activity = Robolectric.buildActivity(PicturePickerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        layout(activity);
        ViewGroup picker = activity.findViewById(R.id.picture_choose);
        for (int i = 0; i < 3; i++) {
            ((RecyclerView) picker.getChildAt(0)).getChildAt(i).performClick();
        }
        VideoCutActivityTest.find(picker, "下一步").performClick();
        Intent splice = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplicingBigImageActivity.class.getName(), splice.getComponent().getClassName());
        assertEquals(pictures, splice.getStringArrayListExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY));
    }

    /** Two pictures join into a video that the editor plays whole, three seconds a picture. */
    @Test
    public void join() {
        Intent intent = new Intent(app, PictureJoinActivity.class).putStringArrayListExtra("pic_list", new ArrayList<>(pictures.subList(0, 2)))
                .putExtra("picture_transform_type", "picture_transform_video");
        Activity activity = Robolectric.buildActivity(PictureJoinActivity.class, intent).setup().get();
        // The join runs asynchronously; the editor intent appears once the video is written.
        Wait.until(() -> next(activity) != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("picture_transform_video", editor.getStringExtra("picture_transform_type"));
        assertTrue(new File(editor.getStringExtra("key_video_editer_path")).length() > 0);
        assertTrue(new File(editor.getStringExtra("coverpath")).length() > 0);
        assertTrue(activity.isFinishing());
        Activity editing = Robolectric.buildActivity(VideoEditerActivity.class, editor).setup().get();
        // Two pictures at three seconds each make the 00:06 span the editor shows.
        assertTrue(Start.texts(editing.getWindow().getDecorView()).toString().contains("播放中 00:00 - 00:06"));

        // a picture that cannot be read ends it with the toast
        intent.putStringArrayListExtra("pic_list", new ArrayList<>(List.of(pictures.get(0), pictures.get(0) + "9")));
        Activity broken = Robolectric.buildActivity(PictureJoinActivity.class, intent).setup().get();
        Wait.settle(100);
        assertEquals(app.getString(R.string.tc_picture_join_activity_toast_picture_is_abnormal_and_finish_editing), ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
        // The join ends without starting the editor.
        assertNull(next(broken));
    }

    private SplicingBigImageActivity splice(List<String> paths) {
        Intent intent = new Intent(app, SplicingBigImageActivity.class).putStringArrayListExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY, new ArrayList<>(paths));
        SplicingBigImageActivity activity = Robolectric.buildActivity(SplicingBigImageActivity.class, intent).setup().get();
        FrameLayout stage = activity.findViewById(R.id.template_fl);
        // The template is drawn into template_fl asynchronously, so callers get a screen whose
        // stage already has content.
        Wait.until(() -> stage.getChildCount() > 0);
        layout(activity);
        return activity;
    }

    private static ImageTemplateAdapter adapter(SplicingBigImageActivity activity) {
        return (ImageTemplateAdapter) ((RecyclerView) activity.findViewById(R.id.rv_icon_style)).getAdapter();
    }

    private static List<String> names(SplicingBigImageActivity activity) {
        List<String> names = new ArrayList<>();
        for (TemplateImageBean bean : adapter(activity).getData()) {
            // A star marks the selected template, so one list shows both names and selection.
            names.add(bean.name + (bean.isSelected ? "*" : ""));
        }
        return names;
    }

    @Test
    public void spliceDrawsTheTemplateAndOpensTheEditor() {
        SplicingBigImageActivity activity = splice(pictures);
        // Three pictures offer two templates, and the first starts selected.
        assertEquals(List.of("3图竖排*", "3图横排"), names(activity));
        FrameLayout stage = activity.findViewById(R.id.template_fl);
        // Held so the wait can tell when the stage has been redrawn for the other template.
        View first = stage.getChildAt(0);
        ((RecyclerView) activity.findViewById(R.id.rv_icon_style)).getChildAt(1).performClick();
        Wait.until(() -> stage.getChildCount() > 0 && stage.getChildAt(0) != first);
        assertEquals(List.of("3图竖排", "3图横排*"), names(activity));

        activity.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> next(activity) != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditerActivity.class.getName(), editor.getComponent().getClassName());
        // A splice opens the editor with the big-picture type instead of the video type the join
        // uses.
        assertEquals("picture_transform_big_picture", editor.getStringExtra("picture_transform_type"));
        assertTrue(new File(editor.getStringExtra("key_video_editer_path")).length() > 0);
    }

    /** The pictures fill the slots in their order (top to bottom). */
    @Test
    public void slotOrder() {
        // Passed out of device order, to show the slots follow the given order and not the
        // device's.
        SplicingBigImageActivity activity = splice(List.of(pictures.get(2), pictures.get(0), pictures.get(1)));
        List<String> slots = new ArrayList<>();
        // Each slot of the selected template stores its picture's path in layout_file.
        for (TemplateImageBean.TemplateAttrsBean slot : adapter(activity).getData().get(0).getContentUserImage()) {
            slots.add(slot.layout_file);
        }
        assertEquals(List.of(pictures.get(2), pictures.get(0), pictures.get(1)), slots);
    }

    /** A generation that fails says so and opens no editor; splicing stays on its screen, joining ends. */
    @Test
    public void failedGeneration() {
        SplicingBigImageActivity activity = splice(pictures);
        // A static flag makes the generator fail with the message encoder failed; finally clears
        // it so later tests generate normally.
        PictureGenerateKit.fail = true;
        try {
            activity.findViewById(R.id.tv_finish).performClick();
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null || next(activity) != null);
            // The toast carries the generator's own message, and the splicing screen stays open
            // for another try.
            assertEquals("视频生成失败: encoder failed", ShadowToast.getTextOfLatestToast());
            assertNull(next(activity));
            assertFalse(activity.isFinishing());

            Intent intent = new Intent(app, PictureJoinActivity.class).putStringArrayListExtra("pic_list", pictures);
            Activity join = Robolectric.buildActivity(PictureJoinActivity.class, intent).setup().get();
            // A join that fails finishes without starting the editor.
            Wait.until(join::isFinishing);
            assertNull(next(join));
        } finally {
            PictureGenerateKit.fail = false;
        }
    }

    /** A refused storage permission says so and opens nothing. */
    @Test
    public void refusedPermission() {
        shadowOf(app).denyPermissions(STORAGE);
        SplicingBigImageActivity activity = splice(pictures);
        activity.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric does not answer permission requests itself, so the test passes a refusal for
        // both permissions back to the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Wait.until(() -> app.getString(R.string.need_permission).equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent: none may name a component, so no screen was opened by
        // class.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void transform() {
        Intent intent = new Intent(app, PictureTransformVideoActivity.class)
                .putExtra(PictureTransformVideoActivity.SPICING_TYPE, PictureTransformVideoActivity.PICTURE_SPICING_TYPE);
        PictureTransformVideoActivity activity = Robolectric.buildActivity(PictureTransformVideoActivity.class, intent).setup().get();
        layout(activity);
        // One second lets the device's pictures load into the grid, and the second layout then
        // lays out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(activity);
        // The grid is the view of the screen's first fragment.
        RecyclerView grid = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        layout(activity);
        RecyclerView strip = activity.findViewById(R.id.media_choosed_view);
        // Each picked picture appears in the chosen strip below the grid.
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.media_selected).getVisibility());
        // Deleting the strip's first entry clears the mark on grid row 0 and leaves grid row 2
        // picked, and the splice intent carries pictures.get(0) for it.
        strip.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        layout(activity);
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.media_selected).getVisibility());
        activity.findViewById(R.id.tv_next).performClick();
        Intent splice = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplicingBigImageActivity.class.getName(), splice.getComponent().getClassName());
        assertEquals(List.of(pictures.get(0)), splice.getStringArrayListExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY));

        // Opened without the splicing type, tapping next starts nothing and the screen stays open.
        PictureTransformVideoActivity banner = Robolectric.buildActivity(PictureTransformVideoActivity.class).setup().get();
        banner.findViewById(R.id.tv_next).performClick();
        assertNull(next(banner));
        assertFalse(banner.isFinishing());
    }
}
