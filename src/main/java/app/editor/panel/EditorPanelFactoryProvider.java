/*
 * Acts as the InstanceProvider of the editor's PanelFactory, so the injector asks it for the
 * factory instead of building one itself. Each get returns a new EditorPanelFactory, and the
 * module is only checked, never otherwise used.
 */
package app.editor.panel;

import matrix.MatrixHelper;

import app.device.DeviceInfo;
import app.media.ResourceProvider;
import app.promo.PromoStorage;

import inject.InstanceProvider;

import javax.inject.Provider;

// EditorPanelFactoryProvider -- Supplies an EditorPanelFactory built from the injected resource provider,
// device info and promo storage.
public final class EditorPanelFactoryProvider implements InstanceProvider<PanelFactory> {
    /**
     * Held only for the null check in get; none of its methods are called here.
     */
    public final MatrixHelper module;
    public final Provider<ResourceProvider> resourceProviderProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<PromoStorage> promoStorageProvider;

    public EditorPanelFactoryProvider(MatrixHelper module,
            Provider<ResourceProvider> resourceProviderProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<PromoStorage> promoStorageProvider) {
        this.module = module;
        this.resourceProviderProvider = resourceProviderProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.promoStorageProvider = promoStorageProvider;
    }

    @Override
    public final PanelFactory get() {
        ResourceProvider resourceProvider = this.resourceProviderProvider.get();
        DeviceInfo deviceInfo = this.deviceInfoProvider.get();
        PromoStorage promoStorage = this.promoStorageProvider.get();
        // Throws NullPointerException when the module is null, after all three dependencies have
        // already been fetched.
        module.getClass();
        return new EditorPanelFactory(resourceProvider, deviceInfo, promoStorage);
    }
}
