/*
 * Lets the user pick photos from a grid and returns their paths to the caller, or first crops the
 * first selected photo to a square. onCreate reads options from the launching intent, adds or
 * reuses the grid fragment, and listens to its adapter's checks to keep the submit button's label
 * and enabled state in step. A submit click either returns the selected paths straight away or
 * starts a crop, whose result is returned from onActivityResult. A full-screen pager fragment can
 * be pushed over the grid, and back first animates it away before the activity closes.
 */
package com.bradazo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.util.Utils;
import com.bradazo.entity.Photo;
import com.bradazo.event.OnItemCheckListener;
import com.bradazo.fragment.ImagePagerFragment;
import com.bradazo.fragment.PhotoPickerFragment;
import com.saitron.art.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity {

    private PhotoPickerFragment pickerFragment;
    private ImagePagerFragment imagePagerFragment;
    /**
     * Limit on selected photos, taken from the MAX_COUNT extra; a value of 1 or less puts the
     * check listener into single selection.
     */
    private int maxCount = 9;

    /**
     * When true, submit crops the first selected photo instead of returning the list directly.
     */
    private boolean cropEnable = false;

    private int columnNumber = 3;

    /**
     * Paths preselected by the caller; null when the extra is absent.
     */
    private ArrayList<String> originalPhotos = null;



    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView topimg;
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        setShowGif(showGif);

        setContentView(R.layout.__picker_activity_photo_picker);
        ButterKnife.bind(this);
        topTextView.setText(R.string.__picker_title);
        topimg.setVisibility(View.GONE);
        tvActionbarPaifa.setVisibility(View.VISIBLE);
        int rightstr = getIntent().getIntExtra("ACTIONBAR_RIGHT_TEXT", R.string.pickerview_submit);
        tvActionbarPaifa.setText(rightstr);

        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        columnNumber = getIntent().getIntExtra("column", 3);
        cropEnable = getIntent().getBooleanExtra("CROP_ENABLED", false);
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        // Submit starts enabled only if the caller passed at least one preselected path.
        tvActionbarPaifa.setEnabled(originalPhotos != null && originalPhotos.size() > 0);


        final String tag = "tag";
        // Looking up the fragment by tag reuses the one restored after recreation, so a second
        // grid is not stacked in the container.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment.newInstance(showCamera, showGif, previewEnabled, columnNumber, maxCount, originalPhotos);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, pickerFragment, tag);
            fragmentTransaction.commit();
            // Runs the commit at once rather than later, so the fragment is in place before its
            // adapter is used below.
            getSupportFragmentManager().executePendingTransactions();
        }

        pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {
                // Called with the count after the check, so submit stays enabled only while
                // something is selected.
                tvActionbarPaifa.setEnabled(selectedItemCount > 0);

                // Single selection mode: picking another photo replaces the current one
                if (maxCount <= 1) {
                    List<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                    // Checking a different photo empties the current selection and redraws the
                    // grid, while rechecking the selected one leaves it as is; the check is
                    // accepted in both cases.
                    if (!photos.contains(photo.getPath())) {
                        photos.clear();
                        pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
                    }
                    return true;
                }

                // Shows the over-limit tip and returns false; with maxCount 9, a tenth check lands
                // here.
                if (selectedItemCount > maxCount) {
                    Utils.showToast(PhotoPickerActivity.this.getActivity(), getString(R.string.__picker_over_max_count_tips, maxCount));
                    return false;
                }
                // The label shows the selected count against the maximum, for example 3 and 9 when
                // three of nine are picked.
                tvActionbarPaifa.setText(getString(R.string.file_picker_send,selectedItemCount,maxCount));
                return true;
            }
        });
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_paifa})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.relativeLayout_actionbar_back) {
            if (id == R.id.tv_actionbar_paifa) {

                Intent intent = new Intent();
                ArrayList<String> selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
                intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);

                // The crop writes to one fixed file in the cache directory, so each crop
                // overwrites the previous one; its result comes back through onActivityResult.
                if (cropEnable){
                    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(Uri.fromFile(new File(selectedPhotos.get(0))), destination).asSquare().start(this);
                }else{
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // While the pager is showing, back plays its exit animation and only then pops it off the
        // back stack, which reveals the grid again.
        if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
            imagePagerFragment.runExitAnimation(new Runnable() {
                public void run() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            });
        } else {
            finish();
            overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_slide_right_exit_anim);
        }
    }

    /**
     * Replaces the grid with the pager and records the change on the back stack, which
     * onBackPressed pops to return to the grid.
     */
    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        this.imagePagerFragment = imagePagerFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager ().beginTransaction();
        fragmentTransaction.replace(R.id.container, this.imagePagerFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public PhotoPickerActivity getActivity() {
        return this;
    }
    public void setShowGif(boolean showGif) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6709: crop request code
        if (requestCode == 6709 && resultCode==-1) {

            // Only a successful crop reaches this point (-1 is RESULT_OK); the crop's own result
            // intent is handed on, not the SELECTED_PHOTOS list built in onClick.
            setResult(RESULT_OK, data);
            finish();

        }
    }

}
