// The serializer below mirrors the plugin-generated one, which relies on library-internal classes.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package devtools.settings

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Supplies the polymorphic serializer for ServerEnvironment, covering the Beta, Production and
 * Staging singletons and the two URL-based local classes.
 */
object StageSerializer {

  /**
   * The class array and the serializer array are matched by position, so both must list the
   * subclasses in the same order. Singleton environments use ObjectSerializer, which writes no
   * fields and decodes back to the same INSTANCE. LocalNipIo and LocalNgrok use their own
   * serializers, whose descriptor names "Local" and "LocalSecure" act as their type tags alongside
   * names such as "Beta1" and "Staging". These names must stay distinct so that decoding resolves
   * to a single subclass. The last empty array is for class annotations.
   */
  fun serializer(): KSerializer<ServerEnvironment> =
    SealedClassSerializer<ServerEnvironment>(
      "com.evberio.heyshared.feature.devtools.model.settings.Stage",
      ServerEnvironment::class,
      arrayOf(
          Beta1Environment::class,
          Beta2Environment::class,
          Beta3Environment::class,
          Beta4Environment::class,
          Beta5Environment::class,
          Beta6Environment::class,
          Beta7Environment::class,
          Beta8Environment::class,
          LocalNipIo::class,
          LocalNgrok::class,
          ProductionEnvironment::class,
          StagingEnvironment::class
      ),
      arrayOf(
          ObjectSerializer("Beta1", Beta1Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta2", Beta2Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta3", Beta3Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta4", Beta4Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta5", Beta5Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta6", Beta6Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta7", Beta7Environment.INSTANCE, emptyArray()),
          ObjectSerializer("Beta8", Beta8Environment.INSTANCE, emptyArray()),
          LocalSerializer,
          LocalSecureSerializer,
          ObjectSerializer("Production", ProductionEnvironment.INSTANCE, emptyArray()),
          ObjectSerializer("Staging", StagingEnvironment.INSTANCE, emptyArray())
      ),
      emptyArray())
}
