/*
 * Holds an image entry's title, subtitle and a thumbnail bitmap that starts null.
 */
package com.privivex.hhcar.model;

import android.graphics.Bitmap;

//图片数据结构定义
public class PhotoItem {
    public String title = "";
    public String subtitle = "";
    public Bitmap thumbnail;
}
