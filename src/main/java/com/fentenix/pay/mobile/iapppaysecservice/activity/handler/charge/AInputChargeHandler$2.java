package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

class AInputChargeHandler$2 implements AdapterView.OnItemClickListener
{
    final AInputChargeHandler handler;

    AInputChargeHandler$2(AInputChargeHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView parent, View itemView, int position, long id)
    {
        handler.isInputDeno = false;
        handler.gridView.requestFocus();
        if (handler.methodType != 3)
        {
            handler.inputET.setText("");
        }
        // Reset the previously selected cell to its normal look
        if (handler.selectPos != -1)
        {
            View previousCell = handler.gridView.getChildAt(handler.selectPos);
            View previousButton = previousCell.findViewById(ResourceUtils.getId("btn"));
            TextView previousText = (TextView) previousCell.findViewById(ResourceUtils.getId("text"));
            Activity activity = handler.getActivity().mActivity;
            previousButton.setBackgroundDrawable(BoxDrawables.normalBox());
            previousText.setTextColor(Color.parseColor("#535353"));
        }
        View cell = handler.gridView.getChildAt(position);
        View cellButton = cell.findViewById(ResourceUtils.getId("btn"));
        TextView cellText = (TextView) cell.findViewById(ResourceUtils.getId("text"));
        cellButton.setBackgroundColor(Color.parseColor("#fec10a"));
        cellText.setTextColor(Color.parseColor("#ffffff"));
        handler.selectPos = position;
        float amount = ((Integer) handler.denoArray.get(position)).intValue() * 100;
        handler.displayGetAibeiBi((int) amount);
        handler.tempAliAmount = (int) amount;
    }
}
