/*
 * Feeds a ListView of country/region codes, one row per CountryCodeModel, grouped under category
 * headers. getView recycles row views through a ViewHolder kept in the view tag. It fills in the
 * country name and code and ticks the row whose code equals currentRegionCode. It shows a header
 * on the first row of each category, found by comparing each row with the one before it.
 */
package com.nornetia.gameplus.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.gameplus.model.CountryCodeModel;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.StringUtils;

import java.util.ArrayList;

public class RegionAdapter extends BaseAdapter
{

    /**
     * May be null or empty; getCount then reports 0 and getItem returns null for any position.
     */
    private ArrayList<CountryCodeModel> regionList;
    
    private Context context;
    private String currentRegionCode;
    public RegionAdapter(Context context, ArrayList<CountryCodeModel> regionList,String currentRegionCode)
    {
        super();
        this.context = context;
        this.regionList = regionList;
        this.currentRegionCode = currentRegionCode;
    }

    @Override
    public int getCount()
    {
        return regionList != null && regionList.size() > 0 ? regionList.size() : 0 ;
    }

    @Override
    public Object getItem(int position)
    {
        return regionList != null && regionList.size() > 0 ? regionList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        
        // A row is inflated only when the list offers no recycled view; a recycled one brings its
        // ViewHolder back through getTag, so the findViewById lookups run once per row object.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gl_alphalistview_item"), null);
            holder.fistAlphaTextView = (TextView)convertView.findViewById(ResourceUtil.getId(context, "tai_first_alpha"));
            holder.nameTextView = (TextView)convertView.findViewById(ResourceUtil.getId(context, "gl_item_countrycode"));
            holder.codeTextView = (TextView)convertView.findViewById(ResourceUtil.getId(context, "gl_item_countrycode_name"));
            holder.selectedImageView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "tai_selected"));
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        
        if(regionList == null || regionList.size() <= 0)
            return convertView;
        
        CountryCodeModel temp = regionList.get(position);
        // Rows whose model is null or has an empty country keep whatever name, code and tick the
        // recycled view last showed.
        if(temp != null && !StringUtils.isEmpty(temp.getCountry()))
        {
            holder.nameTextView.setText(temp.getCountry());
            holder.codeTextView.setText(temp.getCode());
            // Only rows whose code equals currentRegionCode show the tick; INVISIBLE rather than
            // GONE keeps the tick's space reserved, so rows line up.
            if(currentRegionCode!=null&&currentRegionCode.equals(temp.getCode())){
                holder.selectedImageView.setVisibility(View.VISIBLE);
            }else{
                holder.selectedImageView.setVisibility(View.INVISIBLE);
            }
        }
        
        //页面显示首字母分组
        CountryCodeModel tempBefore = null;
        // Header rule, traced for categories hot, hot, A: row 0 has no predecessor and its
        // category equals the "youyun_hot" string, so it shows the "youyun_hot_regions" title; row
        // 1 matches row 0, so its header is GONE; row 2 differs from row 1 and shows "A".
        if(position - 1 >= 0)
           tempBefore = regionList.get(position-1);
        // When the first row's category is not the hot one, its header visibility and text stay as
        // the recycled view had them.
        if(tempBefore == null )
        {
            if(temp.getCountrycodeCategoryCategory().equals(context.getResources().getString(ResourceUtil.getStringId(context, "youyun_hot"))))
            {
                holder.fistAlphaTextView.setVisibility(View.VISIBLE);
                holder.fistAlphaTextView.setText(context.getResources().getString(ResourceUtil.getStringId(context, "youyun_hot_regions")));
            }

        }

        else if((tempBefore != null) && (!tempBefore.getCountrycodeCategoryCategory().equals(temp.getCountrycodeCategoryCategory()))){
            holder.fistAlphaTextView.setVisibility(View.VISIBLE);
            // An empty category still makes the header visible but leaves the text it had before.
            if(!StringUtils.isEmpty(temp.getCountrycodeCategoryCategory()))
                holder.fistAlphaTextView.setText(temp.getCountrycodeCategoryCategory());

        }
        else
        {
            holder.fistAlphaTextView.setVisibility(View.GONE);
        }

        return convertView;
    }
    class ViewHolder
    {
        TextView fistAlphaTextView;
        TextView nameTextView;
        TextView codeTextView;
        ImageView selectedImageView;
    }
}
