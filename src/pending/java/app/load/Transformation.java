package app.load;

import android.content.Context;

import app.resource.Task2;

/**
 * An interface for creating resources that alter existing resources.
 */
public interface Transformation extends Key {
  /**
   * Return a transformed version of the given resource with the given dimensions.
   */
  Task2 transform(
      Context context,
      Task2 resource,
      int outWidth,
      int outHeight);
}
