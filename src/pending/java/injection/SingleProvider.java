/*
 * Provider that keeps a single instance: get builds it under the provider's lock on the first call
 * and returns the cached object afterwards, while create returns the cached object when one exists
 * instead of building another.
 */
package injection;

import androidx.appcompat.widget.a0_2;

import app.koin.BeanDefinition;

import kotlin.Unit;

final public class SingleProvider extends ProviderBase {
    public Object instance;
    public SingleProvider(BeanDefinition beanDefinition) {
        super(beanDefinition);
    }

    @Override // injection.ProviderBase
    public final Object create(a0_2 qualifiedName) {
        if (instance == null)
            return super.create(qualifiedName);
        Object obj = instance;
        if (obj == null) throw new IllegalStateException("Single instance created couldn't return value");
        return obj;
    }

    @Override // injection.ProviderBase
    public final Object get(a0_2 qualifiedName) {
        // Locking on this means two threads calling get at once run create only once; the second
        // sees instance already set.
        synchronized (this) {
            if (this.instance == null) {
                instance = create(qualifiedName);
            }
            Unit unit = Unit.INSTANCE;
        }
        Object obj = instance;
        // Reached only when create returned null, since a non-null instance is never cleared.
        if (obj == null) throw new IllegalStateException("Single instance created couldn't return value");
        return obj;
    }

    public SingleProvider(BeanDefinition beanDefinition, int i) {
        super(beanDefinition);
    }
}
