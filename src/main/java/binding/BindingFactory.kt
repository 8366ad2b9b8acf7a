/*
 * Builds a ProviderBinding from a ProviderDescriptor.
 */
package binding

import descriptor.ProviderDescriptor

interface BindingFactory {
    fun create(descriptor: ProviderDescriptor): ProviderBinding
}
