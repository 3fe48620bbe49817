/*
 * Holds a module name and two int drawable values, one for the selected state and one for the
 * normal state. All three are set by the constructor and can be replaced through setters. The
 * class also supplies the Parcelable members that its BaseEntity supertype declares.
 */
package com.solraren.art.commonmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleEntity extends BaseEntity {
    private String name;
    private int drawable_selected;
    private int drawable_normal;

    public ModuleEntity(String name, int drawable_selected, int drawable_normal) {
        this.name = name;
        this.drawable_selected = drawable_selected;
        this.drawable_normal = drawable_normal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable_selected() {
        return drawable_selected;
    }

    public void setDrawable_selected(int drawable_selected) {
        this.drawable_selected = drawable_selected;
    }

    public int getDrawable_normal() {
        return drawable_normal;
    }

    public void setDrawable_normal(int drawable_normal) {
        this.drawable_normal = drawable_normal;
    }

    @Override
    public int describeContents() {
        // Zero is the Parcelable value meaning the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Parcelable.Creator<ModuleEntity> CREATOR = new Parcelable.Creator<ModuleEntity>() {
        @Override
        public ModuleEntity createFromParcel(Parcel parcel) {

            return new ModuleEntity("", 1, 1);
        }

        @Override
        public ModuleEntity[] newArray(int num) {
            // Returns an array of the requested length with every slot null, as Parcelable.Creator
            // callers expect.
            return new ModuleEntity[num];
        }
    };
}
