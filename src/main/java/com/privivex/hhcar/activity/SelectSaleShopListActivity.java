/*
 * The last step in choosing a dealer. It requests GetShopList (code 102) with the brand and area
 * held in app.selectedBrand and app.selectedArea, and lists the shops. A tap leaves the chosen
 * SaleShop in app.selectedSaleShop. A success with shops posts message 0 to handler. onShopsLoaded
 * then appends them and binds an adapter over the list that onItemClick indexes. An empty list
 * shows a fixed 无数据 text, while a null list or a refused reply shows the reply's message, both
 * through uiHandler code 100. A null parse or an exception gives 101.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.ShopAdapter;
import com.privivex.hhcar.model.SaleShop;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.SaleShopListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

/**
 * 选择经销商列表
 */
public class SelectSaleShopListActivity extends SuperActivity implements AdapterView.OnItemClickListener
{
    private ListView listView;

    /**
     * Adapter data and tap lookup share this list. It stays empty until onShopsLoaded runs.
     */
    private ArrayList shops = new ArrayList();

    private Handler handler = new SelectSaleShopListHandler(this);

    private SaleShopListResponse shopResult;

    /**
     * 请求经销商列表
     */
    private void requestShops()
    {
        // Both values come from earlier screens: the area list set app.selectedArea, and the
        // type-1 brand list set app.selectedBrand before opening this one.
        requestTask = new WebServiceThread((byte) 102, "GetShopList", ApiParams.buildCarAreaParams(app.selectedBrand, app.selectedArea), this);
    }

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("选择经销商");
    }

    /**
     * 初始化列表
     */
    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listViewSaleShop);
        listView.setOnItemClickListener(this);
        // The transparent selector removes the pressed-row highlight.
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter()
    {
        ShopAdapter adapter = new ShopAdapter(this, shops);
        listView.setAdapter(adapter);
    }

    /**
     * 经销商列表加载完成后的处理
     */
    final void onShopsLoaded()
    {
        // Appends to whatever shops already holds and binds a new adapter over it.
        shops.addAll(shopResult.list);
        bindAdapter();
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        // Replies with any other code get only the superclass handling.
        super.onSuccess(what, body);

        switch (what)
        {
            case 102:
                try
                {
                    shopResult = ResponseParser.parseSaleShopList(body);
                    if (shopResult != null)
                    {
                        if (shopResult.success)
                        {
                            // A null list and an empty list are told apart: the empty list gets a
                            // fixed text, and the null list gets the reply's message.
                            if (shopResult.list != null)
                            {
                                if (shopResult.list.size() > 0)
                                {
                                    handler.sendEmptyMessage(0);
                                }
                                else
                                {
                                    errorMessage = "无数据";
                                    uiHandler.sendEmptyMessage(100);
                                }
                            }
                            else
                            {
                                errorMessage = shopResult.message;
                                uiHandler.sendEmptyMessage(100);
                            }
                        }
                        else
                        {
                            errorMessage = shopResult.message;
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
        setContentView(R.layout.activity_select_sale_shop_list);
        setupViews();
        requestShops();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent == listView)
        {
            // The choice is left in app.selectedSaleShop. The area and brand lists each called
            // finish() on the way here.
            app.selectedSaleShop = (SaleShop) shops.get(position);
            finish();
        }
    }
}
