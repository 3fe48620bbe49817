/*
 * Maps layout resource ids to the generated ViewDataBinding classes for nine data-bound layouts. A
 * static SparseIntArray turns each R.layout id into a local constant from 1 to 9. The single-view
 * getDataBinder switches on that constant and checks the root view's tag before it builds the
 * matching binding. collectDependencies hands the data binding framework one more mapper to
 * consult as well.
 */
package com.solraren.art;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solraren.art.databinding.FragmentQuestionSuggestionBindingImpl;
import com.solraren.art.databinding.FragmentXiaoAiChatBindingImpl;
import com.solraren.art.databinding.LayoutQingjiaDatetimeBindingImpl;
import com.solraren.art.databinding.LayoutQingjiaLeixingBindingImpl;
import com.solraren.art.databinding.LayoutQingjiaShenpiChaosongBindingImpl;
import com.solraren.art.databinding.LayoutQingjiaShenpiConfirmBindingImpl;
import com.solraren.art.databinding.ListItemQuestionSuggestionBindingImpl;
import com.solraren.art.databinding.ListItemVoiceModuleBindingImpl;
import com.solraren.art.databinding.ListItemXiaoaiChatBindingImpl;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a
   * layout not handled here.
   */
  private static final int LAYOUT_FRAGMENTQUESTIONSUGGESTION = 1;

  private static final int LAYOUT_FRAGMENTXIAOAICHAT = 2;

  private static final int LAYOUT_LAYOUTQINGJIADATETIME = 3;

  private static final int LAYOUT_LAYOUTQINGJIALEIXING = 4;

  private static final int LAYOUT_LAYOUTQINGJIASHENPICHAOSONG = 5;

  private static final int LAYOUT_LAYOUTQINGJIASHENPICONFIRM = 6;

  private static final int LAYOUT_LISTITEMQUESTIONSUGGESTION = 7;

  private static final int LAYOUT_LISTITEMVOICEMODULE = 8;

  private static final int LAYOUT_LISTITEMXIAOAICHAT = 9;

  /**
   * The capacity of 9 matches the nine entries added in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_suggestion, LAYOUT_FRAGMENTQUESTIONSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xiao_ai_chat, LAYOUT_FRAGMENTXIAOAICHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qingjia_datetime, LAYOUT_LAYOUTQINGJIADATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qingjia_leixing, LAYOUT_LAYOUTQINGJIALEIXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qingjia_shenpi_chaosong, LAYOUT_LAYOUTQINGJIASHENPICHAOSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qingjia_shenpi_confirm, LAYOUT_LAYOUTQINGJIASHENPICONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_question_suggestion, LAYOUT_LISTITEMQUESTIONSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_voice_module, LAYOUT_LISTITEMVOICEMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_xiaoai_chat, LAYOUT_LISTITEMXIAOAICHAT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId missing from the lookup yields 0, which skips the whole switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a handled layout, a root view without a tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: the fragment_question_suggestion id maps to 1, and its root must carry the tag
        // layout/fragment_question_suggestion_0. Any other tag throws an IllegalArgumentException
        // that names the received tag. Every case follows this pattern with its own layout name
        // plus _0.
        case  LAYOUT_FRAGMENTQUESTIONSUGGESTION: {
          if("layout/fragment_question_suggestion_0".equals(tag)) {
            return new FragmentQuestionSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTXIAOAICHAT: {
          if("layout/fragment_xiao_ai_chat_0".equals(tag)) {
            return new FragmentXiaoAiChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_xiao_ai_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQINGJIADATETIME: {
          if("layout/layout_qingjia_datetime_0".equals(tag)) {
            return new LayoutQingjiaDatetimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_qingjia_datetime is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQINGJIALEIXING: {
          if("layout/layout_qingjia_leixing_0".equals(tag)) {
            return new LayoutQingjiaLeixingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_qingjia_leixing is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQINGJIASHENPICHAOSONG: {
          if("layout/layout_qingjia_shenpi_chaosong_0".equals(tag)) {
            return new LayoutQingjiaShenpiChaosongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_qingjia_shenpi_chaosong is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQINGJIASHENPICONFIRM: {
          if("layout/layout_qingjia_shenpi_confirm_0".equals(tag)) {
            return new LayoutQingjiaShenpiConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_qingjia_shenpi_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMQUESTIONSUGGESTION: {
          if("layout/list_item_question_suggestion_0".equals(tag)) {
            return new ListItemQuestionSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_question_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVOICEMODULE: {
          if("layout/list_item_voice_module_0".equals(tag)) {
            return new ListItemVoiceModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_voice_module is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMXIAOAICHAT: {
          if("layout/list_item_xiaoai_chat_0".equals(tag)) {
            return new ListItemXiaoaiChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_xiaoai_chat is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the lookup, since each of the nine cases either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a handled layout this only checks that the first root carries a tag and throws if it
    // does not. The method returns null on every path that does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper comes from the data binding library and is returned here so the
    // framework also consults it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
