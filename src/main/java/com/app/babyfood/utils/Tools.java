package com.app.babyfood.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Tools {

    /**
     * A date as yyyy-MM-dd, a time may follow, as "01 MAY 2024"; text that is no such date comes
     * back as given.
     */
    public static String getFormatedDateCaps(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            return format.format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)).toUpperCase(Locale.ENGLISH);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Reads a JSON file that the app ships in its assets.
     */
    public static <T> T readAsset(Context context, String name, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Page number page of a list, 15 items a page as the adapters ask; empty past the end.
     */
    public static <T> List<T> getPage(List<T> items, int page) {
        int from = Math.min(page * 15, items.size());
        return items.subList(from, Math.min(from + 15, items.size()));
    }
}
