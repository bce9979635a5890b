/* Stand-in for the whiteboard SDK (com.weiyicloud.whitepad, not served by any registry): called
 * members only. Who may draw on the pad: only watch, or full control. */
package com.weiyicloud.whitepad;

public enum PadMode {
    watch, fullcontrol
}
