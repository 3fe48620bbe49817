package com.bradazo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradazo.utils.AndroidLifecycleUtils;
import com.squareup.picasso.Picasso;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏左右滑动预览图片
 */
public class ImagePagerFragment extends Fragment {

    private static final String ARG_PATH = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    private static final long ANIM_DURATION = 200L;

    private final ArrayList<String> paths = new ArrayList<>();
    private int currentItem = 0;
    private ViewPager mViewPager;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem) {
        ImagePagerFragment f = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATH, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> list = bundle.getStringArrayList(ARG_PATH);
            if (list != null) {
                paths.addAll(list);
            }
            currentItem = bundle.getInt(ARG_CURRENT_ITEM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.__picker_picker_fragment_image_pager, container, false);
        mViewPager = rootView.findViewById(R.id.vp_photos);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOffscreenPageLimit(5);
        return rootView;
    }

    /**
     * 淡出后执行endAction（如返回网格）
     */
    public void runExitAnimation(final Runnable endAction) {
        View view = getView();
        if (view == null) {
            endAction.run();
            return;
        }
        view.animate()
                .setDuration(ANIM_DURATION)
                .alpha(0f)
                .withEndAction(endAction)
                .start();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.__picker_picker_item_pager, container, false);
            ImageView imageView = itemView.findViewById(R.id.iv_pager);
            if (AndroidLifecycleUtils.canLoadImage(container.getContext())) {
                Picasso.with(container.getContext())
                        .load(new File(paths.get(position)))
                        .fit()
                        .centerInside()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(imageView);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
