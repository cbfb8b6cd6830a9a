// Stand-in for DiscreteScrollView's item transformer (no registry here serves the library).
// position is the item's distance from the centre in item widths: 0 centred, -1/1 one item aside.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
