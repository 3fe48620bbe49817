/*
 * Carries a type string and a list of suggestion strings, and moves them through an Android
 * Parcel. writeToParcel writes the type first and then the list, and CREATOR reads them back in
 * that same order. Both sides must change together, or the fields shift.
 */
package com.solraren.art.voicezhushou.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.List;

public class QuestionSuggestion extends BaseEntity {

    private String type;
    private List<String> suggestion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(List<String> suggestion) {
        this.suggestion = suggestion;
    }

    public static final Parcelable.Creator<QuestionSuggestion> CREATOR = new Parcelable.Creator<QuestionSuggestion>() {
        @Override
        public QuestionSuggestion createFromParcel(Parcel in) {
            QuestionSuggestion suggestion = new QuestionSuggestion();

            suggestion.setType(in.readString());
            // The restored list is a new ArrayList, not the one that was written. A null list
            // written by writeList comes back as null.
            suggestion.setSuggestion(in.readArrayList(String.class.getClassLoader()));

            return suggestion;
        }

        @Override
        public QuestionSuggestion[] newArray(int size) {
            return new QuestionSuggestion[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeList(suggestion);
    }
}
