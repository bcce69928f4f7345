/*
 * Builds the editor's scene graph from one texture atlas. The constructor fills per-density source
 * rectangles for two images and for nine button prototypes, each with two texture sets, and then
 * stores the required promo manager. createPanel picks the atlas resource for the screen and turns
 * each rectangle into normalized texture coordinates. It wraps the results in elements and buttons
 * and spreads them over four panels that share one texture cache and one OrthoRenderGroup. It then
 * assembles those panels, two photo animations sharing their drawers, a margin overlay and a fade
 * animation into an EditorPanelImpl whose renderer is a PanelTimeline over four shader programs.
 */
package app.editor.panel;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.SparseArray;

import app.device.DeviceInfo;
import app.gl.ColorDrawer;
import app.gl.ColorShader;
import app.gl.FramebufferTexture;
import app.gl.OrthoRenderer;
import app.gl.Renderer;
import app.gl.ResourceTexture;
import app.gl.ShaderProgram;
import app.gl.TextureQuad;
import app.gl.TextureMesh;
import app.gl.BlendedRenderer;
import app.gl.TexturedShader;
import app.media.ResourceProvider;
import app.photo.render.GlPhotoRenderer;
import app.photo.series.PhotoSurfaceDrawer;
import app.promo.PromoStorage;
import app.render.overlay.AnimatedColorRenderer;
import app.render.overlay.ColorFadeAnimation;
import app.render.overlay.ScreenMarginOverlay;
import app.render.overlay.SolidColorRenderer;

import com.google.android.gms.internal.ads.c2_2;

import geometry.BaseElement;
import geometry.Mesh;

import indicator.LoadingIndicator;

import java.util.Arrays;
import java.util.List;

import overlay.Button2;
import overlay.ElementLayout;
import overlay.ImageElement;
import overlay.PanelElement;

import photo.flythrough.FlyThroughAnimation;
import photo.flythrough.PhotoSeriesAnimation;

import render.OrthoRenderGroup;
import render.scene.ButtonFactory;
import render.scene.BaseSceneNode;

/**
 * Factory for editor panels.
 */
@SuppressLint("InlinedApi")
public final class EditorPanelFactory extends ButtonFactory implements app.editor.panel.PanelFactory {

  /**
   * Texture of the loading indicator, with its source rectangle per screen density.
   */
  public final ButtonFactory.ButtonTexture loadingIndicatorTexture;

  /**
   * Texture of the camera error image, with its source rectangle per screen density.
   */
  public final ButtonFactory.ButtonTexture cameraErrorTexture;

  /**
   * Help button prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype helpButtonSprite;
  /**
   * Close button prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype closeButtonSprite;
  /**
   * Retry button prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype retryButtonSprite;
  /**
   * Promo button prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype promoButtonSprite;
  /**
   * Indicator frame prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype indicatorFrameSprite;
  /**
   * Indicator dot prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype indicatorDotSprite;
  /**
   * Error icon prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype errorIconSprite;
  /**
   * Badge prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype badgeSprite;
  /**
   * Promo badge prototype sprite.
   */
  public final ButtonFactory.ButtonPrototype promoBadgeSprite;

  /**
   * Texture resources to choose from, by scale and screen density.
   */
  public final ScaleList scaleTextures;
  /**
   * Promo manager, consulted to decide whether the promo badge button is shown.
   */
  public final PromoStorage promoManager;

