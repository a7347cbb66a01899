package app.load;

import app.resource.Task2;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * An interface for writing a resource to a file.
 */
public interface ResourceEncoder extends FileEncoder<Task2> {

  /**
   * Chooses the encode strategy from the given options.
   */
  EncodeStrategy getEncodeStrategy(Options options);
}
