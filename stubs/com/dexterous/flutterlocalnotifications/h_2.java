// Stand-in for the notifications plugin's permission callback (implemented by the caller).
package com.dexterous.flutterlocalnotifications;

public interface h_2 {
    void A(boolean granted);

    void F();
}
