package com.obvetor.zhongfu.common.widget.selector;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.obvetor.base.utils.ColorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pressed look of a selector button that is given no pressed colour. */
@RunWith(RobolectricTestRunner.class)
public class SelectorButtonTest {

    @Test
    public void pressedColourFollowsEachNewNormalColour() {
        Context context = RuntimeEnvironment.getApplication();
        // Made in code, and inflated with no pressed colour among its attributes.
        for (SelectorButton button : new SelectorButton[]{new SelectorButton(context), new SelectorButton(context, null)}) {
            button.setBackgroundColor(Color.RED);
            StateListDrawable background = (StateListDrawable) button.getBackground();
            background.setState(new int[]{android.R.attr.state_pressed});
            assertEquals(ColorUtil.darker(Color.RED, 0.93f), ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        }
    }
}
