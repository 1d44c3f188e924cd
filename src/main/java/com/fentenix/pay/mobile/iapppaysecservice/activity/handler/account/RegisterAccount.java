/*
 * Registration screen with two tabs over one frame: a password-only form and a user-name form are
 * both added to the frame, and the tabs switch which one is visible. The first form shows by
 * default. Without a SIM card the second tab starts selected, and touching the first tab only
 * shows a toast. A callBack on this object is forwarded to both forms, but only if it is set by
 * the time the forms are created.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.ActivityResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public class RegisterAccount extends BaseHandler implements IFresh {

	/**
	 * Tab选项卡, 手机号注册和用户名注册
	 */
	TextView tab1;
	TextView tab2;
	/** Tab对应的内容入口 */
	private LinearLayout frame;

	public RegisterAccount(BaseTab baseTab) {
		super(baseTab, ResourceUtils.getTitle("pay_account_reg_50"),
				ActivityResourceHelper.createView(baseTab.mAct.mActivity));
	}

	@Override
	protected void initView(View view) {
		tab1 = (TextView) view.findViewById(ResourceUtils.getId("tab_1"));
		tab2 = (TextView) view.findViewById(ResourceUtils.getId("tab_2"));
		frame = (LinearLayout) view.findViewById(ResourceUtils.getId("frame"));
		createEntry();
	}

	private void createEntry() {
		// Clears the frame so repeated calls do not stack extra forms; each form's init adds its
		// own view to it.
		frame.removeAllViews();
		// ------------ 1
		tab1.setText(ResourceUtils.getString("pay_phonenum_reg_50"));
		phoneRegAccount = new PhoneRegAccount(mBaseTab, frame);
		if (callBack != null) {
			// Wraps this screen's callBack so a successful registration in the first form reaches
			// it in place of that form's own back-to-top handling.
			phoneRegAccount.callBack = new ICallBack() {
				@Override
				public void onCallBack() {
					callBack.onCallBack();
				}
			};
		}
		phoneRegAccount.init();
		phoneRegAccountView = phoneRegAccount.layoutView;

		// ------------ 2
		tab2.setText(ResourceUtils.getString("pay_user_name_reg_50"));
		userNameRegAccount = new UserNameRegAccount(mBaseTab, frame);
		if (callBack != null) {
			userNameRegAccount.callBack = new ICallBack() {
				@Override
				public void onCallBack() {
					callBack.onCallBack();
				}
			};
		}
		userNameRegAccount.init();
		userNameRegAccountView = userNameRegAccount.layoutView;
		// Both form views stay in the frame at once; visibility decides which one shows, and the
		// user-name form starts hidden.
		userNameRegAccountView.setVisibility(android.view.View.GONE);
		// Without a SIM card the second tab starts selected and the first form is hidden.
		if (!NetworkUtils.hasSimCard(getActivity().mActivity)) {
			tab2.setBackgroundDrawable(BoxDrawables.getSelectedTabBackground(mBaseTab.mAct.mActivity));
			tab1.setBackgroundDrawable(null);
			phoneRegAccountView.setVisibility(android.view.View.GONE);
			userNameRegAccountView.setVisibility(android.view.View.VISIBLE);
		}
		// tab切换
		tab1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Without a SIM card, touching the first tab shows a toast and forces the
					// second tab instead of switching to the first.
					if (!NetworkUtils.hasSimCard(getActivity().mActivity)) {
						Toast.makeText(
								mBaseTab.mAct.mActivity,
								StringResources.getInstance(mBaseTab.mAct.mActivity)
										.getString("pay_not_sim_reg_50"),
								Toast.LENGTH_SHORT).show();
						tab2.setBackgroundDrawable(BoxDrawables
								.getSelectedTabBackground(mBaseTab.mAct.mActivity));
						tab1.setBackgroundDrawable(null);
						phoneRegAccountView.setVisibility(android.view.View.GONE);
						userNameRegAccountView.setVisibility(android.view.View.VISIBLE);
						break;
					}
					tab1.setBackgroundDrawable(BoxDrawables
							.getSelectedTabBackground(mBaseTab.mAct.mActivity));
					tab2.setBackgroundDrawable(null);
					userNameRegAccountView.setVisibility(android.view.View.GONE);
					phoneRegAccountView.setVisibility(android.view.View.VISIBLE);
					break;
				}
				// False leaves the touch unconsumed so the view's normal handling still runs.
				return false;
			}
		});
		tab2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tab2.setBackgroundDrawable(BoxDrawables.getSelectedTabBackground(mBaseTab.mAct.mActivity));
					tab1.setBackgroundDrawable(null);

					phoneRegAccountView.setVisibility(android.view.View.GONE);
					userNameRegAccountView.setVisibility(android.view.View.VISIBLE);
					break;
				}
				// Only ACTION_DOWN switches to the second tab; there is no SIM check here.
				return false;
			}
		});
	}

	/**
	 * IFresh hook that does nothing on this screen.
	 */
	@Override
	public void initRefresh() {
	}

	private PhoneRegAccount phoneRegAccount;
	View phoneRegAccountView;

	private UserNameRegAccount userNameRegAccount;
	View userNameRegAccountView;
	public ICallBack callBack;
}
