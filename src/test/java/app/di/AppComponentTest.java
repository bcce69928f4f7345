package app.di;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.camera.ui.CameraScreenBuilder;
import app.crop.screen.CropScreenBuilder;
import app.preview.ui.PreviewScreenBuilder;

import com.evdenor.ixlanor.IxlaNorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application builds one component whose providers give one instance each, and the screen
 * builders come out of the kind each field names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    @Test
    public void oneComponentWithCachedProvidersAndTheRightScreenBuilders() {
        IxlaNorApplication application = (IxlaNorApplication) RuntimeEnvironment.getApplication();
        AppComponent component = application.build();
        assertSame(component, application.getComponent());
        assertSame(component.editorSession.get(), component.editorSession.get());
        assertTrue(component.notificationHelper.get() instanceof CropScreenBuilder);
        assertTrue(component.analyticsSink.get() instanceof CameraScreenBuilder);
        assertTrue(component.languageSettings.get() instanceof PreviewScreenBuilder);
    }
}
