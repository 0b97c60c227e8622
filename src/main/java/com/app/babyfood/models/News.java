package com.app.babyfood.models;

/**
 * A news item; AdapterBasicIng.OnItemClickListener hands one on, and nothing reads its members.
 */
public class News {
}
