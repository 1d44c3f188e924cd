package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

class AInputChargeHandler$3 implements View.OnFocusChangeListener
{
    final AInputChargeHandler handler;

    AInputChargeHandler$3(AInputChargeHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            handler.isInputDeno = true;
            handler.displayGetAibeiBi(0);
            // Deselect the grid cell while a custom amount is typed
            if (handler.selectPos != -1)
            {
                View selectedCell = handler.gridView.getChildAt(handler.selectPos);
                View cellButton = selectedCell.findViewById(ResourceUtils.getId("btn"));
                TextView cellText = (TextView) selectedCell.findViewById(ResourceUtils.getId("text"));
                Activity activity = handler.getActivity().mActivity;
                cellButton.setBackgroundDrawable(BoxDrawables.normalBox());
                cellText.setTextColor(Color.parseColor("#535353"));
            }
            handler.selectPos = -1;
        }
    }
}
