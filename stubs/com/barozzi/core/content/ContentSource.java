// Stands in for the com.barozzi.core framework, which is not in this repository: an application
// that gives the text of its current content.
package com.barozzi.core.content;

import android.content.Context;

public interface ContentSource {
    String getContent(Context context);
}
