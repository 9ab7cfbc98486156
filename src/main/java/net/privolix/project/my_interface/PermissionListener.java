/*
 * Callback with separate methods for a granted and a denied outcome.
 */
package net.privolix.project.my_interface;

public interface PermissionListener {

    void onGranted();

    void onDenied();
}
