/*
 * Steps a clip rectangle from a start rectangle toward an end rectangle, one step per nextFrame
 * call, and applies each step to every added Clipped feature; add items before calling
 * initAnimator.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.features.Clipped;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ClipAnimator {
  private int frames;

  private ArrayList items;

  private Rectangle from, to;

  public ClipAnimator(Rectangle from, Rectangle to, int frames, int numOfItems) {
    this.from = from;
    this.to = to;
    this.frames = frames + 1;
    this.items = new ArrayList(numOfItems);
  }

  public void addItem(Clipped item) {
    items.add(item);
  }

  public void initAnimator() {
    applyClipping(from);
  }

  public void nextFrame() {

    if (frames < 0) {
      return;
    }

    if (frames <= 1) {
      from = to;
    } else {
      // Each step moves one share of the remaining gap and updates from in place: frames 3 is
      // stored as 4, so x from 0 to 100 goes to 25, 50 and 75, then snaps to 100.
      from.x += (to.x - from.x) / frames;
      from.y += (to.y - from.y) / frames;
      from.height += (to.height - from.height) / frames;
      from.width += (to.width - from.width) / frames;
    }

    frames--;
    applyClipping(from);
  }

  public void finalizeAnimator() {
    frames = -1;
    applyClipping(to);
  }

  public void clearAnimator() {
    Rectangle clip = new Rectangle(0, 0, 1920, 1080);
    applyClipping(clip);
  }

  private void applyClipping(Rectangle rectangle) {
    for (int i = 0; i < items.size(); i++) {
      ((Clipped) items.get(i)).changeClipRegion(rectangle);
    }
  }

}
