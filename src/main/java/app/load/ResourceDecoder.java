package app.load;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of data to decode.
 */
public interface ResourceDecoder<T> {
  /**
   * Returns true if this decoder can decode the given source.
   *
   * @param source The data from which the resource will be decoded.
   * @param options A set of options to apply to the decode operation.
   */
  boolean handles(T source, Options options);

  /**
   * Decodes the given source.
   *
   * @param source The data from which the resource should be decoded.
   * @param width The requested width in pixels.
   * @param height The requested height in pixels.
   * @param options A set of options to apply to the decode operation.
   */
  Resource decode(T source, int width, int height, Options options)
      throws IOException;
}
