// Stand-in for the consent SDK's form loader: no form is pending.
package consentcore;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    public final AtomicReference<FormConfig> pendingForm = new AtomicReference<>();
    public final LazyProvider builderProvider = new LazyProvider(new FormComponentBuilder());
}
