/*
 * Loads image URLs into ImageViews with Glide, either unchanged or cropped to a circle.
 */
package com.example.fanhui.study.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载为圆形图片（头像）
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        // circleCropTransform center-crops and then clips to a circle, so a non-square image loses
        // its edges.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
