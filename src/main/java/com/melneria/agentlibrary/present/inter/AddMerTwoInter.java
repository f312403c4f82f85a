/*
 * A single location picker that needs nothing but a Context.
 */
package com.melneria.agentlibrary.present.inter;

import android.content.Context;

public interface AddMerTwoInter {
    void chooseLocation(Context context);
}
