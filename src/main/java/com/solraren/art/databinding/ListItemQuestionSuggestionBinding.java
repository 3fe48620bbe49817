/*
 * Declares the binding contract for a question-suggestion list item: the NoScrollListView it
 * exposes and setters for an ItemListener and a QuestionSuggestion, which the implementation
 * reaches through setVariable.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solraren.art.voicezhushou.chat.adapter.ItemListener;
import com.solraren.art.voicezhushou.model.QuestionSuggestion;
import com.lib.saitronlib.view.NoScrollListView;

public abstract class ListItemQuestionSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollListView nslvQuestionSuggestion;

  protected ListItemQuestionSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoScrollListView nslvQuestionSuggestion,
      TextView tvQuestionSuggestionType) {
    // The local field count is passed through unchanged; the implementation supplies 0 because
    // nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.nslvQuestionSuggestion = nslvQuestionSuggestion;
  }

  public abstract void setHandler(@Nullable ItemListener handler);

  public abstract void setSuggestion(@Nullable QuestionSuggestion suggestion);
}