  /**
   * Creates a new panel factory.
   *
   * @param dataProvider     Resource provider.
   * @param deviceInfoProvider Device info instance.
   * @param promo            Promo manager.
   */
  public EditorPanelFactory(ResourceProvider dataProvider,
                            DeviceInfo deviceInfoProvider,
                            PromoStorage promo) {
    super(dataProvider, deviceInfoProvider);

    // Four atlas candidates, one per density: each pairs a scale with a bitmap resource and one of
    // the density constants that the rectangle tables below use as keys. createPanel chooses among
    // them with selectClosestTexture.
    scaleTextures = new ScaleList();
    scaleTextures.add(new ButtonFactory.TextureIdentifier(
        0.75f /* scale */, 2131165471, DisplayMetrics.DENSITY_LOW));
    scaleTextures.add(new ButtonFactory.TextureIdentifier(
        1.0f /* scale */, 2131165472, DisplayMetrics.DENSITY_MEDIUM));
    scaleTextures.add(new ButtonFactory.TextureIdentifier(
        1.5f /* scale */, 2131165470, DisplayMetrics.DENSITY_HIGH));
    scaleTextures.add(new ButtonFactory.TextureIdentifier(
        2.0f /* scale */, 2131165473, DisplayMetrics.DENSITY_XHIGH));

    {
      // Loading indicator source rectangles. createPanel treats right and bottom as inclusive, so
      // the medium rectangle (294,0)-(408,114) spans 115 by 115 atlas pixels, while the logical
      // size given below is 73 by 73.
      SparseArray<Rect> rectangles = new LoadingIndicatorRects();
      rectangles.put(DisplayMetrics.DENSITY_LOW,
          new Rect(0, 140, 86, 226));
      rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
          new Rect(294, 0, 408, 114));
      rectangles.put(DisplayMetrics.DENSITY_HIGH,
          new Rect(0, 292, 172, 464));
      rectangles.put(DisplayMetrics.DENSITY_XHIGH,
          new Rect(0, 582, 230, 812));
      // The logical 73 by 73 size and the per-density rectangles are used separately: createPanel
      // scales the size through toDensitySize and normalizes the rectangle by the atlas
      // dimensions.
      loadingIndicatorTexture = new ButtonFactory.ButtonTexture(73, 73, rectangles);
    }

