/*
 * Hosts a two-tab file picker: a ViewPager holds OfftenUseFilePickerFragment at index 0 and
 * LfilePickerFragment at index 1, and the title text both shows and switches the current tab
 * through a popup menu. The activity registers itself as PickerManager.getInstance()'s listener,
 * so selection changes come back through onItemSelected and onSingleItemSelected, which refresh
 * the bottom count and total size. Tapping the count text puts PickerManager's selected paths into
 * the launching intent as SELECTED_DOCS and sets RESULT_OK. Selection state is cleared in
 * onDestroy.
 */
package com.quabetor;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabetor.fragments.LfilePickerFragment;
import com.quabetor.fragments.OfftenUseFilePickerFragment;
import com.quabetor.utils.FileStoreHelper;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.base.BaseActivity;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;

public class FilePickerActivity extends BaseActivity implements PickerManagerListener {

    @BindView(R.id.viewPager_file_picker_type)
    ViewPager viewPagerFilePickerType;
    @BindView(R.id.textView_selected_file_size)
    TextView textViewSelectedFileSize;
    @BindView(R.id.textView_file_picker_count)
    TextView textViewFilePickerCount;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView topimg;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;

    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private FragmentManager fragmentManager;
    private PopupMenu popup;
    private FragmentAdapter mFragmentAdapter;

    @TargetApi( value = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topimg.setVisibility(View.GONE);
        Drawable drawDown= getResources().getDrawable(R.drawable.icon_arrow_down);
        if(drawDown!=null){
            // setCompoundDrawables draws with the drawable's current bounds, which start empty, so
            // the bounds are set to its minimum size first or the arrow would not show.
            drawDown.setBounds(0, 0, drawDown.getMinimumWidth(), drawDown.getMinimumHeight());
            topTextView.setCompoundDrawables(null, null, drawDown, null);
        }
        topTextView.setBackgroundResource(R.drawable.selector_action_bar_toptext_bg);
        topTextView.setText("常用应用");
        PickerManager.getInstance().addDocTypes();

        // From here on PickerManager reports selection changes to onItemSelected and
        // onSingleItemSelected; the count text starts at 0 out of getMaxCount().
        PickerManager.getInstance().setPickerManagerListener(this);
        textViewFilePickerCount.setText(getString(R.string.file_picker_send, 0, PickerManager.getInstance().getMaxCount()));
        fragmentManager = getSupportFragmentManager();
        final ArrayList<String> mTabName = new ArrayList<>();
        mTabName.add("常用应用");
        mTabName.add("内部存储");
        // Both fragments receive this same empty Bundle.
        final Bundle bundle = new Bundle();
        final Fragment mCustomTab1Fragment = OfftenUseFilePickerFragment.newInstance(bundle);
        final Fragment mCustomTab2Fragment = LfilePickerFragment.newInstance(bundle);
        // The order of these additions fixes the tab indices that onPageSelected and the popup
        // menu rely on: 0 is OfftenUseFilePickerFragment and 1 is LfilePickerFragment.
        mFragmentList.add(mCustomTab1Fragment);
        mFragmentList.add(mCustomTab2Fragment);

        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList);
        viewPagerFilePickerType.setAdapter(mFragmentAdapter);
        viewPagerFilePickerType.setCurrentItem(0);
        viewPagerFilePickerType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates the title from the page index; any index other than 0 or 1
                // leaves it unchanged.
                if(position==0){
                    topTextView.setText(R.string.text_file_picker_often_use_app);
                } else if(position==1){
                    topTextView.setText(R.string.text_file_picker_disk);
                }
            }
        });
    }

    @Override
    public void initializeBefore() {
    }

    @Override
    public void initializeAfter() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_saitron_file_picker;
    }

    @OnClick({
            R.id.relativeLayout_actionbar_back,
            R.id.textView_file_picker_count,
            R.id.topTextView
    })
    public void onClick(View view) {
        // Only the three ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
            case R.id.textView_file_picker_count:
                returnData();
                break;
            case R.id.topTextView:
                showFilePickerType();
                break;
        }
    }

    private void showFilePickerType(){
        // A new PopupMenu, anchored to the title, is built on each tap.
        popup = new PopupMenu(this, topTextView);
        popup.getMenuInflater().inflate(R.menu.file_picker_type, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by their title text against the same literals used for the
                // tabs, so a menu title that matches neither does nothing; the click is still
                // reported as handled.
                if(TextUtils.equals(item.getTitle(), "内部存储")){
                    topTextView.setText(R.string.text_file_picker_disk);
                    viewPagerFilePickerType.setCurrentItem(1);
                } else {
                    if(TextUtils.equals(item.getTitle(), "常用应用")){
                        topTextView.setText(R.string.text_file_picker_often_use_app);
                        viewPagerFilePickerType.setCurrentItem(0);
                    }
                }
                return true;
            }
        });
        popup.show();

    }

    private void returnData() {
        // The launching intent itself is reused as the result, so any extras it arrived with are
        // returned too, alongside the SELECTED_DOCS list.
        final Intent resultIntent = getIntent();
        resultIntent.putStringArrayListExtra("SELECTED_DOCS", PickerManager.getInstance().getSelectedFiles());
        setResult(RESULT_OK, resultIntent);
        windowBack();
    }

    @Override
    public void onItemSelected(int countSelected) {
        setBottomTitle(countSelected);
    }

    @Override
    public void onSingleItemSelected(ArrayList<String> filesPath) {
        setBottomText(filesPath);

    }

    /**
     * Sums File.length() over every path, which gives 0 for a path that no longer exists; e.g.
     * files of 1,000 and 2,500 bytes give 3,500 before formatShortFileSize turns it into a short
     * size string.
     */
    private void setBottomText(ArrayList<String> filesPath) {
        long selectedFileSize = 0;
        for (int i = 0; i < filesPath.size(); i++) {
            selectedFileSize += new File(filesPath.get(i)).length();
        }
        String selectedFileSizeString = Formatter.formatShortFileSize(this, selectedFileSize);
        textViewSelectedFileSize.setText(selectedFileSizeString);
    }

    private void setBottomTitle(int countSelected) {
        // The count fills the first placeholder and the limit the second; the text is enabled only
        // while at least one file is selected, so 0 disables it and 3 enables it.
        textViewFilePickerCount.setText(String.format(getString(R.string.file_picker_send), countSelected, PickerManager.getInstance().getMaxCount()));
        textViewFilePickerCount.setEnabled(!(countSelected == 0));
    }



    @Override
    protected void onDestroy() {
        // Selections are held in FileStoreHelper and the PickerManager instance rather than in
        // this activity, so they are cleared here to keep them from carrying over to a later
        // picker.
        super.onDestroy();
        FileStoreHelper.clearAllFilePath();
        PickerManager.getInstance().clearSelectedFilePath();

    }
}
