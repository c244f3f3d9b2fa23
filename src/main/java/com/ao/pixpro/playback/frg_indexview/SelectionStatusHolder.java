/*
 * Pairs a position number with an int for its selection drawable.
 */
package com.ao.pixpro.playback.frg_indexview;

class SelectionStatusHolder
{
    public int mPosition;
    public int mSelectionDrawable;
}
