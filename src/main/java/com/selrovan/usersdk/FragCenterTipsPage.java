package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** 用户中心小贴士 */
public class FragCenterTipsPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tips = new TextView(getActivity());
		tips.setText("1. 请妥善保管账号和密码\n2. 绑定手机后可用验证码找回密码\n3. 快速游戏的账号请及时修改密码");
		return tips;
	}
}
