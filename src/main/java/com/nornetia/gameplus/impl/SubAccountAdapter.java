/*
 * Lists sub-accounts for selection, plus a row of type 3 that starts adding a new sub-account. A
 * row is rebound only when the model stored in its ViewHolder differs from the item at that
 * position, and rebinding also installs the row's click listener. Selection is single-choice: the
 * selected holder and model sit in static fields shared by every adapter instance, and a click
 * clears the previous pair before marking the new one. Which constructor was used sets Flag, and
 * Flag decides whether the add row does anything.
 */
package com.nornetia.gameplus.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.gameplus.model.SubLoginInfoModel;
import com.nornetia.gameplus.util.ResourceUtil;

import java.util.List;

public class SubAccountAdapter extends BaseAdapter
{

	Context context;
	List<SubLoginInfoModel> users;
	/**
	 * Static, so the last selection outlives any one adapter and is cleared on the next click even
	 * when it came from an earlier list.
	 */
	public static ViewHolder sSelectViewHolder;
	public static SubLoginInfoModel sSubLoginInfoModel;
	public LoginDialog mLoginDialog;
	public LoginActivity mLoginActivity;
	/**
	 * 0 when built with a LoginDialog, 1 when built with a LoginActivity; only 0 makes the add row
	 * respond.
	 */
	public int Flag = 0;
	
	public SubAccountAdapter(Context context,List<SubLoginInfoModel> users,LoginDialog dialog) {
	    this.context = context;
	    this.users = users;
	    mLoginDialog = dialog;
	    Flag = 0;
	}
	
	public SubAccountAdapter(Context context,List<SubLoginInfoModel> users,LoginActivity activity) {
        this.context = context;
        this.users = users;
        mLoginActivity = activity;
        Flag = 1;
    }
	
	@Override
    public int getCount()
    {
        // users must not be null: getCount, getItem and getView use it without a check.
        return users.size();
    }
	
	
    @Override
    public Object getItem(int position)
    {
        return users.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	
    	final SubLoginInfoModel user = users.get(position);
    	//获得当前item布局的显示
	    if(convertView==null){
	    	convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gl_login_sub_account_item"), null);
	    	//创建viewHolder，初始化
	        final ViewHolder holder = new ViewHolder();
	        holder.setAccName((TextView) convertView.findViewById(ResourceUtil.getId(context,"gl_sub_account_name")));
	        holder.setAccLogo((ImageView)convertView.findViewById(ResourceUtil.getId(context,"gl_sub_account_logo")));
	        holder.setAccCheck((CheckBox)convertView.findViewById(ResourceUtil.getId(context,"gl_check_select_item")));
	           
	        convertView.setTag(holder);//将viewHolder存在view中
	    }
	    final ViewHolder holder = (ViewHolder) convertView.getTag();//重新获取ViewHolder
	    //传入的数据，与viewHolder里的数据不符合
	    if(holder.getData()==null || !((ViewHolder)convertView.getTag()).getData().equals(user)){
	         holder.getAccName().setText(user.getSubname());
	         
	         // Type 1 gets the phone icon, 2 the person icon and 3 the add icon; any other type
	         // keeps the recycled view's icon.
	         if(user.getType()==1){
	             holder.getAccLogo().setImageResource(ResourceUtil.getDrawableId(context,"gl_icon_gx_tel"));
	         }
	         else if(user.getType()==2){
	             holder.getAccLogo().setImageResource(ResourceUtil.getDrawableId(context,"gl_icon_gx_person"));
	         }
	         else if(user.getType()==3){
	             holder.getAccLogo().setImageResource(ResourceUtil.getDrawableId(context,"add_subaccount_logo"));
	         }
	         
	         final ViewHolder holder1 = holder;
	         convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                        System.out.println("ConvertView onclick");
                      // getData() is read at click time, after the setData call at the end of
                      // binding has run, so it returns the model this row was last bound to.
                      if (holder1.getData().getType() == 3) // 添加子账号的item
                      {
                          // Flag 0 calls addSubAccount on the dialog; with Flag 1 the add row does
                          // nothing when clicked.
                          switch (Flag)
                          {
                          case 0:
                             mLoginDialog.addSubAccount();
                              break;

                          default:
                              break;
                          }
                     
                      }else{
                          // Clears the previous row's checkbox and model flag first; if the
                          // previous row is this same row, the next lines set it again, so a
                          // repeated click leaves it selected.
                          if (sSelectViewHolder != null && sSelectViewHolder.getAccCheck() != null)
                          {
                              sSelectViewHolder.getAccCheck().setChecked(false); // 找到上一个 设置为false
                                                             
                          }
                          if (sSubLoginInfoModel != null)
                          {
                              sSubLoginInfoModel.setIsSelected(false);
                          }
                          
                          holder1.getAccCheck().setChecked(true);
                          user.setIsSelected(true);
                          sSubLoginInfoModel = user;
                          sSelectViewHolder = holder1;
                      }
                }
            });
	         
	         // Restores a selection made before the row scrolled out of view; rebinding a selected
	         // model also makes its holder the current static selection.
	         if (user.getIsSelected()) // 恢复之前选中的状态
	         {
	             holder.getAccCheck().setChecked(true);
	             sSelectViewHolder = holder;
	             sSubLoginInfoModel = user;
	         }else{
	             holder.getAccCheck().setChecked(false);
	         }
	        //设置数据
	        holder.setData(user);
	    }
        return convertView;
    }
    
    
    
    
    /**
     * Caches one row's views together with the model last bound to them; getView compares that
     * model to decide whether the row must be rebound.
     */
    public class ViewHolder
    {
        SubLoginInfoModel data;
        TextView accName;
        ImageView accLogo;
        CheckBox accCheck;
        
        public SubLoginInfoModel getData()
        {
            return data;
        }
        public void setData(SubLoginInfoModel data)
        {
            this.data = data;
        }
        public TextView getAccName()
        {
            return accName;
        }
        public void setAccName(TextView accName)
        {
            this.accName = accName;
        }
        public ImageView getAccLogo()
        {
            return accLogo;
        }
        public void setAccLogo(ImageView accLogo)
        {
            this.accLogo = accLogo;
        }
        public CheckBox getAccCheck()
        {
            return accCheck;
        }
        public void setAccCheck(CheckBox accCheck)
        {
            this.accCheck = accCheck;
        }


    }
        
}
