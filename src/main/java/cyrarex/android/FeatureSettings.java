/*
 * Holds the library's shared default settings: database and version-table names, log category and
 * level limit, and image-cache options such as content URI, maximum edge, table, MIME type,
 * storage folder, file-name pattern and compression. One instance is created when the class loads
 * and is read through the static value() getter. The whole instance can be replaced through
 * value(FeatureSettings). All fields are public and mutable, so callers read and change them
 * directly on the current instance.
 */
package cyrarex.android;

import android.graphics.Bitmap;
import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 特性设置
 */
public final class FeatureSettings {

    /**
     * 设置值
     */
    private static FeatureSettings _value=new FeatureSettings();

    /**
     * 获取值
     * @return 值
     */
    public static FeatureSettings value(){
        // Returns whichever instance is currently installed; until a replacement is set, that is
        // the one created when the class loaded.
        return _value;
    }

    /**
     * 设置值
     * @param value 值
     */
    public static void value(FeatureSettings value){
        // The check runs before the assignment, so a replacement is stored only if this assertion
        // returns normally.
        ExceptionUtil.assertArgumentNotNull(value,"value");

        // Replaces the whole settings object; a caller that already holds a reference from value()
        // keeps reading the old instance.
        _value = value;
    }

    /**
     * 数据库名称
     */
    public String Database_Name="database";

    /**
     * 表名称--版本
     */
    public String TableName_Version="tables";


    /**
     * 日志--默认类别
     */
    public String Log_DefaultCaterogy="cyrarex";

    /**
     * 日志--日志级别限制
     */
    public int Log_LevelLimit =100;



    /**
     * 图片缓存--内容提供器统一资源标识
     */
    public Uri ImageCache_ProviderContentUri=new Uri.Builder().scheme("content")
                                                              .authority("cyrarex.imagecache")
                                                              .build();

    /**
     * 图片缓存--最大边
     */
    public int ImageCache_MaxEdge=960;

    /**
     * 图片缓存--表名称
     */
    public String ImageCache_Tablename="images";

    /**
     * 图片缓存--MIME类型
     */
    public String ImageCache_MimeType="image/png";

    /**
     * 图片缓存--物理存储
     */
    public String ImageCache_PhysicalStorage="cyrarex/images";

    /**
     * 图片缓存--物理文件格式
     */
    public DateFormat ImageCache_PhysicalFileFormat=new SimpleDateFormat("'img_'yyyy-MM-dd'_'HH-mm-ss'.png'");

    /**
     * 图片缓存--压缩类型
     */
    public Bitmap.CompressFormat ImageCache_CompressType=Bitmap.CompressFormat.PNG;

    /**
     * 图片缓存--压缩质量
     */
    public int ImageCache_CompressQuality =75;
}
