/*
 * Declares how an array of class names is obtained from a given Context.
 */
package com.mivorio.dev5882.app5617;

import android.content.Context;

public interface ClassNameProvider
{
    public String[] getClassNamesArray(Context context);
}
