/*
 * Binding holder for a layout whose only exposed view is the question-suggestion RecyclerView.
 */
package com.solraren.art.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQuestionSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvQuestionSuggestion;

  /**
   * Subclasses pass in the RecyclerView they have already located, and it is kept in a final
   * field.
   */
  protected FragmentQuestionSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvQuestionSuggestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvQuestionSuggestion = rvQuestionSuggestion;
  }
}
