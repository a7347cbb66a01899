/*
 * Kotlin Function0 whose invoke returns the shared DefaultBuiltIns instance. It reads
 * ErrorModuleDescriptor.INSTANCE first, which forces that class to initialize, then discards the
 * value.
 */
package builtins.provider;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor;

public final class BuiltInsProvider implements Function0<Object> {

  public static final BuiltInsProvider INSTANCE = new BuiltInsProvider();

  @Override
  public final Object invoke() {
    ErrorModuleDescriptor descriptor = ErrorModuleDescriptor.INSTANCE;
    return DefaultBuiltIns.Companion.getInstance();
  }
}
