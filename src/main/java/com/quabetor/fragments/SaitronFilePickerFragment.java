/*
 * Lists the files found in the directories passed under "action_file_picker_type". initData asks
 * FileStoreHelper.getDocs to scan them. In the callback it creates a SaitronFileListAdapter,
 * seeded with PickerManager's selected files, or else swaps new data into the existing adapter.
 * refresh redraws that adapter. onDestroyView clears its selection and unbinds the views.
 */
package com.quabetor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quabetor.PickerManager;
import com.quabetor.adapters.BaseSaitronSelectableAdapter;
import com.quabetor.adapters.SaitronFileListAdapter;
import com.quabetor.utils.FileStoreHelper;
import com.quabetor.widget.EmptyRecyclerView;
import com.solraren.base.BaseFragment;
import com.saitron.art.R;

import java.util.List;

public class SaitronFilePickerFragment extends BaseFragment {

    private Context mContext;

    private BaseSaitronSelectableAdapter fileListAdapter;

    private Unbinder unbinder;

    @BindView(R.id.recyclerview_picker_file_list)
    EmptyRecyclerView recyclerviewPickerFileList;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    public static SaitronFilePickerFragment newInstance(Bundle bundle) {
        SaitronFilePickerFragment fragment = new SaitronFilePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this,view);
        recyclerviewPickerFileList.setLayoutManager(new LinearLayoutManager(mContext));
        // Kept hidden until the first scan result arrives, when the callback shows it.
        recyclerviewPickerFileList.setVisibility(View.GONE);
        tvEmpty.setText(R.string.no_files_found);
    }

    @Override
    public void initData() {
        String[] fileDir = getArguments().getStringArray("action_file_picker_type");
        FileStoreHelper.getDocs(mContext,fileDir,documents -> {
            // The result can arrive after onDestroyView has unbound the views, leaving this field
            // null; the result is then ignored.
            if (recyclerviewPickerFileList == null) {
                return;
            }

            recyclerviewPickerFileList.setVisibility(View.VISIBLE);

            // Reusing the adapter already on the list means a repeated scan replaces its data
            // instead of building a new adapter.
            fileListAdapter = (SaitronFileListAdapter) recyclerviewPickerFileList.getAdapter();
            if (fileListAdapter == null) {
                fileListAdapter = new SaitronFileListAdapter(mContext,
                        documents,
                        PickerManager.getInstance().getSelectedFiles());

                recyclerviewPickerFileList.setAdapter(fileListAdapter);
                recyclerviewPickerFileList.setmEmptyView(emptyView);

            } else {
                fileListAdapter.setData(documents);
                fileListAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_saitron_file_picker_all;
    }

    /**
     * Called by the tab host on page selection, so rows redraw against selections made on other
     * pages.
     */
    public void refresh() {
        // the adapter exists only once the scan has delivered its result
        if (fileListAdapter != null) {
            fileListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fileListAdapter != null) {
            // Selection is cleared before unbinding, while the adapter reference is still set.
            fileListAdapter.clearSelection();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
