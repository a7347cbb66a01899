/*
 * Declares header reading for two source forms, stream and ByteBuffer. Each form has a type query
 * and an orientation query, and the orientation query also receives an ArrayPool to draw byte
 * arrays from.
 */
package app.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads the image type and orientation from image headers.
 */
public interface ImageHeaderParser {

  ImageType getType(InputStream is);

  ImageType getType(ByteBuffer byteBuffer);

  int getOrientation(InputStream inputStream, ArrayPool byteArrayPool);

  int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool);
}
