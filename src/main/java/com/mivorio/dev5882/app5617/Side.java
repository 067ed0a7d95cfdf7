/*
 * Three values for a side: none, left or right.
 */
package com.mivorio.dev5882.app5617;

enum Side {
    NONE, LEFT, RIGHT
}
