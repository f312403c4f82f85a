/*
 * The contract for a tab that responds to selection changes and to anim and endanim calls.
 */
package com.obvetor.zhongfu.common.widget.navbarlib;

public interface  IFtTab {
    public void selected();
    public void unselected();
    public void anim();
    public void endanim();
}
