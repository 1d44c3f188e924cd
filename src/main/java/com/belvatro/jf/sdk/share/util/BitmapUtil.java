/*
 * Bitmap helpers for sharing: measuring a drawable resource without decoding pixels, scaling to
 * bounded thumbnails or byte arrays, loading from a path, the app icon or a URL, halving a bitmap,
 * and capturing the window to a cache file. readFromUrl names its cache file with paserUrl and
 * blocks its caller until a background download signals or a timeout expires. sceenShot crops the
 * capture and passes it to save2file, which empties the screenshot directory first. recycle and
 * valid both accept null or already recycled bitmaps.
 */
package com.belvatro.jf.sdk.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.belvatro.jf.sdk.share.Constant;
import com.belvatro.jf.sdk.share.network.GLRequestExecutor;
import com.belvatro.jf.sdk.share.network.HttpConnecter;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明 ：图片工具类
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static Rect getBitmapRect(Context context, int id) {
        Rect rect = new Rect();
        // A null context yields an empty Rect with all sides zero rather than an exception.
        if (context == null) {
            return rect;
        }

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so the
            // Rect spans 0,0 to the image size.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), id, opts);

            rect.right = opts.outWidth;
            rect.bottom = opts.outHeight;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rect;
    }

    public static Bitmap makeThumb(Bitmap bitmap) {
        return makeThumb(bitmap, ShareConstants.THUMB_SIZE, ShareConstants.THUMB_SIZE);
    }

    /**
     * 等比例缩小图片
     * 
     * @param bitmap
     * @param maxWidth
     * @param maxHeight
     * @return Bitmap
     */
    public static Bitmap makeThumb(Bitmap bitmap, int maxWidth, int maxHeight) {
        int endWidth = bitmap.getWidth();
        int endHeight = bitmap.getHeight();

        // Width is capped first and height second, keeping the aspect ratio with integer division;
        // e.g. 200x800 with limits 150x150 becomes 150x600, then 37x150.
        if (endWidth > maxWidth) {
            endHeight = maxWidth * endHeight / endWidth;
            endWidth = maxWidth;
        }

        if (endHeight > maxHeight) {
            endWidth = maxHeight * endWidth / endHeight;
            endHeight = maxHeight;
        }

        ShareLog.verbose(TAG, " thumb end " + endWidth + " " + endHeight);
        return Bitmap.createScaledBitmap(bitmap, endWidth, endHeight, true);
    }

    /**
     * 压缩图片并转换为byte数组
     * 
     * @param bitmap
     * @return
     */
    public static byte[] makeThumbByteArray(Bitmap bitmap) {
        Bitmap thumb = makeThumb(bitmap);
        byte[] data = Util.bmpToByteArray(thumb, false);
        // Only a newly created thumbnail is freed; when the scaler hands back the caller's own
        // bitmap it stays usable.
        if (thumb != bitmap) {
            recycle(thumb);
        }
        return data;
    }

    private static String paserUrl(String url) {
        String res = "";
        try {
            // The cache name is the MD5 of the last path segment plus ".png", so "a/b/c.jpg" maps
            // to md5("c.jpg") + ".png"; a null url is caught and gives "".
            String[] items = url.split("/");
            res = SignHelper.md5(items[items.length - 1]) + ".png";
        } catch (Exception ex) {
            ShareLog.exception("@parseUrl", ex);
        }
        return res;
    }

    /**
     * 
     * @Description : 获得App的图标
     * @param context
     * @return
     */
    public static Bitmap readApllicationIcon(Context context) {
        Bitmap bmp = null;
        int icon = 0;
        try {
            icon = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
            bmp = BitmapFactory.decodeResource(context.getResources(), icon);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, null is returned and no icon is decoded.
            ShareLog.exception("@readApllicationIcon", e);
        }
        return bmp;
    }

    /**
     * 根据文件路径读取图片
     * 
     * @param filePath
     * @return
     */
    public static Bitmap readFromFile(String filePath) {
        // Empty paths and missing files give null; decodeFile can still return null for a file it
        // cannot decode.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * 获取网络上的图片，先判断本地是否存在，若不存在则去网络上下载
     * 
     * @param url
     * @return
     */
    public static Bitmap readFromUrl(final String url) {
        final Object lock = new Object();
        Bitmap bitmap = null;
        final StringBuffer buffer = new StringBuffer();
        final File file = new File(Constant.FILE_SHARE_IMG.getAbsolutePath(), paserUrl(url));
        // A previously downloaded file is decoded straight away with no network access.
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        GLRequestExecutor.doAsync(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        boolean res = HttpConnecter.download(file, url);
                        if (res) {
                            // The buffer only marks success; being empty means the download
                            // failed, threw or did not finish in time.
                            buffer.append("1");
                        }
                    } catch (Exception e) {
                        ShareLog.exception("@readFromUrl", e);
                    }

                    // notify is called on every path through the task, including failures, so a
                    // waiting caller is released early instead of sitting out the timeout.
                    lock.notify();
                }
            }
        });
        synchronized (lock) {
            try {
                // Blocks the calling thread for at most Constant.WAITMS milliseconds, so this must
                // not be called where blocking is unacceptable; an interrupt simply ends the wait.
                lock.wait(Constant.WAITMS);
            } catch (InterruptedException e) {
            }
        }
        // If the wait ends before the task appends, null is returned even though the file may
        // appear later and be reused by a later call.
        if (buffer.length() > 0) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            ShareLog.warn(TAG, "img download failed...");
        }
        return bitmap;
    }

    /**
     * 释放图片的资源
     * 
     * @param bmp
     */
    public static void recycle(Bitmap bmp) {
        try {
            if (null != bmp && !bmp.isRecycled()) {
                bmp.recycle();
            }
        } catch (Exception ex) {
            ShareLog.exception("TAG", "e", ex);
        }
    }

    /**
     * 重设图片大小
     * 
     * @param bitmap 原图
     * @return 重设后图片
     */
    public static Drawable resizeImage(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Both dimensions are scaled by half, so a 400x300 bitmap yields a 200x150 drawable.
        matrix.postScale(0.5f, 0.5f);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);

        BitmapDrawable bmpDraw = new BitmapDrawable(resizedBitmap);

        return bmpDraw;
    }

    /**
     * 保存截屏文件到缓存目录
     * 
     * @param mBitmap
     */
    private static String save2file(Activity context, Bitmap mBitmap) {
        File appCacheDir = new File(context.getCacheDir(), "/sceenshot");
        // A plain file with the directory's name is removed so the directory can be created.
        if (appCacheDir.isFile()) {
            appCacheDir.delete();
        }
        if (!appCacheDir.isDirectory()) {
            appCacheDir.mkdirs();
        } else {
            // Earlier screenshots are deleted, so the directory holds only the newest one.
            File[] files = appCacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // The file is named by the current time in milliseconds and has no extension.
        File mImageFile = new File(appCacheDir, "" + System.currentTimeMillis());
        FileOutputStream out = null;
        String filePath = null;
        try {
            out = new FileOutputStream(mImageFile, false);
            // PNG is lossless, so the quality argument 75 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
            ShareLog.verbose(TAG, "save sceenshot at " + mImageFile.getAbsolutePath());
            filePath = mImageFile.getAbsolutePath();
        } catch (IOException e) {
            ShareLog.exception(TAG, "e", e);
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    ShareLog.exception(TAG, "e", e);
                }
        }
        // Null is returned when writing fails.
        return filePath;
    }

    public static String sceenShot(Activity context) {
        // 获取屏幕
        View dView = context.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();

        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame equals the status bar height and is used as the crop
        // offset.
        int statusBarHeight = frame.top;

        // 去掉状态栏

        Bitmap bmp4 = Bitmap.createBitmap(bmp, 0, statusBarHeight,
                context.getWindowManager()
                        .getDefaultDisplay().getWidth(),
                context.getWindowManager()
                        .getDefaultDisplay().getHeight()
                        - statusBarHeight);
        // The cache is destroyed only after the cropped bitmap has been made from it. A 1080x1920
        // display with a 72 px status bar gives a 1080x1848 crop starting at y=72.
        dView.destroyDrawingCache();
        String filePath = save2file(context, bmp4);
        dView.setDrawingCacheEnabled(false);

        return filePath;
    }

    /**
     * 检查图片合法性
     * 
     * @param bitmap
     * @return
     */
    public static boolean valid(Bitmap bitmap) {
        try {
            if (null != bitmap && !bitmap.isRecycled()) {
                return true;
            }
        } catch (Exception e) {
            ShareLog.exception("TAG", "e", e);
        }
        return false;
    }
}
