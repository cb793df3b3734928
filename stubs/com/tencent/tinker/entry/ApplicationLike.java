// Stand-in for com.tencent.tinker.entry.ApplicationLike (Tencent Tinker hot-fix library,
// com.tencent.tinker:tinker-android-lib). The app only declares a field of this type; hot patching is
// not rebuilt here, so the class is empty.
package com.tencent.tinker.entry;

/**
 * Empty; the library's ApplicationLike wraps the Application and its lifecycle.
 */
public abstract class ApplicationLike {
}
