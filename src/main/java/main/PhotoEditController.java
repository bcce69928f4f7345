package main;

/**
 * The main screen's presenter as the gallery sees it.
 */
public interface PhotoEditController {
}
