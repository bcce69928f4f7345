package app.editor.panel;

import matrix.MatrixHelper;

import app.device.DeviceInfo;
import app.media.ResourceProvider;
import app.promo.PromoStorage;

import inject.InstanceProvider;

// EditorPanelFactory -- Supplies a CameraSettingsProvider built from the injected resource provider,
// device info and promo storage.
public final class EditorPanelFactory implements InstanceSupplier {
    public final MatrixHelper module;
    public final InstanceSupplier<ResourceProvider> resourceProviderProvider;
    public final InstanceSupplier<DeviceInfo> deviceInfoProvider;
    public final InstanceSupplier<PromoStorage> promoStorageProvider;

    public EditorPanelFactory(MatrixHelper module,
            InstanceSupplier<ResourceProvider> resourceProviderProvider,
            InstanceSupplier<DeviceInfo> deviceInfoProvider,
            InstanceSupplier<PromoStorage> promoStorageProvider) {
        this.module = module;
        this.resourceProviderProvider = resourceProviderProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.promoStorageProvider = promoStorageProvider;
    }

    @Override
    public final Object get() {
        ResourceProvider resourceProvider = this.resourceProviderProvider.get();
        DeviceInfo deviceInfo = this.deviceInfoProvider.get();
        PromoStorage promoStorage = this.promoStorageProvider.get();
        // Fails fast if module is null; module is otherwise unused here.
        module.getClass();
        // A new instance is built on every get call.
        return new CameraSettingsProvider(resourceProvider, deviceInfo, promoStorage);
    }
}
