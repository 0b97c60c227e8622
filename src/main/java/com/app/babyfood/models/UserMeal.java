/*
 * The daily meals as Gson reads them from daily_meals.json: a list of posts, each a menu with its
 * id, date, age, status and five meal texts.
 */
package com.app.babyfood.models;

import java.util.List;

public class UserMeal {

    /**
     * Null when the JSON has no posts key.
     */
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    public static class Post {
        /**
         * Gson fills these fields by name, so the field names, not the getter names, must match
         * the JSON keys.
         */
        private int menu_id;
        private String date_time;
        private String age;
        private int status;
        private String breakfast;
        private String lunch;
        private String dinner;
        private String snack1;
        private String snack2;

        public int getMenuId() {
            return menu_id;
        }

        public String getDateTime() {
            return date_time;
        }

        public String getAge() {
            return age;
        }

        public int getStatus() {
            return status;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public String getLunch() {
            return lunch;
        }

        public String getDinner() {
            return dinner;
        }

        public String getSnack1() {
            return snack1;
        }

        public String getSnack2() {
            return snack2;
        }
    }
}
