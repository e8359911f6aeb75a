/*
 * Loads a GIF resource into an ImageView with Glide so that it plays once, then follows the
 * drawable's internal frameLoader and gifDecoder fields through getValue. getValue does the
 * reflection by searching the object's class chain for a declared field with the given name. Any
 * failure in that reflection is swallowed, so the image is still shown when those fields are
 * absent.
 */
package com.lanvezo.marineonline.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;

public class GlideUtils {

    /**
     * Glide.with(context) ties the request to the lifecycle of that context.
     */
    public static void loadGifImg(Context context, int resourceId, ImageView imageView) {

        Glide.with(context)
                .asGif()
                .load(resourceId)
                .listener(new RequestListener<GifDrawable>() {
                      // Returning false lets Glide go on and put the GIF into the target itself,
                      // so this listener only adjusts the drawable first.
                      @Override
                     public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                              try {
                                         //只播放一次GIF
                                        resource.setLoopCount(1);
                                       // The path runs from the constant state to frameLoader and
                                       // then to gifDecoder, and a null at any step skips the rest
                                       // without error.
                                       Drawable.ConstantState constantState = resource.getConstantState();


                                        if (constantState != null) {
                                               Object frameLoader = getValue(constantState, "frameLoader");
                                              if (frameLoader != null) {
                                                       //GifDecoder
                                                      Object obj = getValue(frameLoader, "gifDecoder");

                                                    // The instanceof check guards the cast in case a
                                                    // field with that name holds some other type.
                                                    if (obj == null) return false;
                                                      if (!(obj instanceof GifDecoder)) return false;
                                                       GifDecoder gifDecoder = (GifDecoder) obj;
                                                      for (int i = 0; i < resource.getFrameCount(); i++) {
                                                               gifDecoder.getDelay(i);
                                                 }
                                                  }
                                          }
                                 } catch (Throwable e) {

                                   }
                                 return false;
                            }

                              @Override
                             public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                  // Returning false on failure keeps Glide's default error
                                  // handling.
                                  return false;
                              }
                   })
                 .into(imageView);
    }

    /**
     * Example: when the field is declared only on a superclass, getDeclaredField on the subclass
     * throws NoSuchFieldException, the catch moves on, and the next pass finds the field on the
     * superclass. Fields declared on Object itself are never searched. Returns null for a null
     * object, an empty name or no match.
     */
    public static Object getValue(Object object, String name) throws Exception {
        if (object == null) return null;
        if (TextUtils.isEmpty(name)) return null;
        Class cla = object.getClass();
        for (; cla != Object.class; cla = cla.getSuperclass()) {
            try {
                Field field = cla.getDeclaredField(name);
                // Lets private fields be read as well as public ones.
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
            }
        }
        return null;
    }
}
