/*
 * Static helpers and shared state for the app: three fixed lists of area and unit names, a
 * process-wide list of JSON objects and a flag, byte-limited text truncation, and image
 * conversion. transBase64 opens the image URI twice, once to read its EXIF orientation and once to
 * decode it, then rotates it with rotateImage, shrinks or enlarges it to fit 640x640 and returns
 * JPEG bytes as Base64. decodeBase64ToBitmap turns such a string back into a Bitmap, and
 * createBlackBitmap makes a black image of the same 640 box size.
 */
package com.dallebex.taoyuancg2023.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Utils {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove calls on this list and the two below
     * throw UnsupportedOperationException.
     */
    public static final List<String> area_p_list = Arrays.asList("桃園捷運A10站區區段徵收工程","中山東路道路拓寬工程","桃園中路區區段徵收","桃49-1道路拓寬工程","經國市地重劃區","機場捷運A7站區段徵收","縣道112線中壢龍岡路(第一期)",
            "龍慈路延伸至台66線道路新闢工程(都內段)","延平路道路新闢工程(一、二期)","平鎮區龍南路砲指部外側","中壢火車站前機場捷運橫渡線段","竹科龍潭基地東向聯外道路",
            "桃42線月桃路拓寬工程第一標");

    public static final List<String> area_g_list = Arrays.asList("高鐵桃園車站特定區","桃園航空城客貨運園區","桃園捷運A10站區區段徵收工程","桃園中路區區段徵收","桃園小檜溪市地重劃區","經國市地重劃區");

    public static final List<String> unit_list = Arrays.asList("桃園市政府交通局","桃園市政府水務局","桃園市政府警察局(犯罪預防科)","中華電信股份有限公司","台灣電力股份有限公司","南桃園有線電視股份有限公司","北桃園有線電視股份有限公司","北健有線電視股份有限公司",
            "台灣佳光電訊股份有限公司","亞太電信股份有限公司","台灣固網股份有限公司","新世紀資通股份有限公司","遠傳電信股份有限公司","台灣自來水股份有限公司","繽紛科技股份有限公司");

    /**
     * Static, so one list is shared by every caller for the life of the process, and entries stay
     * until some code removes them.
     */
    public static final List<JsonObject> unUploadList = new LinkedList<>();

    /**
     * Boxed static flag that starts false and is shared by every caller.
     */
    public static Boolean fromEdit = false;

    /**
     * Keeps whole characters while their encoded size in the platform default charset fits
     * maxByteLength, then appends "..." without counting it, so a cut result can run three bytes
     * over. With UTF-8, "桃園市" and a limit of 7: 3+3=6 fits, the third character would make 9, so
     * the result is "桃園...". Text that fits comes back unchanged.
     */
    public static String ellipsisText(String text, int maxByteLength) {
        // 確保輸入的文字和最大位元組長度有效
        if (text == null || maxByteLength <= 0) {
            return "";
        }

        // 初始化結果字串
        StringBuilder result = new StringBuilder();
        int byteCount = 0;

        // 遍歷文字中的每個字元
        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);

            // 檢查加入目前字元後是否會超過最大位元組長度
            int charByteLength = String.valueOf(currentChar).getBytes().length;
            if (byteCount + charByteLength > maxByteLength) {
                // 如果會超過，則截斷並跳出迴圈
                result.append("...");
                break;
            }

            // 如果不會超過，則將目前字元加入結果字串中，並更新位元組計數器
            result.append(currentChar);
            byteCount += charByteLength;
        }

        // 返回結果字串
        return result.toString();
    }

    /**
     * Returns an empty string when the URI cannot be found or does not decode to an image. Any
     * other IOException is rethrown as a RuntimeException.
     */
    public static String transBase64(Context context,String img){
        String encodedImage = "";
        try {

            // 讀取 EXIF 方向以決定旋轉角度
            InputStream exifStream = context.getContentResolver().openInputStream(Uri.parse(img));
            ExifInterface exif = new ExifInterface(exifStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            float angle;
            // Every orientation other than the three plain rotations, including mirrored ones,
            // gets no rotation.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    angle = 0;
                    break;
            }
            exifStream.close();



            Log.e("AndroidR","angle = " + angle);
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(img));
            Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream);
            // Not an image: the same empty result as a missing file.
            if (originalBitmap == null) {
                inputStream.close();
                return encodedImage;
            }
            // Rotating first means the width and height used for scaling are those of the upright
            // image.
            Bitmap bitmap = rotateImage(originalBitmap,angle);

            int targetWidth = 640;
            int targetHeight = 640;
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();

            float scaleWidth = (float) targetWidth / originalWidth;
            float scaleHeight = (float) targetHeight / originalHeight;
            // The smaller ratio fits both sides inside 640 and keeps the aspect ratio. For
            // example, 4000x3000 gives 0.16 and 0.213, so the result is 640x480. An image smaller
            // than 640 is scaled up.
            float scaleFactor = Math.min(scaleWidth, scaleHeight);

            int newWidth = Math.round(originalWidth * scaleFactor);
            int newHeight = Math.round(originalHeight * scaleFactor);

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            inputStream.close();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return encodedImage;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not an image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64String) {
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static Bitmap rotateImage(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // At 90 or 270 degrees the returned bitmap has its width and height swapped, and the true
        // argument filters the pixels while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    public static Bitmap createBlackBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        return bitmap;
    }
}
