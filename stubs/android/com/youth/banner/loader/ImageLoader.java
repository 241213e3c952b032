/* Stand-in for com.youth.banner's image loader (see Banner): the app's subclass loads each image. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
