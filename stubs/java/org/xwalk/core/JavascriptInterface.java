/* Stand-in for the Crosswalk web engine (org.xwalk, not served by any registry): only the members
 * the app calls. The engine is never loaded here (XWalkHelper finds no native library), so the app
 * falls back to the system WebView; these classes only let the Crosswalk code paths compile. */
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
