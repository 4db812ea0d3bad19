/*
 * Holds a single public AndroidView reference for callers to fill and read.
 */
package app.player;

import hsh.anzh.jb.AndroidView;

public class ViewHolder {
    public AndroidView androidView;
}
