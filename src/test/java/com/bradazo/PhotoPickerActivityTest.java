/*
 * Robolectric tests that drive the photo picker end to end. Each test starts the picker through
 * PhotoPicker.builder() from a plain caller activity and points the media store at three image
 * files written in setUp. It then lays out the photo grid so its cells exist, taps cells and the
 * send button, and reads the picker's result intent. When the camera cell is shown it sits at grid
 * position 0, so position n holds images.get(n - 1).
 */
package com.bradazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.fragment.ImagePagerFragment;
import com.saitron.art.R;
import com.solraren.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: PhotoPicker's builder opens PhotoPickerActivity (request 233) over the
 * device's images; photos are previewed, picked up to the limit or taken with the camera, and go
 * back as SELECTED_PHOTOS.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    /**
     * Files written in setUp, in media store row order; their paths are the expected results.
     */
    private final List<File> images = new ArrayList<>();
    /**
     * Controller of the picker under test, set by pick or by the crop test, so tearDown can end
     * it.
     */
    private ActivityController<PhotoPickerActivity> picker;

    /** The device's media store: the images in the Pictures folder. */
    public static class Images extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp assigns it before
         * registering the provider.
         */
        static List<File> files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each file becomes one row with a 1-based id, its path and a JPEG type. The uri,
            // projection, selection and order are ignored, so every query sees all files.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (int i = 0; i < files.size(); i++) {
                cursor.addRow(new Object[]{i + 1, files.get(i).getPath(), "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        // As on a phone, the public folders (Pictures) lie in the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Three tiny files in Pictures. The grid tests only need their rows, and the crop test
        // rewrites the first one as a real image.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File f = new File(pictures, name);
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
            images.add(f);
        }
        Images.files = images;
        // Registered under the media store authority, so queries the picker sends there reach
        // Images.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Images.class));
    }

    @After
    public void tearDown() {
        // Skipped when the activity has already been destroyed.
        if (picker != null && !picker.get().isDestroyed()) {
            picker.pause().stop().destroy();
        }
    }

    private PhotoPickerActivity pick(int count) {
        // The picker is started for a result from a real activity so the outgoing intent can be
        // captured; Robolectric does not launch it by itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the limit to count, shows the camera cell, hides GIFs, enables preview, disables
        // crop and preselects nothing, using request code 233.
        PhotoPicker.builder().setPhotoCount(count).setShowCamera(true).setShowGif(false)
                .setPreviewEnabled(true).setCropEnabled(false).setSelected(new ArrayList<>())
                .start(caller, 233);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(233, started.requestCode);
        // The captured intent runs the picker through create, start and resume, so its extras
        // reach it as they would on a device.
        picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup();
        return picker.get();
    }

    private static RecyclerView grid(PhotoPickerActivity activity, int cells) {
        RecyclerView grid = activity.findViewById(R.id.rv_photos);
        // Waits until the adapter reports the expected cell count, camera cell included. It then
        // measures and lays out the grid at 900x2000 so view holders are bound for cell().
        TestHost.await(() -> grid.getAdapter().getItemCount() == cells);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 2000);
        return grid;
    }

    private static void click(View view) {
        view.performClick();
        TestHost.idle(0);
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // grid must come from grid() first.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void pickedPhotosGoBackAsSelectedPhotos() {
        // With a limit of 9, positions 1 and 3 are images 0 and 2. Selecting them enables the send
        // button, and the result carries both paths.
        PhotoPickerActivity activity = pick(9);
        RecyclerView grid = grid(activity, 4);
        click(cell(grid, 1, R.id.v_selected));
        click(cell(grid, 3, R.id.v_selected));
        TextView send = activity.findViewById(R.id.tv_actionbar_paifa);
        assertTrue(send.isEnabled());
        click(send);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> photos = shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        assertEquals(2, photos.size());
        assertTrue(photos.contains(images.get(0).getPath()));
        assertTrue(photos.contains(images.get(2).getPath()));
    }

    @Test
    public void aPhotoPastTheLimitIsRefused() {
        // With a limit of 2, the third tap is refused with the over-limit toast formatted with 2,
        // and only two paths come back.
        PhotoPickerActivity activity = pick(2);
        RecyclerView grid = grid(activity, 4);
        click(cell(grid, 1, R.id.v_selected));
        click(cell(grid, 2, R.id.v_selected));
        click(cell(grid, 3, R.id.v_selected));
        assertEquals(activity.getString(R.string.__picker_over_max_count_tips, 2), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        assertEquals(2, shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS").size());
    }

    @Test
    public void aPhotoIsPreviewedFullScreenAndBackReturnsToTheGrid() {
        PhotoPickerActivity activity = pick(9);
        RecyclerView grid = grid(activity, 4);
        // Tapping the image rather than the selection mark at position 2 (image index 1) opens the
        // pager. It has three pages, since the camera cell is not a photo, and starts on page 1.
        click(cell(grid, 2, R.id.iv_photo));
        ImagePagerFragment pager = (ImagePagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        androidx.viewpager.widget.ViewPager photos = pager.getView().findViewById(R.id.vp_photos);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        // Back pops the pager; after TestHost.idle(1000) the grid fragment is in the container
        // again.
        activity.onBackPressed();
        TestHost.idle(1000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.bradazo.fragment.PhotoPickerFragment);
    }

    @Test
    public void aPhotoTakenWithTheCameraJoinsTheGrid() throws Exception {
        // Registers a camera app for ACTION_IMAGE_CAPTURE so the picker finds one to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PhotoPickerActivity activity = pick(9);
        RecyclerView grid = grid(activity, 4);
        // Position 0 is the camera cell; tapping it starts a capture for a result with
        // EXTRA_OUTPUT set.
        click(cell(grid, 0, R.id.iv_photo));
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera: it writes a file named after the output URI's last segment
        // into Pictures, then delivers RESULT_OK.
        File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(taken.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // The grid now has five cells, and the new photo is at position 1, right after the camera
        // cell. Picking it returns its path first.
        grid = grid(activity, 5);
        click(cell(grid, 1, R.id.v_selected));
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        assertEquals(taken.getPath(), shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS").get(0));
    }
    @Test
    public void withCroppingOnThePickedPhotoIsCroppedToASquare() throws Exception {
        // A 300x200 JPEG is written into images[0] with the JVM's ImageIO, so the cropper gets a
        // real, non-square picture.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", images.get(0));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // One photo, no camera cell and crop on, so the grid has three cells and position 0 is
        // images[0].
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setCropEnabled(true).start(caller, 233);
        picker = Robolectric.buildActivity(PhotoPickerActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        PhotoPickerActivity activity = picker.get();
        RecyclerView grid = grid(activity, 3);
        click(cell(grid, 0, R.id.v_selected));
        // With crop on, send starts the cropper with Crop.REQUEST_CROP instead of finishing.
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.soundcloud.android.crop.Crop.REQUEST_CROP, crop.requestCode);

        // The cropper runs as its own activity, built from the captured intent.
        com.soundcloud.android.crop.CropImageActivity cropper =
                Robolectric.buildActivity(com.soundcloud.android.crop.CropImageActivity.class, crop.intent).setup().get();
        // the crop box is laid over the photo on a thread of its own; then its "please wait" closes
        android.app.ProgressDialog wait = (android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestHost.await(() -> !wait.isShowing());
        click(cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        // The test waits for the cropper to finish, then checks that it returned RESULT_OK.
        TestHost.await(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // The cropper's result is handed back to the picker as an activity result. The picker then
        // finishes with RESULT_OK and the output URI of the cropped file, whose width and height
        // must be equal.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File cropped = new File(com.soundcloud.android.crop.Crop.getOutput(shadowOf(activity).getResultIntent()).getPath());
        java.awt.image.BufferedImage square = javax.imageio.ImageIO.read(cropped);
        assertEquals(square.getWidth(), square.getHeight());
    }
}
