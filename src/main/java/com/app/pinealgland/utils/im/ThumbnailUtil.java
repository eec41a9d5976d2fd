/*
 * Maps an image path to a thumbnail path in the SDK image directory: "/a/b/pic.jpg" becomes that
 * directory plus "/thpic.jpg".
 */
package com.app.pinealgland.utils.im;

import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

public class ThumbnailUtil extends ImageUtils {
    public static String getThumbnailPath(String imagePath) {
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        return PathUtil.getInstance().getImagePath() + "/th" + fileName;
    }
}
