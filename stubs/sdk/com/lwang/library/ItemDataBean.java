/*
 * Stand-in for the LuckyPanelView library (com.lwang.library): one prize of the panel.
 */
package com.lwang.library;

public class ItemDataBean {
    final String title;
    final String imageUrl;
    final int id;

    public ItemDataBean(String title, String imageUrl, int id) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.id = id;
    }
}
