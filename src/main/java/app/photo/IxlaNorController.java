package app.photo;

import events.PhotoChangeListener;
import geometry.EllipseMath;
import app.ads.overlay.OverlayHelper;
import app.curve.ContentShape;
import app.device.DeviceInfo;
import app.photo.series.PhotoSeries;
import app.photo.series.PhotoSurfaceState;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.gms.internal.ads.c2_2;
import com.evdenor.corelibrary.common.Rectangle;

import java.util.ArrayList;

import overlay.Element2;
import render.scene.PointerEvent;

/**
 * Interaction element used to manage photo window.
 */
public final class IxlaNorController extends Element2<MeshData, Projector> implements PhotoInteraction,
        ScaleGestureDetector.OnScaleGestureListener {

  // #region Constants

  /**
   * Margin added to the touch threshold when testing the vertices and edges of the window.
   */
  private static final float WINDOW_MOVEMENT_VERTEX_THRESHOLD = 0.35f;

  // #endregion Constants

  /**
   * Device info provider to retrieve device information.
   */
  public final DeviceInfo deviceInfo;

  /**
   * Photo change listener that will be informed of changes to the shapes made by the user.
   */
  public PhotoChangeListener listener;

  /**
   * Current state of the user interaction. '0' - did not begin interacting, '1' - moving vertex,
   * '2' - moving edge, '3' - moving content, '4' - scaling content.
   */
  public int interactionState;

  /**
   * Vertex or edge index the user is interacting with.
   */
  public int selectedIndex;

  /**
   * Photo scene providing the available space and the photo surfaces.
   */
  public final PhotoSeries photoScene;

  /**
   * Active color for the photo window.
   */
  public final float[] activeColor;

  /**
   * Inactive color for the photo window.
   */
  public final float[] inactiveColor;

  /**
   * Photo window used for photo interaction.
   */
  public final c2_2 ixlaNor;

  /**
   * Vector containing difference between drag point and the moving vertex point.
   */
  public final float[] moveOffset;

  /**
   * Vector containing the drag point reduced by the initial drag offset.
   */
  public final float[] delta;

  /**
   * Vector containing the offset applied to the dragged control point.
   */
  public final float[] windowOffset;

  /**
   * Vector containing vertex positions for a shape to perform the position testing on.
   */
  public final float[][] vertexPositions;

  /**
   * Vector with current scene touch point.
   */
  public final float[] touchPoint;

  /**
   * Scratch point of the projections.
   */
  public final float[] resultPoint = new float[4];

  /**
   * Where the window is pinned while a picture is taken, or null when it follows the touches.
   */
  public float[] lockedPosition;

  /**
   * Vector with last scene touch point.
   */
  public final float[] lastTouchPoint;

  /**
   * Available space for the positioning of the window.
   */
  public final Rectangle availableSpace;

  /**
   * Normal of the screen.
   */
  public final float[] normal;

  /**
   * Offset vector used to expand the contours.
   */
  public final float[] offsetVector;

  /**
   * Offset containers to determine if points are inside or outside of the expanded contours.
   */
  public final float[][] triangleOffsets;

  /**
   * Scratch vectors used for the edge direction and the triangle test.
   */
  public final float[][] edgeNormals;

  /**
   * Instantiates a new IxlaNorController.
   * @param zIndex Value representing the interaction's Z index in case of intersection.
   * @param ixlaNor Photo window used for photo window interaction.
   * @param photoScene Scene state used to compute distances in the scene.
   * @param deviceInfo Provider used to access device information.
   */
  public IxlaNorController(int zIndex, c2_2 ixlaNor, PhotoSeries photoScene, DeviceInfo deviceInfo) {
    super(zIndex);

    // The interaction states are 0 idle, 1 vertex, 2 edge, 3 content and 4 scaling; 0, 3 and 4
    // draw in activeColor.
    interactionState = 0;
    selectedIndex = 0;
    activeColor = new float[] { 1.0f, 1.0f, 1.0f, 0.3f };
    inactiveColor = new float[] { 0.886f, 0.886f, 0.886f, 0.686f };
    moveOffset = new float[3];
    windowOffset = new float[2];
    delta = new float[2];
    vertexPositions = new float[4][2];
    // This is only a default; initializeWindow and updateIxlaNorType replace it with the
    // visible scene rectangle.
    availableSpace = new Rectangle(-0.5f, 0.5f, 0.5f, -0.5f);
    touchPoint = new float[3];
    lastTouchPoint = new float[3];
    normal = new float[] { 0.0f, 0.0f, 1.0f };
    offsetVector = new float[3];
    triangleOffsets = new float[3][3];
    edgeNormals = new float[5][3];

    // This is checked after the scratch arrays are created, but before any shared reference is
    // stored.
    if (deviceInfo == null) {
      throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
    }

    this.ixlaNor = ixlaNor;
    this.photoScene = photoScene;
    this.deviceInfo = deviceInfo;

    // The element sits at z = -1; surface depths below are measured from that plane by subtracting
    // -1.
    setTranslation(0, 0, -1);
  }

  //region InteractionElement overrides

  /**
   * The window is not laid out by its control, so it has no size of its own.
   */
  @Override
  public int getHeight() {
    return 0;
  }

  @Override
  public int getWidth2() {
    return 0;
  }

  @Override
  public int getFirstState() {
    return 0;
  }

  @Override
  public int getLastState() {
    return 0;
  }

  //endregion

  public float computeTouchThreshold(boolean preferContour) {
    // The thresholds are in dp: contour 9, interior 18. The larger one is used when the touch is
    // inside the content.
    float deviceIndependentContourTouchThreshold = 9.0f;
    float deviceIndependentInteriorTouchThreshold = 18.0f;
    float adjustedDeviceIndependentTouchThreshold =
            preferContour ? deviceIndependentContourTouchThreshold : deviceIndependentInteriorTouchThreshold;

    float[] modelViewProjection = combinedTransform;

    // Compute the scale of the projection that we will use at any given depth of the scene.
    float unprojectedPoint[] = resultPoint;
    // The scene origin is projected to find its screen depth, so the measurement happens on the
    // same plane as the window.
    graphics.project(0, 0, 0, modelViewProjection, unprojectedPoint);
    unprojectedPoint = resultPoint;
    float zCoordinate = unprojectedPoint[2];
    graphics.unproject(0, 0, zCoordinate, modelViewProjection, unprojectedPoint);
    float minXValue = unprojectedPoint[0];

    // Use the scaling factor to adjust the threshold according to the size of 1dp on the screen.
    graphics.unproject(
            adjustedDeviceIndependentTouchThreshold * deviceInfo.getDensity(),
            0, zCoordinate, modelViewProjection, resultPoint);
    // The result is the scene width of threshold × density pixels at that depth. For example, 9 dp
    // at density 2 means the scene distance of 18 pixels.
    float maxXValue = resultPoint[0];
    return maxXValue - minXValue;
  }

  /**
   * With diff true the control point is moved relatively (used for edges); with diff false the
   * offset is applied to that vertex.
   */
  public boolean tryMoveWindow(float[] position, boolean diff) {
    ContentShape photoShape = (ContentShape) ixlaNor.w;

    // Compute the drag target and the offset of the control point
    delta[0] = position[0] - moveOffset[0];
    delta[1] = position[1] - moveOffset[1];
    photoShape.getControlPoint(selectedIndex, vertexPositions[selectedIndex]);
    OverlayHelper.subtract(delta, vertexPositions[selectedIndex], windowOffset);

    boolean isValidLayout = diff
        ? photoShape.moveControlPointBy(selectedIndex, windowOffset, availableSpace)
        : photoShape.applyControlPointOffset(selectedIndex, windowOffset, availableSpace);

    if (!isValidLayout) {
      return false;
    }

    // Notify the listener and restore the bounds if it rejects the change
    if (listener != null) {
      // If the listener throws IllegalStateException, the bounds are reset to availableSpace and
      // the listener is notified once more; a second throw propagates.
      try {
        listener.onPhotoChanged();
      } catch (IllegalStateException e) {
        Rectangle originalBounds = availableSpace;
        photoShape.setBounds(originalBounds);

        listener.onPhotoChanged();
      }
    }

    // Style is applied only after an accepted move; a rejected layout returns early without
    // restyling.
    applyWindowStyle();
    return true;
  }

  public void initializeWindow() {
    PointerEvent projection = graphics.getProjection();
    if (projection == null) {
      throw new IllegalStateException("Unable to initialize if the view & projection parameters " +
              "are not available.");
    }

    // Retrieve the available space in the scene.
    photoScene.getVisibleSceneRectangle(availableSpace);

    // Set the layout of the window
    ContentShape photoShape = (ContentShape) ixlaNor.w;
    // The style is applied whether or not the layout was valid; the listener is called only when
    // validation fails.
    boolean isValidLayout = photoShape.validateLayout(availableSpace);
    applyWindowStyle();

    if (isValidLayout) {
      return;
    }

    // Handle different layout case
    if (listener != null) {
      listener.onPhotoChanged();
    }
  }

  /**
   * Pins the window at the given position, or frees it with null. A pinned window takes no touch,
   * pinch or double tap.
   */
  public void setLockedPosition(float[] position) {
    lockedPosition = position;
  }

  public boolean handleTouchDown(MotionEvent e) {
    c2_2 ixlaNor = this.ixlaNor;
    if (!ixlaNor.a() || lockedPosition != null) {
      return false;
    }

    PointerEvent projection = graphics.getProjection();
    if (projection == null) {
      return false;
    }

    // Touch input is ignored while a pinch is in progress so the two gestures cannot compete.
    if (interactionState == 4) {
      return false;
    }

    // Perform the unprojection to scene
    computeTouchPoint(e.getX(), e.getY());
    touchPoint[0] = resultPoint[0];
    touchPoint[1] = resultPoint[1];
    touchPoint[2] = resultPoint[2];
    // This records whether the touch is inside the content. It picks the larger interior threshold
    // and allows content dragging.
    boolean tryMoveContent = ixlaNor.a()
        && ((ContentShape) ixlaNor.w).containsPoint(touchPoint[0], touchPoint[1]);

    // Retrieve the vertices of the window
    ContentShape photoShape = (ContentShape) this.ixlaNor.w;
    float[][] vertexPositions = this.vertexPositions;
    photoShape.setControlPoints(vertexPositions);

    // Store a reference to a closest vertex if found
    int closestVertexIndex = -1;
    float closestOffset = 0.0f;
    float[] touchOffset = moveOffset;
    // Of the vertices within the threshold, the nearest wins. moveOffset is left holding the
    // offset to that vertex.
    for (int i = 0; i < vertexPositions.length; i++)
    {
      float[] vertex = vertexPositions[i];
      touchOffset[0] = touchPoint[0] - vertex[0];
      touchOffset[1] = touchPoint[1] - vertex[1];
      touchOffset[2] = 0.0f;
      float pointOffset = OverlayHelper.length(touchOffset);

      if (pointOffset <= computeTouchThreshold(tryMoveContent) + WINDOW_MOVEMENT_VERTEX_THRESHOLD
          && (closestVertexIndex < 0 || pointOffset < closestOffset))
      {
        closestVertexIndex = i;
        closestOffset = pointOffset;
      }
    }

    if (closestVertexIndex >= 0)
    {
      touchOffset[0] = touchPoint[0] - vertexPositions[closestVertexIndex][0];
      touchOffset[1] = touchPoint[1] - vertexPositions[closestVertexIndex][1];
      touchOffset[2] = 0.0f;
      // The return value becomes true only if the state actually changed, so repeating state 1
      // yields false.
      tryMoveContent = setInteractionState(1);
      selectedIndex = closestVertexIndex;
    }
    else
    {
      // Refresh the vertices before testing the edges
      photoShape.setControlPoints(vertexPositions);

      // Check whether the touch falls within the expanded area around one of the edges.
      for (int i = 0; i < vertexPositions.length; i++)
      {
        float[] vertex = vertexPositions[i];
        touchOffset[0] = touchPoint[0] - vertex[0];
        touchOffset[1] = touchPoint[1] - vertex[1];
        touchOffset[2] = 0.0f;
        // The last vertex joins back to vertex 0, closing the outline.
        int nextIndex = i == vertexPositions.length - 1 ? 0 : i + 1;
        OverlayHelper.subtract(vertexPositions[nextIndex], vertexPositions[i], edgeNormals[0]);
        edgeNormals[0][2] = 0.0f;
        // The edge is crossed with the screen normal (0,0,1) to give its in-plane perpendicular.
        OverlayHelper.cross(edgeNormals[0], normal, offsetVector);
        OverlayHelper.normalize(offsetVector);

        // Offset the edge to both sides and test each half of the resulting area as a triangle.
        OverlayHelper.scale(offsetVector, computeTouchThreshold(tryMoveContent) + WINDOW_MOVEMENT_VERTEX_THRESHOLD, offsetVector);
        // The band around the edge is a quad of width 2 × threshold, split into two triangles.
        OverlayHelper.subtract(vertexPositions[i], offsetVector, triangleOffsets[0]);
        OverlayHelper.add(vertexPositions[i], offsetVector, triangleOffsets[1]);
        OverlayHelper.subtract(vertexPositions[nextIndex], offsetVector, triangleOffsets[2]);
        if (EllipseMath.isPointInTriangle(touchPoint, triangleOffsets, edgeNormals))
        {
          closestVertexIndex = i;
          break;
        }

        OverlayHelper.add(vertexPositions[i], offsetVector, triangleOffsets[0]);
        OverlayHelper.add(vertexPositions[nextIndex], offsetVector, triangleOffsets[1]);
        OverlayHelper.subtract(vertexPositions[nextIndex], offsetVector, triangleOffsets[2]);
        if (EllipseMath.isPointInTriangle(touchPoint, triangleOffsets, edgeNormals))
        {
          closestVertexIndex = i;
          break;
        }
      }

      if (closestVertexIndex >= 0)
      {
        tryMoveContent = setInteractionState(2);
        selectedIndex = closestVertexIndex;
      }
      else
      {
        // Content moves only when the touch was inside and the state changed to 3.
        tryMoveContent = tryMoveContent && setInteractionState(3);
      }
    }

    // Keep the record of the point
    lastTouchPoint[0] = touchPoint[0];
    lastTouchPoint[1] = touchPoint[1];
    lastTouchPoint[2] = touchPoint[2];
    return tryMoveContent;
  }

  public boolean handleTouchMove(MotionEvent e) {
    c2_2 ixlaNor = this.ixlaNor;
    if (!ixlaNor.a()) {
      return false;
    }

    PointerEvent projection = graphics.getProjection();
    if (projection == null) {
      return false;
    }

    if (interactionState == 4) {
      return false;
    }

    // Perform the unprojection to scene
    computeTouchPoint(e.getX(), e.getY());
    touchPoint[0] = resultPoint[0];
    touchPoint[1] = resultPoint[1];
    touchPoint[2] = resultPoint[2];

    // Update based on the interaction state
    boolean isValidLayout;
    float[] touchPoint = this.touchPoint;
    float[] lastTouchPoint = this.lastTouchPoint;
    int state = interactionState;
    // State 3 moves the content by the finger delta since the last event. States 1 and 2 reshape
    // the window, and other states do nothing.
    if (state == 3) {
      OverlayHelper.subtract(touchPoint, lastTouchPoint, moveOffset);

      // Retrieve the surface to relate it to the offset that multiplies the entire translation of the photo window
      ArrayList<PhotoSurfaceState> surfaces = photoScene.surfaces;
      int lastVisibleIndex = photoScene.lastVisibleIndex;
      // An out-of-range lastVisibleIndex means no surface, and the move is refused instead of
      // throwing.
      PhotoSurfaceState surface = lastVisibleIndex >= 0 && lastVisibleIndex < surfaces.size() ?
              surfaces.get(photoScene.lastVisibleIndex) : null;
      if (surface == null) {
        isValidLayout = false;
      }
      else {
        float[] initialScenePosition = surface.getTranslation();
        float surfaceZIndex = initialScenePosition[2];
        float zIndex = surfaceZIndex - -1.0f;

        // Perform the unprojection of the offset vector to scene to get the new drag point
        float[] modelViewProjection = combinedTransform;
        // The drag delta is reprojected at the surface depth, so a screen movement becomes
        // movement on that surface's plane.
        graphics.project(0, 0, zIndex, modelViewProjection, resultPoint);
        float[] projected = resultPoint;
        float zCoord = projected[2];
        graphics.project(moveOffset[0], moveOffset[1], moveOffset[2], modelViewProjection, projected);
        float projectedX = projected[0];
        float projectedY = projected[1];
        graphics.unproject(projectedX, projectedY, zCoord, modelViewProjection, projected);
        moveOffset[0] = projected[0];
        moveOffset[1] = projected[1];
        moveOffset[2] = projected[2];

        // Scale the offset vector to adjust the surface scale if needed and compute the window position
        PhotoSurfaceState selectedSurface = photoScene.getSelectedSurface();
        float[] selectedSurfacePosition = selectedSurface.getTranslation();
        float selectedZIndex = selectedSurfacePosition[2];
        zIndex = selectedZIndex - -1.0f;
        // This ratio scales the delta from the visible surface depth to the selected one. For
        // example, depths 2 and 1 relative to the plane give 0.5.
        float scaleAdjustment = zIndex / (surfaceZIndex - -1.0f);
        float[] translation = this.moveOffset;
        OverlayHelper.scale(translation, scaleAdjustment, translation);

        // Set the offset to the content
        ContentShape photoShape = (ContentShape) ixlaNor.w;
        float maximumHorizontalPhotoOffset = surface.getOffsetX();
        float maximumVerticalPhotoOffset = surface.getOffsetY();
        translation = moveOffset;
        if (translation.length < 2) {
          throw new IllegalArgumentException("moveOffset has to have length of at least 2.");
        }

        if (maximumHorizontalPhotoOffset < 0.0f) {
          throw new IllegalArgumentException("maximumHorizontalContentOffset cannot be lower than zero.");
        }

        if (maximumVerticalPhotoOffset < 0.0f) {
          throw new IllegalArgumentException("maximumVerticalContentOffset cannot be lower than zero.");
        }

        float[] contentOffset = photoShape.contentOffset;
        // contentOffset is relative, in -1..1 units of the maximum offset, so it is converted to
        // absolute before adding the delta.
        float x = contentOffset[0] *maximumHorizontalPhotoOffset;
        float y = contentOffset[1] *maximumVerticalPhotoOffset;
        boolean isValidOffset = photoShape.clampOffset(x + translation[0],
                y + translation[1], maximumHorizontalPhotoOffset, maximumVerticalPhotoOffset);
        if (isValidOffset) {
          PhotoChangeListener listener = this.listener;
          if (listener != null) {
            listener.onPhotoChanged();
          }
        }
        isValidLayout = isValidOffset;
      }
    }
    else {
      isValidLayout = false;
      if (state == 1) {
        // Vertex drags use an absolute offset and edge drags a relative one.
        isValidLayout = tryMoveWindow(touchPoint, false);
      }
      else if (state == 2) {
        isValidLayout = tryMoveWindow(touchPoint, true);
      }
    }

    // Keep the record of point
    lastTouchPoint = this.lastTouchPoint;
    // This is updated even when the move was rejected, so the next delta is measured from the
    // latest finger position.
    lastTouchPoint[0] = touchPoint[0];
    lastTouchPoint[1] = touchPoint[1];
    lastTouchPoint[2] = touchPoint[2];
    return isValidLayout;
  }

  public void applyWindowStyle() {
    c2_2 ixlaNor = this.ixlaNor;
    if (!ixlaNor.a()) {
      throw new IllegalStateException("Photo window was not initialized.");
    }

    int state = interactionState;
    // Idle, content and scale states use the active style; vertex and edge drags use the inactive
    // style.
    float[] color = (state == 0 || state == 4 || state == 3) ?
            activeColor : inactiveColor;
    geometry.buildRing(ixlaNor, color);
  }

  public boolean setInteractionState(int state) {
    // Restyling and the true return happen only on an actual change.
    if (interactionState != state) {
      interactionState = state;

      // Update the window style if it was initialized. It may not be if we are still initializing the layout.
      if (ixlaNor.a()) {
        applyWindowStyle();
      }
      return true;
    }
    return false;
  }

  public void setIxlaNorType(int ixlaNorType) {
    // Only types 1 and 2 are accepted.
    if (ixlaNorType != 2 && ixlaNorType != 1) {
      throw new IllegalArgumentException("ixlaNorType '" + ixlaNorType + "' is not valid.");
    }

    ixlaNor.c(ixlaNorType, availableSpace);
    applyWindowStyle();

    // Notify the listener about the change
    if (listener != null) {
      listener.onPhotoChanged();
    }
  }

  /**
   * Steps the content zoom when the user double taps inside the photo window.
   * @param e Double tap event.
   * @return Always true.
   */
  public boolean onDoubleTap(MotionEvent e) {
    c2_2 ixlaNor = this.ixlaNor;
    if (!ixlaNor.a() || lockedPosition != null) {
      return true;
    }

    PhotoSeries photoScene = this.photoScene;
    PhotoSurfaceState selectedSurface = photoScene.getSelectedSurface();
    if (selectedSurface == null) {
      return true;
    }

    // Perform the unprojection to scene
    computeTouchPoint(e.getX(), e.getY());
    touchPoint[0] = resultPoint[0];
    touchPoint[1] = resultPoint[1];
    touchPoint[2] = resultPoint[2];
    if (!ixlaNor.a() || !((ContentShape) ixlaNor.w).containsPoint(touchPoint[0], touchPoint[1])) {
      return true;
    }

    ContentShape photoShape = (ContentShape) ixlaNor.w;
    float screenWidth = photoScene.getSurfaceWidth();
    float screenHeight = photoScene.getSurfaceHeight();
    float sceneScreenRatio = selectedSurface.getScale();
    float[] contentOffset = selectedSurface.getUvOffset();

    float originalDistance = photoShape.contentDistance;
    // Each double tap steps the distance down by 0.25, within 0.2 to 0.98. An overshoot of more
    // than 0.125 past 0.2 wraps to 0.98; a smaller one clamps to 0.2. For example, 0.3 becomes
    // 0.2, and 0.25 then wraps to 0.98.
    float contentDistance = originalDistance - 0.25f;
    if (contentDistance < 0.2f) {
      // Wrap around to the maximum distance when the step goes well past the minimum
      if (Math.abs(0.2f - contentDistance) > 0.125f) {
        photoShape.contentDistance = 0.98f;
      } else {
        photoShape.contentDistance = 0.2f;
      }
    } else {
      photoShape.contentDistance = contentDistance;
    }

    // The layout and listener are called only when the distance really changed.
    boolean contentDistanceChanged = photoShape.contentDistance != originalDistance;
    if (contentDistanceChanged)
      photoShape.layoutContent(screenWidth, screenHeight, sceneScreenRatio, contentOffset);

    if (contentDistanceChanged && this.listener != null) {
      this.listener.onPhotoChanged();
    }

    return true;
  }

  //region ScaleDetector.OnScaleGestureListener implementation

  @Override
  public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
    if (interactionState == 4) {
      PhotoSeries photoScene = this.photoScene;
      PhotoSurfaceState selectedSurface = photoScene.getSelectedSurface();
      if (selectedSurface == null) {
        return true;
      }

      float scalingFactor = scaleGestureDetector.getScaleFactor();
      // A non-positive factor is ignored, so the checks below never see one.
      if (scalingFactor > 0.0f) {
        ContentShape photoShape = (ContentShape) ixlaNor.w;

        float screenWidth = photoScene.getSurfaceWidth();
        float screenHeight = photoScene.getSurfaceHeight();
        float sceneScreenRatio = selectedSurface.getScale();
        float[] contentOffset = selectedSurface.getUvOffset();
        if (scalingFactor <= 0.0f) {
          throw new IllegalArgumentException("scalingFactor cannot be lower or equal to zero.");
        }

        if (screenWidth <= 0.0f) {
          throw new IllegalArgumentException("surfaceWidth cannot be lower or equal to zero.");
        }

        if (screenHeight <= 0.0f) {
          throw new IllegalArgumentException("surfaceHeight cannot be lower or equal to zero.");
        }

        if (sceneScreenRatio < 1.0f) {
          throw new IllegalArgumentException("defaultScalingCoefficient cannot be lower than one.");
        }

        if (contentOffset == null) {
          throw new IllegalArgumentException("relativeWindowPosition cannot be null.");
        }

        if (contentOffset.length < 2) {
          throw new IllegalArgumentException("relativeWindowPosition has to have length of at least 2.");
        }

        float originalDistance = photoShape.contentDistance;
        // Spreading the fingers (factor > 1) lowers the distance, which is then clamped to
        // 0.2..0.98. For example, 0.5 / 2 gives 0.25.
        float contentDistance = originalDistance / scalingFactor;
        photoShape.contentDistance = contentDistance;
        if (contentDistance < 0.2f) {
          photoShape.contentDistance = 0.2f;
        } else if (contentDistance > 0.98f) {
          photoShape.contentDistance = 0.98f;
        }

        boolean contentDistanceChanged = photoShape.contentDistance != originalDistance;
        if (contentDistanceChanged)
          photoShape.layoutContent(screenWidth, screenHeight, sceneScreenRatio, contentOffset);

        if (contentDistanceChanged && this.listener != null) {
          this.listener.onPhotoChanged();
        }
      }
    }

    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    // Scaling begins only with an initialized window and a projection; otherwise the detector is
    // declined.
    if (ixlaNor.a() && graphics.getProjection() != null && lockedPosition == null) {
      setInteractionState(4);
      return true;
    }

    return false;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
      // State is reset only if scaling was active, leaving other states untouched.
      if (interactionState == 4) {
        setInteractionState(0);
      }
  }

  //endregion


  /**
   * Method should be called when the device configuration changes so that the available space on the screen
   * tied to the photo window is revised.
   */
  public void updateAvailableSpace()
  {
    c2_2 ixlaNor = this.ixlaNor;
    if (!ixlaNor.a())
    {
      throw new IllegalStateException("Unable to update available space if the window is not defined.");
    }

    PointerEvent projection = graphics.getProjection();
    if (projection == null)
    {
      throw new IllegalStateException("Unable to update the available space if the view & projection parameters are not available.");
    }

    // Retrieve the actual available space
    Rectangle actualSpace = new Rectangle();
    photoScene.getVisibleSceneRectangle(actualSpace);

    // Adapt the space to the current shape
    ContentShape contentShape = (ContentShape) this.ixlaNor.w;
    Rectangle adaptedSpace = availableSpace;
    // The shape adapts from the old space to the new one before availableSpace is overwritten with
    // the new one.
    contentShape.adaptToSpace(adaptedSpace, actualSpace);

    adaptedSpace.fill(actualSpace);
    contentShape.validateLayout(adaptedSpace);
    applyWindowStyle();

    if (listener != null)
    {
      listener.onPhotoChanged();
    }
  }

  /**
   * Attempts to update the provided photo window's type.
   *
   * @param ixlaNorType Integer value of the type to set.
   */
  public void updateIxlaNorType(int ixlaNorType)
  {
    PointerEvent projection = graphics.getProjection();
    if (projection == null)
    {
      throw new IllegalStateException("Unable to update the available space if the view & projection parameters are not available.");
    }

    if (ixlaNorType != 2 && ixlaNorType != 1)
    {
      throw new IllegalArgumentException("ixlaNorType '" + ixlaNorType + "' is not valid.");
    }

    // Retrieve the available space in the scene and apply the type change
    photoScene.getVisibleSceneRectangle(availableSpace);
    c2_2 ixlaNor = this.ixlaNor;
    // An uninitialized window is created with the type. An existing window is only revalidated,
    // ignoring ixlaNorType, and a valid layout returns without notifying.
    if (!ixlaNor.a())
    {
      ixlaNor.c(ixlaNorType, availableSpace);
      applyWindowStyle();
    }
    else
    {
      if (((ContentShape) ixlaNor.w).validateLayout(availableSpace))
      {
        return;
      }

      // Apply the style
      applyWindowStyle();
    }

    // Notify about the change so that the bounds can be reset.
    if (listener != null)
    {
      listener.onPhotoChanged();
    }
  }

  /**
   * Computes the touch position in the world of the scene.
   * @param screenX X position on the screen.
   * @param screenY Y position on the screen.
   */
  public void computeTouchPoint(float screenX, float screenY) {
    float[] viewProjectionMatrix = combinedTransform;
    // The origin depth is used as the unprojection depth, so touches land on the plane through the
    // element's origin.
    graphics.project(0, 0, 0, viewProjectionMatrix, resultPoint);

    float[] projectedResults = resultPoint;
    float projectedZValue = projectedResults[2];
    graphics.unproject(screenX, screenY, projectedZValue, viewProjectionMatrix, resultPoint);
  }

}
