/*
 * Lists the models of the brand in app.selectedBrand, requested with GetCarModelList (code 101)
 * when the screen is created. A tap leaves the chosen CarModel in app.selectedCarModel. A success
 * with models posts message 0 to handler, after which onModelsLoaded appends them to models and
 * binds the adapter. An empty list gets a fixed error text, while a null list or a refused reply
 * uses the reply's message.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.CarModelAdapter;
import com.privivex.hhcar.model.CarModel;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.CarModelListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

/**
 * 选择车型列表
 */
public class SelectModelListActivity extends SuperActivity implements AdapterView.OnItemClickListener
{
    private ListView listView;

    /**
     * Both the adapter and onItemClick use this list, so a tapped position maps to the model shown
     * there.
     */
    private ArrayList models = new ArrayList();

    private Handler handler = new SelectModelListHandler(this);

    private CarModelListResponse modelResult;

    /**
     * 请求型号列表
     */
    private void requestModels()
    {
        // Built from app.selectedBrand, which the brand list sets just before it opens this
        // screen.
        requestTask = new WebServiceThread((byte) 101, "GetCarModelList", ApiParams.buildCarIdParams(app.selectedBrand), this);
    }

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("选择型号");
    }

    /**
     * 初始化列表
     */
    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listViewModel);
        listView.setOnItemClickListener(this);
        // The transparent selector removes the highlight on pressed rows.
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter()
    {
        CarModelAdapter adapter = new CarModelAdapter(this, models);
        listView.setAdapter(adapter);
    }

    /**
     * 型号列表加载完成后的处理
     */
    final void onModelsLoaded()
    {
        // Appends the models from modelResult, the reply that onSuccess stored last, then binds a
        // new adapter over the whole list.
        models.addAll(modelResult.list);
        bindAdapter();
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        super.onSuccess(what, body);

        switch (what)
        {
            case 101:
                try
                {
                    modelResult = ResponseParser.parseCarModelList(body);
                    if (modelResult != null)
                    {
                        if (modelResult.success)
                        {
                            // A null list and an empty list are told apart here. Both end in
                            // uiHandler code 100, but with different texts.
                            if (modelResult.list != null)
                            {
                                if (modelResult.list.size() > 0)
                                {
                                    handler.sendEmptyMessage(0);
                                }
                                else
                                {
                                    // The text is fixed here instead of taken from the reply, so
                                    // an empty list shows the same error whatever the server sent.
                                    errorMessage = "无数据";
                                    uiHandler.sendEmptyMessage(100);
                                }
                            }
                            else
                            {
                                errorMessage = modelResult.message;
                                uiHandler.sendEmptyMessage(100);
                            }
                        }
                        else
                        {
                            errorMessage = modelResult.message;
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
                    // Any exception while parsing or checking the reply is reported as 101, the
                    // same as a null parse.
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
        setContentView(R.layout.activity_select_model_list);
        setupViews();
        requestModels();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent == listView)
        {
            // The choice is left in app.selectedCarModel. The brand list already called finish() when
            // it opened this screen.
            app.selectedCarModel = (CarModel) models.get(position);

            finish();
        }
    }
}
