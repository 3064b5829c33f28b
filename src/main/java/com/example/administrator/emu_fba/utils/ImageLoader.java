/*
 * Wraps Glide to load server images into ImageViews. Relative urls are joined onto
 * Constants.baseUrl, and a null context falls back to the application context. An empty url makes
 * each url method do nothing, or makes preloadFile return null. The variants differ only in their
 * request options: with or without the ImageRequestOptions transform, resized to given dimensions,
 * without animation, or download-only.
 */
package com.example.administrator.emu_fba.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.emu_fba.App;
import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.net.ImageRequestOptions;
import com.wufun.arc.R;

import java.io.File;

public class ImageLoader {

  public static final int PLACEHOLDER_SIZE = 16;
  public static final int PLACEHOLDER_SIZE_ALT = 16;


  public static final int ICON_SIZE_LARGE = 40;
  public static final int ICON_SIZE_MEDIUM = 32;
  public static final int ICON_SIZE_SMALL = 25;

  public static final int PADDING_SMALL = 12;

  /**
   * Always ends up on the application context, since null is passed as the context.
   */
  public static void loadImage(String url, int placeholderId, int errorId, ImageView imageView, boolean caches) {
    loadImageInto(null,url, placeholderId, errorId, imageView, caches);
  }

  public static void loadImageWithCache(Context context,String url, int placeholderId, int errorId, ImageView imageView) {
    loadImageInto(context,url, placeholderId, errorId, imageView, true);
  }

  /**
   * 默认
   */
  public static void loadDefaultImage(String url, ImageView imageView) {
    // The same placeholder drawable is shown while loading and on error.
    loadImage(url, R.drawable.placeholder, R.drawable.placeholder, imageView, true);
  }

  public static void loadResourceImage(int resource, ImageView imageView) {
    // Resource images get the same ImageRequestOptions transform as cached url images, but no
    // placeholder or error drawable.
    RequestOptions options = new RequestOptions().transform(new ImageRequestOptions());
    Glide.with(App.getAppContext()).load(resource).apply(options).into(imageView);
  }

  public static void loadDefaultImageNoCache(String url, ImageView imageView) {
    loadImage(url, R.drawable.placeholder, R.drawable.placeholder, imageView, false);
  }

  public static void loadImageInto(Context context,String url, int placeholderId, int errorId, ImageView imageView, boolean caches) {
    if (!TextUtils.isEmpty(url)) {
      if (context ==null){
        context = App.getAppContext();
      }
      String fullUrl = FileUtils.joinUrl(Constants.baseUrl, url);
      RequestOptions options = new RequestOptions().placeholder(placeholderId).error(errorId);
      // The caches flag only decides whether the ImageRequestOptions transform is applied. The
      // load call is the same in both branches.
      if (caches) {
        options = options.transform(new ImageRequestOptions());
        Glide.with(context).load(fullUrl).apply(options).into(imageView);
      } else {
        Glide.with(context).load(fullUrl).apply(options).into(imageView);
      }
    }
  }

  public static void loadImageResized(String url, int placeholderId, int errorId, ImageView imageView, int resizeW, int resizeH) {
    if (!TextUtils.isEmpty(url)) {
      String fullUrl = FileUtils.joinUrl(Constants.baseUrl, url);
      RequestOptions options = new RequestOptions().placeholder(placeholderId).error(errorId);
      options = options.transform(new ImageRequestOptions(resizeW, resizeH));
      // Uses the application context, so the request follows the application's lifecycle rather
      // than an activity's.
      Glide.with(App.getAppContext()).load(fullUrl).apply(options).into(imageView);
    }
  }

  public static void loadImageNoAnimate(Context context,String url, int placeholderId, int errorId, ImageView imageView) {
    if (!TextUtils.isEmpty(url)) {
      String fullUrl = FileUtils.joinUrl(Constants.baseUrl , url);
      RequestOptions options = new RequestOptions().placeholder(placeholderId).error(errorId).dontAnimate();
      if (context ==null){
        context = App.getAppContext();
      }
      Glide.with(context).load(fullUrl).apply(options).into(imageView);
    }
  }

  public static FutureTarget<File> preloadFile(Context context,String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    String fullUrl = FileUtils.joinUrl(Constants.baseUrl, url);
    if (context ==null){
      context = App.getAppContext();
    }
    // Integer.MIN_VALUE is Glide's original-size marker, so the file is downloaded at full size.
    // The returned FutureTarget yields the cached File once its get call completes.
    return Glide.with(context).downloadOnly().load(fullUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }
}
