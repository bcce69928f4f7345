package com.evdenor.ixlanor;

import android.app.Application;

import app.di.AppComponent;
import app.di.ComponentBuilder;
import app.di.ComponentFactory;
import app.di.PromoConfig;

/**
 * The application: it builds the component that holds the app's objects once, and hands the same
 * component to every activity and receiver.
 */
public class IxlaNorApplication extends Application implements ComponentFactory {

    /** The component, built on first use. */
    public AppComponent component;

    @Override
    public synchronized AppComponent build() {
        // The null check runs under the method's lock, so concurrent first calls still build only
        // one component.
        if (component == null) {
            ComponentBuilder builder = new ComponentBuilder();
            builder.promoConfig = new PromoConfig(getApplicationContext());
            component = builder.build();
        }
        return component;
    }

    public AppComponent getComponent() {
        // Shares build(), so whichever of the two runs first builds the component.
        return build();
    }
}
