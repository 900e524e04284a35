/*
 * Marker interface with no methods.
 */
package cameraplugin;

public interface CameraPluginApi {
}
