/*
 * Lets the user browse external storage one directory at a time. createView starts at the storage
 * root and lists it through FileUtils with a filter that accepts everything. It wraps PathAdapter
 * in a HeaderAndFooterWrapper whose header row goes up a level. Tapping a directory enters it and
 * re-lists it. Tapping a file adds its absolute path to PickerManager, or removes it, with tag 2,
 * following the row's checkbox. mPath, mListFiles and the adapter data move together in
 * chekInDirectory and goBackUpLevelDir. initData and the click handlers need createView to have
 * built the wrapper first.
 */
package com.quabetor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quabetor.PickerManager;
import com.quabetor.adapters.HeaderAndFooterWrapper;
import com.quabetor.adapters.PathAdapter;
import com.quabetor.filter.LfileFilter;
import com.quabetor.widget.EmptyRecyclerView;
import com.solraren.base.BaseFragment;
import com.lib.saitronlib.utils.FileUtils;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 私人存储Fragment
 */
public class LfilePickerFragment extends BaseFragment implements HeaderAndFooterWrapper.OnHeaderViewClickListener {


    private Context mContext;
    private EmptyRecyclerView mRecylerView;
    private TextView mTvPath;
    private TextView mTvBack;
    private TextView mTvTopUpDir;
    /**
     * Absolute path of the directory being shown. The header label and the root checks compare
     * against it.
     */
    private String mPath;

    private PathAdapter mPathAdapter;
    private LfileFilter mFilter;
    /**
     * Must be the same list handed to mPathAdapter, because click positions index into it.
     */
    private List<File> mListFiles;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private View headerView;
    private View mEmptyView;


    /**
     * Paths toggled while in multi-select mode, kept as strings. It is cleared whenever the view
     * goes up a level.
     */
    private final ArrayList<String> mListNumbers = new ArrayList<>();

    public static LfilePickerFragment newInstance(Bundle bundle) {
        LfilePickerFragment fragment = new LfilePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
        // Only warns. The fragment still goes on to list the storage root.
        if (!FileUtils.isExitsSdcard()) {
            showToast(getString(R.string.NotFoundPath));
        }
    }

    @Override
    public void createView(View rootView, ViewGroup container, Bundle savedInstanceState) {
        initView(rootView);
        mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mTvPath.setText(mPath);
        // An empty suffix array makes LfileFilter accept every file and directory.
        mFilter = new LfileFilter(new String[0]);
        mListFiles = getFileList(mPath);
        mPathAdapter = new PathAdapter(mListFiles, mContext, mFilter, true);
        mRecylerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mPathAdapter.setmIconStyle(1);
        // Creates the wrapper that setAdapter uses on the next line, so it has to come before it.
        initHeaderView();
        mRecylerView.setAdapter(mHeaderAndFooterWrapper);
        mRecylerView.setmEmptyView(mEmptyView);
        initListener();
    }

    private void initHeaderView() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mPathAdapter);
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = layoutInflater.inflate(R.layout.layout_file_picker_header_view, null);
        mTvTopUpDir = headerView.findViewById(R.id.textView_file_picker_up_level);
        mHeaderAndFooterWrapper.setOnHeaderViewClickListener(this);
    }

    private void initView(View rootView) {
        mRecylerView = rootView.findViewById(R.id.recylerview);
        mTvPath = rootView.findViewById(R.id.tv_path);
        mTvBack = rootView.findViewById(R.id.tv_back);
        mEmptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public void initData() {
        // At the external storage root there is no level to go up to.
        if (TextUtils.equals(mPath, Environment.getExternalStorageDirectory().getAbsolutePath())) {
            mHeaderAndFooterWrapper.removeHeaderView();
        }
    }


    private void initListener() {



        mTvBack.setOnClickListener(v -> goBackUpLevelDir());

        mPathAdapter.setOnItemClickListener((position, holder) -> {
            // With a max count above 1, a file tap also toggles its path in mListNumbers.
            // Otherwise both branches behave the same.
            if (PickerManager.getInstance().getMaxCount() > 1) {
                if (mListFiles.get(position).isDirectory()) {
                    chekInDirectory(position);
                } else {
                    if (mListNumbers.contains(mListFiles.get(position).getAbsolutePath())) {
                        mListNumbers.remove(mListFiles.get(position).getAbsolutePath());
                    } else {
                        mListNumbers.add(mListFiles.get(position).getAbsolutePath());
                    }
                    // PickerManager follows the checkbox state: a checked row adds the path, an
                    // unchecked one removes it.
                    if (holder.checkBox.isChecked()) {
                        PickerManager.getInstance().add(mListFiles.get(position).getAbsolutePath(), 2);
                    } else {
                        PickerManager.getInstance().remove(mListFiles.get(position).getAbsolutePath(), 2);
                    }

                }
            } else {
                if (mListFiles.get(position).isDirectory()) {
                    chekInDirectory(position);
                } else {
                    if (holder.checkBox.isChecked()) {

                        PickerManager.getInstance().add(mListFiles.get(position).getAbsolutePath(), 2);
                    } else {

                        PickerManager.getInstance().remove(mListFiles.get(position).getAbsolutePath(), 2);
                    }
                }
            }

        });

    }

    /**
     * At the filesystem root getParent returns null and nothing changes. Otherwise it re-lists the
     * parent, scrolls to the top and updates the header label. mTvPath is not updated here.
     */
    private void goBackUpLevelDir() {
        File file = new File(mPath);
        String parent = file.getParent();
        if (parent == null) {
            return;
        }
        mPath = parent;
        mListFiles = getFileList(mPath);
        mPathAdapter.setmListData(mListFiles);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mRecylerView.scrollToPosition(0);
        setShowPath(mPath);
        mListNumbers.clear();
    }

    private void chekInDirectory(int position) {
        mPath = mListFiles.get(position).getAbsolutePath();
        // Adds the header only when it is absent, so going deeper repeatedly does not stack
        // several "up" rows.
        if (mHeaderAndFooterWrapper.getHeadersCount() != 1) {
            mHeaderAndFooterWrapper.addHeaderView(headerView);
        }
        setShowPath(mPath);
        mListFiles = getFileList(mPath);
        mPathAdapter.setmListData(mListFiles);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mRecylerView.scrollToPosition(0);
    }

    private void setShowPath(String mPath) {
        // Labels the header with the parent's name. "/storage/emulated/0/Download" splits to "",
        // "storage", "emulated", "0", "Download", so the second-to-last entry, "0", selects the
        // fixed storage label. One level deeper, "Download" would be shown. A path with fewer than
        // two segments leaves the label as it is.
        String[] split = mPath.split("/");
        if (split.length < 2) {
            return;
        }
        String string = split[split.length - 2];
        if (TextUtils.equals(string, "0")) {

            mTvTopUpDir.setText(mContext.getString(R.string.text_back_up_level_dir, "内部存储"));
        } else mTvTopUpDir.setText(mContext.getString(R.string.text_back_up_level_dir, string));
    }

    private List<File> getFileList(String path) {
        File file = new File(path);
        return FileUtils.getFileListByDirPath(path, mFilter);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lfile_picker;
    }


    @Override
    public void onHeaderViewClick() {
        goBackUpLevelDir();
        // Same root check as initData, run after each header tap. notifyDataSetChanged is needed
        // so the removed header row disappears from the list.
        if (TextUtils.equals(mPath, Environment.getExternalStorageDirectory().getAbsolutePath())) {
            mHeaderAndFooterWrapper.removeHeaderView();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }
}
