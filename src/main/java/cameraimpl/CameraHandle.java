package cameraimpl;

import listenable.ListenableResult;

// Handed in by the library's caller.
public interface CameraHandle {
    ListenableResult release();
}