    {
      // The medium camera error rectangle (409,0)-(481,72) starts one pixel right of the loading
      // indicator's medium rectangle, which ends at x 408, so the two share the atlas without
      // overlap.
      SparseArray<Rect> rectangles = new CameraErrorRects();
      rectangles.put(DisplayMetrics.DENSITY_LOW,
          new Rect(87, 140, 139, 192));
      rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
          new Rect(409, 0, 481, 72));
      rectangles.put(DisplayMetrics.DENSITY_HIGH,
          new Rect(173, 292, 281, 400));
      rectangles.put(DisplayMetrics.DENSITY_XHIGH,
          new Rect(231, 582, 375, 726));
      cameraErrorTexture = new ButtonFactory.ButtonTexture(73, 73, rectangles);
    }

    {
      // Help button.
      int[] states = {0};
      int posY = 0;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new HelpButtonSetA();
      {
        // The help button rectangles grow with density: inclusive spans of 35, 49, 73 and 97
        // pixels from low to extra-high, while the logical size stays 49 at every density.
        SparseArray<Rect> rectangles = new HelpButtonRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(175, 0, 209, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(245, 0, 293, 48));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(365, 0, 437, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(291, 194, 387, 290));
        // Stored under key 0, the only value in states; set2 below uses the same key, so each
        // state has a texture in both sets.
        set1.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new HelpButtonSetB();
      {
        // The second set takes the atlas row directly below the first: each rectangle moves down
        // by its own inclusive height, for example from (175,0) to (175,35) at low density.
        SparseArray<Rect> rectangles = new HelpButtonRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(175, 35, 209, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(245, 49, 293, 97));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(365, 73, 437, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(291, 291, 387, 387));
        set2.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // The first argument, 2, is the identifier that createPanel later requires helpButton.index
      // to equal before adding it to the SubPanel.
      helpButtonSprite = new ButtonPrototype(
          2, states, posY,
          set1, set2);
    }

    {
      // Close button.
      int[] states = {0};
      int posY = 0;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new HelpButtonSetC();
      {
        SparseArray<Rect> rectangles = new HelpButtonRectsC();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(105, 0, 139, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(147, 0, 195, 48));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(219, 0, 291, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(291, 0, 387, 96));
        set1.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new HelpButtonSetD();
      {
        SparseArray<Rect> rectangles = new HelpButtonRectsD();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(105, 35, 139, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(147, 49, 195, 97));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(219, 73, 291, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(291, 97, 387, 193));
        set2.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 8 is what PortraitPanel requires in its editButton slot, where createPanel
      // passes the button built from this prototype.
      closeButtonSprite = new ButtonPrototype(
          8, states, posY,
          set1, set2);
    }

    {
      // Retry button.
      int[] states = {0};
      int posY = 0;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new CloseButtonSetA();
      {
        // These rectangles start at the atlas origin, with inclusive spans of 35, 49, 73 and 97
        // pixels from low to extra-high density; set2 repeats them one row lower.
        SparseArray<Rect> rectangles = new CloseButtonRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(0, 0, 34, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(0, 0, 48, 48));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(0, 0, 72, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(0, 0, 96, 96));
        set1.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new CloseButtonSetB();
      {
        SparseArray<Rect> rectangles = new CloseButtonRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(0, 35, 34, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(0, 49, 48, 97));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(0, 73, 72, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(0, 97, 96, 193));
        set2.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 9 matches PortraitPanel's shareButton check, the slot that receives this
      // prototype's button.
      retryButtonSprite = new ButtonPrototype(
          9, states, posY,
          set1, set2);
    }

    {
      // Promo button.
      int[] states = {0};
      int posY = 0;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new RetrySetA();
      {
        SparseArray<Rect> rectangles = new RetryRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(35, 0, 69, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(49, 0, 97, 48));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(73, 0, 145, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(97, 0, 193, 96));
        set1.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new RetrySetB();
      {
        SparseArray<Rect> rectangles = new RetryRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(35, 35, 69, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(49, 49, 97, 97));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(73, 73, 145, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(97, 97, 193, 193));
        set2.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 10 matches PortraitPanel's saveToGalleryButton check, the slot that receives
      // this prototype's button.
      promoButtonSprite = new ButtonPrototype(
          10, states, posY,
          set1, set2);
    }

    {
      // Indicator frame.
      int[] states = {0};
      int posY = 0;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new PromoSetA();
      {
        SparseArray<Rect> rectangles = new PromoRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(70, 0, 104, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(98, 0, 146, 48));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(146, 0, 218, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(194, 0, 290, 96));
        set1.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new PromoSetB();
      {
        SparseArray<Rect> rectangles = new PromoRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(70, 35, 104, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(98, 49, 146, 97));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(146, 73, 218, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(194, 97, 290, 193));
        set2.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 11 matches PortraitPanel's deleteButton check, the slot that receives this
      // prototype's button.
      indicatorFrameSprite = new ButtonPrototype(
          11, states, posY,
          set1, set2);
    }

    {
      // Indicator dot.
      int[] states = {1, 2, 3};
      // Three states, 1 to 3. Each set below holds one texture per state, placed side by side; at
      // low density set1 sits at x 0, 35 and 70 on row y 70, and set2 uses the same columns on row
      // y 105.
      int posY = 2;

      SparseArray<ButtonTexture> set1 = new IndicatorFrameSetA();
      {
        SparseArray<Rect> rectangles = new IndicatorFrameRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(0, 70, 34, 104));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(0, 98, 48, 146));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(0, 146, 72, 218));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(0, 194, 96, 290));
        set1.put(1, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new IndicatorFrameRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(35, 70, 69, 104));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(49, 98, 97, 146));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(73, 146, 145, 218));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(97, 194, 193, 290));
        set1.put(2, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new IndicatorFrameRectsC();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(70, 70, 104, 104));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(98, 98, 146, 146));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(146, 146, 218, 218));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(194, 194, 290, 290));
        set1.put(3, new ButtonTexture(
            49,
            49,
            rectangles));
      }

      // Second set: the same three columns one row lower, keyed by the same state values 1, 2 and
      // 3 as set1.
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new IndicatorFrameSetB();
      {
        SparseArray<Rect> rectangles = new IndicatorFrameRectsD();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(0, 105, 34, 139));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(0, 147, 48, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(0, 219, 72, 291));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(0, 291, 96, 387));
        set2.put(1, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new IndicatorFrameRectsE();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(35, 105, 69, 139));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(49, 147, 97, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(73, 219, 145, 291));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(97, 291, 193, 387));
        set2.put(2, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new IndicatorFrameRectsF();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(70, 105, 104, 139));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(98, 147, 146, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(146, 219, 218, 291));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(194, 291, 290, 387));
        set2.put(3, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 4 matches PortraitPanel's speedSwitchButton check; createPanel passes this
      // prototype's button there as indicatorButton.
      indicatorDotSprite = new ButtonPrototype(
          4, states, posY,
          set1, set2);
    }

    {
      // Error icon.
      int[] states = {1, 2};
      // Two states, 1 and 2, each with a texture in both sets. At low density set1 sits at y 70
      // and set2 at y 105, in columns x 105 and 140.
      int posY = 1;

      SparseArray<ButtonTexture> set1 = new IndicatorDotSetA();
      {
        SparseArray<Rect> rectangles = new IndicatorDotRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(105, 70, 139, 104));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(147, 98, 195, 146));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(219, 146, 291, 218));
        // At extra-high density these rectangles sit in a separate block at x 0 and 97, y 388 and
        // 485, rather than beside the positions used by the other densities.
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(0, 388, 96, 484));
        set1.put(1, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new IndicatorDotRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(140, 70, 174, 104));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(196, 98, 244, 146));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(292, 146, 364, 218));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(97, 388, 193, 484));
        set1.put(2, new ButtonTexture(
            49,
            49,
            rectangles));
      }

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new IndicatorDotSetB();
      {
        SparseArray<Rect> rectangles = new IndicatorDotRectsC();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(105, 105, 139, 139));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(147, 147, 195, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(219, 219, 291, 291));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(0, 485, 96, 581));
        set2.put(1, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new IndicatorDotRectsD();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(140, 105, 174, 139));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(196, 147, 244, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(292, 219, 364, 291));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(97, 485, 193, 581));
        set2.put(2, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 5 matches PortraitPanel's typeSwitchButton check; createPanel passes this
      // prototype's button there as errorButton.
      errorIconSprite = new ButtonPrototype(
          5, states, posY,
          set1, set2);
    }

    {
      // Badge.
      int[] states = {1, 2};
      int posY = 1;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new ErrorIconSetA();
      {
        // At low density the four badge textures stack in one column at x 210, at y 0, 35, 70 and
        // 105, alternating between set1 and set2; the other densities spread them over different
        // columns.
        SparseArray<Rect> rectangles = new ErrorIconRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(210, 0, 244, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(294, 147, 342, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(438, 0, 510, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(388, 194, 484, 290));
        set1.put(1, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new ErrorIconRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(210, 70, 244, 104));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(343, 147, 391, 195));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(438, 146, 510, 218));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(388, 388, 484, 484));
        set1.put(2, new ButtonTexture(
            49,
            49,
            rectangles));
      }

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new ErrorIconSetB();
      {
        SparseArray<Rect> rectangles = new ErrorIconRectsC();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(210, 35, 244, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(294, 196, 342, 244));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(438, 73, 510, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(388, 291, 484, 387));
        set2.put(1, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      {
        SparseArray<Rect> rectangles = new ErrorIconRectsD();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(210, 105, 244, 139));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(343, 196, 391, 244));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(438, 218, 510, 291));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(388, 485, 484, 581));
        set2.put(2, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 12 matches PortraitPanel's stopButton check, the slot that receives this
      // prototype's button.
      badgeSprite = new ButtonPrototype(
          12, states, posY,
          set1, set2);
    }

    {
      // Promo badge.
      int[] states = {0};
      int posY = 0;

      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set1 = new BadgeSetA();
      {
        SparseArray<Rect> rectangles = new BadgeRectsA();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(140, 0, 174, 34));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(196, 0, 244, 48));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(292, 0, 364, 72));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(388, 0, 484, 96));
        set1.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      @SuppressWarnings("MismatchedReadAndWriteOfArray")
      SparseArray<ButtonTexture> set2 = new BadgeSetB();
      {
        SparseArray<Rect> rectangles = new BadgeRectsB();
        rectangles.put(DisplayMetrics.DENSITY_LOW,
            new Rect(140, 35, 174, 69));
        rectangles.put(DisplayMetrics.DENSITY_MEDIUM,
            new Rect(196, 49, 244, 97));
        rectangles.put(DisplayMetrics.DENSITY_HIGH,
            new Rect(292, 73, 364, 145));
        rectangles.put(DisplayMetrics.DENSITY_XHIGH,
            new Rect(388, 97, 484, 193));
        set2.put(0, new ButtonTexture(
            49,
            49,
            rectangles));
      }
      // Identifier 14 matches PortraitPanel's promoButton check; neither PortraitPanel layout
      // table has key 14, so its getElement computes that layout each call.
      promoBadgeSprite = new ButtonPrototype(
          14, states, posY,
          set1, set2);
    }

    // The null check runs after every prototype has been built; on null it throws
    // IllegalArgumentException, and no factory is produced.
    if (null == promo) {
      throw new IllegalArgumentException("promoManager cannot be null.");
    }
    promoManager = promo;
  }

  /**
   * Every panel, button, element and animation is constructed on each call. isLandscape reaches
   * only PortraitPanel, where true selects the landscape layouts and caps width instead of height.
   * Throws RuntimeException when the atlas size is unavailable, and IllegalArgumentException when
   * the chosen density has no rectangle or an element carries an unexpected identifier.
   */
  @Override
  public final app.editor.panel.EditorPanelImpl createPanel(boolean isLandscape) {
    // Instantiate all programs and the rendering subsystems.
    final ShaderProgram defaultShaderProgram = createDefaultShader();
    final ShaderProgram disabledShaderProgram = createDisabledShader();
    final TexturedShader textureShaderProgram = createTexturedShader();
    final ColorShader colorShader = createUniformColorShader();
    // One c2_2, built with 2, is handed to both animations along with the same two drawers.
    final c2_2 attributeIterator = new c2_2(2);
    // The two drawers share the textured shader and differ only in the boolean flag; both
    // animations receive them in the same order.
    final PhotoSurfaceDrawer surfaceDrawer
        = new PhotoSurfaceDrawer(textureShaderProgram, true);
    final PhotoSurfaceDrawer overlayDrawer
        = new PhotoSurfaceDrawer(textureShaderProgram, false);
    final GlPhotoRenderer surfaceRenderer
        = new GlPhotoRenderer(textureShaderProgram);

    final FlyThroughAnimation flyThroughAnimation
        = new FlyThroughAnimation(surfaceDrawer, overlayDrawer, attributeIterator);
    // The same GlPhotoRenderer instance becomes graphics of both the fly-through and the series
    // animation.
    flyThroughAnimation.graphics = surfaceRenderer;
    final PhotoSeriesAnimation seriesAnimation
        = new PhotoSeriesAnimation(surfaceDrawer, overlayDrawer, attributeIterator);
    seriesAnimation.graphics = surfaceRenderer;

    // Load textures.
    final ScaleList scales;
    scales = scaleTextures;

    // Select proper texture file
    final ButtonFactory.TextureIdentifier textureIdentifier = selectClosestTexture(scales);
    // sizeIndex is the key for every getRect lookup below, and the rectangle tables hold entries
    // only under the LOW, MEDIUM, HIGH and XHIGH constants. resourceId names the single atlas
    // bitmap that all sprites sample.
    final int textureSize = textureIdentifier.sizeIndex;
    final int textureResource = textureIdentifier.resourceId;

    // Select proper texture interface.
    final ResourceTexture texture
        = new ResourceTexture(textureResource, dataProvider, deviceInfoProvider);
    // The atlas pixel size normalizes every rectangle below, so no texture coordinates can be
    // computed without it; a null result aborts with a RuntimeException that names the resource.
    final Pair<Integer, Integer> dimensions = dataProvider.getDimensions(textureResource);
    if (null == dimensions) {
      throw new RuntimeException("Unable to retrieve bitmap resource '" + textureResource + "'.");
    }

    // Select proper shaders.
    final List<ShaderProgram> programs = Arrays.asList(
        defaultShaderProgram /* Enabled */,
        disabledShaderProgram /* Disabled */,
        colorShader /* Color */);

    // Texture cache and renderer shared by the panels.
    BlendedRenderer textureCache = new BlendedRenderer<>();
    // This one OrthoRenderGroup, built from the enabled, disabled and color programs and the
    // atlas, is later assigned as graphics to all four panels. textureCache is likewise passed to
    // each panel constructor.
    OrthoRenderGroup graphics = new OrthoRenderGroup(programs, texture);

    // Create Third Panel and relevant renderers.
    final ThirdPanel thirdPanel;
    {
      // Create drawable.
      final LoadingIndicator loadingIndicatorImage;
      {
        // Load texture.
        final ButtonFactory.ButtonTexture textureInfo = loadingIndicatorTexture;
        // The rectangle for the chosen density. A null result becomes an IllegalArgumentException
        // that names the sizeIndex value.
        final Rect textureRect = textureInfo.getRect(textureSize);
        if (null == textureRect) {
          throw new IllegalArgumentException(
              "loadingIndicatorTexturePrototype does not contain texture rectangle for density '"
                  + textureSize + "'.");
        }
        // The on-screen size comes from the logical 73 by 73 size through toDensitySize, not from
        // the rectangle's pixel span.
        final int w = toDensitySize(textureInfo.width);
        final int h = toDensitySize(textureInfo.height);
        // Divides by the atlas size to reach the 0 to 1 range; right and bottom get +1 so they
        // count as inclusive. For the medium rectangle (294,0)-(408,114) in an atlas 1024 pixels
        // wide, sl = 294/1024 ≈ 0.287 and sr = 409/1024 ≈ 0.399.
        final float sl = (float) textureRect.left / (float) dimensions.first;
        final float sr = (float) (textureRect.right + 1) / (float) dimensions.first;
        final float st = (float) textureRect.top / (float) dimensions.second;
        final float sb = (float) (textureRect.bottom + 1) / (float) dimensions.second;
        final TextureQuad indicatorSprite = new TextureQuad(texture, w, h, sl, sr, st, sb);
        // The quad draws with the enabled program, and the mesh receives the same four coordinates
        // as the quad.
        final TextureMesh renderer = new TextureMesh(indicatorSprite, defaultShaderProgram);
        final Mesh mesh = new Mesh(sl, sr, st, sb);
        // LoadingIndicator sets its own identifier; the check below requires it to be 1, the
        // ThirdPanel entry key holding its layout.
        loadingIndicatorImage = new LoadingIndicator();
        loadingIndicatorImage.graphics = renderer;
        loadingIndicatorImage.geometry = mesh;
      }

      thirdPanel = new ThirdPanel(deviceInfoProvider, textureCache);
      {
        final ThirdPanelEntries entries = new ThirdPanelEntries();
        // ThirdPanel looks layouts up by element identifier, so the loading indicator's layout is
        // stored under key 1.
        entries.put(1, new ElementLayout(
            2,
            8,
            0.0f,
            0.0f,
            true, true));
        // ThirdPanel.getElement dereferences entries, so the map must be assigned before any
        // layout is requested.
        thirdPanel.entries = entries;
      }
      // Ties the element to entry key 1; with another identifier, SparseArray.get would return
      // null for its layout.
      if (loadingIndicatorImage.index != 1) {
        throw new IllegalArgumentException("loadingIndicator has invalid identifier.");
      }
      thirdPanel.addImage(loadingIndicatorImage);
      // The same OrthoRenderGroup that the other three panels receive.
      thirdPanel.graphics = graphics;
    }

    // Create Second Panel and relevant renderers.
    final SubPanel secondPanel;
    {
      // ErrorImage.
      final ImageElement errorImage;
      {
        // Load texture.
        final ButtonFactory.ButtonTexture textureInfo = cameraErrorTexture;
        // Same mapping as for the loading indicator, using cameraErrorTexture's rectangles; a
        // missing rectangle throws before any SubPanel element exists.
        final Rect textureRect = textureInfo.getRect(textureSize);
        if (null == textureRect) {
          throw new IllegalArgumentException(
              "cameraErrorImageTexturePrototype does not contain texture rectangle for density '"
                  + textureSize + "'.");
        }
        final int w = toDensitySize(textureInfo.width);
        final int h = toDensitySize(textureInfo.height);
        final float sl = (float) textureRect.left / (float) dimensions.first;
        final float sr = (float) (textureRect.right + 1) / (float) dimensions.first;
        final float st = (float) textureRect.top / (float) dimensions.second;
        final float sb = (float) (textureRect.bottom + 1) / (float) dimensions.second;
        final TextureQuad indicatorSprite = new TextureQuad(texture, w, h, sl, sr, st, sb);
        final TextureMesh renderer = new TextureMesh(indicatorSprite, defaultShaderProgram);
        final Mesh mesh = new Mesh(sl, sr, st, sb);
        // Identifier 3 pairs with SubPanel entry key 3, which the check below enforces.
        errorImage = new ImageElement(3, false);
        errorImage.graphics = renderer;
        errorImage.geometry = mesh;
      }

      // HelpButton.
      final Button2 helpButton;
      {
        // helpButton's identifier comes from helpButtonSprite, whose first argument is 2, the key
        // of its layout below.
        helpButton = createButton(helpButtonSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
      }

      secondPanel = new SubPanel(deviceInfoProvider, textureCache);
      {
        final SubPanelEntries entries = new SubPanelEntries();
        // Key 2 holds the help button's layout and key 3 the error image's; the error image's
        // layout has the same values as the loading indicator's in ThirdPanel.
        entries.put(2, new ElementLayout(
            3,
            7,
            2.0f, 2.0f,
            true, true));
        entries.put(3, new ElementLayout(
            2,
            8,
            0.0f, 0.0f,
            true, true));
        secondPanel.entries = entries;
      }
      // Both checks run before either element is added, so a mismatch throws without leaving a
      // half-filled panel.
      if (errorImage.index != 3) {
        throw new IllegalArgumentException("errorImage has invalid identifier.");
      }
      if (helpButton.index != 2) {
        throw new IllegalArgumentException("helpButton has invalid identifier.");
      }
      secondPanel.addImage(errorImage);
      secondPanel.addButton(helpButton);
      secondPanel.graphics = graphics;
    }

    // Create buttons.
    final Button2 errorButton
        = createButton(errorIconSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    // All eight buttons share the atlas, the density key, the atlas size and the enabled and
    // disabled programs. Each takes its identifier from its prototype, and PortraitPanel checks
    // every one.
    final Button2 indicatorButton
        = createButton(indicatorDotSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    final Button2 closeButton
        = createButton(closeButtonSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    final Button2 retryButton
        = createButton(retryButtonSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    final Button2 promoButton
        = createButton(promoButtonSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    final Button2 frameButton
        = createButton(indicatorFrameSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    final Button2 badgeButton
        = createButton(badgeSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);
    final Button2 promoBadgeButton
        = createButton(promoBadgeSprite, textureSize, texture, dimensions, defaultShaderProgram, disabledShaderProgram);

    // Create Screen Margin overlay.
    final PanelElement screenMargin;
    {
      // Identifier 13 is what PortraitPanel requires for its panel element; PortraitPanel later
      // sets this element's maxWidth and maxHeight.
      screenMargin = new PanelElement(13);
      screenMargin.setScale(0.0f, 0.0f, 0.0f);
      // Black at 75% opacity, drawn by the color program over a mesh spanning 0 to 1 on both axes.
      final float[] color = {0.0f, 0.0f, 0.0f, 0.75f};
      screenMargin.graphics = new ColorDrawer(colorShader, color);
      screenMargin.geometry = new Mesh(0.0f, 1.0f, 0.0f, 1.0f);
    }

    // If there is no promo, hide the promo badge button.
    if (null == promoManager.getPrimaryCache()) {
      // The hidden badge is still built and handed to PortraitPanel, which requires its identifier
      // 14.
      promoBadgeButton.visible = false;
    }

    // Create Primary Button Panel and relevant renderers.
    final PortraitPanel buttonPanel = new PortraitPanel(
        deviceInfoProvider,
        textureCache,
        indicatorButton,
        errorButton,
        closeButton,
        retryButton,
        promoButton,
        frameButton,
        badgeButton,
        promoBadgeButton,
        screenMargin,
        isLandscape);
    {
      // Associate button drawers.
      buttonPanel.graphics = graphics;
    }

    // Create Secondary Button Panel and relevant renderers.
    final SecondaryPanel secondaryPanel = new SecondaryPanel(deviceInfoProvider, textureCache);
    {
      // An empty map: SparseArray.get returns null for every id, so SecondaryPanel.getElement
      // yields null for any element.
      final SecondaryPanelEntries layout = new SecondaryPanelEntries();
      secondaryPanel.entries = layout;
      // Associate button drawers.
      secondaryPanel.graphics = graphics;
    }

    // Consolidate panels.
    final PanelButtonGroup buttonGroup = new PanelButtonGroup(
        thirdPanel,
        buttonPanel,
        secondPanel,
        secondaryPanel);

    // Node whose renderer is shared with the screen margin overlay.
    final BaseSceneNode<BaseElement, Renderer<BaseElement>> commonNode = new BaseSceneNode<>();
    // commonNode draws with an OrthoRenderer over the color program. EditorPanelImpl adds
    // colorFadeAnimation as its child, and screenMarginOverlay takes over this same renderer
    // below.
    commonNode.graphics = new OrthoRenderer<>(colorShader);

    // Create animation renderers.
    final ScreenMarginOverlay screenMarginOverlay;
    {
      final float right = 1.0f;
      final float top = 1.0f;
      // The overlay mesh covers the unit square, and its solid color is opaque black, unlike the
      // 75% black of the screenMargin element.
      final Mesh screenMarginMesh = new Mesh(0.0f, right, 0.0f, top);
      final float[] solidColor = {0.0f, 0.0f, 0.0f, 1.0f};
      final SolidColorRenderer screenMarginRenderer
          = new SolidColorRenderer(colorShader, solidColor);
      screenMarginOverlay = new ScreenMarginOverlay(screenMarginMesh, screenMarginRenderer);
      // Assigned after construction, so the overlay's graphics field refers to commonNode's
      // OrthoRenderer rather than to screenMarginRenderer.
      screenMarginOverlay.graphics = commonNode.graphics;
    }

    // Hole punch.
    final ColorFadeAnimation colorFadeAnimation = new ColorFadeAnimation();
    {
      // Unit-square geometry. The renderer is given the animation itself, so the animation and its
      // renderer refer to each other.
      colorFadeAnimation.geometry = new Mesh(0.0f, 1.0f, 0.0f, 1.0f);
      colorFadeAnimation.graphics = new AnimatedColorRenderer(colorShader, colorFadeAnimation);
    }
    // Create panel timeline.
    final app.editor.panel.EditorPanelImpl panelTimeline;
    {
      // EditorPanelImpl hides seriesAnimation and colorFadeAnimation in its constructor, so the
      // fly-through layer is the one visible first.
      panelTimeline = new app.editor.panel.EditorPanelImpl(
          buttonGroup,
          flyThroughAnimation,
          seriesAnimation,
          commonNode,
          screenMarginOverlay,
          colorFadeAnimation);
      // Unlike the panels' list, this one includes the textured shader, giving PanelTimeline four
      // programs in the order enabled, disabled, texture, color.
      final List<ShaderProgram> renderables = Arrays.asList(
          defaultShaderProgram /* Enabled */,
          disabledShaderProgram /* Disabled */,
          textureShaderProgram /* Texture */,
          colorShader /* Color */);
      // PanelTimeline.getState returns this framebuffer texture, and EditorPanelImpl.getTimeline
      // forwards it.
      final FramebufferTexture cameraImage = new FramebufferTexture(deviceInfoProvider);
      panelTimeline.graphics = new PanelTimeline(renderables, cameraImage);
    }

    return panelTimeline;
  }

}
