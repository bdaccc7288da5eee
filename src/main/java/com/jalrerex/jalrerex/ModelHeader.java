/*
 * Pairs an int type tag, 0 or 1 from the constants below, with a string payload for one Model
 * sub-item.
 */
package com.jalrerex.jalrerex;

public class ModelHeader {

    public static final int post_is_article = 0;
    public static final int post_article_thumb_v5 = 1;

    public int type;
    public String data;

    public ModelHeader(){}

    public ModelHeader(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
