/*
 * Represents one mention suggestion for the Spyglass mentions library, which may be a member, a
 * group or a hashtag, and filters a JSON array of such entries against the text being typed. The
 * nested PersonLoader turns each JSON object into a MentionsPerson according to its "area_type",
 * then matches query words against the stored names, handles or hashtags. Instances pass through a
 * Parcel by writing and reading six strings in one fixed order. Display text, suggestion id and
 * primary text all come from the handle, because getFullName returns the handle.
 */
package com.jalrerex.jalrerex;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MentionsPerson implements Mentionable {
    public final String memberName;
    public final String memberHandle;
    public final String pictureUrl;
    public final String memberVerified;
    public final String areaType;
    /**
     * Set only for hashtag entries, where it holds the same text as memberHandle; member and group
     * entries pass null.
     */
    public final String hashTag;


    public MentionsPerson(String areaType, String name, String handle, String picture, String state, String hashTag) {
        memberName = name;
        memberHandle = handle;
        pictureUrl = picture;
        memberVerified = state;
        this.areaType = areaType;
        this.hashTag = hashTag;
    }

    @Override
    public @NonNull String getTextForDisplayMode(MentionDisplayMode mode) {
        // FULL shows the handle. PARTIAL shows the first space-separated word only when there are
        // at least two words, so "jane doe" gives "jane" but "jane" gives an empty string.
        switch (mode) {
            case FULL:
                return getFullName();
            case PARTIAL:
                String[] names = getFullName().split(" ");
                if(names.length>1) return names[0];
                else return "";
            case NONE:
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public int getSuggestibleId() {
        // The id is the hash of the handle, so any two entries with equal handle text get the same
        // id.
        return getFullName().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getFullName();
    }

    /**
     * Reads the six strings in the same order that writeToParcel writes them; changing only one of
     * the two orders would put values into the wrong fields.
     */
    public MentionsPerson(Parcel in) {
        this.memberName = in.readString();
        this.memberHandle = in.readString();
        this.pictureUrl = in.readString();
        this.memberVerified = in.readString();
        this.areaType = in.readString();
        this.hashTag = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberName);
        dest.writeString(this.memberHandle);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.memberVerified);
        dest.writeString(this.areaType);
        dest.writeString(this.hashTag);
    }

    public static final Parcelable.Creator<MentionsPerson> CREATOR = new Parcelable.Creator<MentionsPerson>() {
        public MentionsPerson createFromParcel(Parcel source) {
            return new MentionsPerson(source);
        }

        public MentionsPerson[] newArray(int size) {
            return new MentionsPerson[size];
        }
    };


    public String getMemberName() {
        return memberName;
    }

    /**
     * Returns the handle, not memberName; the display modes, the suggestion id and the primary
     * text all go through here.
     */
    public String getFullName() {
        return getMemberHandle();
    }

    public String getMemberHandle() {
        return memberHandle;
    }

    public String getPictureURL() {
        return pictureUrl;
    }

    public String getMemberVerified() {
        return memberVerified;
    }

    public String getAreaType(){
        return areaType;
    }

    public String getHashTag() {
        return hashTag;
    }

    /**
     * Builds entries from a JSON array and filters them against a typed query, reading the stored
     * entries through mData inherited from MentionsLoader.
     */
    public static class PersonLoader extends MentionsLoader<MentionsPerson> {

        public PersonLoader(JSONArray data) {
            super(data);
        }

        public MentionsPerson[] loadData(JSONArray data) {
            // The array is sized to the whole input, so an object whose area_type is not member,
            // group or hashtag leaves a null at its index.
            MentionsPerson[] array = new MentionsPerson[data.length()];

            // Any exception, such as a missing key, ends the loop, and the partly filled array is
            // returned with its remaining slots null.
            try {


                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);

                    if (jsonObject.getString("area_type").equals("member")) {

                        String area_type = jsonObject.getString("area_type");
                        String member_name = jsonObject.getString("member_name");
                        String member_handle = jsonObject.getString("member_handle");
                        String member_avatar = jsonObject.getString("member_avatar");
                        String member_verified = jsonObject.getString("member_verified");

                        MentionsPerson mentionsPerson = new MentionsPerson(area_type, member_name, member_handle,
                                member_avatar, member_verified, null);
                        array[i] = mentionsPerson;
                    }

                    else if (jsonObject.getString("area_type").equals("group")) {

                        // Group entries read the group_* keys but are stored in the member fields,
                        // so matching and display treat them like members.
                        String area_type = jsonObject.getString("area_type");
                        String member_name = jsonObject.getString("group_name");
                        String member_handle = jsonObject.getString("group_handle");
                        String member_avatar = jsonObject.getString("group_avatar");
                        String member_verified = jsonObject.getString("group_verified");

                        MentionsPerson mentionsPerson = new MentionsPerson(area_type, member_name, member_handle,
                                member_avatar, member_verified, null);
                        array[i] = mentionsPerson;
                    }

                    else if (jsonObject.getString("area_type").equals("hashtag")) {
                        // Hashtag entries keep the tag as both handle and hashTag, and leave name,
                        // picture and verified state null.
                        String area_type = jsonObject.getString("area_type");

                        String hashtag = jsonObject.getString("hashtag");
                        String result = jsonObject.getString("hashtag");

                        MentionsPerson mentionsPerson = new MentionsPerson(area_type, null, hashtag,
                                null, null, result);

                        array[i] = mentionsPerson;
                    }
                }


            } catch (Exception e) {

            }

            return array;
        }

        public List<MentionsPerson> getSuggestions(QueryToken query) {
            List<MentionsPerson> suggestions = new ArrayList<>();

            // The query is lower-cased and split on single spaces, so "jo sm" gives ["jo", "sm"].
            String[] names = query.getTokenString().toLowerCase().split(" ");

            // A query of one character or fewer returns an empty list; the length test already
            // excludes the empty case.
            if (this.mData != null && !query.getTokenString().toLowerCase().isEmpty() && query.getTokenString().toLowerCase().length() > 1) {
                for (MentionsPerson person : this.mData) {
                    // Skips the null slots that loadData leaves behind.
                    if (person == null) continue;

                    // The tag stands in for both name and handle, so a two-word query matches only
                    // when the tag starts with each word: "ab abc" matches "abcd".
                    if (person.getAreaType().equals("hashtag")) {

                        String fullName = person.getHashTag().toLowerCase();
                        String handle = person.getHashTag().toLowerCase();
                        if (names.length == 2) {
                            if (fullName.startsWith(names[0]) && handle.startsWith(names[1])) {
                                suggestions.add(person);
                            }
                        } else {
                            if (fullName.startsWith(names[0]) || handle.startsWith(names[0])) {
                                suggestions.add(person);

                            }
                        }
                    }
                    else {
                        // With exactly two words, the name must start with the first word and the
                        // handle with the second, so "jo sm" matches name "John" with handle
                        // "smith". With one word, or three or more, only the first word is used,
                        // and it may match either field.
                        String fullName = person.getMemberName().toLowerCase();
                        String handle = person.getMemberHandle().toLowerCase();
                        if (names.length == 2) {
                            if (fullName.startsWith(names[0]) && handle.startsWith(names[1])) {
                                suggestions.add(person);
                            }
                        } else {
                            if (fullName.startsWith(names[0]) || handle.startsWith(names[0])) {
                                suggestions.add(person);

                            }
                        }
                    }

                }

            }

            return suggestions;
        }


    }
}
