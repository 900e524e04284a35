package handlers;

import camera.ImageFrame;

import events.DeliveryContext;

// Handed in by the library's caller.
public interface SharedHandler {
    void schedule(DeliveryContext context, int attempt, boolean force);

    void enqueue(ImageFrame frame);
}
