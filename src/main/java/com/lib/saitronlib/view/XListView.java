package com.lib.saitronlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.saitronlib.R$id;
import com.lib.saitronlib.R$layout;
import com.lib.saitronlib.R$string;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部（vw_header）下拉超过其内容高度后松手进入刷新，回调onRefresh；
 * 底部（vw_footer）上拉超过一定距离或点击时回调onLoadMore。默认两者都关闭。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /** 拖动距离与头部高度变化之比 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 上拉超过该距离（px）松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private float mLastY = -1;
    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderHintText;
    private TextView mHeaderTimeText;
    private int mHeaderContentHeight;
    private int mHeaderState = STATE_NORMAL;
    private boolean mEnablePullRefresh = false;
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView;
    private View mFooterContent;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterHintText;
    private int mFooterState = STATE_NORMAL;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    private boolean mHasMoreData = true;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = (LinearLayout) inflater.inflate(R$layout.vw_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R$id.header_content);
        mHeaderArrow = (ImageView) mHeaderView.findViewById(R$id.header_arrow);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R$id.header_progressbar);
        mHeaderHintText = (TextView) mHeaderView.findViewById(R$id.header_hint_text);
        mHeaderTimeText = (TextView) mHeaderView.findViewById(R$id.header_hint_time);
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        setHeaderVisibleHeight(0);
        addHeaderView(mHeaderView, null, false);

        mFooterView = (LinearLayout) inflater.inflate(R$layout.vw_footer, this, false);
        mFooterContent = mFooterView.findViewById(R$id.content_layout);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R$id.footer_progressbar);
        mFooterHintText = (TextView) mFooterView.findViewById(R$id.footer_hint_text);
        mFooterContent.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只添加一次，且要在setAdapter之前
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /** 打开或关闭下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** 打开或关闭上拉加载更多 */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterContent.setVisibility(View.GONE);
        } else {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        }
    }

    /** 没有更多数据时底部显示提示，不再触发加载 */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        mFooterHintText.setText(hasMoreData ? R$string.footer_hint_load_normal : R$string.footer_hint_load_no_data);
    }

    /** 刷新结束，收起头部 */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderVisibleHeight(0);
        }
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /** 头部显示的上次刷新时间 */
    public void setRefreshTime(String time) {
        mHeaderTimeText.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    updateFooterState(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh) {
                    if (getHeaderVisibleHeight() > mHeaderContentHeight && !mPullRefreshing) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    setHeaderVisibleHeight(mPullRefreshing ? mHeaderContentHeight : 0);
                }
                if (mEnablePullLoad && mFooterState == STATE_READY) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0);
    }

    private void updateFooterState(float pulled) {
        if (!mPullLoading && mHasMoreData) {
            setFooterState(pulled > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || !mHasMoreData) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        }
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        if (state == mHeaderState) {
            return;
        }
        if (state == STATE_LOADING) {
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderHintText.setText(R$string.header_hint_refresh_loading);
        } else {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
            mHeaderHintText.setText(state == STATE_READY
                    ? R$string.header_hint_refresh_ready : R$string.header_hint_refresh_normal);
        }
        mHeaderState = state;
    }

    private void setFooterState(int state) {
        mFooterState = state;
        if (state == STATE_LOADING) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterHintText.setText(R$string.footer_hint_load_data);
        } else {
            mFooterProgressBar.setVisibility(View.INVISIBLE);
            if (!mHasMoreData) {
                mFooterHintText.setText(R$string.footer_hint_load_no_data);
            } else {
                mFooterHintText.setText(state == STATE_READY
                        ? R$string.footer_hint_load_ready : R$string.footer_hint_load_normal);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
