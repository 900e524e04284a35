/*
 * An open camera whose release reports completion through a ListenableResult.
 */
package cameraimpl;

import listenable.ListenableResult;

public interface CameraHandle {
    ListenableResult release();
}
