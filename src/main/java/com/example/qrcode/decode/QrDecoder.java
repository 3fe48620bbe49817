/*
 * Turns camera preview frames or bitmaps into QR code text with ZXing. Both entry points build a
 * luminance source and pass it to one shared decode step. That step runs the single
 * MultiFormatReader configured in the constructor and resets it after each attempt. Preview frames
 * arrive as landscape NV21 data, so decodePreview rotates the luminance plane to portrait before
 * cropping it to the scan frame.
 */
package com.example.qrcode.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码识别（ZXing）：相机预览帧或图片
 */
public class QrDecoder {

    /**
     * The hints are set once here and reused by every decodeWithState call.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public QrDecoder() {
        // The hints restrict decoding to QR codes, read the bytes as UTF-8, and spend more time
        // searching in exchange for accuracy.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * 识别一帧横向的NV21预览数据。先把亮度平面转成竖向，再只取扫描框区域（竖向坐标）识别。
     *
     * @return 识别出的文字，没有二维码时为null
     */
    public String decodePreview(byte[] data, int width, int height, Rect frameInPortrait) {
        // 预览帧是横向的，顺时针旋转90度得到竖向的亮度数据
        byte[] rotated = new byte[width * height];
        // Only the first width*height bytes are read, which is the Y plane of NV21; the chroma
        // bytes are ignored.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Landscape pixel (x, y) lands in portrait row x, column height-1-y. With width 4
                // and height 2, pixel (0,0) goes to index 1 and pixel (0,1) goes to index 0.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        // A null frame means the whole portrait image is decoded; copying the Rect keeps the
        // caller's Rect unchanged by intersect.
        Rect rect = frameInPortrait == null ? new Rect(0, 0, portraitWidth, portraitHeight) : new Rect(frameInPortrait);
        // intersect clips the rect to the image; when there is no overlap it returns false and the
        // full image is used instead.
        if (!rect.intersect(0, 0, portraitWidth, portraitHeight)) {
            rect.set(0, 0, portraitWidth, portraitHeight);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                rect.left, rect.top, rect.width(), rect.height(), false);
        return decode(source);
    }

    /**
     * 识别一张图片
     */
    public String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills packed ARGB ints, one per pixel, which is the form RGBLuminanceSource
        // reads.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private String decode(LuminanceSource source) {
        try {
            // HybridBinarizer turns the luminance values into black and white before the reader
            // searches them.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reset runs in finally so no state from this attempt carries into the next one.
            reader.reset();
        }
    }
}
