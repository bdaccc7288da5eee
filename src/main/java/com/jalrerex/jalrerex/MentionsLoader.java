/*
 * Holds mention candidates for an autocomplete and filters them by typed prefix. The constructor
 * starts a DataLoadTask, whose onPostExecute fills mData through the subclass's loadData. Until
 * that runs, getSuggestions returns an empty list.
 */
package com.jalrerex.jalrerex;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class MentionsLoader<T extends Mentionable> {
    public T[] mData;

    /**
     * AsyncTask.execute must be called on the main thread, so instances must be constructed there.
     */
    public MentionsLoader(JSONArray array) {
        new DataLoadTask(array).execute();
    }

    public abstract T[] loadData(JSONArray jsonArray);

    /**
     * Matching is a case-insensitive prefix test on the primary text, so an empty keyword matches
     * every entry. A fresh list is returned on each call.
     */
    public List<T> getSuggestions(QueryToken queryToken) {
        String query = queryToken.getKeywords().toLowerCase();
        List<T> suggestions = new ArrayList<>();
        if (mData != null) {
            for (T sugg : mData) {
                if (sugg.getSuggestiblePrimaryText().toLowerCase().startsWith(query))
                    suggestions.add(sugg);
            }
        }
        return suggestions;
    }

    /**
     * Passes the given array through an AsyncTask and fills <code>mData</code>
     * via <code>loadData</code> once it completes.
     */
    public class DataLoadTask extends AsyncTask<Void, Void, JSONArray> {
        public final @NonNull
        JSONArray data;

        public DataLoadTask(@NonNull JSONArray data) {
            this.data = data;
        }

        @Override
        public JSONArray doInBackground(Void... params) {
            return data;
        }

        @Override
        public void onPostExecute(JSONArray data) {
            super.onPostExecute(data);
            // mData is replaced only here, on the main thread, after the subclass constructor has
            // finished.
            mData = loadData(data);
        }
    }
}
