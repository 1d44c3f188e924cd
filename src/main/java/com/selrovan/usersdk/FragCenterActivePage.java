package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrovan.model.ResponseActive;

import java.util.ArrayList;

public class FragCenterActivePage extends Fragment {
    private Handler mHandler = new Handler();
    int nextStart;
    int pageSize;
    int totalSize;
    int itemCount;
    boolean loading = false;
    boolean lastPage = false;
    boolean refreshing = false;
    boolean ready = false;
    ArrayList actives;
    ZCListView listView;
    View footerView;
    Button moreButton;
    LinearLayout loadingView;
    ActiveListAdapter adapter;

    public FragCenterActivePage() {
    }

    static void showList(FragCenterActivePage page) {
        page.loadingView.setVisibility(View.GONE);
        page.listView.setVisibility(View.VISIBLE);
        if(!page.lastPage) {
            page.listView.addFooterView(page.footerView);
        }
    }

    static void applyResponse(FragCenterActivePage page, String response, boolean reset) {
        ResponseActive active = ActiveParser.parseResponse(response);
        page.nextStart = active.end + 1;
        page.totalSize = active.size;
        int totalSize = page.totalSize;
        page.lastPage = page.nextStart >= page.totalSize;
        if(reset) {
            page.actives.clear();
        }

        if(active.actives != null && active.actives.size() > 0) {
            page.actives.addAll(active.actives);
            page.itemCount = page.actives.size();
            page.adapter.notifyDataSetChanged();
        }
    }

    final void scheduleLoad() {
        this.mHandler.postDelayed(new DelayedLoader(this), 250L);
    }

    final void loadActives() {
        if(!this.loading) {
            this.loading = true;
            ActiveApi.getInstance(this.getActivity(), null).requestActives(0, 10, new ActiveParser(this));
        }
    }

    final void loadData() {
        this.loadActives();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaters = inflater;
        if(inflater == null) {
            inflaters = LayoutInflater.from(this.getActivity());
        }

        return inflaters.inflate(Res.g("layout", "yyh_accountcenter_active"), container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.listView = (ZCListView)view.findViewById(Res.g("id", "yyh_center_active_listview"));
        this.listView.setOnRefreshListener(new RefreshListener(this));
        this.footerView = LayoutInflater.from(this.getActivity()).inflate(Res.g("layout", "yyh_accountcenter_footer"), (ViewGroup)null);
        this.moreButton = (Button)this.footerView.findViewById(Res.g("id", "yyh_center_jingpin_btn_getmore"));
        this.loadingView = (LinearLayout)view.findViewById(Res.g("id", "yyh_center_active_loading"));
        this.moreButton.setOnClickListener(new MoreButtonListener(this));
        if(this.adapter == null) {
            this.actives = new ArrayList();
            this.itemCount = 0;
            ArrayList items = this.actives;
            this.adapter = new ActiveListAdapter(this);
        }
        this.listView.setAdapter(this.adapter);
        if(this.ready) {
            showList(this);
        }

    }
}
