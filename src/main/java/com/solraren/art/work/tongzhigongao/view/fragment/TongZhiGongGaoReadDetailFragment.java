/*
 * Shows who received a notice, who read it and who has not yet read it. bindDataToView takes
 * counts and comma-joined name strings from a GongGaoDetailEntity, formats the counts through
 * string resources and fills six TextViews bound in createView. It must be called between
 * createView and onDestroyView, while those views exist.
 */
package com.solraren.art.work.tongzhigongao.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.art.work.tongzhigongao.model.GongGaoDetailEntity;
import com.solraren.base.BaseFragment;
import com.saitron.art.R;

/**
 * 功能：通知公告的已读详情
 */

public class TongZhiGongGaoReadDetailFragment extends BaseFragment {

  Unbinder unbinder;
  @BindView(R.id.tv_tongzhi_gonggao_sended_person_count)
  TextView tvTongzhiGonggaoSendedPersonCount;
  @BindView(R.id.tv_tongzhi_gonggao_sended_person)
  TextView tvTongzhiGonggaoSendedPerson;
  @BindView(R.id.tv_tongzhi_gonggao_unread_person_count)
  TextView tvTongzhiGonggaoUnreadPersonCount;
  @BindView(R.id.tv_tongzhi_gonggao_unread_person)
  TextView tvTongzhiGonggaoUnreadPerson;
  @BindView(R.id.tv_tongzhi_gonggao_readed_person_count)
  TextView tvTongzhiGonggaoReadedPersonCount;
  @BindView(R.id.tv_tongzhi_gonggao_readed_person)
  TextView tvTongzhiGonggaoReadedPerson;


  @Override
  public int initLayout() {
    return R.layout.fragment_tongzhi_gonggao_read_detail;
  }

  @Override
  public void initialize(Bundle savedInstanceState) {
    getActivity();
  }

  @Override
  public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void initData() {

  }

  public void bindDataToView(GongGaoDetailEntity gongGaoDetailEntity) {
    int sendCount = gongGaoDetailEntity.getSendCount();
    String sendName = gongGaoDetailEntity.getSendName();
    int readCount = gongGaoDetailEntity.getReadCount();
    String readedName = gongGaoDetailEntity.getReadedName();
    // The unread count is derived rather than read from the entity, e.g. 10 sent and 7 read gives
    // 3; it goes negative if the read count exceeds the send count.
    int unReadCount = gongGaoDetailEntity.getSendCount() - gongGaoDetailEntity.getReadCount();
    String unReadName = gongGaoDetailEntity.getUnReadedName();
    //接收人
    String sendedPerson = getString(R.string.text_tongzhi_sended_person_count, sendCount);
    tvTongzhiGonggaoSendedPersonCount.setText(sendedPerson);
    tvTongzhiGonggaoSendedPerson.setText(sendName);
    //已读
    String readedPerson = getString(R.string.text_tongzhi_readed_person_count, readCount);
    tvTongzhiGonggaoReadedPersonCount.setText(readedPerson);
    tvTongzhiGonggaoReadedPerson.setText(readedName);
    //未读人数
    String weiduRenString = getString(R.string.text_tongzhi_unread_person_count, unReadCount);
    tvTongzhiGonggaoUnreadPersonCount.setText(weiduRenString);
    // An empty unread-name string leaves the view's earlier text in place, unlike the sent and
    // read names, which are set even when empty.
    if (!TextUtils.isEmpty(unReadName)) {
      if (unReadName.endsWith(",")) {
        // Drops one trailing comma, e.g. "A,B," becomes "A,B".
        unReadName = unReadName.substring(0, unReadName.lastIndexOf(","));
      }

      tvTongzhiGonggaoUnreadPerson.setText(unReadName);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
