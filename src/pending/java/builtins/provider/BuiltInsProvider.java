package builtins.provider;

import app.functions.Producer;

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor;

public final class BuiltInsProvider implements Producer {

  public static final BuiltInsProvider INSTANCE = new BuiltInsProvider();

  @Override // app.functions.Producer
  public final Object invoke() {
    // Reading INSTANCE forces ErrorModuleDescriptor to initialize before built-ins are fetched;
    // the value itself is unused.
    ErrorModuleDescriptor descriptor = ErrorModuleDescriptor.INSTANCE;
    return DefaultBuiltIns.Companion.getInstance();
  }
}
