/*
 * Loads a car brand list, shows it and records the tapped brand in app.selectedBrand. The intent
 * extra "type" picks both the request and the next screen. Type 0 sends GetCarBrandList with no
 * parameters (code 100) and leads to SelectModelListActivity. Type 1 sends GetAreaCarList for
 * app.selectedArea (code 105) and leads to SelectSaleShopListActivity. Both replies share one
 * parser and one handling path. A non-empty list posts message 0 to handler, and onBrandsLoaded
 * copies the list into brands and binds a new adapter.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.BrandAdapter;
import com.privivex.hhcar.model.CarBrand;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.CarBrandListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

/**
 * 选择品牌列表
 */
public class SelectBrandListActivity extends SuperActivity implements AdapterView.OnItemClickListener
{
    private ListView listView;

    /**
     * Backs both the adapter and onItemClick, so list positions index it directly. It starts empty
     * and only onBrandsLoaded adds to it.
     */
    private ArrayList brands = new ArrayList();

    /**
     * Any value other than 0 or 1 sends no request, so the list stays empty.
     */
    private int listType;

    private Handler handler = new SelectBrandListHandler(this);

    private CarBrandListResponse brandResult;

    /**
     * 读取intent类型
     */
    private void readIntentType()
    {
        // This is read before requestBrands because the request depends on it. A missing extra
        // gives 0.
        listType = getIntent().getIntExtra("type", 0);
    }

    /**
     * 请求品牌列表
     */
    private void requestBrands()
    {
        switch (listType)
        {
            case 0:
                requestTask = new WebServiceThread((byte) 100, "GetCarBrandList", null, this);
                break;

            case 1:
                requestTask = new WebServiceThread((byte) 105, "GetAreaCarList", ApiParams.buildAreaIdParams(app.selectedArea), this);
                break;
        }
    }

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("选择品牌");
    }

    /**
     * 初始化列表
     */
    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listViewBrand);
        listView.setOnItemClickListener(this);
        // The transparent selector hides the highlight on pressed rows.
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter()
    {
        BrandAdapter adapter = new BrandAdapter(this, brands);
        listView.setAdapter(adapter);
    }

    /**
     * 品牌列表加载完成后的处理
     */
    final void onBrandsLoaded()
    {
        // brandResult is the field that onSuccess set. This appends rather than replaces, and
        // binds a fresh adapter each time.
        brands.addAll(brandResult.list);
        bindAdapter();
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        super.onSuccess(what, body);

        switch (what)
        {
            case 100:
            case 105:
                try
                {
                    brandResult = ResponseParser.parseCarBrandList(body);
                    if (brandResult != null)
                    {
                        if (brandResult.success)
                        {
                            // An empty or null list is reported the same way as a refused reply,
                            // with the reply's message as the error text.
                            if (brandResult.list != null && brandResult.list.size() > 0)
                            {
                                handler.sendEmptyMessage(0);
                            }
                            else
                            {
                                errorMessage = brandResult.message;
                                uiHandler.sendEmptyMessage(100);
                            }
                        }
                        else
                        {
                            errorMessage = brandResult.message;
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
        setContentView(R.layout.activity_select_brand_list);
        readIntentType();
        setupViews();
        requestBrands();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent == listView)
        {
            // position indexes brands, the same list given to the adapter. Items are cast to
            // CarBrand.
            app.selectedBrand = (CarBrand) brands.get(position);

            switch (listType)
            {
                case 0:
                    openActivity(SelectModelListActivity.class);
                    break;

                case 1:
                    openActivity(SelectSaleShopListActivity.class);
                    break;
            }

            // The brand list closes after handing on, so going back from the next screen skips it.
            finish();
        }
    }
}
