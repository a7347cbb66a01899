package app.load;

import androidx.compose.foundation.lazy.grid.l_2;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads the image type and orientation from image headers.
 */
public interface ImageHeaderParser {

  /**
   * Each query comes in an InputStream and a ByteBuffer form, so either source can be read.
   */
  ImageHeaderParser$ImageType getType(InputStream is);

  ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer);

  int getOrientation(InputStream inputStream, l_2 byteArrayPool);

  int getOrientation(ByteBuffer byteBuffer, l_2 byteArrayPool);
}
