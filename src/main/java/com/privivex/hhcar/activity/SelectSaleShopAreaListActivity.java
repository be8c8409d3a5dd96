/*
 * The first step in choosing a dealer. It loads sale areas with GetAreaList (code 104, no
 * parameters) and shows them. On a tap, it stores the SaleShopArea in app.selectedArea and opens
 * SelectBrandListActivity with type 1. That brand list then requests brands for this area and
 * leads on to the dealer list, and each of these screens closes itself as it hands on. A non-empty
 * reply posts message 0 to handler, and onAreasLoaded appends the areas and binds the adapter.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.ShopAreaAdapter;
import com.privivex.hhcar.model.SaleShopArea;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.SaleShopAreaListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

/**
 * 选择经销商所在区域列表
 */
public class SelectSaleShopAreaListActivity extends SuperActivity implements AdapterView.OnItemClickListener
{
    private ListView listView;

    /**
     * Shared by the adapter and onItemClick. Only onAreasLoaded fills it.
     */
    private ArrayList areas = new ArrayList();

    private Handler handler = new SelectSaleShopAreaListHandler(this);

    private SaleShopAreaListResponse areaResult;

    /**
     * 请求经销商区域列表
     */
    private void requestAreas()
    {
        requestTask = new WebServiceThread((byte) 104, "GetAreaList", null, this);
    }

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("选择区域");
    }

    /**
     * 初始化列表
     */
    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listViewSaleShopArea);
        listView.setOnItemClickListener(this);
        // The transparent selector hides the highlight on pressed rows.
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter()
    {
        ShopAreaAdapter adapter = new ShopAreaAdapter(this, areas);
        listView.setAdapter(adapter);
    }

    /**
     * 区域列表加载完成后的处理
     */
    final void onAreasLoaded()
    {
        // Adds the areas from areaResult, the last reply that onSuccess stored, then binds a new
        // adapter.
        areas.addAll(areaResult.list);
        bindAdapter();
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        super.onSuccess(what, body);

        switch (what)
        {
            case 104:
                try
                {
                    areaResult = ResponseParser.parseSaleShopAreaList(body);
                    if (areaResult != null)
                    {
                        if (areaResult.success)
                        {
                            if (areaResult.list != null && areaResult.list.size() > 0)
                            {
                                handler.sendEmptyMessage(0);
                            }
                            else
                            {
                                // An empty or null list is treated like a refused reply, and the
                                // reply's message is shown.
                                errorMessage = areaResult.message;
                                uiHandler.sendEmptyMessage(100);
                            }
                        }
                        else
                        {
                            errorMessage = areaResult.message;
                            uiHandler.sendEmptyMessage(100);
                        }
                    }
                    else
                    {
                        uiHandler.sendEmptyMessage(101);
                    }
                }
                catch (Exception e)
                {
                    uiHandler.sendEmptyMessage(101);
                }
                break;
        }
    }

    protected void setupViews()
    {
        setupTitle();
        initListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sale_shop_area_list);
        setupViews();
        requestAreas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent == listView)
        {
            // app.selectedArea must be set before the brand list opens, because that list builds
            // its type-1 request from it.
            app.selectedArea = (SaleShopArea) areas.get(position);
            openActivityWithType(SelectBrandListActivity.class, 1);
            // This screen closes after opening the brand list, so going back from there skips the
            // area list.
            finish();
        }
    }
}
