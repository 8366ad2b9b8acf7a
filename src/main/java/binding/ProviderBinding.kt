/*
 * A Provider that also carries a ProviderDescriptor, as BindingFactory.create returns.
 */
package binding

import descriptor.ProviderDescriptor
import provider.Provider

interface ProviderBinding : Provider {
    val descriptor: ProviderDescriptor
}
