package app.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for creating resources that alter existing resources.
 */
public interface Transformation extends Key {
  /**
   * Return a transformed version of the given resource with the given dimensions.
   */
  Resource transform(
      Context context,
      Resource resource,
      int outWidth,
      int outHeight);
}
