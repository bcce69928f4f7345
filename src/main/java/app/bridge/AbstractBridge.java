/*
 * Abstract base that adds no members to BaseComponent.
 */
package app.bridge;

import ads.BaseComponent;

public abstract class AbstractBridge extends BaseComponent {

}
