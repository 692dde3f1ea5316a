/*
 * Holds shared static state for an image picker, such as selected paths, the photo and camera
 * flags and the TextViews that show counts. It also offers helpers that decode images scaled down,
 * delete a temporary camera capture and show one reused toast. Every field is a mutable static, so
 * any screen that changes one changes it for all the others.
 */
package com.velrorel.wsh.mall.view.image.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velrorel.wsh.mall.MyApp;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片替换还原数据处理中心
 */
public class ShowUtils
{
    public static boolean isCamera = false;
    public static Context mContext;

    public static int subPictype = 1;
    public static boolean show = true;
    //是否选中的判断标识
    public static ArrayList<String> arr = new ArrayList<String>();
    public static ArrayList<String> imageArray = new ArrayList<String>();
    public static ArrayList<String> arrayList = new ArrayList<String>();

    public static TextView mImageCount;
    public static TextView mSendShow;
    public static TextView mSendShow1;
    public static TextView preview;
    // 1，2,3，代表三种不同类型的选图
    public final static int isOne = 1;
    public final static int isTwo = 2;
    public final static int isPhono = 3;

    public static int subPicNum = 1;

    /**
     * Creates the list on the first call, so this getter never returns null, while reading
     * sendImageNativeHoldList directly can still give null.
     */
    public static ArrayList<String> getImageHoldPathList()
    {
        if (sendImageNativeHoldList == null)
        {
            sendImageNativeHoldList = new ArrayList<String>();
        }
        return sendImageNativeHoldList;
    }

    /**
     * 图片本地连接地址
     */
    public static ArrayList<String> sendImageNativeHoldList;

    public static int pagerIndex;

    /**
     * 获取压缩后的图片
     * @param wm 传递过来用于获取该手机上的分辨率
     */
    public static Bitmap loadMaxImage(String imagePath, WindowManager wm)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // returns null; the real decode happens after inSampleSize is set.
        opts.inJustDecodeBounds = true;
        Bitmap bitPrew = BitmapFactory.decodeFile(imagePath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        int screenW = wm.getDefaultDisplay().getWidth();
        int screenH = wm.getDefaultDisplay().getHeight();
        int scale = 1; //保存缩放比例
        // Integer division picks the larger whole ratio; for example, a 4000x3000 image on a
        // 1080x1920 screen gives scaleWidth 3 and scaleHeight 1, so scale is 3, and an image
        // smaller than the screen gives 0 for both, so scale stays 1.
        int scaleWidth = w / screenW;
        int scaleHeight = h / screenH;
        if (scaleWidth >= scaleHeight && scaleWidth > 1)
        {
            scale = scaleWidth;
        } else if (scaleHeight > scaleWidth && scaleHeight > 1)
        {
            scale = scaleHeight;
        }
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        bitPrew = BitmapFactory.decodeFile(imagePath, opts);
        return bitPrew;
    }

    /**
     * 加载1000像素图片
     * @param imagePath  图片的绝对路径
     *                   <用于选中的图片的绝对路径>
     */
    public static Bitmap load1000PxBitmap(String imagePath)
    {
        Bitmap bitPrew = BitmapFactory.decodeFile(imagePath);
        if (bitPrew == null)
        {
            return null;
        }
        // Fits the image inside 1000x1000 while keeping its aspect ratio; for example, 3000x2000
        // gives min(0.333, 0.5), which is about 1000x667, and a smaller image is scaled up because
        // the factor then exceeds 1.
        int w = bitPrew.getWidth(), H = 1000, W = 1000;
        int h = bitPrew.getHeight();
        float scaleWidth = (float) W / w;
        float scaleHeight = (float) H / h;
        float scale = Math.min(scaleWidth, scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitPrew = Bitmap.createBitmap(bitPrew, 0, 0, w, h, matrix, true);
        return bitPrew;
    }

    public static void deleteCameraPath(){
        // Deletes the file only when exactly one path is selected and it equals the camera temp
        // file path.
        if (ShowUtils.arr.size() == 1)
        {
            String strTemp = Environment.getExternalStorageDirectory() + "/temp/temp.jpg";
            if (ShowUtils.arr.get(0).equals(strTemp))
            {
                File file = new File(strTemp);
                if (file.isFile() && file.exists())
                {
                    file.delete();
                }
            }
        }
    }

    private static Toast toast;

    public static void showToast(String msg)
    {
        // One Toast is built lazily from the application context and reused, so repeated calls
        // update its text instead of stacking new toasts.
        if (toast == null)
        {
            toast = Toast.makeText(MyApp.applicationContext, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
