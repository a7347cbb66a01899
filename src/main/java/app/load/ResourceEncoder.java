package app.load;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

/**
 * An interface for writing a resource to a file.
 */
public interface ResourceEncoder extends FileEncoder<Resource> {

  /**
   * Chooses the encode strategy from the given options.
   */
  EncodeStrategy getEncodeStrategy(Options options);
}
