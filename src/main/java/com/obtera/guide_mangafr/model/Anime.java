/*
 * Holds one catalogue entry's id, name and synopsis and writes them to a Parcel and back.
 */
package com.obtera.guide_mangafr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One anime of the catalogue. Parcelable, so that FragmentAnimeInfo can keep it in its arguments.
 */
public class Anime implements Parcelable {

    public String id;
    public String name;
    public String synopsis;

    public Anime() {
    }

    /**
     * Must read the strings in the order writeToParcel writes them: id, name, synopsis. A new
     * field has to go in the same place in both methods.
     */
    protected Anime(Parcel in) {
        id = in.readString();
        name = in.readString();
        synopsis = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(synopsis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Anime> CREATOR = new Creator<Anime>() {
        @Override
        public Anime createFromParcel(Parcel in) {
            return new Anime(in);
        }

        @Override
        public Anime[] newArray(int size) {
            return new Anime[size];
        }
    };

}
