/*
 * One ingredient as Gson reads it from basic_ingredients.json; it is Serializable so a whole one
 * can go in an Intent to ActivityBIDetail.
 */
package com.app.babyfood.models.foodchart;

import java.io.Serializable;

public class BasicIngredient implements Serializable {

    private String news_title;
    private String news_image;
    private String locked;

    public String getNews_title() {
        return news_title;
    }

    public String getNewsImage() {
        return news_image;
    }

    public String getLocked() {
        return locked;
    }
}
