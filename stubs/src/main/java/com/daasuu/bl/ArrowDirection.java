// Stand-in for BubbleLayout (com.daasuu, not served by Maven Central here): the side of the
// bubble its arrow points out of.
package com.daasuu.bl;

public enum ArrowDirection {
  LEFT, RIGHT
}
