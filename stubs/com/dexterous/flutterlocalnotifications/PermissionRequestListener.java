// Stand-in for the notifications plugin's permission callback (implemented by the caller).
package com.dexterous.flutterlocalnotifications;

public interface PermissionRequestListener {
    void complete(boolean granted);

    void fail();
}
