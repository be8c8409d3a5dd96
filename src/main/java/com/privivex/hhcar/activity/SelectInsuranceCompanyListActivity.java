/*
 * Fetches insurance companies with GetInsuranceList (code 103, no parameters) when the screen is
 * created, and shows them in a list. On a tap, it leaves the chosen InsuranceCompany in
 * app.selectedInsurance. A non-empty reply list posts message 0 to handler. onCompaniesLoaded then
 * appends the companies and binds an adapter over the same list that onItemClick indexes. A
 * refused reply, or a success with an empty or null list, sets errorMessage from the reply and
 * signals uiHandler with 100. A null parse or any exception signals 101.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.InsuranceCompanyAdapter;
import com.privivex.hhcar.model.InsuranceCompany;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.InsuranceCompanyListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

/**
 * 选择保险公司列表
 */
public class SelectInsuranceCompanyListActivity extends SuperActivity implements AdapterView.OnItemClickListener
{
    private ListView listView;

    /**
     * A raw list shared by the adapter and onItemClick. It stays empty until onCompaniesLoaded
     * runs.
     */
    private ArrayList companies = new ArrayList();

    /**
     * Receives message 0 from onSuccess once a non-empty list has been parsed.
     */
    private Handler handler = new SelectInsuranceCompanyListHandler(this);

    private InsuranceCompanyListResponse companyResult;

    /**
     * 请求保险公司列表
     */
    private void requestCompanies()
    {
        requestTask = new WebServiceThread((byte) 103, "GetInsuranceList", null, this);
    }

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("选择保险公司");
    }

    /**
     * 初始化列表
     */
    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listViewInsuranceCompany);
        listView.setOnItemClickListener(this);
        // The transparent selector means tapped rows show no highlight.
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter()
    {
        InsuranceCompanyAdapter adapter = new InsuranceCompanyAdapter(this, companies);
        listView.setAdapter(adapter);
    }

    /**
     * 保险公司列表加载完成后的处理
     */
    final void onCompaniesLoaded()
    {
        // Reads companyResult, the field that onSuccess set from the latest code-103 reply, and
        // adds its entries after any already in companies.
        companies.addAll(companyResult.list);
        bindAdapter();
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        // Replies with any other code get only the superclass handling.
        super.onSuccess(what, body);

        switch (what)
        {
            case 103:
                try
                {
                    companyResult = ResponseParser.parseInsuranceCompanyList(body);
                    if (companyResult != null)
                    {
                        if (companyResult.success)
                        {
                            if (companyResult.list != null && companyResult.list.size() > 0)
                            {
                                handler.sendEmptyMessage(0);
                            }
                            else
                            {
                                errorMessage = companyResult.message;
                                uiHandler.sendEmptyMessage(100);
                            }
                        }
                        else
                        {
                            errorMessage = companyResult.message;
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
        setContentView(R.layout.activity_select_insurance_company_list);
        setupViews();
        requestCompanies();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent == listView)
        {
            // The choice is handed back through app.selectedInsurance, not through an
            // Intent result, and the screen closes.
            app.selectedInsurance = (InsuranceCompany) companies.get(position);
            finish();
        }
    }
}
