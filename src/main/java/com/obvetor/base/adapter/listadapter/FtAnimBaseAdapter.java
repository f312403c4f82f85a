/*
 * Fades in a recycled row only when its position is higher than any position faded in before, so
 * rows animate while scrolling down but not when scrolling back up.
 */
package com.obvetor.base.adapter.listadapter;

import android.view.View;
import android.view.ViewGroup;

import com.obvetor.base.utils.AnimationController;

public abstract class FtAnimBaseAdapter<T extends FtBaseAdapter.FtViewHolder> extends FtBaseAdapter<T> {
    private int animPosition = 0;

    @Override
    public void startAnim(int position, View converView, ViewGroup parent) {
        if(position>animPosition){
            AnimationController animationController=new AnimationController();
            animationController.fadeIn(converView,400L,0L);
            animPosition=position;
        }
    }
}
