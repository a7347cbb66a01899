/*
 * Provider with no caching: every get call goes straight to create, so nothing is kept between
 * lookups.
 */
package injection;

import androidx.appcompat.widget.a0_2;

import app.koin.BeanDefinition;

final public class UnscopedProvider extends ProviderBase {
    public UnscopedProvider(BeanDefinition beanDefinition) {
        super(beanDefinition);
    }

    @Override // injection.ProviderBase
    public final Object get(a0_2 qualifiedName) {
        return create(qualifiedName);
    }

    public UnscopedProvider(BeanDefinition beanDefinition, int i) {
        super(beanDefinition);
    }
}
