/*
 * Accepts requests to schedule delivery and buffers image frames.
 */
package handlers;

import camera.ImageFrame;

import events.DeliveryContext;

public interface SharedHandler {
    void schedule(DeliveryContext context, int attempt, boolean force);

    void enqueue(ImageFrame frame);
}
