/* Stand-in for the Crosswalk web engine (org.xwalk, not served by any registry): only the members
 * the app calls. The engine is never loaded here (XWalkHelper finds no native library), so the app
 * falls back to the system WebView; these classes only let the Crosswalk code paths compile. */
package org.xwalk.core;

public interface XWalkExternalExtensionManager {
}
