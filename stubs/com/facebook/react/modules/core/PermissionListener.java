// Stand-in for React Native's PermissionListener: the answer to a permission request; true when
// the listener is done.
package com.facebook.react.modules.core;

public interface PermissionListener {
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
