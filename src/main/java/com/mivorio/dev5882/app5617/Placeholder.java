/*
 * Empty final class with no members.
 */
package com.mivorio.dev5882.app5617;

public final class Placeholder
{
}
