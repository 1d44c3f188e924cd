package com.selrovan.usersdk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ExpandAnimation extends Animation {
    private View target;
    private int startMargin = 0;
    private RelativeLayout.LayoutParams layoutParams;
    private int endMargin = 0;
    private boolean startHidden = false;
    private boolean finished = false;

    public ExpandAnimation(View targetView, int duration) {
        this.setDuration((long)duration);
        this.target = targetView;
        this.layoutParams = (RelativeLayout.LayoutParams)targetView.getLayoutParams();
        this.startHidden = this.layoutParams.bottomMargin == 0;
        this.startMargin = this.layoutParams.bottomMargin;
        this.endMargin = this.startMargin == 0?0 - targetView.getHeight():0;
        targetView.setVisibility(View.VISIBLE);
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if(interpolatedTime < 1.0F) {
            this.layoutParams.bottomMargin = this.startMargin + (int)((float)(this.endMargin - this.startMargin) * interpolatedTime);
            this.target.requestLayout();
        } else if(!this.finished) {
            this.layoutParams.bottomMargin = this.endMargin;
            this.target.requestLayout();
            if(this.startHidden) {
                this.target.setVisibility(View.GONE);
            }

            this.finished = true;
        }

    }
}
