package com.evdenor.corelibrary.camera;

/**
 * Представляет исключение, связанное с работой камеры.
 */
public class CameraException extends Exception {
    /**
     * Создаёт новый объект CameraException.
     */
    public CameraException() {}

    /**
     * Создаёт новый объект CameraException.
     *
     * @param message Сообщение, описывающее причину исключения.
     */
    public CameraException(String message) {
        super(message);
    }

    /**
     * Создаёт новый объект CameraException.
     *
     * @param message Сообщение, описывающее причину исключения.
     * @param cause Причина исключения.
     */
    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
